/*
 * Loads the 9.9 categories from "nine/categories" and uses them three ways: one NineGoodsFragment
 * page per category in the pager, the tab titles, and a four-column navigation grid. Pages are
 * created only on the first success and kept in pages, whose indexes match the pager's. Request
 * code 70002 shows the loading layout; refreshData's 70001 reloads without it. refreshData reloads
 * the categories and also refreshes the goods page the pager is showing.
 */
package com.evritec.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.db.Today_Classify;
import com.evritec.shoppingguide.page.index.nine.IndexNineView;
import com.evritec.shoppingguide.page.index.nine.NineGoodsFragment;
import com.evritec.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.evritec.shoppingguide.util.LoadResultUtil;
import com.evritec.shoppingguide.util.common.SizeUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 九块九页面：分类导航入口、分类标签与各分类商品页
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Filled once, on the first success; entry i is pager item i and the fragment for category i
     * of that first load.
     */
    private final List<Fragment> pages = new ArrayList<>();

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int requestCode) {
        if (requestCode == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.get(view.getActivity(), "nine/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> categories) {
                // A null pager ends the callback here, before any view is touched.
                if (view.getViewPager() == null) {
                    return;
                }
                // Uses the same result helper as the goods lists: it ends loading and refreshing
                // and, with no message, shows no error text.
                showResult(false);
                List<String> titles = new ArrayList<>();
                for (Today_Classify category : categories) {
                    titles.add(category.getName());
                }
                // Fragments are added only while the pager has no adapter, so later successes do
                // not duplicate entries in pages; only the titles and grid are rebound.
                if (view.getViewPager().getAdapter() == null) {
                    for (Today_Classify category : categories) {
                        pages.add(NineGoodsFragment.newInstance(category.getCid()));
                    }
                    view.getViewPager().setAdapter(new TitlePagerAdapter(view.getSupportFragmentManager(), pages, titles));
                }
                view.getTabLayout().setViewPager(view.getViewPager(), titles);
                // Each success sets a new four-column layout manager and a new adapter built from
                // the latest categories.
                view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(view.getActivity(), 4));
                view.getNavigationRecycler().setAdapter(new NavigationAdapter(categories));
            }

            @Override
            public void onFailure(String message) {
                if (view.getViewPager() != null) {
                    showResult(true);
                }
            }
        });
    }

    /**
     * true shows the error_reminder text and false passes null. The reload button is wired in both
     * cases and always does a full 70002 load.
     */
    private void showResult(boolean failed) {
        LoadResultUtil.show(view.getLoadingLayout(), view.getRefreshLayout(), view.getErrorReloadLayout(),
                failed ? view.getActivity().getString(R.string.error_reminder) : null);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void refreshData() {
        loadData(70001);
        // Before the first success there is no adapter and no page to refresh, so only the
        // categories reload. Each page is a NineGoodsFragment, so the cast to OnRefreshListener
        // holds.
        if (view.getViewPager().getAdapter() != null) {
            ((OnRefreshListener) pages.get(view.getViewPager().getCurrentItem())).onRefresh();
        }
    }

    /**
     * The navigation entries: each category after the first ("all"), tapping one shows its page.
     */
    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Today_Classify> categories;

        NavigationAdapter(List<Today_Classify> categories) {
            this.categories = categories;
        }

        /**
         * Each entry is a plain centered text view with the placeholder icon above its name, built
         * in code.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, SizeUtil.dpToPx(8), 0, SizeUtil.dpToPx(8));
            item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_placeholder_nav, 0, 0);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        /**
         * Entry p shows category p + 1 and taps to page p + 1, skipping the first category. Entry
         * 0 shows category 1 and jumps to page 1 with a smooth scroll.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView).setText(categories.get(position + 1).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getViewPager().setCurrentItem(position + 1, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One entry fewer than the categories. 5 categories give 4 entries, and an empty list
            // gives 0 instead of -1.
            return Math.max(0, categories.size() - 1);
        }
    }
}
