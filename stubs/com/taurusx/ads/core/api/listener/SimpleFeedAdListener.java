// Stand-in for the TaurusX ad SDK, which can't be had here: what a FeedList tells.
package com.taurusx.ads.core.api.listener;

import com.taurusx.ads.core.api.ad.feedlist.Feed;

public class SimpleFeedAdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(AdError adError) {}

    public void onAdShown(Feed feed) {}

    public void onAdClicked(Feed feed) {}

    public void onAdClosed(Feed feed) {}
}
