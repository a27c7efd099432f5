/*
 * Lists the getters IndexDdqNewListFragment exposes for its list page: the host activity, the
 * round being shown, the list with its layout manager, the swipe layout, and the loading, error
 * and empty layouts. The fragment passes itself as this view when it creates its presenter.
 */
package com.evritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evritec.shoppingguide.model.RushBuyRoundBean;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {

    Activity getContextActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * In the fragment this is the bean from the arguments, or an empty bean before initRootView
     * runs.
     */
    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * In IndexDdqNewListFragment, this and the float, to-top, coordinator and app bar getters
     * below forward to static members of IndexDdqNewFragment. The views are shared across list
     * pages.
     */
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
