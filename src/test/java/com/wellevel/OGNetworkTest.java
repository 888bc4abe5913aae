/*
 * Checks that OGNetwork.isWifiConnected is true only when the active network is of wifi type and
 * in the connected state. Each case sets the active network on the simulated connectivity service
 * before asking.
 */
package com.wellevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class OGNetworkTest extends UnityTest {
    private void setNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null state clears the active network. Otherwise the detailed state takes the state's
        // own name, for example CONNECTING becomes DetailedState.CONNECTING.
        NetworkInfo info = state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void connectedWifiCounts() {
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(new OGNetwork().isWifiConnected());
    }

    @Test
    public void mobileDataConnectingWifiAndNoNetworkDoNotCount() {
        // One instance serves all three cases, so each call reads the network as it is at that
        // moment.
        OGNetwork network = new OGNetwork();
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertFalse(network.isWifiConnected());
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertFalse(network.isWifiConnected());
        setNetwork(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(network.isWifiConnected());
    }
}
