/*
 * Checks the Unity-facing interstitial wrapper by driving it through create, callback, load, show
 * and remove. Each test then compares the callbacks its recording listener received, in order,
 * against an expected list.
 */
package com.wellevel.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellevel.UnityTest;

import org.junit.Test;

import java.util.Arrays;

public class InterstitialAdTest extends UnityTest {
    private final RecordingAdListener listener = new RecordingAdListener();

    @Test
    public void interstitialLoadsAndShows() {
        InterstitialAd ad = new InterstitialAd();
        ad.Create("interstitial-unit");
        ad.SetCallbacks(listener);
        ad.Load();
        assertTrue(ad.IsLoaded());
        ad.Show();
        assertFalse(ad.IsLoaded());

        assertEquals(Arrays.asList("AdLoadedCallback()", "AdOpenedCallback()"), listener.calls);
    }

    @Test
    public void failedOrRemovedAdShowsNothing() {
        InterstitialAd unnamed = new InterstitialAd();
        // An empty ad unit id makes the SDK's load fail with ERROR_CODE_INVALID_REQUEST, which is
        // 1, so the later Show adds no open callback.
        unnamed.Create("");
        unnamed.SetCallbacks(listener);
        unnamed.Load();
        unnamed.Show();

        InterstitialAd removed = new InterstitialAd();
        removed.Create("interstitial-unit");
        removed.Load();
        // Callbacks are attached after Load, so that load's event goes unrecorded and only the
        // late onAdLoaded below appears.
        removed.SetCallbacks(listener);
        removed.Remove();
        // The SDK may still deliver a load that was under way.
        removed.m_adListener.onAdLoaded();
        removed.Show();

        assertEquals(Arrays.asList("AdFailedToLoadCallback(errorCode = 1)", "AdLoadedCallback()"), listener.calls);
    }
}
