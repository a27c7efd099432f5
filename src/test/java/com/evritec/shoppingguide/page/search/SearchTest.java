/*
 * Robolectric tests of the search flow. Each test opens SearchActivity through start() and waits
 * until both 面膜 and 女装 are shown. It then taps or types, and checks the Intent the page starts.
 * Where results are opened, it also checks the goods list that SearchResultActivity shows. The
 * results page is built from the captured Intent itself, so the extras asserted on are exactly
 * what reaches it. Both search tabs are fragments reached by index through tab().
 */
package com.evritec.shoppingguide.page.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {
    /**
     * The keyword extra pre-fills the first tab's search box, as the first test asserts. Waiting
     * for both labels lets every test tap them at once; otherwise a click could run before the
     * labels exist.
     */
    private SearchActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, "连衣裙");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "面膜") && shows(activity, "女装"));
        return activity;
    }

    /**
     * This relies on the fragment manager listing the fragments in tab order, with index 0 holding
     * the first tab's search box. It throws if fewer fragments are attached than the index asks
     * for.
     */
    private static View tab(SearchActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    @Test
    public void hotWordSearchSavesHistoryAndResultsListOnlyMatchingGoods() {
        SearchActivity activity = start();
        assertEquals("连衣裙", ((EditText) tab(activity, 0).findViewById(R.id.edt_search_keyword)).getText().toString());
        // History stays hidden until a search has been made, and it is shown once the tapped word
        // has been searched.
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());
        click(activity, "面膜");
        Intent results = nextStartedActivity(activity);
        assertEquals("面膜", results.getStringExtra("keyword"));
        // The first tab sends source dtk; the last test shows that the second tab sends all
        // instead.
        assertEquals("dtk", results.getStringExtra("source"));
        assertTrue(activity.findViewById(R.id.linear_history_list).isShown());

        SearchResultActivity resultPage = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView list = (RecyclerView) resultPage.findViewById(R.id.swipe_target);
        // The adapter is checked only after waiting, since asserting at once could find no adapter
        // on the list yet.
        waitFor(() -> list.getAdapter() != null);
        // Only one goods item, 5001, matches 面膜, so goods that don't match are left out of the
        // results.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("5001", ((GoodsListAdapter) list.getAdapter()).getGoodsList().get(0).getId());
        assertTrue(shows(resultPage, "面膜"));

        // Clearing the history hides the history list again.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertFalse(activity.findViewById(R.id.linear_history_list).isShown());
    }

    @Test
    public void categoryTagListsThatCategorysGoods() {
        SearchActivity activity = start();
        click(activity, "女装");
        Intent results = nextStartedActivity(activity);
        assertEquals("dtk", results.getStringExtra("source"));
        SearchResultActivity resultPage = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView list = (RecyclerView) resultPage.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        // Searching by the category name yields that category's goods: four items, with 1001
        // first.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("1001", ((GoodsListAdapter) list.getAdapter()).getGoodsList().get(0).getId());
    }

    @Test
    public void typingSuggestsWordsAndAnEmptyKeywordIsRefused() {
        SearchActivity activity = start();
        EditText edit = (EditText) tab(activity, 0).findViewById(R.id.edt_search_keyword);
        // Typing part of a word opens the suggestion panel, and its first entry is the full title
        // that contains the typed text.
        edit.setText("连衣");
        waitFor(() -> activity.findViewById(R.id.layout_search_word_relative).isShown());
        ListView words = (ListView) activity.findViewById(R.id.list_relative_search_word);
        assertEquals("夏季碎花连衣裙女中长款", words.getAdapter().getItem(0));
        // Tapping a suggestion searches for that whole title straight away.
        words.performItemClick(null, 0, 0);
        assertEquals("夏季碎花连衣裙女中长款", nextStartedActivity(activity).getStringExtra("keyword"));

        // A touch released at the box's right edge (x = width − 1, y = 1) must empty the text and
        // close the suggestion panel.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edit.getWidth() - 1, 1, 0));
        assertEquals("", edit.getText().toString());
        assertFalse(activity.findViewById(R.id.layout_search_word_relative).isShown());
        // With an empty box, the search button only shows a toast and starts no activity, which
        // the null check below confirms.
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity(activity));
    }

    @Test
    public void keywordTypedOnOneTabIsSearchedOnTheOther() {
        SearchActivity activity = start();
        ((EditText) tab(activity, 0).findViewById(R.id.edt_search_keyword)).setText("抽纸");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to tab 1 copies the keyword typed on tab 0 into tab 1's box and searches it at
        // once, with source all.
        assertEquals("抽纸", ((EditText) tab(activity, 1).findViewById(R.id.edt_search_keyword)).getText().toString());
        Intent results = nextStartedActivity(activity);
        assertEquals("all", results.getStringExtra("source"));
        assertEquals("抽纸", results.getStringExtra("keyword"));
    }
}
