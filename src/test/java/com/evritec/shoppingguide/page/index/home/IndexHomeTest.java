/*
 * Robolectric tests for the home tab of IndexActivity: the category tabs and their pager, the
 * search hint, the deploy grid popup, the back key, the error layout, category selection from a
 * push, and the floating ad. start() builds the activity from a given Intent and waits until the
 * hint keyword and a goods title are shown, so each test begins with loaded data. The tab layout,
 * the pager and the grid each hold six entries and are kept in step by position.
 */
package com.evritec.shoppingguide.page.index.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.search.SearchActivity;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.MyGridView;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexHomeTest extends AppTestBase {
    private IndexActivity start(Intent intent) {
        // buildActivity takes the Intent, so its extras are present before setup runs.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "连衣裙") && shows(activity, "夏季碎花连衣裙女中长款"));
        return activity;
    }

    private static HackyViewPager pager(IndexActivity activity) {
        return (HackyViewPager) activity.findViewById(R.id.viewpager);
    }

    @Test
    public void showsHintTabsAndPicksPageAndSearchesTheHint() {
        IndexActivity activity = start(new Intent());
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        // Six tabs match the pager's six pages, with page 0 current at first. Clicking tab 3 must
        // move the pager to page 3.
        assertEquals(6, tabs.getTabCount());
        assertEquals("女装", tabs.getTab(1).getText().toString());
        assertTrue(pager(activity).getAdapter().getCount() == 6 && pager(activity).getCurrentItem() == 0);
        tabs.getTab(3).performClick();
        assertEquals(3, pager(activity).getCurrentItem());

        // Clicking the hint keyword starts SearchActivity with that keyword as EXTRA_KEYWORD.
        click(activity, "连衣裙");
        Intent search = nextStartedActivity(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));
    }

    @Test
    public void deployGridSelectsPageAndBackClosesThePop() {
        IndexActivity activity = start(new Intent());
        View pop = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        MyGridView grid = (MyGridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(6, grid.getAdapter().getCount());
        // Clicking grid item 4 must select pager page 4 and close the popup. Both are checked only
        // after settle().
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        settle();
        assertEquals(4, pager(activity).getCurrentItem());
        assertFalse(pop.isShown());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        // While the popup is open, the first back press is consumed (onKeyDown returns true) and
        // only closes the popup. The second press, with no popup open, finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertFalse(pop.isShown());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureShowsErrorLayoutAndReloadBringsThePages() {
        server.setFailing(true);
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // The home fragment sits at index 0 and exposes its error layout through a getter.
        View error = ((IndexHomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).getErrorReloadLayout();
        waitFor(error::isShown);
        // While the error is shown the pager is hidden. After the reload, the pager gets an
        // adapter and the hint keyword is filled in.
        assertFalse(pager(activity).isShown());
        server.setFailing(false);
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager(activity).getAdapter() != null);
        assertFalse(error.isShown());
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
    }

    @Test
    public void pushCategorySelectsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        // The push extra carries category id 3 as a string. It must select pager page 3 and load
        // that page's goods. The static isFromPush flag must be false afterwards, so it does not
        // carry over to later launches.
        intent.putExtra(IndexActivity.EXTRA_PUSH_CID, "3");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> pager(activity).getCurrentItem() == 3);
        waitFor(() -> shows(activity, "加厚抽纸家用整箱"));
        assertFalse(IndexActivity.isFromPush);
    }

    @Test
    public void floatAdOpensItsLinkAndCloses() {
        IndexActivity activity = start(new Intent());
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        // The float ad appears once its data has loaded. Its image opens the ad address, and its
        // close button hides it.
        waitFor(ad::isShown);
        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertTrue(nextStartedActivity(activity).getDataString().endsWith("/page/ad"));
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }
}
