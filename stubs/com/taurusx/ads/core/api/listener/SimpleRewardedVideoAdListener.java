// Stand-in for the TaurusX ad SDK, which can't be had here: what a RewardedVideoAd tells.
package com.taurusx.ads.core.api.listener;

import com.taurusx.ads.core.api.ad.RewardedVideoAd;

public class SimpleRewardedVideoAdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(AdError adError) {}

    public void onAdShown() {}

    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onVideoStarted() {}

    public void onVideoCompleted() {}

    public void onRewarded(RewardedVideoAd.RewardItem reward) {}

    public void onRewardFailed() {}
}
