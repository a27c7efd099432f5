/*
 * Shows a category page. It inflates its layout, builds a tab strip inside a frame and asks an
 * IndexNinePresenter to load data once the page is both prepared and visible. The fragment acts as
 * the view for that presenter and hands it the recycler, tabs, pager, refresh layout, loading and
 * error views through getters. initRootView has to run before initView, because initView uses the
 * refreshLayout and appBarLayout it sets. Pull-to-refresh is on only while the app bar is fully
 * expanded. Static fields expose the floating-button views to other classes, and onDestroyView
 * clears them.
 */
package com.evritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.evritec.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.tracker.EventTracker;

/**
 * 九块九分类窗口页
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * This field has no annotation; initView sets it after adding the tab layout to indicatorBase,
     * so getTabLayout returns null before that.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * These views are static, so a second instance overwrites them for every holder. They are
     * cleared when the view is destroyed.
     */
    public static SwipeToLoadLayout refreshLayout;
    private static RelativeLayout floatBtnLayout;//漂浮按钮布局
    private static LinearLayout floatNumLayout;//漂浮按钮商品数量布局
    private static LinearLayout floatToTopLayout;//漂浮按钮回顶部布局
    private static TextView floatNumCurrentText;
    private static TextView floatNumTotalText;
    IndexNinePresenter presenter;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last offset passed to the listener in initView: 0 when the app bar is fully
     * expanded and negative as it collapses, for example -120 after scrolling up.
     */
    public static int verticalOffset = 0;//记录appbar纵向偏移量

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter the getter methods below; this must run before lazyLoad
        // or onRefresh, which use presenter without a null check.
        presenter = new IndexNinePresenterImpl(this);
    }

    /**
     * These static getters return whatever the most recent initView stored, and null before that
     * or after onDestroyView.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    protected void lazyLoad() {
        // Loading starts only after initView sets isPrepared and while the page is visible; a null
        // adapter means the pager was never filled, so once the presenter sets an adapter, later
        // calls skip the load.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page start is reported here, and onInvisible reports the end only if
        // isStatStarted is set.
        EventTracker.onPageStart(getClass().getSimpleName() + "_九块九");
        // The tracker name is built from the class name, for example IndexNineNewFragment_九块九,
        // while the page view is recorded under a separate fixed label.
        PageStatUtil.recordPageView(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            EventTracker.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 接收上级页传递的参数，获取标志
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under the key "tag"; arguments set this way are
        // kept by Android when the fragment is re-created.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the base class decides where rootView goes; the three lookups
        // below fill the static fields that initView and the getters depend on.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void initView() {
        //将独立的options-tab布局添加到其RelativeLayout的tab下面，FrameLayout容器中
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        //重新获取TabLayout实例，
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        //设置默认字体大、小
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // Setting the text size and offset needs the tabLayout found just above; called before
        // that lookup, they would hit null.
        tabLayout.setScrollOffset(5);//设置点击tab时的滚动偏移量
        // The listener is set on the static refreshLayout, so onRefresh reaches the fragment that
        // last ran initRootView.
        refreshLayout.setOnRefreshListener(this);
        //初始时禁用下拉刷新
        refreshLayout.setRefreshEnabled(false);

        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        //获取是否到顶的验证值
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                // Offset 0 means the app bar is fully expanded, so a pull only starts a refresh at
                // the very top; an offset of -40, for example, keeps refresh off.
                if (verticalOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });

        // Set before lazyLoad, because that method does nothing until isPrepared is true.
        isPrepared = true;
        lazyLoad();                                           /*加载数据*/
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated fields only; the static views are cleared by hand below so
        // they do not keep the destroyed layout reachable.
        ButterKnife.unbind(this);                                                /*解除绑定*/
        refreshLayout = null;
        floatBtnLayout = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        floatNumCurrentText = null;
        floatNumTotalText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }


    /**
     * Returns true for every key except back; only keyCode decides the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event){
        return keyCode != KeyEvent.KEYCODE_BACK;
    }


    //下拉刷新时重新加载数据
    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this when the user pulls down while refresh is enabled, and the
        // reload itself is left to the presenter.
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager, so fragments added through it are nested under this
        // fragment rather than under the activity.
        return getChildFragmentManager();
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
