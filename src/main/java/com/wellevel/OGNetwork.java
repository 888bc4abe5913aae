/*
 * Reports whether the active network is Wi-Fi and connected, reaching the system service through
 * Unity's current activity.
 */
package com.wellevel;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class OGNetwork
{

	public boolean isWifiConnected()
	{
		Activity act = UnityPlayer.currentActivity;

		ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		// A null info means there is no active network, and any non-Wi-Fi type yields false.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return info.isConnected();
		}
		else
		{
			return false;
		}
	}

}
