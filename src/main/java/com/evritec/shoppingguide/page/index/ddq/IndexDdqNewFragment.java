/*
 * Fragment that shows a view pager with a recycler-based tab indicator plus loading and
 * error-reload layouts, and hands data loading to an IndexDdqPresenterImpl, which reaches the
 * views through the IndexDdqViewProvider getters. initRootView inflates the layout and publishes
 * the floating-button, coordinator and app-bar views into static fields; initView then listens for
 * app-bar offsets, marks the fragment prepared and tries lazyLoad. lazyLoad asks the presenter for
 * data only when the fragment is both visible and prepared. Visibility callbacks report page start
 * and end to three statistics services, and onDestroyView unbinds the injected views and clears
 * the static ones.
 */
package com.evritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.evritec.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.tracker.EventTracker;

public class IndexDdqNewFragment extends BaseChildFragment
        implements IndexDdqViewProvider {

    /**
     * Package-private so the generated IndexDdqNewFragment$$ViewBinder in the same package can
     * assign them directly; they are null before binding and after onDestroyView.
     */
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /**
     * Static views hold the most recently inflated instance's views and are shared by every
     * instance of this fragment. Each initRootView call overwrites them.
     */
    public static CoordinatorLayout coordinatorLayout;

    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView floatBtnCurrentNum;
    private static TextView floatBtnTotalNum;

    public static AppBarLayout appBarLayout;

    /**
     * Last verticalOffset reported by the app-bar listener: 0 when the bar is fully expanded and
     * negative as it collapses. onDestroyView does not reset it, so it keeps its last value.
     */
    public static int scrollOffset = 0;

    /**
     * Created in initPresenter; lazyLoad calls it, so initPresenter must have run before the
     * fragment is both visible and prepared.
     */
    private IndexDdqPresenter presenter;

    public IndexDdqNewFragment() {

    }

    /**
     * These static getters return null before any instance has run initRootView and again after
     * onDestroyView.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * The event argument is ignored; the result is true for every key code except KEYCODE_BACK.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag is stored in the arguments bundle under "tag", so it is restored along with the
     * fragment when Android recreates it.
     */
    public static IndexDdqNewFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }


    @Override
    protected void lazyLoad() {
        // fragment 可见且视图已就绪时加载数据
        if (isVisibleToUser && isPrepared) {
            try {

                // A null viewpager (before binding or after unbinding) skips loading, and once an
                // adapter is attached, later visibility changes also skip loadData.
                if (viewpager != null && viewpager.getAdapter() == null) {

                    presenter.loadData();
                }

            } catch (Exception e) {
                // A failure in loadData is only logged, not rethrown, so the views stay as they
                // were.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }

        }
    }


    /**
     * The same page-name literal is used for these start calls and for the end call in
     * onInvisible; changing it in one place only would leave starts and ends unmatched.
     * EventTracker gets the class simple name, an underscore and that literal.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // 百度统计
        StatService.onPageStart(getActivity(), "\u549a\u549a\u62a2");
        // 大数据
        EventTracker.onPageStart(getClass().getSimpleName() + "_\u549a\u549a\u62a2");
        // 运营统计
        PageStatUtil.recordPageView(getContext(), "\u549a\u549a\u62a2");

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end events are sent only while isStatStarted is set, whereas the start events in
        // onVisible are sent unconditionally.
        if (isStatStarted) {
            StatService.onPageEnd(getActivity(), "\u549a\u549a\u62a2");
            // 大数据
            EventTracker.onPageEnd();
        }

    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // appBarLayout must already be assigned by initRootView, or this call throws
        // NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Every instance's listener writes the same static field.
                scrollOffset = verticalOffset;
            }
        });

        // 视图已就绪，尝试加载数据
        isPrepared = true;
        // Covers the case where the fragment became visible before its view was ready; without it
        // the first load would wait for the next visibility change.
        lazyLoad();

    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the view is
        // attached to it later by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnCurrentNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the injected fields, so getters such as getViewPager return null
        // afterwards. The static view fields are cleared too, so they keep no destroyed view.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        toTopLayout = null;
        floatBtnCurrentNum = null;
        floatBtnTotalNum = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getTabBacLayout() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getContextActivity() {
        return activity;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
