/*
 * Binds the view's search box through SearchBoxHelper and opens SearchResultActivity for each
 * keyword, tagged "all"; unlike the in-site tab, this class keeps no history.
 */
package com.evritec.shoppingguide.page.search.presenter;

import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.evritec.shoppingguide.page.search.AllSearchView;
import com.evritec.shoppingguide.page.search.SearchResultActivity;

/**
 * 全网搜索：搜索输入或粘贴板中的关键词
 */
public class SearchAllPresenterImpl implements SearchAllPresenter, SearchBoxHelper.Searcher {
    private final AllSearchView view;

    public SearchAllPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The right icon and the keyboard search action both end in searchKeyword here.
        SearchBoxHelper.bind(view.getSearchEditText(), view.getRightIconView(), this);
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        SearchResultActivity.open(view.getActivityContext(), keyword.getName(), "all");
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New keyword) {
        // Fills the box first, so the box shows the word that is searched.
        view.getSearchEditText().setText(keyword.getName());
        searchKeyword(keyword);
    }
}
