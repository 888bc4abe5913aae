/*
 * Places one AdMob banner view over the Unity activity and forwards its ad events to an
 * AndroidAdListener supplied by the game. Create builds the AdView and attaches it to the
 * activity's content. Load requests an ad, and Show re-attaches the view with a gravity picked
 * from the stored position code. Hide collapses the view's height, and Remove detaches and
 * destroys it. Every view change is posted to the UI thread with runOnUiThread, so calls made in
 * order from the game thread run in that order, and each step skips its work while m_adView is
 * null.
 */
package com.wellevel.ads.admob;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class BannerAd {
    /**
     * Shared by all banners; when true, each call and ad event is written to the debug log under
     * the AdMgr tag.
     */
    public static boolean m_logEnable = false;
    
    /**
     * Counts constructed banners so each instance gets its own number in log lines; the first
     * banner gets 1.
     */
    static int s_idx = 0;
    int m_idx = 0;
    
    /**
     * Receives the forwarded ad events; while it is null, events are only logged.
     */
    AndroidAdListener m_unityAdListener = null;
    /**
     * Written on the UI thread by Create and set back to null by Remove; it is null before
     * Create's posted step has run and after Remove.
     */
    AdView m_adView = null;
    
    /**
     * Position codes passed to Create and turned into FrameLayout gravity in Show.
     */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;
    private static final int TOP_LEFT = 2;
    private static final int TOP_RIGHT = 3;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 5;
    private static final int CENTER = 6;
    private static final int CENTER_LEFT = 7;
    private static final int CENTER_RIGHT = 8;
    
    /**
     * Stored by Create and read when Show lays out the view; a value outside 0 to 8 matches no
     * case.
     */
    int m_adPosition = 0;
    
	public BannerAd() {
        s_idx++;
        m_idx = s_idx;
	}
	
    /**
     * Adapter from SDK callbacks to the game listener; Create attaches it to the AdView, so it
     * only reports events for this instance's banner.
     */
    AdListener m_adListener = new AdListener() {
    	
    	@Override
        public void onAdLoaded() {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd onAdLoaded" + 
    				" MediationAdapterClassName:" + m_adView.getMediationAdapterClassName());
    		
    		if( m_unityAdListener != null )
    		{
    			// Stays empty when the SDK reports no mediation adapter class, so the listener
    			// never receives null.
    			String adName = "";
    			if( m_adView.getMediationAdapterClassName() != null ) {
    				adName += m_adView.getMediationAdapterClassName();
    			}
    			m_unityAdListener.AdLoadedCallback(adName);
    		}
    	}
    	
    	@Override
        public void onAdFailedToLoad(int errorCode) {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd onAdFailedToLoad errorCode:" 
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
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd onAdOpened");
    		if( m_unityAdListener != null ) {
    			m_unityAdListener.AdOpenedCallback();
    		}
    	}
    	
    	/** Called when the user returns from the app after an ad has opened an overlay. */
    	@Override
        public void onAdClosed() {
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd onAdClosed");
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
    		if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd onAdLeftApplication");
    		if( m_unityAdListener != null ) {
    			m_unityAdListener.AdLeftApplicationCallback();
    		}
    	}
    };
	
	public void Create(final String adUnitId, final int width, final int height, int adPosition)
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd Create adUnitId " + adUnitId);
	    
	    // Stored on the calling thread before the UI step is posted, so a later Show reads the new
	    // position.
	    m_adPosition = adPosition;
	    
	    // Views must be built and attached on the UI thread; width, height and adUnitId are final
	    // so the posted Runnable can capture them.
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AdSize adSize = new AdSize(width, height);
                
                m_adView = new AdView(UnityPlayer.currentActivity);
                m_adView.setAdUnitId(adUnitId);
                m_adView.setAdSize(adSize);
                m_adView.setAdListener(m_adListener);
                
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                
                // Attached at once with no gravity, so the banner sits at the frame's default
                // place until Show re-attaches it.
                UnityPlayer.currentActivity.addContentView(m_adView, adParams);
            }
        });
	}

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void SetCallbacks(AndroidAdListener unityAdListener)
    {
        if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd SetCallbacks");
        m_unityAdListener = unityAdListener;
    }

    public void Load()
    {
        if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd Load");

        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// Null until Create's step has run, or after Remove; the request is then dropped
            	// without error.
            	if( m_adView != null ){
            		m_adView.loadAd(new AdRequest.Builder().build());
            	}
            }
        });
    }

	public void Show() 
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd Show");
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if( m_adView != null ){
            		// A view can have only one parent, so it is detached before addContentView
            		// adds it again with the new layout.
            		ViewParent parentView = m_adView.getParent();
            		if( parentView != null && parentView instanceof ViewGroup)
            		{
            			ViewGroup parentGroupView = (ViewGroup) parentView;
            			parentGroupView.removeView(m_adView);
            		}
            		
            		// Fresh WRAP_CONTENT params also undo the zero height that Hide leaves behind.
            		FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                    
                    // Example: code 5 gives BOTTOM | RIGHT, the lower right corner; a code with no
                    // case keeps the params' default gravity.
                    switch(m_adPosition)
                    {
                        case TOP:
                        {
                            adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            break;
                        }
                        case BOTTOM:
                        {
                            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            break;
                        }
                        case TOP_LEFT:
                        {
                            adParams.gravity = Gravity.TOP | Gravity.LEFT;
                            break;
                        }
                        case TOP_RIGHT:
                        {
                            adParams.gravity = Gravity.TOP | Gravity.RIGHT;
                            break;
                        }
                        case BOTTOM_LEFT:
                        {
                            adParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            break;
                        }
                        case BOTTOM_RIGHT:
                        {
                            adParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            break;
                        }
                        case CENTER:
                        {
                            adParams.gravity = Gravity.CENTER;
                            break;
                        }
                        case CENTER_LEFT:
                        {
                            adParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                            break;
                        }
                        case CENTER_RIGHT:
                        {
                            adParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                            break;
                        }
                    }
                    
                    UnityPlayer.currentActivity.addContentView(m_adView, adParams);
            	}
            }
        });
	}

	public void Hide() 
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd Hide");
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if( m_adView != null ){
            		// The view stays attached and keeps its ad; only its height drops to 0, and
            		// the next Show restores it.
            		ViewGroup.LayoutParams adParams = m_adView.getLayoutParams();
            		adParams.height = 0;
            		m_adView.setLayoutParams(adParams);
            	}
            }
        });
	}

	public void Remove() 
	{
	    if( m_logEnable ) Log.d("AdMgr", "" + m_idx + " BannerAd Remove");
	    
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	if( m_adView != null ){
            		ViewParent parentView = m_adView.getParent();
            		if( parentView != null && parentView instanceof ViewGroup)
            		{
            			ViewGroup parentGroupView = (ViewGroup) parentView;
            			parentGroupView.removeView(m_adView);
            		}
            		
            		// Paused and destroyed after it is detached, then nulled so later Load, Show,
            		// Hide and Remove calls do nothing until Create runs again.
            		m_adView.pause();
                    m_adView.destroy();
                    m_adView = null;
            	}
            }
        });
	}
}
