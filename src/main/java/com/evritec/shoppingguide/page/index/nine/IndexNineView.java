/*
 * Lists what the 9.9 page exposes to its presenter: host activity and fragment manager, the
 * navigation grid, the tab strip and pager, the refresh, loading and error layouts with their
 * reload button, and an indicator base.
 */
package com.evritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 九块九页面视图
 */
public interface IndexNineView {
    Activity getActivity();

    RecyclerView getNavigationRecycler();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getErrorReloadLayout();

    /**
     * The presenter passes this to LoadResultUtil so that each load result ends the
     * pull-to-refresh.
     */
    SwipeToLoadLayout getRefreshLayout();

    FragmentManager getSupportFragmentManager();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
