/*
 * Stand-in for the Chartboost ad SDK's static entry point (an ad service, not served by any
 * registry). It serves no real ads: a location is cached at once when the SDK was started with a
 * non-empty app id and signature, and an ad "opens" until the back button closes it.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate;

    private static final Set<String> cachedInterstitials = new HashSet<String>();
    private static final Set<String> cachedRewardedVideos = new HashSet<String>();
    /** Location of the ad on screen, or null. */
    private static String openLocation;
    private static boolean openIsVideo;

    /** A new session: nothing is cached and no ad is open. */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
        cachedInterstitials.clear();
        cachedRewardedVideos.clear();
        openLocation = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** The stand-in shows nothing on the activity, so the lifecycle changes nothing. */
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onResume(Activity activity) {}

    private static boolean isStarted() {
        return appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
    }

    public static void cacheInterstitial(String location) {
        if (isStarted()) {
            cachedInterstitials.add(location);
            if (delegate != null) delegate.didCacheInterstitial(location);
        } else if (delegate != null) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        }
    }

    public static void cacheRewardedVideo(String location) {
        if (isStarted()) {
            cachedRewardedVideos.add(location);
            if (delegate != null) delegate.didCacheRewardedVideo(location);
        } else if (delegate != null) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        }
    }

    public static boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cachedInterstitials.remove(location)) {
            openLocation = location;
            openIsVideo = false;
            if (delegate != null) delegate.didDisplayInterstitial(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (cachedRewardedVideos.remove(location)) {
            openLocation = location;
            openIsVideo = true;
            if (delegate != null) delegate.didDisplayRewardedVideo(location);
        }
    }

    /** Closes the open ad and returns true; with no ad open the host handles back itself. */
    public static boolean onBackPressed() {
        if (openLocation == null) return false;
        String location = openLocation;
        openLocation = null;
        if (delegate != null) {
            // A rewarded video closes here without didCompleteRewardedVideo, which the real SDK
            // calls when the video is watched to the end.
            if (openIsVideo) delegate.didDismissRewardedVideo(location);
            else delegate.didDismissInterstitial(location);
        }
        return true;
    }
}
