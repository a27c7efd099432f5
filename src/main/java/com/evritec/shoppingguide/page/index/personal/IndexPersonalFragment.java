/*
 * Runs the personal tab of the main screen, keeping its logic in a presenter and exposing its
 * views to it. onCreateView lets the base class inflate fragment_index_personal_new through
 * initRootView and then binds the views. initView then wires click listeners, calls
 * presenter.init, attaches the title-bar scroll listener, marks the fragment prepared and calls
 * lazyLoad. Clicks are forwarded to the presenter by view id, and the presenter reaches the screen
 * through the IndexPersonalView getters. Visibility callbacks notify the presenter, report page
 * start and end to two analytics services, and run a one-time login check.
 */
package com.evritec.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.evritec.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.evritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.evritec.shoppingguide.page.personal.setting.UserSettingActivity;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.ui.widget.NotifyingScrollView;
import com.evritec.shoppingguide.util.common.LoginUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.ScrollTitleUtil;
import com.xckj.stat.sdk.tracker.EventTracker;

/**
 * 主界面_Personal页
 */

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener,
        IndexPersonalView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;  // 我的 头部
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;  // 设置
    /**
     * The scroll offsets of this view drive the title-bar updates set up in initScrollListener.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;  // 头像
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;  // 登录/注册 点击
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;  // 用户名

    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;  // 已省金额
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;  // 已省金额值显示

    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;  // 我的订单
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;  // 我的购物车
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;  // 我的收藏
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;  // 浏览足迹
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;  // 意见反馈
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;  // 联系客服
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;  // 帮助中心
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;  // 分享APP
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;  // 版本检测
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;  // 版本名称
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;  // 版本更新提示文字
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;  // 版本名称
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;  // 版本更新提示标识
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;  // 版本检测
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;  // 版本名称
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;  // 版本更新提示文字
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;  // 版本名称
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;  // 版本更新提示标识
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;//下载更新：linear
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;  // 版本更新下载状态提示
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;  // 关于我们

    /**
     * Nothing shown ever resets this flag, so checkLogin acts at most once per fragment instance,
     * even if the page becomes visible many times.
     */
    private boolean loginPrompted = false;  // 是否已检测过登录状态

    /**
     * Created in initPresenter with this fragment passed in. Data loading, page opening, sharing
     * and update clicks all go through it.
     */
    private IndexPersonalPresenter presenter;

    /**
     * 初始化 Presenter
     */
    @Override
    public void initPresenter() {
        // initView calls presenter.init() and onClick dispatches to the presenter. This must run
        // before either, or those calls throw NullPointerException.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    /**
     * 初始化 Scroll Listener
     */
    private void initScrollListener() {
        // scrollPersonal is only set after ButterKnife.bind in onCreateView. Call this from
        // initView or later, never earlier.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // t and oldt are the new and previous vertical offsets; scrolling from the top
                // down to 120 px passes t=120 and oldt=0, so ScrollTitleUtil sees both the
                // position and the change.
                ScrollTitleUtil.updateTitleBar(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * 恢复
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCreated) {
        }

        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    /**
     * 检测用户登录状态
     */
    private void checkLogin() {
        if (!loginPrompted) {
            boolean loginState = LoginUtil.isLoggedIn(getContext());
            // A logged-out user is sent to UserLoginActivity and a logged-in user is not; both
            // branches set loginPrompted, so later visibility changes skip the check.
            if (!loginState) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // getActivity() is null once detached. This is reached only from onVisible while
                // isCreated is true.
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /**
     * 跳转到 设置页面
     */
    private void openSettings() {
        // Uses the host activity both as the Intent's context and to start it. It is reached only
        // from onClick on this fragment's bound settings row.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Fragment 键盘事件
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns true for every key except back: KEYCODE_BACK gives false and any other code
        // gives true. The event argument is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexPersonalFragment newInstance(String info) {
        // Stores info in the argument bundle under the key "tag". setArguments must be called
        // before the fragment is added to a manager, which is why it happens here at construction.
        Bundle args = new Bundle();

        args.putString("tag", info);

        IndexPersonalFragment fragment = new IndexPersonalFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView() {
        // Each clickable row dispatches to this fragment's onClick, which switches on the view id.
        // No listener is set here on the avatar, the texts or the login/register text.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // Runs after the listeners are set and before lazyLoad, so on this path presenter.init
        // always precedes the first loadData.
        presenter.init();

        // 初始化 scroll listener
        initScrollListener();

        // isPrepared must be true before lazyLoad, whose guard requires both isPrepared and
        // isVisibleToUser.
        isPrepared = true;
        // If the page is not yet visible to the user, this call does nothing and loadData is not
        // run.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field through the binder's unbind. From here until the view is
        // created and bound again, the IndexPersonalView getters return null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates rootView through initRootView. Binding must follow, since it looks
        // up ids inside that returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 点击事件
     * 1、View点击
     * 2、Activity跳转
     */
    @Override
    public void onClick(View view) {
        // Each row maps to one presenter call: page codes 20005 to 20010 go to openPage, and 30001
        // and 30002 go to openTradePage. Settings is the one row opened directly by the fragment.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:  // Setting
                openSettings();
                break;
            case R.id.linear_personal_favorite:  // 我的收藏
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_foot:  // 浏览足迹
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_suggestion:  // 意见反馈
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_service:  // 联系客服
                presenter.openPage(20008);
                break;
            case R.id.linear_personal_help:  // 帮助中心
                presenter.openPage(20010);
                break;
            case R.id.linear_personal_share:  // 分享App
                presenter.onShareClick();
                break;
            case R.id.linear_personal_update_old:  // version upgrade
                presenter.onUpdateOldClick();
                break;
            case R.id.linear_personal_update_pro:  // version upgrade
                presenter.onUpdateProClick();
                break;
            case R.id.linear_personal_about_us:  // 关于我们
                presenter.openPage(20009);
                break;
            case R.id.linear_to_my_order:  // 我的订单
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_my_car:  // 我的购物车
                presenter.openTradePage(30001);
                break;
            // Ids without a case are ignored.
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    /**
     * Each getter below returns a bound view field. It returns null before onCreateView binds and
     * after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameText() {
        return tv_personal_user_name;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameRemindProText() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProText() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProText() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Exceptions from loadData are caught and only logged, so a failed load does not crash
            // the page.
            try {
                presenter.loadData();
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // isCreated gates this work; a visibility change before it is set triggers no presenter
        // call, statistics, login check or page record.
        if (isCreated) {
            presenter.onPageVisible();

            LogUtil.log("IndexPersonalFragment-onVisible->");

            // The page name passed here must match the one given to StatService.onPageEnd in
            // onInvisible, so that both calls refer to the same page.
            StatService.onPageStart(getActivity(), "我的页面");
            EventTracker.onPageStart(this.getClass().getSimpleName() + "_我的页面");

            // 检测登录状态
            checkLogin();

            // 页面调用统计
            PageStatUtil.recordPageView(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCreated) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");

            // Wrapped so that a failure in either analytics call is logged instead of thrown from
            // the visibility callback; if StatService throws, EventTracker.onPageEnd is skipped.
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                EventTracker.onPageEnd();
            } catch (Exception e) {
                LogUtil.log("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    /**
     * The Old-group getters mirror the Pro-group getters above.
     */
    @Override
    public TextView getVersionNameOldText() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldText() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameRemindOldText() {
        return tvPersonalVersionNameRemindOld;
    }
}
