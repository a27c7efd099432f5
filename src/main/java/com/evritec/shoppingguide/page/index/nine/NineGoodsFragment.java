/*
 * Shows one 9.9 category's goods in a two-column grid, loaded through CategoryListPresenterImpl on
 * the "nine/goods" route with the category id as its page tag. The order-by bar is hidden and
 * getOrderByView returns null, so every load uses the "default" order. initView marks the fragment
 * prepared. lazyLoad loads only when the fragment is both prepared and visible to the user, and
 * only while no list is shown yet. Later visits only restore the float-button counter from the
 * grid's scroll position.
 */
package com.evritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.home.GoodsListPageViews;
import com.evritec.shoppingguide.page.index.home.presenter.CategoryListPresenter;
import com.evritec.shoppingguide.page.index.home.presenter.CategoryListPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.GoodsListOrderByView;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.evritec.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 九块九分类商品页: one category's 9.9 goods; the pull-to-refresh of IndexNineNewFragment
 * refreshes it, and its float buttons are that page's.
 */
public class NineGoodsFragment extends BaseFragment implements GoodsListPageViews, OnRefreshListener {
    private BetterRecyclerView recyclerGoodsList;
    private GridLayoutManager gridLayoutManager;
    private CategoryListPresenter presenter;

    public static NineGoodsFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // Stored as a string because getPageTag returns a string; category 12 is kept as "12".
        args.putString("category_id", categoryId + "");
        NineGoodsFragment fragment = new NineGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // Passing "nine/goods" makes the shared list presenter fetch 9.9 goods instead of the home
        // route.
        presenter = new CategoryListPresenterImpl(this, "nine/goods");
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // The order bar is hidden, and getOrderByView returns null to match, so loads fall back to
        // the "default" order.
        rootView.findViewById(R.id.order_view_today_category).setVisibility(View.GONE);
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
    }

    @Override
    protected void initView() {
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(mActivity, 10005, 5));
        // Runs before any load, because a successful load uses the float-button helper that this
        // creates.
        presenter.initListView();
        // Marked prepared only after the grid is set up, so lazyLoad never loads into views that
        // do not exist yet.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // A null adapter means no load has succeeded yet. A failure also leaves it null, so
            // the next visible visit tries again.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadGoodsList(70002);
            } else {
                // The first visible position is 0-based and the counter is 1-based; a grid
                // scrolled to position 0 shows 1.
                presenter.setPosition(gridLayoutManager.findFirstVisibleItemPosition() + 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Ignores refreshes that arrive before the views exist. Code 70001 reloads without the
        // loading layout.
        if (isPrepared) {
            presenter.loadGoodsList(70001);
        }
    }

    @Override
    public String getPageTag() {
        return getArguments().getString("category_id");
    }

    @Override
    public View getCutLineView() {
        // This page has no cut line beside its float buttons.
        return null;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return IndexNineNewFragment.refreshLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        // Both counter texts are found inside the float-button layout rather than in this
        // fragment's own layout.
        return (TextView) getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return (TextView) getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return (LinearLayout) rootView.findViewById(R.id.linear_loading);
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        // Null makes the presenter use the "default" order.
        return null;
    }

    @Override
    public Button getRetryButton() {
        return (Button) rootView.findViewById(R.id.btn_error_reload);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }
}
