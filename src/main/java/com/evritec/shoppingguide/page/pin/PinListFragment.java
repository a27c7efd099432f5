package com.evritec.shoppingguide.page.pin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.pin.presenter.PinListPresenter;
import com.evritec.shoppingguide.page.pin.presenter.PinListPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Fragment for one category's list. The presenter reads views and arguments through the
 * PinListView getters and does the loading.
 */
public class PinListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, PinListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private LinearLayoutManager layoutManager;

    /**
     * Static, so it is shared by every instance of this fragment. It is set to 1 in onPause() and to 0
     * in onResume().
     */
    public static int sVisibleFlag = 0;

    /**
     * Stays -1 until initRootView() reads the "cid" argument.
     */
    private int categoryId = -1;//商品列表对应的分类id
    private String bannerTitle = "";//banner标题

    private int pageIndex = 0;
    private PinListPresenter presenter;//presenter接口

    /**
     * @param cid   对应分类ID
     * @param cName 对应分类标题
     * @return PinListFragment实例
     */
    public static PinListFragment newInstance(int cid, String cName) {
        // Both values go in as Serializable. initRootView() reads them back with getInt and getString, so the
        // keys "cid" and "cBanner" must match there.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cid", cid);
        bundle.putSerializable("cBanner", cName);
        PinListFragment fragment = new PinListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        sVisibleFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        sVisibleFlag = 1;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The presenter may not exist yet, so it is null-checked before the visibility change is
        // passed on.
        if (isStatStarted && presenter != null) {
            presenter.onVisibilityChanged(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 列表无数据时加载数据，否则恢复RecyclerView位置
     */
    @Override
    protected void lazyLoad() {
        // Both flags must be set. isPrepared is set only at the end of initView(), so this does nothing before
        // the views are ready.
        if (isVisibleToUser && isPrepared) {
            presenter.setPosition(1);
            if (recyclerGoodsList != null) {
                // No adapter means no list has been shown yet. In that case the first page is
                // loaded instead of restoring the scroll position.
                if (recyclerGoodsList.getAdapter() == null) {//判断数据是否为空
                    // The host activity is needed to load. If it is null, nothing is loaded and
                    // the adapter stays null, so the next call tries again.
                    if (mActivity != null) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    // Records the position reported by the layout manager, so the presenter can
                    // restore the scroll position later.
                    presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isStatStarted) {
            LogUtil.log("DiscountListFragment_onVisible---->" + categoryId);
            if (presenter != null) {
                presenter.onVisibilityChanged(true);
            }
        }
    }

    /**
     * 初始化界面信息
     *
     * @param inflater           视图加载器
     * @param view               视图容器
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // This only inflates the view. Views are bound later in onCreateView(), and the list is set up in
        // initView().
        rootView = inflater.inflate(R.layout.fragment_pin_list, view, false);
        this.categoryId = getArguments().getInt("cid");
        this.bannerTitle = getArguments().getString("cBanner");
    }

    @Override
    protected void initView() {
        // The list is set up before isPrepared is set. lazyLoad() calls layoutManager and presenter, so those
        // must exist first.
        recyclerGoodsList.setHasFixedSize(true);
        //初始化LayoutManager（纵向）
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        //为Recycler设置LayoutManager
        recyclerGoodsList.setLayoutManager(layoutManager);
        //添加RecyclerView上下左右间距
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                getActivity().getApplicationContext(), 10015, 0));
        isPrepared = true;//数据初始化完成
        // Called here as well as on visibility changes, so the first page loads once the views are
        // ready.
        lazyLoad();
        // The refresh listener is set after the first load is started.
        mSwipeToLoadLayout.setOnRefreshListener(this);//为mSwipeToLoadLayout设置监听器
    }

    @Override
    public void initPresenter() {
        presenter = new PinListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super.onCreateView, which is expected to return the view inflated in initRootView().
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 刷新当前列表数据
     */
    @Override
    public void onRefresh() {
        // A pull to refresh asks the presenter to load with code 70001. The first load in lazyLoad() uses
        // 70004.
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int pagerPosition) {

    }

    /**
     * @return 当前分类ID
     */
    @Override
    public int getCategoryId() {
        return this.categoryId;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getBanner() {
        return this.bannerTitle;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        // Uses static getters on PinActivity, so that activity's layouts must be set up before the
        // presenter calls these.
        return PinActivity.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return PinActivity.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return PinActivity.getFloatToTopLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null. Calls on the view getters after this
        // return null.
        ButterKnife.unbind(this);
    }

}
