package com.evritec.shoppingguide.util;

import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;

/**
 * The end of a page's load: the loading layout hides, the pull-to-refresh ends, and a message, when
 * there is one, shows in the error layout with its reload button.
 */
public class LoadResultUtil {
    /**
     * A null message hides the error layout, and any other message shows in tv_error_reminder.
     * Loading and refreshing end either way.
     */
    public static void show(View loadingLayout, SwipeToLoadLayout swipeLayout, View errorLayout, String message) {
        loadingLayout.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
        errorLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (message != null) {
            ((TextView) errorLayout.findViewById(R.id.tv_error_reminder)).setText(message);
        }
    }
}
