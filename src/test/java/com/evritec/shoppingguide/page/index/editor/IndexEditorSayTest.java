/*
 * Robolectric tests for the web page under bottom tab 3 of IndexActivity. Each test selects that
 * tab, takes the fragment at index 1 of the support fragment manager, finds its WebView by
 * swipe_target, and drives the WebViewClient callbacks by hand. ShadowWebView records the last
 * loaded URL and the reload count, and the assertions read those. The tests also cover a failing
 * configuration request, two activity instances that must not share a refresh target, and WebView
 * destruction on teardown.
 */
package com.evritec.shoppingguide.page.index.editor;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexEditorSayTest extends AppTestBase {
    @Test
    public void loadsTheConfiguredPageAndReloadsAfterAnErrorAndOnRefresh() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(3);
        View root = activity.getSupportFragmentManager().getFragments().get(1).getView();
        WebView webView = (WebView) root.findViewById(R.id.swipe_target);
        ShadowWebView shadow = shadowOf(webView);
        // The page address comes from a request that can fail (see the next test), so the test
        // waits until the shadow records any URL before checking that it ends with /page/editor.
        waitFor(() -> shadow.getLastLoadedUrl() != null);
        assertTrue(shadow.getLastLoadedUrl().endsWith("/page/editor"));
        assertTrue(shows(activity, "小编说"));

        WebViewClient client = shadow.getWebViewClient();
        View progress = root.findViewById(R.id.progress_webview_editor_say);
        // ShadowWebView runs no real page, so each callback is called directly. onPageStarted must
        // show the progress view.
        client.onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        assertTrue(progress.isShown());
        client.onReceivedError(webView, -2, "net error", shadow.getLastLoadedUrl());
        View error = root.findViewById(R.id.linear_error_reload);
        assertTrue(error.isShown());
        // The error arrives before onPageFinished, which is the order WebView uses for a failed
        // load. Finishing still hides the progress view.
        client.onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(progress.isShown());
        // Loading about:blank overwrites the recorded URL, so the wait below proves that the
        // reload button itself loads /page/editor again.
        webView.loadUrl("about:blank");
        error.findViewById(R.id.btn_error_reload).performClick();
        assertFalse(error.isShown());
        waitFor(() -> shadow.getLastLoadedUrl().endsWith("/page/editor"));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        // Setting refreshing fires the refresh listener, which must call reload() exactly once.
        // The count is 1, not 2, because the error recovery above went through loadUrl and not
        // reload.
        swipe.setRefreshing(true);
        assertEquals(1, shadow.getReloadInvocations());
        // Only a finished page load ends the refresh spinner.
        client.onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedConfigRequestShowsTheErrorLayout() {
        server.setFailing(true);
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(3);
        View error = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
    }

    /**
     * Selects tab 3 and returns its WebView once a URL has been recorded. Tests that need a page
     * that is already loading use it.
     */
    private static WebView loadedWebView(IndexActivity activity) {
        activity.selectTab(3);
        WebView webView = (WebView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.swipe_target);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return webView;
    }

    @Test
    public void refreshReloadsItsOwnPageWhenAnotherEditorPageExists() {
        // Each activity creates its own editor fragment. Refreshing the first must reach only the
        // first WebView, so the refresh target cannot be held anywhere the second page overwrites.
        WebView firstWebView = loadedWebView(Robolectric.setupActivity(IndexActivity.class));
        WebView secondWebView = loadedWebView(Robolectric.setupActivity(IndexActivity.class));
        // In this layout the SwipeToLoadLayout is the WebView's direct parent.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) firstWebView.getParent();
        swipe.setRefreshing(true);
        assertEquals(1, shadowOf(firstWebView).getReloadInvocations());
        assertEquals(0, shadowOf(secondWebView).getReloadInvocations());
    }

    @Test
    public void leavingThePageDestroysItsWebView() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        WebView webView = loadedWebView(controller.get());
        // Running the lifecycle through destroy must make the page call destroy() on its WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
