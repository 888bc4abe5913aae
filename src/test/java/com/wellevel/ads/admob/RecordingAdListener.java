/*
 * Records each callback an ad wrapper makes to Unity as text, in call order, for tests to compare
 * against expected lists.
 */
package com.wellevel.ads.admob;

import java.util.ArrayList;
import java.util.List;

/** Plays Unity's part: keeps each callback as "Name(argument)". */
class RecordingAdListener implements AndroidAdListener {
    final List<String> calls = new ArrayList<String>();

    /**
     * A null adName is recorded as "AdLoadedCallback(null)", since string concatenation writes
     * null as text.
     */
    public void AdLoadedCallback(String adName) { calls.add("AdLoadedCallback(" + adName + ")"); }

    public void AdFailedToLoadCallback(String errorReason) { calls.add("AdFailedToLoadCallback(" + errorReason + ")"); }

    public void AdOpenedCallback() { calls.add("AdOpenedCallback()"); }

    public void AdLeftApplicationCallback() { calls.add("AdLeftApplicationCallback()"); }

    public void AdClosedCallback() { calls.add("AdClosedCallback()"); }
}
