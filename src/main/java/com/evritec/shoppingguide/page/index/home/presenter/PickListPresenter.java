/*
 * Declares the picks page presenter's loading and float-button position steps.
 */
package com.evritec.shoppingguide.page.index.home.presenter;

/**
 * 精选页
 */
public interface PickListPresenter {
    void loadData();

    void setPosition(int position);
}
