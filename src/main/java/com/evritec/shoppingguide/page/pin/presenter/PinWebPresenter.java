/*
 * Actions for the group-buy web page: one-time setup and reloading the current page.
 */
package com.evritec.shoppingguide.page.pin.presenter;

/**
 * 拼团网页
 */
public interface PinWebPresenter {
    void init();

    void refresh();
}
