/*
 * Getters a rush-buy page exposes: its activity, the tab background, the loading and error layouts
 * with a retry button, the view pager with its indicator, and a child fragment manager.
 */
package com.evritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 抢购页面视图
 */
public interface IndexDdqViewProvider {

    Activity getContextActivity();

    RelativeLayout getTabBacLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getRetryButton();

    HackyViewPager getViewPager();

    RecyclerIndicatorView getIndicatorView();

    /**
     * Same signature as the support Fragment method, so a support Fragment implementing this
     * interface meets it through the inherited method.
     */
    FragmentManager getChildFragmentManager();

}
