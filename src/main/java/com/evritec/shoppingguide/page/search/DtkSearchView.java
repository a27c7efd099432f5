/*
 * Lists what the in-site search page must expose. Besides the same search-bar widgets as the
 * web-wide page, it exposes the starting intent and the hot, category and history tag groups, each
 * with its own container. It also exposes the clear-history control and the suggestion list with
 * its enclosing layout, so the presenter can switch between tag groups and suggestions.
 */
package com.evritec.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritec.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 站内搜索页面视图
 */
public interface DtkSearchView {
    Activity getActivityContext();

    Intent getIntent();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackView();

    TextView getKeywordTextView();

    LinearLayout getRightIconView();

    LinearLayout getHotListView();

    LinearLayout getCategoryListView();

    LinearLayout getHistoryListView();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getSearchWordLayout();

    ListView getSearchWordListView();
}
