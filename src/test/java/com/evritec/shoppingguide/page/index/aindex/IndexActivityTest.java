/*
 * Checks the main screen's six-tab bar. It starts on the home tab, whose fragment is visible once
 * its picks load, and tapping the last tab switches to the mine page and hides home.
 */
package com.evritec.shoppingguide.page.index.aindex;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexActivityTest extends AppTestBase {
    @Test
    public void startsOnHomeAndSwitchesTabs() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        assertEquals(6, tabBar.getChildCount());
        assertTrue(shows(activity, "首页"));
        // Waits for the loaded home content before reading the fragment.
        waitFor(() -> shows(activity, "精选"));
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());

        // Child index 5 is tab 5, the last one.
        tabBar.getChildAt(5).performClick();
        assertEquals(5, activity.getCurrentTab());
        assertFalse(home.isVisible());
        assertTrue(shows(activity, "我的"));
        assertTrue(shows(activity, "浏览足迹"));
    }
}
