/*
 * Tests tab 1 of IndexActivity, a pager of rounds under a RecyclerIndicatorView. The indicator
 * follows the pager, and each round's page loads its goods from the stub server. A pull-to-refresh
 * rebuilds the list, and a failed load shows an error layout whose reload button retries. Upward
 * drags leave a collapsed header collapsed, and destroying the activity clears the fragment's
 * static shared views.
 */
package com.evritec.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexDdqTest extends AppTestBase {
    /**
     * Goods ids the stub server returns for each round, indexed by pager position, in list order.
     */
    private static final List<List<String>> ROUND_GOODS = Arrays.asList(Arrays.asList("4001", "3002"),
            Arrays.asList("2001", "1001"), Arrays.asList("4002", "1003"), Arrays.asList("2002"));

    private IndexActivity start() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(1);
        return activity;
    }

    private static HackyViewPager pager(IndexActivity activity) {
        // Searched under coordinatorLayout, not from the activity root.
        return (HackyViewPager) activity.findViewById(R.id.coordinatorLayout).findViewById(R.id.viewpager);
    }

    private static RecyclerView list(IndexActivity activity, int round) {
        // getView is null until the round's fragment has a view, and in that case this returns
        // null.
        View page = ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(round).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    private static List<String> goodsIds(IndexActivity activity, int round) {
        RecyclerView list = list(activity, round);
        List<String> ids = new ArrayList<>();
        // An empty list while the page or its adapter is missing keeps waitFor polling.
        if (list != null && list.getAdapter() != null) {
            ((GoodsListAdapter) list.getAdapter()).getGoodsList().forEach(goods -> ids.add(goods.getId()));
        }
        return ids;
    }

    @Test
    public void showsRoundsWithTheCurrentRoundsGoodsAndAnotherRoundsOnSelection() {
        IndexActivity activity = start();
        waitFor(() -> pager(activity).getAdapter() != null);
        RecyclerIndicatorView indicator = (RecyclerIndicatorView) activity.findViewById(R.id.recycler_indicator);
        assertEquals(4, indicator.getAdapter().getItemCount());
        assertTrue(shows(activity, "抢购中"));
        int current = pager(activity).getCurrentItem();
        assertEquals(current, indicator.getSelected());
        waitFor(() -> goodsIds(activity, current).equals(ROUND_GOODS.get(current)));

        // The next round, wrapping: from 3 it is 0.
        int other = (current + 1) % 4;
        // Without animation, so the page listener has already updated the indicator by the next
        // line.
        pager(activity).setCurrentItem(other, false);
        assertEquals(other, indicator.getSelected());
        waitFor(() -> goodsIds(activity, other).equals(ROUND_GOODS.get(other)));
        // The label depends on direction: going from round 1 to 2 shows 即将开抢, and going from 3 to
        // 0 shows 已开抢.
        assertTrue(shows(activity, other > current ? "即将开抢" : "已开抢"));

        RecyclerView.Adapter before = list(activity, other).getAdapter();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) ((View) list(activity, other).getParent());
        // Starting a refresh reloads the round; a different adapter instance afterwards shows the
        // list was rebuilt.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        assertNotSame(before, list(activity, other).getAdapter());
    }

    @Test
    public void failureShowsErrorLayoutAndRetryLoads() {
        // Set before start so the tab's first load fails.
        server.setFailing(true);
        IndexActivity activity = start();
        View error = activity.findViewById(R.id.coordinatorLayout).findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        server.setFailing(false);
        error.findViewById(R.id.btn_error_reload).performClick();
        // Clicking reload with the server answering again should fill the pager and hide the error
        // layout.
        waitFor(() -> pager(activity).getAdapter() != null && !error.isShown());
    }

    /**
     * An upward drag of the list, sent to the swipe layout's touch listener.
     */
    private static void dragUp(View swipe, int fromY, int toY) {
        long time = SystemClock.uptimeMillis();
        // Down, move and up at x 10, all with the same timestamps.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            // Calls the touch listener directly instead of dispatching, so only that listener sees
            // the events.
            shadowOf(swipe).getOnTouchListener().onTouch(swipe, MotionEvent.obtain(time, time, step[0], 10, step[1], 0));
        }
    }

    @Test
    public void upwardDragsLeaveTheCollapsedHeaderCollapsed() {
        IndexActivity activity = start();
        waitFor(() -> pager(activity).getAdapter() != null && list(activity, pager(activity).getCurrentItem()) != null);
        // Collapses the header without animation through the fragment's static fields; settle then
        // lets the offset update.
        IndexDdqNewFragment.appBarLayout.setExpanded(false, false);
        settle();
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
        View swipe = (View) list(activity, pager(activity).getCurrentItem()).getParent();
        // Two upward drags of different lengths, 200 and 50 pixels.
        dragUp(swipe, 300, 100);
        dragUp(swipe, 400, 350);
        settle();
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
    }

    @Test
    public void leavingThePageReleasesItsSharedViews() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().selectTab(1);
        waitFor(() -> pager(controller.get()).getAdapter() != null
                && !goodsIds(controller.get(), pager(controller.get()).getCurrentItem()).isEmpty());
        // Runs the full teardown, after which the fragment's static getters should return null.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }
}
