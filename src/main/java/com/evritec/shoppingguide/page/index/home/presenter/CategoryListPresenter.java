/*
 * Declares a goods-list presenter's steps: list and order setup, loading by request code, and
 * setting the float-button position.
 */
package com.evritec.shoppingguide.page.index.home.presenter;

/**
 * 分类商品页
 */
public interface CategoryListPresenter {
    void initListView();

    void initOrderByView();

    void loadGoodsList(int requestCode);

    void setPosition(int position);
}
