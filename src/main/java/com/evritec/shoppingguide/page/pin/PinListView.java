/*
 * Lets the list presenter reach the fragment's views, its host activity, layout manager, category
 * id and banner title without depending on the fragment class.
 */
package com.evritec.shoppingguide.page.pin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface PinListView {
    Button getReloadButton();

    Activity getHostActivity();

    LinearLayout getLoadingLayout();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    String getBanner();

    int getCategoryId();

    LinearLayout getErrorReloadLayout();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * PinListFragment returns these three floating-button layouts from static getters on
     * PinActivity rather than from its own views.
     */
    LinearLayout getFloatBtnNumLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatToTopLayout();

}
