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
        com.bigkoo.convenientbanner.listener.a_2, PinListView {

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
     * Static, so it is shared by every instance of this fragment. It is set to 1 in s() and to 0
     * in G_().
     */
    public static int sVisibleFlag = 0;

    /**
     * Stays -1 until c() reads the "cid" argument.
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
        // Both values go in as Serializable. c() reads them back with getInt and getString, so the
        // keys "cid" and "cBanner" must match there.
        Bundle bundle = new Bundle();
        bundle.putSerializable("cid", cid);
        bundle.putSerializable("cBanner", cName);
        PinListFragment fragment = new PinListFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void G_() {
        super.G_();
        sVisibleFlag = 0;
    }

    @Override
    public void s() {
        super.s();
        sVisibleFlag = 1;
    }

    @Override
    protected void N() {
        super.N();
        // The presenter may not exist yet, so it is null-checked before the visibility change is
        // passed on.
        if (i_3 && presenter != null) {
            presenter.onVisibilityChanged(false);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    /**
     * 列表无数据时加载数据，否则恢复RecyclerView位置
     */
    @Override
    protected void O() {
        // Both flags must be set. g_3 is set only at the end of P(), so this does nothing before
        // the views are ready.
        if (h_3 && g_3) {
            presenter.setPosition(1);
            if (recyclerGoodsList != null) {
                // No adapter means no list has been shown yet. In that case the first page is
                // loaded instead of restoring the scroll position.
                if (recyclerGoodsList.getAdapter() == null) {//判断数据是否为空
                    // The host activity is needed to load. If it is null, nothing is loaded and
                    // the adapter stays null, so the next call tries again.
                    if (d_4 != null) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    // Records the position reported by the layout manager, so the presenter can
                    // restore the scroll position later.
                    presenter.setPosition(layoutManager.o());
                }
            }
        }
    }

    @Override
    protected void b() {
        super.b();
        if (i_3) {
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
    protected void c(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        // This only inflates the view. Views are bound later in a(), and the list is set up in
        // P().
        f = inflater.inflate(R.layout.fragment_pin_list, view, false);
        int cid = h().getInt("cid");
        String cName = h().getString("cBanner");
        this.categoryId = cid;
        this.bannerTitle = cName;
    }

    @Override
    protected void P() {
        // The list is set up before g_3 is set. O() calls layoutManager and presenter, so those
        // must exist first.
        recyclerGoodsList.setHasFixedSize(true);
        //初始化LayoutManager（纵向）
        layoutManager = new LinearLayoutManager(d_4, 1, false);
        //为Recycler设置LayoutManager
        recyclerGoodsList.setLayoutManager(layoutManager);
        //添加RecyclerView上下左右间距
        recyclerGoodsList.a(new SpaceItemDecoration(
                j().getApplicationContext(), 10015, 0));
        g_3 = true;//数据初始化完成
        // Called here as well as on visibility changes, so the first page loads once the views are
        // ready.
        O();
        // The refresh listener is set after the first load is started.
        mSwipeToLoadLayout.setOnRefreshListener(this);//为mSwipeToLoadLayout设置监听器
    }

    @Override
    public void Q() {
        presenter = new PinListPresenterImpl(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        // Bound after super.a, which is expected to return the view inflated in c().
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 刷新当前列表数据
     */
    @Override
    public void onRefresh() {
        // A pull to refresh asks the presenter to load with code 70001. The first load in O() uses
        // 70004.
        presenter.loadData(70001);
    }

    @Override
    public void a(int pagerPosition) {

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
        return d_4;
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
    public LinearLayout getNavLayout() {
        // Uses static getters on PinActivity, so that activity's layouts must be set up before the
        // presenter calls these.
        return PinActivity.getNavLayout();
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
    public RelativeLayout getHeaderLayout() {
        return PinActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getFooterLayout() {
        return PinActivity.getFooterLayout();
    }

    @Override
    public void f() {
        super.f();
        // Unbinding sets every bound view field to null. Calls on the view getters after this
        // return null.
        ButterKnife.unbind(this);
    }

}
