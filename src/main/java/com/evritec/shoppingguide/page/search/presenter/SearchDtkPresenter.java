/*
 * Contract for the in-site search tab: loading, view setup, refreshing history and searching a
 * keyword.
 */
package com.evritec.shoppingguide.page.search.presenter;

import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 站内搜索
 */
public interface SearchDtkPresenter {
    void loadData();

    void initViews();

    void onResume();

    void searchKeyword(Goods_Search_Hot_New keyword);
}
