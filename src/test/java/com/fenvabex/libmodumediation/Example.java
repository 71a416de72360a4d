/*
 * Shows, as one test, how a game wires up both ad kinds. A RelativeLayout set as the Activity's
 * content stands for the game view, the two ad unit ids go into the package meta-data, and one
 * listener prints what it hears. Loads are posted to the main looper, so each finishes only when
 * that looper is idled between load and show.
 */
package com.fenvabex.libmodumediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.fenvabex.utils.AppInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run under Robolectric: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout gameView = new RelativeLayout(activity);
        activity.setContentView(gameView);
        AppInfoUtils.init(activity.getApplication());
        // The game's manifest: <meta-data android:name="modu_mediation_videoid" android:value="..."/>
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("modu_mediation_videoid", "example-video");
        metaData.putString("modu_mediation_feedlist", "example-feed");
        OnAdListener listener = new OnAdListener() {
            public void onShow() { System.out.println("game heard: onShow"); }
            public void onClick() { System.out.println("game heard: onClick"); }
            public void onClose() { System.out.println("game heard: onClose"); }
            public void onRewarded() { System.out.println("game heard: onRewarded"); }
        };

        MEDRewardedVideo video = new MEDRewardedVideo(activity);
        video.setOnAdListener(listener);
        video.onCreate();
        video.load();
        // Without this idle the video isn't ready, and show would toast and start a load instead.
        shadowOf(Looper.getMainLooper()).idle();
        video.show();

        MEDFeedList feed = new MEDFeedList(activity, gameView);
        feed.setOnAdListener(listener);
        feed.create();
        feed.setParam("10,20,300,150,FF0000");
        feed.load();
        shadowOf(Looper.getMainLooper()).idle();
        feed.show();
        ((RelativeLayout) gameView.getChildAt(0)).getChildAt(0).performClick();
        feed.dismiss();
    }
}
