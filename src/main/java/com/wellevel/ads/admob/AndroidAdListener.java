package com.wellevel.ads.admob;

/**
 * Receives ad lifecycle events forwarded by BannerAd and InterstitialAd; every call happens only
 * after a listener has been passed to SetCallbacks.
 */
public interface AndroidAdListener 
{
    /** Called when an ad is received. */
    void AdLoadedCallback(String adName);

    /**
     * Called when an ad request failed.
     *
     * @param errorReason is the human-readable error message associated with the error.
     */
    void AdFailedToLoadCallback(String errorReason);

    /** Called when an ad opens an overlay that covers the screen. */
    void AdOpenedCallback();

    /**
     * Called when an ad opens an overlay that covers the screen, and the user leaves the
     * application (e.g., to go to the browser) afterward.
     */
    void AdLeftApplicationCallback();

    /** Called when the user returns from the app after an ad has opened an overlay. */
    void AdClosedCallback();
}
