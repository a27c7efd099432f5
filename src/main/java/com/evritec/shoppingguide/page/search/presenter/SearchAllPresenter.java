/*
 * Contract for the whole-web search tab: bind its search box and search a typed or clipboard
 * keyword.
 */
package com.evritec.shoppingguide.page.search.presenter;

import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 全网搜索
 */
public interface SearchAllPresenter {
    void loadData();

    void searchKeyword(Goods_Search_Hot_New keyword);

    void searchClipboardKeyword(Goods_Search_Hot_New keyword);
}
