/*
 * Shows one product category's goods as a two-column grid with pull-to-refresh, an order-by bar,
 * and loading and error/retry panels. The list logic is handed to a CategoryListPresenter, which
 * reaches the fragment's views through the GoodsListPageViews getters. The fragment is built by
 * newInstance, and initRootView copies those arguments into categoryId and categoryName. initView
 * then sets up the grid, marks the page prepared and calls lazyLoad, which fills the list once the
 * page is both prepared and visible. Visibility changes open and close page statistics under the
 * category name, and the floating buttons and cut line come from static getters of
 * IndexHomeFragment.
 */
package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.home.presenter.CategoryListPresenter;
import com.evritec.shoppingguide.page.index.home.presenter.CategoryListPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.GoodsListOrderByView;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.tracker.EventTracker;

public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, GoodsListPageViews {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private String categoryId = "";
    private String categoryName = "";
    private GridLayoutManager gridLayoutManager;
    private CategoryListPresenter presenter;


    /**
     * The id is stored as text, so newInstance("Shoes", 12) yields category_id "12" and
     * category_name "Shoes". A null name becomes the string "null" through the concatenation, and
     * initRootView keeps it because it is not empty.
     */
    public static HomeCategoryFragment newInstance(String categoryName, int categoryID) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryID + "");
        args.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page-end events are sent only when the base class's isStatStarted flag is set.
        if (isStatStarted) {
            EventTracker.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }


    @Override
    protected void lazyLoad() {
        // Nothing happens until both flags hold; initView sets isPrepared and calls this at once,
        // so the page loads right there if it is already visible.
        if (isVisibleToUser && isPrepared) {//页面初始化完成
            presenter.setPosition(1);
            // A null adapter means the list was never filled, so the presenter builds the list and
            // order bar and loads with code 70002; otherwise the existing list is kept and the
            // first visible grid position replaces the default of 1.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initListView();
                presenter.initOrderByView();
                presenter.loadGoodsList(70002);
            } else {
                presenter.setPosition(gridLayoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns per row; lazyLoad reads this manager's first visible position, so it must
        // exist before isPrepared is set below.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * The presenter gets the category id as this page's tag: the string form of the id given to
     * newInstance, or empty if none was stored.
     */
    @Override
    public String getPageTag() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * This and the other float-button getters return IndexHomeFragment's static views, which
     * HomePickFragment also uses, so both pages act on the same buttons and counters.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexHomeFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexHomeFragment.getFloatBtnNumCurrentText();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexHomeFragment.getFloatBtnNumTotalText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onItemClick(int position) {
    }


    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView() {
        return IndexHomeFragment.getCutLineView();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // These start events pair with the end events in onInvisible and use the category name as
        // the page name, with a fixed prefix for the event tracker.
        EventTracker.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageStatUtil.recordPageView(getContext(), categoryName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);

        // getArguments() is non-null only when the fragment was created through newInstance; empty
        // values leave the default empty strings in place.
        String cateID = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(cateID)) {
            categoryId = cateID;
        }

        String cateName = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(cateName)) {
            categoryName = cateName;
        }

        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the view getters return null until the view is created
        // and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the list with code 70001, unlike the 70002 used for the first
        // load in lazyLoad.
        presenter.loadGoodsList(70001);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
