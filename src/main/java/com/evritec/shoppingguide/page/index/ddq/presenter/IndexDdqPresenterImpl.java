/*
 * Loads the rush-buy rounds from the server's "ddq/rounds" route and turns them into pager pages.
 * Each round gets one list fragment, titled by its round name. loadData shows the loading layout
 * and hides the error layout before the request. On success it sets the pager adapter, jumps to
 * the current round and binds the indicator to the pager and rounds. On failure it shows the error
 * layout, whose retry button runs loadData again from the start. Both callbacks stop before
 * touching any view when the view's pager is null.
 */
package com.evritec.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.RushBuyRoundBean;
import com.evritec.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.evritec.shoppingguide.page.index.ddq.IndexDdqViewProvider;
import com.evritec.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购页面：场次与各场次列表页
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqViewProvider view;

    public IndexDdqPresenterImpl(IndexDdqViewProvider view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get(view.getContextActivity(), "ddq/rounds", new TypeToken<List<RushBuyRoundBean>>() {
        }.getType(), new ApiClient.Callback<List<RushBuyRoundBean>>() {
            @Override
            public void onSuccess(List<RushBuyRoundBean> rounds) {
                // A null pager ends the callback here, so none of the view getters below are
                // dereferenced.
                if (view.getViewPager() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                List<Fragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Defaults to the first page; a later round flagged is_current == 1 overwrites an
                // earlier one. For flags [0, 1, 1] the pager opens on index 2, and for all zeros
                // on index 0.
                int current = 0;
                for (int i = 0; i < rounds.size(); i++) {
                    pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i)));
                    titles.add(rounds.get(i).getRound());
                    if (rounds.get(i).getIs_current() == 1) {
                        current = i;
                    }
                }
                view.getViewPager().setAdapter(new TitlePagerAdapter(view.getChildFragmentManager(), pages, titles));
                // Passing false jumps straight to the current round without a smooth-scroll
                // animation.
                view.getViewPager().setCurrentItem(current, false);
                view.getIndicatorView().setViewPager(view.getViewPager(), rounds);
            }

            @Override
            public void onFailure(String message) {
                if (view.getViewPager() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                // The listener is set again on each failure and replaces the old one, so a tap
                // starts a single new load.
                view.getRetryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
