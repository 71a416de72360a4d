// Stand-in for the TaurusX ad SDK, which can't be had here: loads, on the main looper and when
// the device is online, as many plain feeds as asked for.
package com.taurusx.ads.core.api.ad.feedlist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleFeedAdListener;

import java.util.ArrayList;
import java.util.List;

public class FeedList {
    private final Context context;
    private String adUnitId;
    private int count = 1;
    private SimpleFeedAdListener listener = new SimpleFeedAdListener();
    private List<Feed> feeds;

    public FeedList(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAdListener(SimpleFeedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onAdFailedToLoad(new AdError("no network for feed list " + adUnitId));
                return;
            }
            feeds = new ArrayList<>();
            for (int i = 1; i <= count; i++) feeds.add(new Feed(context, listener, "Ad " + i));
            listener.onAdLoaded();
        });
    }

    public List<Feed> getFeedList() {
        return feeds;
    }
}
