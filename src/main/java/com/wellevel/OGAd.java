/*
 * Packs ad events into a JSON object with the keys adName, methodName and detail, and sends it as
 * a string to the Unity object "~OGAdMgr" through its AdDelegate method. It also maps integer
 * codes from Unity to banner positions.
 */
package com.wellevel;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAd {
    static void OGAdCallback(String adName, String methodName, String detail) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("adName", adName);
            jsonObj.put("methodName", methodName);
            jsonObj.put("detail", detail);

            // Sent only after all three puts succeed; if one throws, the stack trace is printed
            // and no message reaches Unity.
            UnityPlayer.UnitySendMessage("~OGAdMgr", "AdDelegate", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static void OGAdCallback(String adName, String methodName) {
        // Events without extra data carry an empty detail string.
        OGAdCallback(adName, methodName, "");
    }

    enum OGAdPosition {
        Top_Centered,
        Top_Left,
        Top_Right,
        Bottom_Centered,
        Bottom_Left,
        Bottom_Right;

        /**
         * Codes 0 to 5 map in declaration order; any other value, such as -1 or 6, matches no case
         * and keeps the initial Top_Centered.
         */
        public static OGAdPosition fromInteger(int x) {
            OGAdPosition output = Top_Centered;
            switch (x) {
                case 0:
                    output = Top_Centered;
                    break;
                case 1:
                    output = Top_Left;
                    break;
                case 2:
                    output = Top_Right;
                    break;
                case 3:
                    output = Bottom_Centered;
                    break;
                case 4:
                    output = Bottom_Left;
                    break;
                case 5:
                    output = Bottom_Right;
                    break;
            }
            return output;
        }
    }

}
