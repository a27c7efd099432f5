/*
 * Declares the single loading step of the rush-buy page's presenter.
 */
package com.evritec.shoppingguide.page.index.ddq.presenter;

/**
 * 抢购页面
 */
public interface IndexDdqPresenter {
    void loadData();
}
