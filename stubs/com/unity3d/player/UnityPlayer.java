/*
 * Stand-in for Unity's engine class com.unity3d.player.UnityPlayer, which is not served by any
 * registry: it holds the game's activity and, instead of reaching C# scripts, prints each message
 * and keeps it for tests to read.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as "gameObject method message", oldest first. */
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        String line = gameObject + " " + methodName + " " + message;
        System.out.println("UnitySendMessage " + line);
        messages.add(line);
    }
}
