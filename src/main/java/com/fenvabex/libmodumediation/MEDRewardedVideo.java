/*
 * Wraps a rewarded video ad. onCreate() reads the ad unit id from app metadata and builds the ad
 * with a listener, after which load(), show() and isLoaded() drive it. Load failures go to a
 * backoff retrier that calls load() later, and closing an ad starts the next load. show() on an ad
 * that is not ready starts an immediate load and shows a toast instead. Show, click, close and
 * reward events are passed on to the optional OnAdListener.
 */
package com.fenvabex.libmodumediation;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvabex.utils.AppInfoUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ToastUtils;
import com.taurusx.ads.core.api.ad.RewardedVideoAd;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.listener.SimpleRewardedVideoAdListener;

public class MEDRewardedVideo {
    private Activity activity;
    private RewardedVideoAd mRewardedVideoAd;
    private OnAdListener adListener;
    /**
     * Set by load() and cleared only by the loaded or failed callbacks, so at most one request is
     * outstanding.
     */
    private boolean isLoading;
    private MEDAdsRetry medAdsRetry;

    private MEDAdsRetry.IRetryTimeCallback retryTimeCallback = new MEDAdsRetry.IRetryTimeCallback() {
        @Override
        public void call() {
            load();
        }
    };


    public void setOnAdListener(OnAdListener onAdListener) {
        this.adListener = onAdListener;
    }

    public MEDRewardedVideo(Activity activity) {
        this.activity = activity;
        medAdsRetry = new MEDAdsRetry();
    }

    public void onCreate() {

        LBTTUmeng.onInitEvent(activity, 1);
        //视频广告
        String videoId = AppInfoUtils.getMetaDataString("modu_mediation_videoid");
        // A missing or placeholder id leaves mRewardedVideoAd null, which makes load() and show()
        // return early and isLoaded() report false.
        if (TextUtils.isEmpty(videoId) || videoId.equals("****")) {
            LogUtils.E("modu_mediation_video failed. videoid is null.");
            return;
        }
        LogUtils.I("modu_mediation_video>" + videoId);
        mRewardedVideoAd = new RewardedVideoAd(activity);
        mRewardedVideoAd.setAdUnitId(videoId);
        mRewardedVideoAd.setAdListener(new SimpleRewardedVideoAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.D("rewarded video loaded ");
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.E("rewarded video load error " + adError);
                isLoading = false;
                // Waits 5s, 10s, 20s and so on, doubling with each retry that has fired, before
                // calling load() again.
                medAdsRetry.retry(retryTimeCallback);
            }

            @Override
            public void onAdShown() {
                LogUtils.D("rewarded video shown ");
                if (null != adListener) {
                    adListener.onShow();
                }
                LBTTUmeng.onShowEvent(activity, 1);
            }

            @Override
            public void onAdClicked() {
                LogUtils.D("rewarded video clicked ");
                if (null != adListener) {
                    adListener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.D("rewarded video closed ");
                // Starts the next load before reporting the close, so a later show() can find an
                // ad ready.
                load();
                if (null != adListener) {
                    adListener.onClose();
                }
            }

            @Override
            public void onVideoStarted() {
                LogUtils.D("rewarded video started ");
            }

            @Override
            public void onVideoCompleted() {
                LogUtils.D("rewarded video completed ");
            }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem reward) {
                LogUtils.D("rewarded video rewarded ");
                if (null != adListener) {
                    adListener.onRewarded();
                }
            }

            @Override
            public void onRewardFailed() {
                LogUtils.D("rewarded video rewarded failed. ");
            }
        });
    }


    public void load() {
        if (null == mRewardedVideoAd) {
            return;
        }
        LogUtils.D("load video.");
        // Repeated calls while a request is pending are dropped here, including those from
        // isLoaded() and the retrier.
        if (isLoading) {
            LogUtils.D("is loading.");
            return;
        }
        isLoading = true;
        mRewardedVideoAd.loadAd();
    }

    public void show() {
        if (null == mRewardedVideoAd) {
            return;
        }

        if (mRewardedVideoAd.isReady()) {
            mRewardedVideoAd.show(activity);
        } else {
            // Drops any pending backoff so the load starts now instead of after the remaining
            // delay. The toast says either that an ad is being fetched or that the network is
            // unavailable.
            medAdsRetry.cancel();
            load();
            if (DeviceUtils.isNetworkConnected()) {
                ToastUtils.show("正在获取...");
            } else {
                ToastUtils.show("网络错误，请连接网络后重试。");
            }
        }
    }


    public void onDestroy() {

    }


    /**
     * Not a pure query: when the ad is not ready it also calls load(), then checks readiness
     * again.
     */
    public boolean isLoaded() {
        if (null == mRewardedVideoAd) {
            return false;
        }

        if (!mRewardedVideoAd.isReady()) {
            load();
        }

        return mRewardedVideoAd.isReady();
    }
}
