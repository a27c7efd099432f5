/*
 * Lists what the presenter needs from its page: progress, reload controls, host activity, refresh
 * layout and web view. getActivity is met by the fragment's inherited method.
 */
package com.evritec.shoppingguide.page.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorSayView {
    ProgressBar getProgressBar();
    Button getReloadButton();
    LinearLayout getErrorReloadLayout();
    Activity getActivity();
    SwipeToLoadLayout getSwipeToLoadLayout();
    /**
     * Returns the page's own web view.
     */
    AdvancedWebView getWebView();
}
