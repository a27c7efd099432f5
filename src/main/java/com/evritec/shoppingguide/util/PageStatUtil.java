package com.evritec.shoppingguide.util;

import android.content.Context;

import com.evritec.shoppingguide.data.api.ApiClient;

/**
 * 运营统计：reports a page view to the server.
 */
public class PageStatUtil {
    public static void recordPageView(Context context, String pageName) {
        // Passes no callback. The page name is sent as the name parameter.
        ApiClient.post(context, "stat/page", Object.class, null, "name", pageName);
    }
}
