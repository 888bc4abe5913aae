/*
 * Stand-in for Google's ads SDK interstitial (an ad service, not served by any registry). It
 * serves no real ads: a load succeeds when an ad unit id is set and fails otherwise, and a shown
 * ad opens and stays open until the SDK's listener hears it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers at once, while Google's SDK loads asynchronously and reports later.
     */
    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (adListener == null) return;
        if (loaded) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdOpened();
    }

    /** No mediation: ads come from the SDK itself. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
