/*
 * Stand-in for Google's ads SDK banner (an ad service, not served by any registry). It serves no
 * real ads: a load succeeds when an ad unit id is set and fails otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in draws no ad, so the size changes nothing. */
    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports the result at once, unlike Google's SDK, which loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (adListener == null) return;
        if (adUnitId != null && !adUnitId.isEmpty()) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
    }

    /** No mediation: ads come from the SDK itself. */
    public String getMediationAdapterClassName() {
        return null;
    }

    public void pause() {}

    public void destroy() {
        adListener = null;
    }
}
