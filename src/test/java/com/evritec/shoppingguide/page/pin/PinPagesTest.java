/*
 * Robolectric tests for PinActivity, a list page with a ViewPager of categories, and for
 * PinWebActivity, which shows a page address in a WebView. The list tests read goods IDs from page
 * 0's GoodsListAdapter and check that clicking a goods opens PinWebActivity with url and title
 * extras. The web tests build PinWebActivity from such an Intent and drive its WebViewClient
 * callbacks by hand, because ShadowWebView only records loads and reloads.
 */
package com.evritec.shoppingguide.page.pin;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.page.pin.presenter.PinWebPresenterImpl;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PinPagesTest extends AppTestBase {
    @Test
    public void showsCategoriesAndGoodsAndOpensAnItemsPage() {
        PinActivity activity = Robolectric.setupActivity(PinActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The pager adapter and the first page's list adapter both appear only after loading, so
        // the test waits for both.
        waitFor(() -> pager.getAdapter() != null && list(pager, 0).getAdapter() != null);
        assertTrue(shows(activity, "百货拼团") && shows(activity, "零食拼团"));
        List<String> ids = new ArrayList<>();
        ((GoodsListAdapter) list(pager, 0).getAdapter()).getGoodsList().forEach(goods -> ids.add(goods.getId()));
        assertEquals(Arrays.asList("1002", "3001"), ids);

        click(activity, "纯棉短袖T恤女宽松百搭");
        Intent web = nextStartedActivity(activity);
        assertEquals(PinWebActivity.class.getName(), web.getComponent().getClassName());
        // The url extra is the base address plus pin/page?id= and the goods ID, and the goods
        // title is passed as the title extra.
        assertTrue(web.getStringExtra("url").endsWith("/pin/page?id=1002"));
        assertEquals("纯棉短袖T恤女宽松百搭", web.getStringExtra("title"));
    }

    @Test
    public void closingThePageReleasesItsSharedViews() {
        ActivityController<PinActivity> controller = Robolectric.buildActivity(PinActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && list(pager, 0).getAdapter() != null);
        controller.pause().stop().destroy();
        // PinActivity holds the float button layout in a static field, which must be cleared on
        // destroy.
        assertNull(PinActivity.getFloatBtnLayout());
    }

    private static RecyclerView list(ViewPager pager, int position) {
        // Reads the list inside the fragment at this position, fetched through the
        // FragmentPagerAdapter.
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void webPageLoadsItsAddressShowsErrorsAndReloads() {
        // The path is appended directly here, and the earlier check expects "/pin/page?id=1002",
        // so the base address ends with a slash.
        String url = ApiClient.getBaseUrl(RuntimeEnvironment.getApplication()) + "pin/page?id=1002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinWebActivity.class)
                .putExtra("url", url).putExtra("title", "拼团商品");
        PinWebActivity activity = Robolectric.buildActivity(PinWebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.swipe_target);
        ShadowWebView shadow = shadowOf(webView);
        // During setup the activity loads the extra's address unchanged and shows the title extra.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(shows(activity, "拼团商品"));
        View loading = activity.findViewById(R.id.linear_loading);
        assertTrue(loading.isShown());
        WebViewClient client = shadow.getWebViewClient();
        // An error followed by onPageFinished hides the loading view and leaves the error layout
        // shown. The reload button then hides the error and calls reload() exactly once.
        client.onReceivedError(webView, -2, "net error", shadow.getLastLoadedUrl());
        client.onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(loading.isShown());
        View error = activity.findViewById(R.id.linear_error_reload);
        assertTrue(error.isShown());
        activity.findViewById(R.id.btn_error_reload).performClick();
        assertFalse(error.isShown());
        assertEquals(1, shadow.getReloadInvocations());
        // The back control finishes the activity.
        activity.findViewById(R.id.linear_pin_web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutTitleShowsTheTitleImage() {
        // open() with a null title starts PinWebActivity. The started Intent is taken from the
        // application's shadow and used to build the activity, which then shows the title image
        // instead of title text.
        PinWebPresenterImpl.open(Robolectric.setupActivity(PinActivity.class),
                ApiClient.getBaseUrl(RuntimeEnvironment.getApplication()) + "page/help", null);
        PinWebActivity activity = Robolectric.buildActivity(PinWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(activity.findViewById(R.id.img_pin_web_title).isShown());
    }
}
