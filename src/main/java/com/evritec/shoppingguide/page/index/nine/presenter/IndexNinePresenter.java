/*
 * Declares the 9.9 page presenter's loading, by request code, and refresh steps.
 */
package com.evritec.shoppingguide.page.index.nine.presenter;

/**
 * 九块九页面
 */
public interface IndexNinePresenter {
    void loadData(int requestCode);

    void refreshData();
}
