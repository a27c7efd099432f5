/*
 * Stand-in for an analytics service SDK (not rebuilt here): it only logs the page events.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void onPageStart(Context context, String page) {
        Log.d("StatService", "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("StatService", "onPageEnd " + page);
    }
}
