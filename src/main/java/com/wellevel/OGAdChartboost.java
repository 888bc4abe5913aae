/*
 * Bridges the Chartboost SDK to Unity. Init reads the app id and signature from JSON, then on the
 * UI thread starts the SDK, installs the delegate and pre-caches one interstitial and one rewarded
 * video. The Has, Load and Show methods all use the single "Default" location and ignore their
 * params argument. The delegate turns SDK events into OGAd.OGAdCallback messages, which is how
 * Unity learns about loads, failures, opens, closes and rewards. The pause, resume and back-press
 * methods forward activity lifecycle events to the SDK.
 */
package com.wellevel;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAdChartboost {
    /**
     * Both credentials stay empty strings when the JSON omits them or cannot be parsed, and Init
     * still starts the SDK with those values.
     */
    String m_appId      = "";
    String m_signature  = "";

    public void Init(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // isNull is true for both a missing key and an explicit JSON null, so neither one
            // overwrites the default.
            if (!jsonObject.isNull("appId"))
                m_appId = jsonObject.getString("appId");
            if (!jsonObject.isNull("signature"))
                m_signature = jsonObject.getString("signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The delegate is set before caching is requested, so the didCache events for these first
        // loads reach Unity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run(){
                Chartboost.startWithAppId(UnityPlayer.currentActivity, m_appId, m_signature);
                Chartboost.setDelegate(delegate);
                Chartboost.onCreate(UnityPlayer.currentActivity);
                Chartboost.onStart(UnityPlayer.currentActivity);

                // Pre-caching here lets the first Show call find an ad without a separate Load
                // call.
                Chartboost.cacheInterstitial("Default");
                Chartboost.cacheRewardedVideo("Default");
            }
        });
    }

    public boolean HasInterstitial(String params) {
        return Chartboost.hasInterstitial("Default");
    }

    public void LoadInterstitial(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheInterstitial("Default");
            }
        });
    }

    /**
     * Availability is checked on the calling thread but the show runs later on the UI thread, so
     * true means a show was queued, not that it has appeared; the OnInterstitialAdOpened event
     * confirms the display.
     */
    public boolean ShowInterstitial(String params) {
        boolean isShowInterstitial = false;
        if (Chartboost.hasInterstitial("Default")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run(){
                    Chartboost.showInterstitial("Default");
                }
            });
            isShowInterstitial = true;
        }
        return isShowInterstitial;
    }

    /**
     * Convenience overload that forwards an empty params string.
     */
    public boolean HasVideo() {return HasVideo("");}
    public boolean HasVideo(String params) {
        return Chartboost.hasRewardedVideo("Default");
    }

    public void LoadVideo(String params) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Chartboost.cacheRewardedVideo("Default");
            }
        });
    }

    /**
     * Same pattern as ShowInterstitial: true means a cached rewarded video was found and its show
     * was posted to the UI thread.
     */
    public boolean ShowVideo(String params) {
        boolean isShowVideo = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run(){
                    Chartboost.showRewardedVideo("Default");
                }
            });
            isShowVideo = true;
        }
        return isShowVideo;
    }

    public void OnPause(String params) {
        Chartboost.onPause(UnityPlayer.currentActivity);
    }

    public void OnResume(String params) {
        Chartboost.onResume(UnityPlayer.currentActivity);
    }

    /**
     * Returns the SDK's own answer about whether it handled the back press, so the caller can
     * decide whether to run its default back behaviour.
     */
    public boolean OnBackPressed(String params) {
        return Chartboost.onBackPressed();
    }

    /**
     * The interstitial handlers call the superclass before reporting, while the rewarded-video
     * handlers report only.
     */
    ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String location)
        {
            super.didCacheInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdLoaded");
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            super.didFailToLoadInterstitial(location, error);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdFailedToLoad", error.toString());
        }

        @Override
        public void didDisplayInterstitial(String location)
        {
            super.didDisplayInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdOpened");
        }

        @Override
        public void didDismissInterstitial(String location)
        {
            super.didDismissInterstitial(location);
            OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdClosed");
        }

        public void didCacheRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdLoaded");
        }

        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdFailedToLoad", error.toString());
        }

        public void didDisplayRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdOpened");
        }

        public void didDismissRewardedVideo(String location) {
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdClosed");
        }

        public void didCompleteRewardedVideo(String location, int reward) {
            // The reward amount goes in the detail field as text, so a reward of 10 arrives in
            // Unity as detail "10".
            OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdCompleteWithReward", String.valueOf(reward));
        }

    };
}
