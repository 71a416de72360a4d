/*
 * Shows a native feed ad inside a container added to a host view group, placed and sized from a
 * comma-separated parameter string. create() must run first: it inflates the hidden container,
 * reads the ad unit id from app metadata and wires the ad listener, and until then load() does
 * nothing. A failed load hands load() to a backoff retrier. Every show() cancels any pending retry
 * and starts a fresh load so an ad is ready for the next call. isLoaded, isLoading and isShow
 * carry that cycle between the listener callbacks and the public calls.
 */
package com.fenvabex.libmodumediation;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.LogUtils;
import com.taurusx.ads.core.api.ad.feedlist.Feed;
import com.taurusx.ads.core.api.ad.feedlist.FeedList;
import com.taurusx.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleFeedAdListener;

import java.util.List;

public class MEDFeedList {

    private FeedList mFeedList;
    private Activity activity;
    private ViewGroup mViewGroup;
    private RelativeLayout feedListContainer;
    private OnAdListener adListener;
    /**
     * isLoading keeps load() from starting a second request while one is in flight, and only the
     * loaded or failed callbacks clear it.
     */
    private boolean isLoaded = false, isLoading = false, isShow = false;
    /**
     * Pixel geometry from setParam, left at 0 until it is called with a non-empty string.
     */
    private int left, top, width, height;
    private String color;
    private NativeAdLayout nativeAdLayout;
    private View adView;
    private final MEDAdsRetry medAdsRetry;

    /**
     * Runs on the main thread when a backoff delay ends.
     */
    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };

    public void setOnAdListener(OnAdListener onAdListener) {
        this.adListener = onAdListener;
    }

    private static final String TAG = "MEDFeedList";

    public MEDFeedList(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.mViewGroup = viewGroup;
        medAdsRetry = new MEDAdsRetry();
    }

    public void create() {
        feedListContainer = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.feed_list_layout, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedListContainer.setLayoutParams(layoutParams);
        feedListContainer.setVisibility(View.GONE);
        mViewGroup.addView(feedListContainer);

        String feedId = AppInfoUtils.getMetaDataString("modu_mediation_feedlist");
        // Without a usable id mFeedList stays null, so load() returns early and isLoaded never
        // becomes true, which leaves show() with nothing to display.
        if (TextUtils.isEmpty(feedId) || feedId.equals("****")) {
            LogUtils.E("modu_mediation_feedlist failed. interid is null or '****'.");
            return;
        }
        LogUtils.I("modu_mediation_feedlist >" + feedId);

        mFeedList = new FeedList(activity);
        mFeedList.setAdUnitId(feedId);
        // Up to three feeds are requested, and show() displays only the first one that yields a
        // view.
        mFeedList.setCount(3);


        nativeAdLayout = NativeAdLayout.Builder()
                .setLayoutId(R.layout.feed_list_view_layout)
                .setMediaViewLayoutId(R.id.fenvabex_ads_native_mediaview_layout)
                .setAdChoicesLayoutId(R.id.fenvabex_ads_native_adchoices_layout)
                .setBodyId(R.id.fenvabex_ads_native_title_text)
                .setCallToActionId(R.id.fenvabex_ads_native_calltoaction_text)
                .setTitleId(R.id.fenvabex_ads_native_title)
                .build();

        mFeedList.setAdListener(new SimpleFeedAdListener() {
            @Override
            public void onAdLoaded() {
                isLoaded = true;
                isLoading = false;
                LogUtils.D("FeedList onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                isLoading = false;
                isLoaded = false;
                // Schedules load() again after a delay that starts at 5s and doubles with each
                // retry that has fired.
                medAdsRetry.retry(retryTimeCallback);
                LogUtils.D("FeedList onAdFailedToLoad: " + adError.toString());
            }

            @Override
            public void onAdShown(Feed feed) {
                LogUtils.D("FeedList onAdShown");
            }

            @Override
            public void onAdClicked(Feed feed) {
                LogUtils.D("FeedList onAdClicked");
                if (null != adListener) adListener.onClick();
            }

            @Override
            public void onAdClosed(Feed feed) {
                LogUtils.D("FeedList onAdClosed");
            }
        });

    }

    public void load() {
        if (null == mFeedList) return;

        if (!isLoading) {
            mFeedList.loadAd();
            isLoading = true;
        }
    }

    /**
     * 改变标题颜色
     */
    private void changeTitleTxtColor() {
        TextView textView = feedListContainer.findViewById(R.id.fenvabex_ads_native_title);
        if (textView != null) {
            // color is null only when setParam was never given a non-empty string. Otherwise it
            // holds the fifth parameter field, for example "FF0000" parsed as #FF0000, or "000000"
            // by default.
            if (color == null) {
                textView.setTextColor(Color.BLACK);
            } else {
                textView.setTextColor(Color.parseColor("#" + color));
            }
        }
    }

    public void show() {
        if (isLoaded) {
            List<Feed> feedList = mFeedList.getFeedList();
            // With no feeds it reloads at once instead of showing an empty container.
            if (feedList == null) {
                LogUtils.D("Data is null");
                medAdsRetry.cancel();
                load();
                return;
            }
            for (Feed feed : feedList) {
                adView = feed.getView(nativeAdLayout);
                if (adView != null) {
                    // A show without dismiss in between replaces the view instead of stacking it.
                    feedListContainer.removeAllViews();
                    feedListContainer.addView(adView);
                    break;
                }
            }
            isShow = true;
            changeTitleTxtColor();
            changeLayoutPosition();
            feedListContainer.setVisibility(View.VISIBLE);
            if (adListener != null) {
                adListener.onShow();
            }
        }
        // After any show, the pending backoff is dropped and a new load starts at once so the next
        // call has fresh content. load() ignores this if a request is already running.
        medAdsRetry.cancel();
        load();
    }

    public void dismiss() {
        // Dismiss does nothing unless show() displayed an ad, so onClose fires at most once per
        // show.
        if (!isShow) {
            LogUtils.D("Can't dismiss bs issShow:" + isShow);
            return;
        }
        feedListContainer.removeAllViews();
        feedListContainer.setVisibility(View.GONE);
        isShow = false;
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * Expects "left,top,width,height[,color]". For example, "10,20,300,150,FF0000" gives margins
     * of 10 and 20, a 300x150 box and red titles. Any field count other than five sets color to
     * "000000". Fewer than four fields or a non-integer field throws, and a null or empty string
     * keeps the previous values.
     */
    public void setParam(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            left = Integer.valueOf(split[0]);
            top = Integer.valueOf(split[1]);
            width = Integer.valueOf(split[2]);
            height = Integer.valueOf(split[3]);
            if (split.length == 5) {
                color = split[4];
            } else {
                color = "000000";
            }
        }
    }

    public void changeLayoutPosition() {
        // Relies on the RelativeLayout.LayoutParams set in create(). Width, height and margins are
        // raw pixel values from setParam.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedListContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins(left, top, 0, 0);
        feedListContainer.requestLayout();
    }

    public boolean isShow() {
        return isShow;
    }

}
