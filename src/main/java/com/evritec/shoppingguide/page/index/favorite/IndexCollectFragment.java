/*
 * Drives the favorites goods page as the view half of a presenter pair. initRootView inflates the
 * layout, onCreateView binds its views through ButterKnife, and initPresenter creates a
 * CollectPresenterImpl holding this fragment. initView then wires pull-to-refresh, sets the title
 * and asks the presenter to init and load. The presenter reads the bound widgets back through the
 * CollectFragmentView getters. On each onVisible call after creation, the list is reloaded, a
 * one-time login check may open the login screen, and a page view is recorded.
 */
package com.evritec.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.favorite.CollectFragmentView;
import com.evritec.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.evritec.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.evritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.common.LoginUtil;

/**
 * TabFragment-收藏-Fragment
 */

public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener, CollectFragmentView {


    /**
     * Assigned a new instance each time initRootView inflates the root view.
     */
    protected d.h.b_2 mHelper;

    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Holds the placeholder "Title" until initView sets the display title. onVisible passes
     * whatever this holds to PageStatUtil, so a visit recorded before initView would carry the
     * placeholder.
     */
    private String mTitle = "Title";
    /**
     * Null until initPresenter runs. initView, onVisible and onRefresh all dereference it, so
     * initPresenter has to run before any of them.
     */
    private CollectPresenter mPresenter;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;

    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /*是否已经检查过登录状态*/
    private boolean mLoginChecked = false;

    //检查登录状态
    private void checkLoginStatus() {
        // Both branches set mLoginChecked, so the login screen opens at most once per fragment
        // instance. If the user backs out without signing in, later calls do not open it again.
        if (!mLoginChecked) {//未经检查
            if (!LoginUtil.isLoggedIn(getContext())) {//未登录
                //启动登录页面
                Intent mIntentUserLogin = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(mIntentUserLogin);
                mLoginChecked = true;//已检查过
            } else {
                mLoginChecked = true;//已检查过
            }
        }

    }

    public static IndexCollectFragment newInstance(String fragment_tag) {
        // The tag goes into the arguments Bundle, which Android restores when it recreates the
        // fragment through the no-argument constructor; a constructor parameter would not survive
        // that.
        Bundle mBundle = new Bundle();
        mBundle.putString("tag", fragment_tag);
        IndexCollectFragment mFragment = new IndexCollectFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCreated) {
        }
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser is already true inside this branch, so setting it again has no effect and the
        // catch block cannot be reached by that assignment.
        if (isVisibleToUser && isPrepared) {

            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isCreated) {
            // This runs on every onVisible call after creation, not just the first. It sends the
            // same code 70001 that onRefresh sends, while initView sends 70002.
            mPresenter.loadData(70001);
            LogUtil.log("IndexPersonalFragment-onVisible->");
            //登录状态检查
            checkLoginStatus();
            //统计-我的收藏-页面开始
            PageStatUtil.recordPageView(getContext(), mTitle);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isCreated) {

            LogUtil.log("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so the @Bind fields are non-null only
        // from here until onDestroyView unbinds them.
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    /**
     * Android recreates fragments by calling this public no-argument constructor, so setup has to
     * come from the arguments Bundle rather than constructor parameters.
     */
    public IndexCollectFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls every bound field, so any presenter call that
        // arrives later gets null from the getters.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Dereferences mSwipeToLoadLayout, tvGoodsListTitle and mPresenter, so both the ButterKnife
     * binding and initPresenter must already have run. isPrepared is set before the lazyLoad call
     * at the end, so lazyLoad's isPrepared check can pass.
     */
    @Override
    protected void initView() {//界面初始化相关
        // 标注已经初始化完成。
        isPrepared = true;

        /*加载数据相关*/
        //SwipeLoadLayout组件
        mSwipeToLoadLayout.setOnRefreshListener(this);

        /*加载数据*/
        mTitle = "我的收藏";
        // mTitle is assigned just before this, so the header text and the name later sent to
        // PageStatUtil stay the same.
        tvGoodsListTitle.setText(mTitle);
        // init is called before the first loadData. This load uses code 70002 rather than the
        // 70001 used by onVisible and onRefresh.
        mPresenter.init();
        mPresenter.loadData(70002);
        lazyLoad();
    }

    @Override
    protected void initRootView(LayoutInflater mInflater, ViewGroup mViewGroup, Bundle mBundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing the parent still lets the layout's root resolve its layout
        // parameters.
        rootView = mInflater.inflate(R.layout.fragment_index_collect, mViewGroup, false);
        mHelper = new d.h.b_2();

    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its CollectFragmentView and reaches the widgets
        // only through the getters below.
        mPresenter = new CollectPresenterImpl(this);
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * Each getter returns its bound field directly. It is null before onCreateView binds and again
     * after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    /**
     * Pull-to-refresh callback from mSwipeToLoadLayout, registered in initView. It sends the same
     * load code as onVisible.
     */
    @Override
    public void onRefresh() {
        mPresenter.loadData(70001);
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }


    /**
     * Last of the view getters; like the others, it is null outside the span between
     * ButterKnife.bind and unbind.
     */
    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

}
