/*
 * Bridges a Unity game to the Chartboost ad SDK. Init reads an app id and signature from JSON and
 * starts the SDK on the UI thread with the delegate attached. Interstitial and rewarded-video
 * calls pass the fixed location "Default", whatever argument they receive. The delegate turns SDK
 * events into JSON messages that OGAdCallback sends to the Unity object ~OGAdMgr. The other calls
 * assume Init has already started the SDK.
 */
package com.wellevel.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAdChartboost{
	
	/**
	 * These fields stay empty unless Init finds the key, and an empty id or signature makes Init
	 * skip starting the SDK.
	 */
	String m_appId = "";
	String m_signature = "";
	
	public void Init(String jsonStr) {
		try {
			JSONObject data = new JSONObject(jsonStr);
			// isNull is true both for a missing key and for a JSON null, so either case leaves the
			// field empty.
			if (data.isNull("appId") == false) {
				m_appId = data.getString("appId");
			}
			if (data.isNull("signature") == false) {
				m_signature = data.getString("signature");
			}
		} catch(JSONException e) {
			// A parse error is only logged, so the UI-thread step still runs and skips startup if
			// a field stayed empty.
			e.printStackTrace();
		}

		// The fields are read inside this runnable on the UI thread, after parsing on the calling
		// thread has finished.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != m_appId && 0 != m_appId.length()
					&& null != m_signature && 0 != m_signature.length()
					&& null != UnityPlayer.currentActivity) {
					
					Chartboost.startWithAppId(UnityPlayer.currentActivity, m_appId, m_signature);
					Chartboost.setDelegate(delegate);
					Chartboost.onCreate(UnityPlayer.currentActivity);
					Chartboost.onStart(UnityPlayer.currentActivity);
				}
			}
		});
	}

	public boolean HasInterstitial(String adSpot){
		//调用ChartBoost获得插屏放回对应的位置是否有插屏对象
		return Chartboost.hasInterstitial("Default");
	}

	public void LoadInterstitial(String adSpot) {
		//调用加载插屏方法
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Default");
			}
		});
	}

	public boolean ShowInterstitial(String adSpot) {
		boolean ret = false;
		//如果当前有可用插屏，则调用对应的显示插屏广告方法
		if (Chartboost.hasInterstitial("Default")) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Chartboost.showInterstitial("Default");
				}
			});
			ret = true;
		}

		return ret;
	}

	public boolean HasVideo() {
		return HasVideo("");
	}
	
	public boolean HasVideo(String location) {
		//调用ChartBoost获得对应的位置是否有视频
		return Chartboost.hasRewardedVideo("Default");
	}
	
	public void LoadVideo(String location) {
		//调用加载视频方法
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
			}
		});
	}
	
	public boolean ShowVideo(String location) {
		boolean ret = false;
		//如果当前有可用视频，则调用对应的显示视频广告方法
		if (Chartboost.hasRewardedVideo("Default")) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Chartboost.showRewardedVideo("Default");
				}
			});
			ret = true;
		}

		return ret;
	}
	
	public void OnPause(String location) {
		Chartboost.onPause(UnityPlayer.currentActivity);
	}
	
	public void OnResume(String location) {
		Chartboost.onResume(UnityPlayer.currentActivity);
	}
	
	/**
	 * Passes through the SDK's own result for the back press.
	 */
	public boolean OnBackPressed(String location) {
		return Chartboost.onBackPressed();
	}
	
    static void OGAdCallback(String adName, String methodName, String detail)
    {
    	// The event is dropped when adName or methodName is null or empty. Detail may be empty, as
    	// the two-argument overload sends.
    	if (null == adName || 0 == adName.length() || null == methodName || 0 == methodName.length()) {
    		return;
    	}
    	
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("adName", adName);
            jsonObj.put("methodName", methodName);
            jsonObj.put("detail", detail);
            // Sends method AdDelegate a JSON string with keys adName, methodName and detail, for
            // example OGAdChartboost, OnVideoAdLoaded and an empty detail.
            UnityPlayer.UnitySendMessage("~OGAdMgr", "AdDelegate", jsonObj.toString());
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
    
    static void OGAdCallback(String adName, String methodName) {
    	OGAdCallback(adName, methodName, "");
    }

	/**
	 * Maps each SDK event to a method name for Unity. Load failures pass the error's text as
	 * detail, and completion passes the reward as a decimal string, so a reward of 10 becomes
	 * "10".
	 */
	ChartboostDelegate delegate = new ChartboostDelegate()
	{
		//InterstitialAds Callback
		@Override
		public void didCacheInterstitial(String location)
		{
			OGAdCallback("OGAdChartboost", "OnInterstitialAdLoaded");
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			OGAdCallback("OGAdChartboost", "OnInterstitialAdFailedToLoad", error.toString());
		}

		@Override
		public void didDisplayInterstitial(String location)
		{
			OGAdCallback("OGAdChartboost", "OnInterstitialAdOpened");
		}
		
		@Override
		public void didDismissInterstitial(String location)
		{
			OGAdCallback("OGAdChartboost", "OnInterstitialAdClosed");
		}
		
		//VideoAds Callback
		@Override
		public void didCacheRewardedVideo(String location)
		{
			OGAdCallback("OGAdChartboost", "OnVideoAdLoaded");
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			OGAdCallback("OGAdChartboost", "OnVideoAdFailedToLoad", error.toString());
		}

		@Override
		public void didDisplayRewardedVideo(String location)
		{
			OGAdCallback("OGAdChartboost", "OnVideoAdOpened");
		}

		@Override
		public void didDismissRewardedVideo(String location)
		{
			OGAdCallback("OGAdChartboost", "OnVideoAdClosed");
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward)
		{
			OGAdCallback("OGAdChartboost", "OnVideoAdCompleteWithReward", String.valueOf(reward));
		}
		
	};
}
