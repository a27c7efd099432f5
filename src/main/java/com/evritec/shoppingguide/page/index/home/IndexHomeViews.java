/*
 * Lists the views and host objects the home fragment exposes: IndexHomeFragment implements it and
 * passes itself to IndexHomePresenter, which can reach the grid, pager, tab strip, search text,
 * float ad and error layout only through these getters.
 */
package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritec.shoppingguide.ui.widget.DragFloatView;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.MyGridView;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeViews {
    MyGridView getGridView();

    TextView getSearchDescView();

    ImageView getFloatImageView();

    DragFloatView getDragFloatView();

    View getCutLineIndicatorView();

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
