// Stand-in for the TaurusX ad SDK, which can't be had here: a rewarded video that loads on the
// main looper when the device is online and plays out at once when shown.
package com.taurusx.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;

public class RewardedVideoAd {
    private final Context context;
    private String adUnitId;
    private SimpleRewardedVideoAdListener listener = new SimpleRewardedVideoAdListener();
    private boolean ready;

    public static class RewardItem {
    }

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SimpleRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            ready = network != null && network.isConnected();
            if (ready) listener.onAdLoaded();
            else listener.onAdFailedToLoad(new AdError("no network for rewarded video " + adUnitId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity is ignored here; the real SDK presents the ad from it.
     */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        listener.onAdShown();
        listener.onVideoStarted();
        listener.onVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onAdClosed();
    }
}
