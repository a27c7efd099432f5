/*
 * Favourites presenter; init must run once before any loadData.
 */
package com.evritec.shoppingguide.page.favorite.presenter;

/**
 * 收藏页面
 */
public interface CollectPresenter {
    void init();

    void loadData(int requestCode);
}
