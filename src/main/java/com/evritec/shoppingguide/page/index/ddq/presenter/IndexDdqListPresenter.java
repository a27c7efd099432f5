/*
 * One round's list: initList wires it, loadData fetches, updatePosition moves the float button.
 */
package com.evritec.shoppingguide.page.index.ddq.presenter;

/**
 * 抢购场次列表
 */
public interface IndexDdqListPresenter {
    void initList();

    void loadData(int requestCode);

    void updatePosition(int position);
}
