/*
 * Schedules local notifications for a Unity game through AlarmManager and shows them when the
 * alarm broadcast comes back to this same receiver class. Unity passes JSON strings to the public
 * methods. ShowLocalPushAfter packs title, message, id and package name into an Intent aimed at
 * this class and sets a wake-up alarm. When the alarm fires, onReceive builds the notification
 * from those extras and posts it. Log text goes back to Unity through JniCallback, addressed to
 * the object named in m_unityObjectName.
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGPush_2 extends BroadcastReceiver
{
	/**
	 * Name of the Unity GameObject that receives JniCallback messages. Init and ShowLocalPushAfter
	 * replace it whenever their JSON has a non-null "unityObjectName".
	 */
	private String m_unityObjectName = "~OGPush";
	
	/**
	 * Serves as both the PendingIntent request code and the notification id. It is kept per
	 * instance, so each new object starts counting again from 1.
	 */
	int notifiId = 0;
	
	public void Init(String params)
	{
        try {
            // On malformed JSON the exception is only printed, and the object name keeps its
            // previous value.
            JSONObject jsonObject = new JSONObject(params);
            if(!jsonObject.isNull("unityObjectName")) m_unityObjectName = jsonObject.getString("unityObjectName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	/**
	 * local push
	 */
	public void ShowLocalPushAfter(String params)
	{
		String title = " ";
        String message = " ";
        double delayTimeInSeconds = 5;
        
        try {
            JSONObject jsonObject = new JSONObject(params);
            if(!jsonObject.isNull("unityObjectName")) m_unityObjectName = jsonObject.getString("unityObjectName");
            if(!jsonObject.isNull("message")) message = jsonObject.getString("message");
            // A missing title falls back to the message, or to the " " default. If parsing fails
            // partway, the keys not yet read keep their defaults.
            if(!jsonObject.isNull("title")) title = jsonObject.getString("title"); else title = message;
            if(!jsonObject.isNull("delayTimeInSeconds")) delayTimeInSeconds = jsonObject.getDouble("delayTimeInSeconds");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Incremented before use, so the first alarm gets request code and id 1.
        notifiId++;
        Activity currentActivity = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(currentActivity, OGPush_2.class);
        
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", notifiId);
        String packageName = currentActivity.getApplicationContext().getPackageName();
        intent.putExtra("packageName", packageName);
        
        // The delay is turned into milliseconds and truncated; for example, 2.5 s gives now + 2500
        // ms. FLAG_UPDATE_CURRENT puts the new extras on any pending broadcast with the same
        // request code.
        am.set(AlarmManager.RTC_WAKEUP, (long) (System.currentTimeMillis() + delayTimeInSeconds * 1000),
				PendingIntent.getBroadcast(currentActivity, notifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        
        PushLog("ShowLocalPushAfter params: " + params);
	}
	
	public void CancelLocalPush(String params)
	{
		PushLog("Android CancelLocalPush");
		
		Activity currentActivity = UnityPlayer.currentActivity;
       
		// Rebuilds the PendingIntent for each request code from 0 to 100 with the same target
		// class. Intent matching ignores extras, so each one matches the alarm scheduled under
		// that code and can cancel it.
		for (int i = 0; i <= 100; i++) {
		 Intent intent = new Intent(currentActivity, OGPush_2.class);
		  PendingIntent pi = PendingIntent.getBroadcast(currentActivity, i, intent, 0);
		AlarmManager am = (AlarmManager) currentActivity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		}
		
		// Also removes notifications that are already on screen.
		NotificationManager notifiManager = (NotificationManager) currentActivity.getSystemService(Activity.NOTIFICATION_SERVICE);
		notifiManager.cancelAll();
       
	}

	public void ClearnPush(String params)
	{
		PushLog("Android ClearnPush");

		NotificationManager notifiManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Activity.NOTIFICATION_SERVICE);
		notifiManager.cancelAll();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String packageName = intent.getStringExtra("packageName");
		int id = intent.getIntExtra("id", 0);
		
		Resources res = context.getResources();
		
		// Uses the package name stored at scheduling time to build the launch intent that opens
		// the app on tap.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(message);
		// The icon is looked up by the resource name "app_icon" in the drawable folder.
		builder.setSmallIcon(res.getIdentifier("app_icon", "drawable", context.getPackageName()));
		builder.setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier("app_icon", "drawable", context.getPackageName())));
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		
		Notification notification = builder.build();

		NotificationManager manager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE);
		
		// Posting again with the same id replaces the earlier notification.
		manager.notify(id, notification);

	}
	
	//回调连接
	void PushLog(String msg)
	{
		// For example, "x" becomes "[OGPush] Android x".
		String message = String.format("[OGPush] Android %s", msg);
		JniCallback("Log", message);
	}

	/**
	 * Wraps its arguments as {"methodName":..., "data":...} and sends that to the Unity object's
	 * JniCallback method. It sends nothing when no object name is set.
	 */
	void JniCallback(String methodName, String jsonParams)
	{
		if (m_unityObjectName != null)
		{
			JSONObject jsonObj = new JSONObject();
			try
			{
				jsonObj.put("methodName", methodName);
				jsonObj.put("data", jsonParams);

				if (m_unityObjectName != null)
				{
					UnityPlayer.UnitySendMessage(m_unityObjectName, "JniCallback", jsonObj.toString());
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
