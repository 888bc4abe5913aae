/*
 * Stand-in for Google's ads SDK (an ad service, not served by any registry): the ad events, each
 * doing nothing until a subclass overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdLeftApplication() {}
}
