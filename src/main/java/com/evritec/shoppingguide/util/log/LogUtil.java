/*
 * Sends debug and error messages to the Android log, all under one tag.
 */
package com.evritec.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
