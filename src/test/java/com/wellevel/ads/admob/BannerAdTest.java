/*
 * Checks BannerAd: created with a unit id, a 320 by 50 size and a position number, it is added to
 * the activity's content frame when shown, hidden by a zero height and detached when removed.
 * RecordingAdListener records each callback as a string, so the order of calls can be compared.
 */
package com.wellevel.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.wellevel.UnityTest;

import org.junit.Test;

import java.util.Arrays;

public class BannerAdTest extends UnityTest {
    private final RecordingAdListener listener = new RecordingAdListener();

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The banner on the activity's content, which holds only it. */
    private AdView banner() {
        assertEquals(1, content().getChildCount());
        return (AdView) content().getChildAt(0);
    }

    private int gravity() {
        return ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity;
    }

    /**
     * Removes the banner after reading its gravity, so the next call again finds a single child.
     */
    private int shownGravity(int position) {
        BannerAd ad = new BannerAd();
        ad.Create("banner-unit", 320, 50, position);
        ad.Show();
        int gravity = gravity();
        ad.Remove();
        return gravity;
    }

    @Test
    public void bannerLoadsShowsHidesAndIsRemoved() {
        BannerAd ad = new BannerAd();
        ad.Create("banner-unit", 320, 50, 1);
        ad.SetCallbacks(listener);
        ad.Load();
        // With a listener set, Load reports success at once, before Load returns.
        assertEquals(Arrays.asList("AdLoadedCallback()"), listener.calls);

        ad.Show();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity());
        // Hide keeps the banner attached to the same content and only sets its height to 0.
        ad.Hide();
        assertSame(content(), banner().getParent());
        assertEquals(0, banner().getLayoutParams().height);
        View shown = banner();
        // The view is kept first, since after Remove the content no longer holds it and banner()
        // would fail.
        ad.Remove();
        assertNull(shown.getParent());
    }

    @Test
    public void showPlacesTheBannerByItsPosition() {
        // The array index is the position number, 0 to 8, mapped to its gravity.
        int[] gravities = {
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
                Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT,
                Gravity.CENTER, Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT};
        for (int position = 0; position < gravities.length; position++) {
            assertEquals("position " + position, gravities[position], shownGravity(position));
        }
        // Position 9 is past the table and leaves the gravity unset.
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, shownGravity(9));
    }

    @Test
    public void listenerHearsFailuresAndAdEventsOnlyOnceSet() {
        BannerAd ad = new BannerAd();
        ad.Create("banner-unit", 320, 50, 0);
        // Without a listener, Load records nothing.
        ad.Load();
        assertTrue(listener.calls.isEmpty());

        ad.SetCallbacks(listener);
        // Calls the banner's own listener directly, as the ads SDK would, to check each event is
        // passed on.
        ad.m_adListener.onAdOpened();
        ad.m_adListener.onAdLeftApplication();
        ad.m_adListener.onAdClosed();
        BannerAd unnamed = new BannerAd();
        // An empty unit id makes the load fail, reported with error code 1 after the three events
        // above.
        unnamed.Create("", 320, 50, 0);
        unnamed.SetCallbacks(listener);
        unnamed.Load();

        assertEquals(Arrays.asList("AdOpenedCallback()", "AdLeftApplicationCallback()", "AdClosedCallback()",
                "AdFailedToLoadCallback(errorCode = 1)"), listener.calls);
    }
}
