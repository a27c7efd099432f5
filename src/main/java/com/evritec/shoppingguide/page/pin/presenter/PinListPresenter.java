/*
 * Actions for one group-buy category list: setup, loading, float button position and visibility.
 */
package com.evritec.shoppingguide.page.pin.presenter;

/**
 * 拼团分类列表
 */
public interface PinListPresenter {
    void init();

    void loadData(int requestCode);

    void setPosition(int position);

    void onVisibilityChanged(boolean visible);
}
