package com.evritec.shoppingguide.util;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Sets up a page's web view: JavaScript on; the progress bar follows the load and hides when it is
 * done; the loading layout shows until a load ends; a load error shows the error layout; the end of
 * a load ends the pull-to-refresh.
 */
public class WebPageUtil {
    /**
     * loadingLayout may be null. The other views are used without a check.
     */
    public static void setup(WebView webView, final ProgressBar progressBar, final View loadingLayout,
                             final View errorLayout, final SwipeToLoadLayout swipeLayout) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // A new load hides the error left by the previous one.
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The error layout is left alone here, so an error shown during this load stays
                // visible after it ends.
                progressBar.setVisibility(View.GONE);
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, which matches a progress bar's default maximum.
                progressBar.setProgress(newProgress);
            }
        });
    }
}
