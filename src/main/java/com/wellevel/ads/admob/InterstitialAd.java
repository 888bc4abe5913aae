/*
 * Wraps one full-screen AdMob interstitial for the Unity game and forwards its ad events to an
 * AndroidAdListener. Create builds the SDK object on the UI thread, Load requests an ad, and Show
 * displays it only when the SDK reports it ready. m_isLoaded mirrors that readiness so the game
 * can poll IsLoaded without a thread hop. Remove drops the reference, after which posted steps
 * read null and skip.
 */
package com.wellevel.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.player.UnityPlayer;

public class InterstitialAd
{
    /**
     * Shared by all interstitials; when true, calls and ad events are logged under the AdMgr tag.
     */
    public static boolean m_logEnable = false;
    
    /**
     * Instance counter giving each interstitial its own number in log lines; the first one gets 1.
     */
    static int s_idx = 0;
    AndroidAdListener m_unityAdListener = null;
    com.google.android.gms.ads.InterstitialAd m_interstitialAd = null;
    /**
     * Set true by onAdLoaded and cleared by Show when it finds the ad ready, so it reads true from
     * a finished load until that show.
     */
    boolean m_isLoaded = false;
    
    int m_idx = 0;
    
    AdListener m_adListener = new AdListener() {
    	
    	@Override
        public void onAdLoaded() {
    		// Read once: Remove may drop the ad on another thread, also while its load is under way.
    		com.google.android.gms.ads.InterstitialAd interstitialAd = m_interstitialAd;
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd onAdLoaded" 
    				+ " MediationAdapterClassName:" + (interstitialAd != null ? interstitialAd.getMediationAdapterClassName() : null));
    		
    		m_isLoaded = true;
    		
    		if( m_unityAdListener != null )
    		{
    			String adName = "";
    			if( interstitialAd != null && interstitialAd.getMediationAdapterClassName() != null ){
    				adName += interstitialAd.getMediationAdapterClassName();
    			}
    			m_unityAdListener.AdLoadedCallback(adName);
    		}
    	}
    	
    	@Override
        public void onAdFailedToLoad(int errorCode) {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd onAdFailedToLoad errorCode:" 
    				+ errorCode);
    		if( m_unityAdListener != null ) {
    			// The numeric code is passed through as text, e.g. code 3 becomes "errorCode = 3".
    			String errorReason = "errorCode = " + errorCode; 
    			m_unityAdListener.AdFailedToLoadCallback(errorReason);
    		}
    	}
    	
    	/** Called when an ad opens an overlay that covers the screen. */
    	@Override
        public void onAdOpened() {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd onAdOpened");
    		if( m_unityAdListener != null ) {
    			m_unityAdListener.AdOpenedCallback();
    		}
    	}
    	
    	/** Called when the user returns from the app after an ad has opened an overlay. */
    	@Override
        public void onAdClosed() {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd onAdClosed");
    		if( m_unityAdListener != null ) {
    			m_unityAdListener.AdClosedCallback();
    		}
    	}
    	
    	/**
         * Called when an ad opens an overlay that covers the screen, and the user leaves the
         * application (e.g., to go to the browser) afterward.
         */
    	@Override
        public void onAdLeftApplication() {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd onAdLeftApplication");
    		if( m_unityAdListener != null ) {
    			m_unityAdListener.AdLeftApplicationCallback();
    		}
    	}
	};
    
	public InterstitialAd()
	{
		s_idx++;
        m_idx = s_idx;
	}
	
	public void Create(final String adUnitId)
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd Create adUnitId:" + adUnitId);
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Built on the UI thread; Load or Show called after Create run after this step,
                // because posted Runnables run in order.
                m_interstitialAd = new com.google.android.gms.ads.InterstitialAd(UnityPlayer.currentActivity);
                m_interstitialAd.setAdUnitId(adUnitId);
                m_interstitialAd.setAdListener(m_adListener);
            }
        });
	}
	
	public void SetCallbacks(AndroidAdListener unityAdListener)
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd SetCallbacks");
        m_unityAdListener = unityAdListener;
	}
	
	public void Load()
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd Load");
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// Copied once so the null check and the call use the same object even if Remove
            	// clears the field meanwhile.
            	com.google.android.gms.ads.InterstitialAd interstitialAd = m_interstitialAd;
            	if( interstitialAd != null ){
            		interstitialAd.loadAd(new AdRequest.Builder().build());
            	}
            }
        });
	}
	
	/**
	 * Reads the flag directly on the calling thread, without waiting for the UI thread.
	 */
	public boolean IsLoaded(){
		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd IsLoaded " + m_isLoaded);
		return m_isLoaded;
	}
	
	public void Show() 
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd Show");
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	com.google.android.gms.ads.InterstitialAd interstitialAd = m_interstitialAd;
            	// The SDK's own isLoaded decides whether to show; the flag is cleared before show
            	// so a poll during the overlay already reads false.
            	if( interstitialAd != null && interstitialAd.isLoaded() ){
            		m_isLoaded = false;
            		interstitialAd.show();
            	}
            }
        });
	}
	
	public void Remove()
	{
		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " InterstitialAd Remove");
		// Only clears the reference; m_isLoaded and the listener are left as they are.
		m_interstitialAd = null;
	}
}
