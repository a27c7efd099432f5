/*
 * Exposes the favourites page's activity and widgets to its presenter, which reads each widget
 * through these getters whenever it updates the page instead of keeping references.
 */
package com.evritec.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页面视图
 */
public interface CollectFragmentView {
    /**
     * Supplies the context for the presenter's requests, intents, toasts and string lookups.
     */
    Activity getCurrentActivity();

    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearCollectDelete();

    RecyclerView getRecyclerGoodsList();

    /**
     * The presenter looks up the float button in this layout's parent, so the two must share a
     * parent.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    TextView getTvCollectInvalidRemind();

    /**
     * The presenter sets this checked state from its counts; taps go to the surrounding layouts
     * instead.
     */
    CheckBox getCheckboxCollectInvalid();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearAllCbx();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    LinearLayout getLinearNotLogin();
}
