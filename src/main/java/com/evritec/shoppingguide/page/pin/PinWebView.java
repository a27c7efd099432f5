/*
 * Gives the web presenter the activity and the views it drives: the title image and text, progress
 * bar, loading and error layouts, web view, reload button and swipe layout.
 */
package com.evritec.shoppingguide.page.pin;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface PinWebView {
    ImageView getTitleImage();
    TextView getTitleText();
    ProgressBar getProgressBar();
    LinearLayout getLoadingLayout();
    LinearLayout getErrorLayout();
    AdvancedWebView getWebView();
    Button getReloadButton();
    Activity getHostActivity();
    SwipeToLoadLayout getSwipeLayout();
}
