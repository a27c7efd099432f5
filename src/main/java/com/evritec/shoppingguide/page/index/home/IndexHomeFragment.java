/*
 * Runs the home screen: a title bar with search and footprint entries, a tab strip over a pager of
 * category pages, a drop-down grid of categories, an error-reload layout and a draggable floating
 * ad. Views come from two places: initRootView finds the pager, pop and float-button views into
 * static fields, ButterKnife binds the instance fields in onCreateView, and initView then wires
 * listeners and asks the presenter to load data. The presenter and views are static so that static
 * entry points such as refreshAllData, handlePushToday, handleKeyDown and the float-button getters
 * can be called from outside without an instance. Whether the pop is open is kept in todayPopState
 * (0 closed, 1 open), which toggleTodayPop updates.
 */
package com.evritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.cache.push.PushCidCache;
import com.evritec.shoppingguide.model.db.Today_Classify;
import com.evritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.ui.widget.DragFloatView;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.MyGridView;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.common.SizeUtil;
import com.xckj.stat.sdk.tracker.EventTracker;

import java.util.List;

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {
    /**
     * Static view references are assigned in initRootView and cleared in onDestroyView. The
     * static helpers touch them directly and throw if called while no view exists.
     */
    private static ImageView todayDeployImage;
    private static MyGridView todayDeployGrid;
    private static LinearLayout todayPopLayout;
    /**
     * Set by handlePushToday, true only when the pop layout exists and IndexActivity.isFromPush is
     * set; reset to false in onDestroyView.
     */
    public static boolean isTodayPopShown = false;
    private static Animation deployAnimation;
    private static Animation popAnimation;
    private static Animation popLayoutDismissAnimation;
    public static HackyViewPager viewPager;
    private static TextView todayChoseTypeText;
    private static View popCloseView;
    /**
     * 0 means the category pop is closed and 1 means open; the deploy bar's click handler reads it
     * to decide which way to toggle.
     */
    private static int todayPopState;
    /**
     * Static and replaced by each initPresenter call, so the static refresh methods always act on
     * the presenter of the most recently initialised fragment; calling them before any
     * initPresenter dereferences null.
     */
    private static IndexHomePresenter presenter;
    private CustomTabLayout tabLayout;
    /**
     * Receives true from onVisible and false from onInvisible, and is skipped while null.
     */
    private OnVisibilityListener visibilityListener;
    private static TextView floatBtnNumCurrentText;
    private static TextView floatBtnNumTotalText;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;
    private static View cutLineView;
    private static LinearLayout titleTodayNewLayout;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab_pick)
            LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
            TextView tv_tab_pick;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    /**
     * The tag travels in the arguments bundle under the key "tag", so it survives the fragment
     * being recreated by the framework.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static getters return whatever initRootView last stored, or null before it runs and
     * after onDestroyView.
     */
    public static View getCutLineView() {
        return cutLineView;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getFloatBtnNumCurrentText() {
        return floatBtnNumCurrentText;
    }

    public static TextView getFloatBtnNumTotalText() {
        return floatBtnNumTotalText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 展开或收起今日分类弹窗
     */
    private static void toggleTodayPop(boolean show) {
        // Opening restarts the 0→180 arrow rotation, shows the pop and animates the grid in, then
        // marks the state open and hides the float buttons. It calls reset on the current
        // deployAnimation first, so one must already exist; the deploy bar's click handler assigns
        // it before calling here.
        if (show) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            todayDeployImage.startAnimation(deployAnimation);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            todayDeployGrid.startAnimation(popAnimation);
            todayChoseTypeText.setVisibility(View.VISIBLE);

            todayPopState = 1;
            floatButtonLayout.setVisibility(View.GONE);
        } else {
            // Closing is a no-op when the pop is not on screen, which lets selectPage, the search
            // and footprint handlers and the back-key handler call it without checking first.
            if (todayPopLayout.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                todayDeployImage.startAnimation(deployAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                todayDeployGrid.startAnimation(popAnimation);
                popLayoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout is hidden only when the grid's dismiss animation ends, so the grid
                // stays visible while it animates out; the title text is hidden as soon as that
                // animation starts.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        todayChoseTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The state goes back to 0 when closing starts, not when the dismiss animation
                // finishes.
                todayPopState = 0;
            }
        }
    }

    /**
     * Reloads the search keyword, the category data and the float ad through the shared presenter.
     */
    public static void refreshAllData() {
        presenter.loadSearchKeyword();
        presenter.loadTodayData();
        presenter.loadTodayData();
        presenter.loadFloatAd();
    }

    /**
     * Reloads only the category data, through the same shared presenter as refreshAllData.
     */
    public static void reloadTodayData() {
        presenter.loadTodayData();
    }

    /**
     * 处理推送：切换到推送指定的分类页
     */
    public static void handlePushToday() {
        // The pager jumps only when the view exists and the activity marked this launch as coming
        // from a push; otherwise nothing else in the method runs.
        if (todayPopLayout != null && IndexActivity.isFromPush) {
            isTodayPopShown = true;
        } else {
            isTodayPopShown = false;
        }

        if (isTodayPopShown) {
            toggleTodayPop(false);
            // Reads the category list kept statically on the presenter, so it reflects the last
            // category load; null or empty leaves the target page at 0.
            List<Today_Classify> todayClassifyList = IndexHomePresenter.classifyList;

            LogUtil.log("push-todayClassifyList-->" + (todayClassifyList == null ? 0 : todayClassifyList.size()));
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String todayPushCid = PushCidCache.getCid();
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The cid is turned into a string by concatenation to compare it with the
                    // cached push cid. Each match overwrites the index, so the last match wins and
                    // no match stays on page 0; for cids 3, 8, 12 and a cached "8", currentPage
                    // becomes 1.
                    if (("" + todayClassifyList.get(i).getCid()).equals(todayPushCid)) {
                        currentPage = i;
                    }
                }
            }

            LogUtil.log("push-currentPage-->" + currentPage);
            // Clearing the flag stops a later call from jumping again for the same push.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }

    }

    /**
     * Closes the pop before paging, so choosing a category from the grid or the pick tab also
     * dismisses the drop-down.
     */
    private void selectPage(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns false only when back is pressed while the pop is hidden, leaving the caller to
     * handle back; a back press with the pop shown closes it and returns true, as does any other
     * key.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (todayPopLayout.isShown()) {
                toggleTodayPop(false);
            } else {
                retValue = false;
            }
        }
        return retValue;
    }

    private void initTodayGrid() {
        // The presenter fills the grid before the listener is set; this runs on every open, so the
        // grid is refilled each time.
        presenter.initDeployGrid();
        todayDeployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the pager index, so the grid's item order
                // has to match the pager's page order.
                selectPage(position);
                floatButtonLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜索
     */
    private void onSearchClick() {
        // Logs the tracking event, closes the pop if it is open, then leaves the navigation to the
        // presenter.
        EventTracker.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * 跳转足迹
     */
    private void onFootClick() {
        EventTracker.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // The intent is built from getContext but started from the host activity stored by the
        // base class.
        Intent footIntent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(footIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexHomeViews the presenter reads its views from.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible it starts page timing and records a page view, then
        // notifies the listener.
        EventTracker.onPageStart(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPageView(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // Page timing is ended only once the base class has marked the fragment prepared.
        if (isPrepared) {
            EventTracker.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getGridView() {
        return todayDeployGrid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; ButterKnife then fills the @Bind fields from that
        // view, so those fields are null until this returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return rootView;
    }

    @Override
    public TextView getSearchDescView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    /**
     * Uses the static views set up in initRootView and the bound fields, so it must run after
     * both.
     */
    @Override
    protected void initView() {
        // The custom tab layout is inflated into the bound tab frame without attaching, added by
        // hand, then looked up inside that frame.
        View viewTitleNewTabCustom = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(viewTitleNewTabCustom);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(-SizeUtil.dpToPx(28.0));

        // Data loading starts here, after every view the presenter reads exists.
        presenter.loadSearchKeyword();
        presenter.loadTodayData();
        presenter.loadFloatAd();
        presenter.initErrorReload();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Each new view starts with the pop marked closed, matching the freshly inflated layout.
        todayPopState = 0;
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        todayPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh rotation is assigned before toggling so that toggleTodayPop's reset has
                // a non-null animation, including on the very first open.
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                todayDeployImage.setAnimation(deployAnimation);
                // State 0 refills the grid and opens the pop; state 1 closes it.
                if (todayPopState == 0) {
                    initTodayGrid();
                    toggleTodayPop(true);
                } else if (todayPopState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 belongs to the pick tab, so its label takes one colour when that page is
                // selected and the other colour on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                //滚动到最左侧，并选择第一个item位置
                selectPage(0);
            }
        });

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it and stores the views used by the static
        // helpers; initView and the presenter rely on these being set first.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        todayDeployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        todayDeployGrid = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        todayChoseTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        floatBtnNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Overwrites the cached push cid with "-1", clears the push flag state and nulls every
        // static view, so the class no longer holds this fragment's destroyed views.
        PushCidCache.setCid("-1");
        isTodayPopShown = false;
        todayDeployImage = null;
        todayDeployGrid = null;
        todayPopLayout = null;
        viewPager = null;
        todayChoseTypeText = null;
        popCloseView = null;
        floatBtnNumCurrentText = null;
        floatBtnNumTotalText = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        floatButtonLayout = null;
        cutLineView = null;
        titleTodayNewLayout = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        // Only the search bar and the footprint bar are registered with this listener in initView;
        // other ids fall through unhandled.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    /**
     * Callback for the visibility changes reported from onVisible and onInvisible.
     */
    public interface OnVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
