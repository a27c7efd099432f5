/*
 * Declares the personal page's actions: setup, data loading, page navigation, sharing, and the two
 * update checks, the old and pro versions.
 */
package com.evritec.shoppingguide.page.index.personal.presenter;

/**
 * 我的页面
 */
public interface IndexPersonalPresenter {
    void init();

    void loadData();

    void onPageVisible();

    void openPage(int code);

    void openTradePage(int code);

    void onShareClick();

    void onUpdateOldClick();

    void onUpdateProClick();
}
