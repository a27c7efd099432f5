/*
 * Robolectric tests for the nine tab (tab 2) of IndexActivity. The tab's root view is kept in a
 * field that pager(), list() and goods() read, so root must be set before any helper is called.
 * goods() returns null until both the page view and its adapter exist, which lets wait conditions
 * poll on it. The tests cover the entry row, the category tabs, goods per category,
 * pull-to-refresh, the error layout, and the clearing of the fragment's static views on destroy.
 */
package com.evritec.shoppingguide.page.index.nine;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IndexNineTest extends AppTestBase {
    private View root;

    private IndexActivity start() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(2);
        // Index 1 holds the selected tab's fragment. Setting root here makes the helpers usable.
        root = activity.getSupportFragmentManager().getFragments().get(1).getView();
        return activity;
    }

    private HackyViewPager pager() {
        return (HackyViewPager) root.findViewById(R.id.viewpager);
    }

    private RecyclerView list(int position) {
        View page = ((FragmentPagerAdapter) pager().getAdapter()).getItem(position).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    private List<NormGoodsBean> goods(int position) {
        RecyclerView list = list(position);
        return list == null || list.getAdapter() == null ? null : ((GoodsListAdapter) list.getAdapter()).getGoodsList();
    }

    @Test
    public void showsEntriesTabsAndEachCategorysNineGoods() {
        IndexActivity activity = start();
        // Both the pager adapter and page 0's list must exist before the tabs and entries are
        // read.
        waitFor(() -> pager().getAdapter() != null && goods(0) != null);
        CustomTabLayout tabs = (CustomTabLayout) root.findViewById(R.id.custom_smart_text_tab);
        assertEquals("全部", tabs.getTab(0).getText().toString());
        assertEquals(5, tabs.getTabCount());
        // The top navigation row holds four entries, and page 0 shows six goods.
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.recycler_nine_new_top_navigation)).getAdapter().getItemCount());
        assertEquals(6, goods(0).size());
        for (NormGoodsBean item : goods(0)) {
            // getPrice() returns a string, so it is parsed before comparing it with the 9.9 limit.
            assertTrue(Double.parseDouble(item.getPrice()) <= 9.9);
        }

        // Clicking this entry opens pager page 3, whose two goods all have category 3. Tab 2 then
        // loads two goods of category 2.
        click(activity, "居家");
        assertEquals(3, pager().getCurrentItem());
        waitFor(() -> goods(3) != null);
        assertEquals(2, goods(3).size());
        for (NormGoodsBean item : goods(3)) {
            assertEquals(3, item.getCid());
        }
        tabs.getTab(2).performClick();
        waitFor(() -> goods(2) != null && goods(2).size() == 2 && goods(2).get(0).getCid() == 2);

        RecyclerView.Adapter before = list(2).getAdapter();
        // Refresh is triggered through the first SwipeToLoadLayout under root. It has worked once
        // the spinner stops and page 2's list holds a different adapter.
        SwipeToLoadLayout refresh = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        refresh.setRefreshing(true);
        waitFor(() -> !refresh.isRefreshing() && before != list(2).getAdapter());
    }

    @Test
    public void failureShowsErrorLayoutAndReloadLoads() {
        server.setFailing(true);
        start();
        View error = root.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        server.setFailing(false);
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager().getAdapter() != null && !error.isShown());
        waitFor(() -> goods(0) != null);
    }

    @Test
    public void leavingThePageReleasesItsSharedViews() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().selectTab(2);
        // root is set by hand here because this test keeps its own controller instead of calling
        // start().
        root = controller.get().getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> pager().getAdapter() != null && goods(0) != null);
        controller.pause().stop().destroy();
        // The fragment holds refreshLayout and the float button layout in static fields. Both must
        // be null after destroy so the destroyed views are not kept.
        assertNull(IndexNineNewFragment.refreshLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
