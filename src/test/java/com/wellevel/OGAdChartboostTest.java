/*
 * Drives OGAdChartboost through Init, show, close by back and a reward, and reads the ad events it
 * relays to Unity through adEvents. Each test starts from a fresh activity and an empty message
 * list set up by UnityTest.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class OGAdChartboostTest extends UnityTest {
    private final OGAdChartboost ads = new OGAdChartboost();

    @Test
    public void initCachesBothKindsThatThenShowAndClose() {
        // Init with both appId and signature is enough here to cache an interstitial and a video,
        // whose loaded events come first.
        ads.Init("{\"appId\":\"app-1\",\"signature\":\"sig-1\"}");
        assertTrue(ads.HasInterstitial(""));
        assertTrue(ads.ShowInterstitial(""));
        // Back returns true while an ad is open and closes it, which yields the closed event.
        assertTrue(ads.OnBackPressed(""));
        assertTrue(ads.HasVideo());
        assertTrue(ads.ShowVideo(""));
        // Calls the delegate directly, as the SDK would on a finished rewarded video; the reward
        // 25 becomes the event's detail.
        ads.delegate.didCompleteRewardedVideo("Default", 25);
        assertTrue(ads.OnBackPressed(""));

        assertEquals(Arrays.asList("OnInterstitialAdLoaded ", "OnVideoAdLoaded ",
                "OnInterstitialAdOpened ", "OnInterstitialAdClosed ",
                "OnVideoAdOpened ", "OnVideoAdCompleteWithReward 25", "OnVideoAdClosed "), adEvents());
    }

    @Test
    public void failedLoadsSendTheErrorAndLeaveNothingToShow() {
        // Without a signature, both loads fail with SESSION_NOT_STARTED. Nothing can be shown, and
        // back returns false because no ad is open.
        ads.Init("{\"appId\":\"app-1\"}");
        assertFalse(ads.ShowInterstitial(""));
        assertFalse(ads.ShowVideo(""));
        assertFalse(ads.OnBackPressed(""));

        assertEquals(Arrays.asList("OnInterstitialAdFailedToLoad SESSION_NOT_STARTED",
                "OnVideoAdFailedToLoad SESSION_NOT_STARTED"), adEvents());
    }

    @Test
    public void aKeyMissingFromInitKeepsItsEarlierValue() {
        ads.Init("{\"appId\":\"app-1\",\"signature\":\"sig-1\"}");
        // The second Init lacks a signature yet both kinds load again, so the earlier signature is
        // kept. LoadVideo then adds a fifth loaded event.
        ads.Init("{\"appId\":\"app-2\"}");
        ads.LoadVideo("");

        assertEquals(Arrays.asList("OnInterstitialAdLoaded ", "OnVideoAdLoaded ",
                "OnInterstitialAdLoaded ", "OnVideoAdLoaded ", "OnVideoAdLoaded "), adEvents());
    }
}
