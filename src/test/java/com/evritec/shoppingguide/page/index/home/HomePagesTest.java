/*
 * Robolectric tests for the pages inside the home tab's HackyViewPager: the picks page at position
 * 0 and a category page at position 1. start() waits until both a module text and a goods title
 * are shown. page() fetches a fragment's view through the FragmentPagerAdapter, and goods() reads
 * the GoodsListAdapter's list, returning null while no adapter is set. The tests check module
 * clicks, sorting, error recovery and pull-to-refresh.
 */
package com.evritec.shoppingguide.page.index.home;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.pin.PinActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomePagesTest extends AppTestBase {
    private IndexActivity start() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        waitFor(() -> shows(activity, "精选频道  每日上新") && shows(activity, "夏季碎花连衣裙女中长款"));
        return activity;
    }

    private static View page(IndexActivity activity, int position) {
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.viewpager);
        // The fragment's view can be null before that page is created, so callers wait for a
        // non-null view before using it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static List<NormGoodsBean> goods(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // Null means the list is not loaded yet, which lets wait conditions poll on this method.
        return list.getAdapter() == null ? null : ((GoodsListAdapter) list.getAdapter()).getGoodsList();
    }

    @Test
    public void picksPageShowsModulesAndGoodsAndOpensModuleTargets() {
        IndexActivity activity = start();
        // The picks page holds 5 goods. The module entries below open three kinds of target: an
        // activity, a page address and an item address.
        assertEquals(5, goods(page(activity, 0)).size());
        assertTrue(shows(activity, "精选好券，已为大家节省 ¥166"));
        click(activity, "拼团");
        assertEquals(PinActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
        click(activity, "新人专享");
        assertTrue(nextStartedActivity(activity).getDataString().endsWith("/page/newcomer"));
        click(activity, "手撕面包整箱早餐");
        assertTrue(nextStartedActivity(activity).getDataString().endsWith("/item/2001"));
    }

    @Test
    public void categoryPageListsItsGoodsInTheChosenOrder() {
        IndexActivity activity = start();
        ((HackyViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Switches pages without smooth scrolling. Either the view or the list may still be
        // missing right after the switch, so the test waits for both.
        waitFor(() -> page(activity, 1) != null && goods(page(activity, 1)) != null);
        View page = page(activity, 1);
        assertEquals(4, goods(page).size());
        // Every goods on this page must belong to category 1.
        for (NormGoodsBean item : goods(page)) {
            assertEquals(1, item.getCid());
        }
        // Sorting by price puts 1004 first and 1003 last of the four.
        click(activity, "价格");
        waitFor(() -> "1004".equals(goods(page).get(0).getId()));
        assertEquals("1003", goods(page).get(3).getId());

        // With the server failing, choosing the sales order shows the page's error layout. Once
        // the server recovers, reload must hide the error and show the sales order, led by 1002.
        server.setFailing(true);
        click(activity, "销量");
        View error = page.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        server.setFailing(false);
        page.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> !error.isShown() && "1002".equals(goods(page).get(0).getId()));
    }

    @Test
    public void pullToRefreshReloadsPicksAndTabTitles() {
        IndexActivity activity = start();
        // The third child of the tab bar is the nine tab. Its title comes from loaded data and
        // must change after the refresh.
        TextView nineTab = (TextView) ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2);
        assertEquals("9块9", nineTab.getText().toString());
        RecyclerView.Adapter before = ((RecyclerView) page(activity, 0).findViewById(R.id.swipe_target)).getAdapter();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(activity, 0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing() && "九块九".equals(nineTab.getText().toString()));
        // Refresh must install a new adapter rather than update the old one, and this identity
        // check detects that.
        assertFalse(before == ((RecyclerView) page(activity, 0).findViewById(R.id.swipe_target)).getAdapter());
    }
}
