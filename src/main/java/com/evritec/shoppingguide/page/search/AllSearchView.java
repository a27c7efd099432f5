/*
 * Lists what the web-wide search page must expose: the host activity, the search box, the back
 * control, the keyword label and the right icon area.
 */
package com.evritec.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritec.shoppingguide.ui.widget.CleanableEditText;

/**
 * 全网搜索页面视图
 */
public interface AllSearchView {
    Activity getActivityContext();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackView();

    TextView getKeywordTextView();

    LinearLayout getRightIconView();
}
