/*
 * Checks OGAdChartboost against a stubbed SDK: ads load only when asked for, a bad or incomplete
 * Init never starts the SDK, and callbacks without a name are dropped. Adverts and messages reach
 * Unity as the events adEvents reads.
 */
package com.wellevel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.unity3d.player.UnityPlayer;
import com.wellevel.UnityTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class OGAdChartboostTest extends UnityTest {
    private final OGAdChartboost ads = new OGAdChartboost();

    @Before
    public void sdkNotStarted() {
        // The SDK's state is static, so it is reset before each test; null app id, signature and
        // delegate leave it unstarted, with no delegate left from an earlier test.
        Chartboost.startWithAppId(null, null, null);
        Chartboost.setDelegate(null);
    }

    @Test
    public void loadedAdsShowAndClose() {
        // Init alone starts the SDK but loads nothing, so HasInterstitial is false until
        // LoadInterstitial.
        ads.Init("{\"appId\":\"app-1\",\"signature\":\"sig-1\"}");
        assertFalse(ads.HasInterstitial("Default"));
        ads.LoadInterstitial("Default");
        ads.LoadVideo("Default");
        assertTrue(ads.ShowInterstitial("Default"));
        assertTrue(ads.OnBackPressed(""));
        assertTrue(ads.ShowVideo("Default"));
        assertTrue(ads.OnBackPressed(""));

        assertEquals(Arrays.asList("OnInterstitialAdLoaded ", "OnVideoAdLoaded ",
                "OnInterstitialAdOpened ", "OnInterstitialAdClosed ",
                "OnVideoAdOpened ", "OnVideoAdClosed "), adEvents());
    }

    @Test
    public void initWithoutSignatureOrWithBadJsonDoesNotStartTheSdk() {
        // Neither a missing signature nor bad JSON starts the SDK, so the later load sends no
        // event at all, not even a failure.
        ads.Init("{\"appId\":\"app-1\"}");
        ads.Init("not json");
        ads.LoadInterstitial("Default");

        assertFalse(ads.HasInterstitial("Default"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void callbackDropsEventsWithoutAdNameOrMethodName() {
        // An empty ad name or a null method name is dropped without any message to Unity.
        OGAdChartboost.OGAdCallback("", "OnVideoAdLoaded");
        OGAdChartboost.OGAdCallback("OGAdChartboost", null);
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
