package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evritec.shoppingguide.ui.widget.GoodsListOrderByView;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * The set of views a goods list page exposes to its presenter. It covers the list,
 * pull-to-refresh, float buttons, loading and error layouts, sort bar and retry button.
 */
public interface GoodsListPageViews {
    String getPageTag();

    View getCutLineView();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrentText();

    TextView getFloatBtnNumTotalText();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderByView();

    Button getRetryButton();

    /**
     * The grid layout manager used by the recycler, so the presenter can read and control the span
     * and scroll position.
     */
    GridLayoutManager getGridLayoutManager();

    Activity getHostActivity();

}
