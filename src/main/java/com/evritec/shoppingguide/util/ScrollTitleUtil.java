package com.evritec.shoppingguide.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.util.common.SizeUtil;

/**
 * The title bar over a scrolling page turns opaque as the page scrolls down.
 */
public class ScrollTitleUtil {
    public static void updateTitleBar(Context context, int t, int oldt, View titleLayout) {
        // Reaches full opacity after 120dp of scroll, and halfway the alpha is about 127. Negative
        // offsets clamp to 0.
        int alpha = Math.max(0, Math.min(255, t * 255 / SizeUtil.dpToPx(120)));
        int color = context.getResources().getColor(R.color.colorPrimary);
        titleLayout.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
