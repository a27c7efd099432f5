/*
 * Shows the home page's picked goods as a two-column grid with pull-to-refresh and an error/retry
 * panel. Data loading is left to a PickListPresenter, which reaches the views through the
 * RecyclerPageViews getters. newInstance stores a page name that initView reads back for page-view
 * statistics. initView then configures the grid, marks the page prepared and calls lazyLoad, which
 * loads data once the page is both prepared and visible. A refresh also reloads data in
 * IndexHomeFragment and the host IndexActivity, and the floating buttons and cut line come from
 * static getters of IndexHomeFragment.
 */
package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.index.home.presenter.PickListPresenter;
import com.evritec.shoppingguide.page.index.home.presenter.PickListPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.tracker.EventTracker;

public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, RecyclerPageViews {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * lazyLoad sets all three flags to true. isShowTop also follows visibility, true in onVisible
     * and false in onInvisible, and it appears in the lifecycle log lines along with
     * isOtherBuyTimerStarted.
     */
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    private boolean isDataRequested = false;
    private GridLayoutManager gridLayoutManager;
    private String pageName;
    private PickListPresenter presenter;

    /**
     * The argument is stored under "page_name", not as a category id; initView reads it into
     * pageName for page-view statistics.
     */
    public static HomePickFragment newInstance(String categoryID) {
        Bundle args = new Bundle();
        args.putString("page_name", categoryID);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        // The page-end events require isStatStarted and a non-null host activity, because the
        // activity's application context is passed to StatService.
        if (isStatStarted && mActivity != null) {
            EventTracker.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        // On each visible, prepared pass, the flags are set. With no adapter yet, the presenter
        // loads data; with one, only the first visible grid position replaces the default of 1.
        if (isVisibleToUser && isPrepared) {
            presenter.setPosition(1);
            isOtherBuyTimerStarted = true;
            isDataRequested = true;
            isShowTop = true;

            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                presenter.setPosition(gridLayoutManager.findFirstVisibleItemPosition());
            }

        }
    }

    @Override
    protected void initView() {
        // Requires arguments from newInstance; pageName stays null if the key was not stored.
        pageName = getArguments().getString("page_name");
        recyclerNewsArrival.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(gridLayoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));
        // isPrepared is set only after the grid is configured, so lazyLoad can use the layout
        // manager; if the page is already visible, the load starts right here.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }


    @Override
    public void initPresenter() {
        presenter = new PickListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * The float-button getters delegate to IndexHomeFragment's static views, which
     * HomeCategoryFragment also uses.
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
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getFloatToTopLayout();
    }

    @Override
    public View getCutLineView() {
        return IndexHomeFragment.getCutLineView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1,
                               int arg2) {
    }

    /**
     * A retry reloads everything through IndexHomeFragment rather than only this page's presenter.
     */
    @Override
    public void reloadList() {
        IndexHomeFragment.refreshAllData();
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // The start events are skipped when no host activity is attached, matching the guard in
        // onInvisible.
        if (mActivity != null) {
            isShowTop = true;
            EventTracker.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            PageStatUtil.recordPageView(getContext(), pageName);
        }
    }

    @Override
    public void onPageSelected(int s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position,
                            long id) {
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so the view getters return null until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh spans three levels: IndexHomeFragment's today data, this page's list, then the
        // host's data and views. The host must be an IndexActivity, or the cast throws
        // ClassCastException.
        IndexHomeFragment.reloadTodayData();
        presenter.loadData();
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshData();
        activity.refreshViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }
}
