/*
 * Lists the views a pull-to-refresh grid page exposes: list, swipe layout, float buttons, cut line
 * and grid layout manager. reloadList lets the implementing page be asked to reload its list.
 */
package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface RecyclerPageViews {
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrentText();

    TextView getFloatBtnNumTotalText();

    LinearLayout getFloatToTopLayout();

    GridLayoutManager getGridLayoutManager();

    Activity getHostActivity();
    View getCutLineView();
    void reloadList();
}
