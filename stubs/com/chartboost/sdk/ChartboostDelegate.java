/*
 * Stand-in for the Chartboost ad SDK's delegate (an ad service, not served by any registry): the
 * SDK's events, each doing nothing until a subclass overrides it.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {}

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {}

    public void didDisplayInterstitial(String location) {}

    public void didDismissInterstitial(String location) {}

    public void didCacheRewardedVideo(String location) {}

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {}

    public void didDisplayRewardedVideo(String location) {}

    public void didDismissRewardedVideo(String location) {}

    public void didCompleteRewardedVideo(String location, int reward) {}
}
