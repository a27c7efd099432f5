/*
 * Stand-in for an analytics tracker SDK (not rebuilt here): it only logs the page and click events.
 */
package com.xckj.stat.sdk.tracker;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    public static void onPageStart(String page) {
        Log.d("EventTracker", "onPageStart " + page);
    }

    public static void onPageEnd() {
        Log.d("EventTracker", "onPageEnd");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("EventTracker", "onEvent " + eventId + " " + label);
    }
}
