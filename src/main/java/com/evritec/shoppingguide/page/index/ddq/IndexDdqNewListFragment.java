/*
 * Shows one rush-buy round as a vertical list in a swipe-to-refresh layout, with layouts for
 * loading, error and empty states. The fragment does no loading itself: lazyLoad and onRefresh
 * call its presenter, which reads the views back through the IndexDdqNewListView getters. The
 * round comes from the argument bundle written by newInstance. The app bar, coordinator and
 * floating buttons are reached through static members of IndexDdqNewFragment, so every list page
 * shares them. A touch listener on the swipe layout reads the shared scrollOffset to decide
 * whether a downward drag may start a refresh.
 */
package com.evritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.evritec.shoppingguide.model.RushBuyRoundBean;
import com.evritec.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.evritec.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.evritec.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 描述：抢购场次fragment列表
 */
public class IndexDdqNewListFragment extends BaseFragment
        implements OnRefreshListener,
        OnItemClickListener,
        IndexDdqNewListView {
    /**
     * Assigned only in initPresenter; lazyLoad and onRefresh dereference it without a null
     * check, so initPresenter must run before either.
     */
    private IndexDdqListPresenter presenter;
    /**
     * Package-private so the ViewBinder can assign them. Every id must exist in
     * fragment_index_ddq_new_list, because binding fails on a missing one.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    /**
     * Static, so one flag serves all instances: 1 after any instance's onResume, 0 after any
     * instance's onPause.
     */
    public static int sResumed = 0;

    /**
     * Replaced in initRootView by the argument bundle value. Until then it is an empty bean, so
     * getRound_show() may be null.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    /**
     * Created in initView. lazyLoad reads it only once the list has an adapter.
     */
    private LinearLayoutManager layoutManager;
    private int position = 0;

    /**
     * The round is passed as a Serializable argument under "rushBuyRound", so initRootView can
     * read it back with the same key after the fragment is recreated.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        sResumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        sResumed = 0;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted && rushBuyRound.getRound_show() != null) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Does nothing unless the page is both visible and its views are prepared, so a call that
        // arrives too early is simply dropped.
        if (isVisibleToUser && isPrepared) {
            // The position is reset to 1 first. When the list already exists, the branch below
            // overwrites it.
            presenter.updatePosition(1);
            // No adapter means the list was never built. The first load goes through initList and
            // loadData with a different code from the one pull-to-refresh uses.
            if (recyclerGoodsList.getAdapter() == null) {
                // With no host activity the initial load is skipped, and the adapter stays null,
                // so a later call retries it.
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                // A list that already exists reports where it is scrolled: with item 7 at the top,
                // the presenter gets 7 instead of the 1 set above.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    /**
     * Builds the list and its listeners. isPrepared must be set before the lazyLoad
     * call, or that first call would do nothing.
     */
    @Override
    protected void initView() { // 初始化view和控件,监听器
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        isPrepared = true;
        lazyLoad();
        // Registered after the first lazyLoad. Each pull then reaches onRefresh and the presenter.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Returns false so the touch still reaches the swipe layout and the list. This listener
        // only watches the drag to toggle refresh.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int xr = (int) event.getRawX();   //获取触点距离屏幕左边的距离
                int yr = (int) event.getRawY();  //获取触点距离屏幕上方的距离
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 新的手势从按下处量起
                        // A new gesture records its start point, so the first MOVE is measured
                        // from the press, not from the previous gesture.
                        lastTouchX = xr;
                        lastTouchY = yr;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //计算手指移动了多少
                        int offsetY = yr - lastTouchY;
                        lastTouchX = xr;
                        lastTouchY = yr;
                        if (offsetY > 0) { // 手指向下滑动
                            // While the parent's shared scrollOffset is negative, a downward drag
                            // expands the app bar with animation and turns refresh off, so this
                            // drag does not start a refresh. Once scrollOffset is zero or more,
                            // the next downward move turns refresh back on.
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);// 如果向下滑动完成后,将刷新控件禁用
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public Activity getContextActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * These accessors hand back views owned by IndexDdqNewFragment through static calls, not views
     * of this fragment's layout.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getToTopLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class produces the view through initRootView; fields are bound here and
        // released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // A page view is recorded only after stats have started and the round has a display value.
        // The empty bean set before initRootView gives null here.
        if (isStatStarted && rushBuyRound.getRound_show() != null) {
            PageStatUtil.recordPageView(getContext(), "\u549a\u549a\u62a2");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the presenter's load path with its own code. It depends on
        // presenter having been set by initPresenter.
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Reads the round back with the key used in newInstance. A fragment not built through
        // newInstance has no arguments, and getArguments() then returns null, so this line fails.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls every bound view, so view fields must not be used
        // between onDestroyView and the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Keep the last raw touch point between events for the swipe-layout listener. They are reset
     * on each ACTION_DOWN and updated on each ACTION_MOVE.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
}
