/*
 * Declares the setup, load and refresh steps of the editor-says page's presenter.
 */
package com.evritec.shoppingguide.page.index.editor.presenter;

/**
 * 小编说页面
 */
public interface IndexEditorSayPresenter {
    void init();

    void loadData();

    void refresh();
}
