/*
 * Checks rewarded video, feed list and retry timing under Robolectric. SDK loads run as tasks
 * posted to the main looper and fail while the active network is disconnected, so tests steer
 * connectivity with setOnline and time with idleFor. Listener callbacks gather in heard in arrival
 * order, and analytics and library events are counted from logcat.
 */
package com.fenvabex.libmodumediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.game.Manifest;
import com.fenvabex.utils.AppInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private Activity activity;
    private RelativeLayout game;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new RelativeLayout(activity);
        activity.setContentView(game);
        AppInfoUtils.init(activity);
    }

    /**
     * Robolectric serves GET_META_DATA lookups from this package info, so AppInfoUtils reads the
     * key as if it were in the manifest.
     */
    private void putAdUnitId(String key, String id) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString(key, id);
    }

    /**
     * Changes the active network object in place, which DeviceUtils and the SDK classes both fetch
     * on each check.
     */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * idleFor(0) runs just the tasks already due, such as a freshly posted load, without moving
     * the clock.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private OnAdListener listener() {
        return new OnAdListener() {
            public void onShow() { heard.add("show"); }
            public void onClick() { heard.add("click"); }
            public void onClose() { heard.add("close"); }
            public void onRewarded() { heard.add("rewarded"); }
        };
    }

    private MEDRewardedVideo rewardedVideo() {
        putAdUnitId("modu_mediation_videoid", "video-1");
        MEDRewardedVideo video = new MEDRewardedVideo(activity);
        video.setOnAdListener(listener());
        video.onCreate();
        return video;
    }

    private MEDFeedList feedList(String param) {
        putAdUnitId("modu_mediation_feedlist", "feed-1");
        MEDFeedList feed = new MEDFeedList(activity, game);
        feed.setOnAdListener(listener());
        feed.setParam(param);
        feed.create();
        return feed;
    }

    /**
     * MobclickAgent logs "eventId label", so the prefix "ad_init 1" counts inits of ad type 1.
     */
    private static long events(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    @Test
    public void rewardedVideoPlaysRewardsAndLoadsTheNext() {
        MEDRewardedVideo video = rewardedVideo();
        video.load();
        // Finishes the load; the SDK's show then calls back synchronously, so all three callbacks
        // land before the assert.
        idleFor(0);
        video.show();
        assertEquals(Arrays.asList("show", "rewarded", "close"), heard);
        assertEquals(1, events("MobclickAgent", "ad_init 1"));
        assertEquals(1, events("MobclickAgent", "ad_show 1"));
        // The close is expected to have queued the next load, which this idle runs.
        idleFor(0);
        assertTrue(video.isLoaded());
    }

    @Test
    public void rewardedVideoAskedBeforeReadyLoadsAndToasts() {
        MEDRewardedVideo video = rewardedVideo();
        setOnline(false);
        video.show();
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());
        idleFor(0);
        setOnline(true);
        // Offline, show toasted the network error; online but unloaded, it toasts the fetching
        // message and starts a load.
        video.show();
        assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
        idleFor(0);
        assertTrue(video.isLoaded());

        // Never given load(), yet loaded after one idle: building a video with an id present
        // queues a first load.
        MEDRewardedVideo other = rewardedVideo();
        assertFalse(other.isLoaded());
        idleFor(0);
        assertTrue(other.isLoaded());
    }

    @Test
    public void feedShowsAtItsPlaceClicksAndDismisses() {
        // The numbers become the left and top margins, width and height; FF0000 becomes a red
        // title.
        MEDFeedList feed = feedList("10,20,300,150,FF0000");
        feed.load();
        idleFor(0);
        feed.show();
        RelativeLayout container = (RelativeLayout) game.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Arrays.asList(10, 20, 300, 150), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals(Color.RED, ((TextView) container.findViewById(R.id.fenvabex_ads_native_title)).getCurrentTextColor());
        container.getChildAt(0).performClick();
        // Dismiss hides and empties the container, and close comes after the click.
        feed.dismiss();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("show", "click", "close"), heard);
    }

    @Test
    public void failedLoadIsRetriedAfterFiveThenTenSeconds() {
        MEDRewardedVideo video = rewardedVideo();
        setOnline(false);
        video.load();
        // The first load fails at once; the first retry comes 5000 ms later and the second 10000
        // ms after that, so errors reach 2 at 5000 ms and 3 at 15000 ms, and each one-ms-short
        // step shows none fires early.
        idleFor(4999);
        assertEquals(1, events("fenvabex", "rewarded video load error"));
        idleFor(1);
        assertEquals(2, events("fenvabex", "rewarded video load error"));
        idleFor(9999);
        assertEquals(2, events("fenvabex", "rewarded video load error"));
        idleFor(1);
        assertEquals(3, events("fenvabex", "rewarded video load error"));
    }

    @Test
    public void placeholderIdLeavesAdsInert() {
        MEDRewardedVideo video = new MEDRewardedVideo(activity);
        video.setOnAdListener(listener());
        video.onCreate();
        video.load();
        MEDFeedList feed = new MEDFeedList(activity, game);
        feed.setOnAdListener(listener());
        feed.create();
        feed.load();
        idleFor(0);
        video.show();
        feed.show();
        assertFalse(video.isLoaded());
        // The container is still added but stays hidden, and unlike an unready video with an id,
        // the show above toasts nothing.
        assertEquals(View.GONE, game.getChildAt(0).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(heard.isEmpty());
        // One log line per ad, each beginning with its meta-data key.
        assertEquals(2, events("fenvabex", "modu_mediation_"));
    }

    @Test
    public void sdkBroadcastPermissionIsDeclared() throws Exception {
        // getPermissionInfo throws NameNotFoundException if the merged manifest lacks this
        // permission, failing the test.
        assertNotNull(activity.getPackageManager().getPermissionInfo(Manifest.permission.KW_SDK_BROADCAST, 0));
    }

    @Test
    public void retryDelaysDoubleToThreeHundredTwentySecondsThenStartOver() {
        MEDAdsRetry retry = new MEDAdsRetry();
        // Delays double from 5 s to 320 s, then the eighth call starts over at 5 s.
        for (long seconds : new long[]{5, 10, 20, 40, 80, 160, 320, 5}) {
            retry.retry(() -> heard.add("retry"));
            idleFor(seconds * 1000 - 1);
            int before = heard.size();
            idleFor(1);
            assertEquals(before + 1, heard.size());
        }
    }

    @Test
    public void feedRules() {
        MEDFeedList feed = feedList("0,0,100,50");
        feed.dismiss();
        assertTrue(heard.isEmpty());
        feed.load();
        idleFor(0);
        feed.show();
        // Four numbers and no colour leave the title black.
        assertEquals(Color.BLACK, ((TextView) game.findViewById(R.id.fenvabex_ads_native_title)).getCurrentTextColor());
        // A second show must not add another ad view.
        feed.show();
        assertEquals(1, ((RelativeLayout) game.getChildAt(0)).getChildCount());
    }
}
