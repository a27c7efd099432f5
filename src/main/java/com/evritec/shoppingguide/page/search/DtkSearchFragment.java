/*
 * Runs a search page with a keyword bar, a suggestion list and hot, category and history tag
 * groups, and hands those views to a SearchDtkPresenter through the DtkSearchView getters.
 * onCreateView binds the views, initView wires the back button and marks the fragment prepared,
 * and lazyLoad then has the presenter load data and set up its views at most once per instance,
 * guarded by hasLoaded. Every onResume is forwarded to the presenter, and visibility changes start
 * and end page statistics. setKeyword lets callers fill the bar and run a search directly.
 */
package com.evritec.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.evritec.shoppingguide.page.search.presenter.SearchDtkPresenter;
import com.evritec.shoppingguide.page.search.presenter.SearchDtkPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.CleanableEditText;
import com.evritec.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.tracker.EventTracker;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, DtkSearchView {

    /**
     * Page name sent when statistics start in onVisible.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    /**
     * Created in initPresenter with this fragment as its view; lazyLoad, onResume and setKeyword
     * call it.
     */
    private SearchDtkPresenter presenter;

    // 此Fragment是否加载过数据，默认是没有请求数据
    private boolean hasLoaded = false;

    /**
     * Stores the parameter in the arguments under "category_tag" before the fragment is handed
     * out.
     */
    public static DtkSearchFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("category_tag", param1);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded on every resume, whether or not data has loaded or the page is visible.
        presenter.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Sent only if statistics were started, which keeps page start and end events paired.
        if (isStatStarted) {
            EventTracker.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // hasLoaded makes this run at most once: loadData comes before initViews, and the flag is
        // set after both, so later calls do nothing even when the other two flags hold.
        if (isVisibleToUser && isPrepared && !hasLoaded) {
            presenter.loadData();
            presenter.initViews();
            hasLoaded = true;
        }
    }

    @Override
    protected void initView() {

        // Hides the soft keyboard first, then finishes the whole host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // Marked prepared only once the listener is wired; lazyLoad runs at once so that a page
        // which is already visible loads now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new SearchDtkPresenterImpl(this);
    }

    public String getKeyword() {
        // Trimmed field text, or an empty string after unbind has nulled the field.
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    @Override
    public Intent getIntent() {
        // Returns the host activity's intent, so it relies on mActivity being set.
        return mActivity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackView() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconView() {
        return linearRightIconSearch;
    }

    /**
     * The view getters return the bound fields, or null before bind and after unbind.
     */
    @Override
    public LinearLayout getHotListView() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListView() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListView() {
        return linearHistoryList;
    }


    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getSearchWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getSearchWordListView() {
        return list_relative_search_word;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields that initView and the view getters read.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only statistics start here; unlike AllSearchFragment, no clipboard check runs on
        // visibility.
        EventTracker.onPageStart(TAG);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the root view itself.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * 设置搜索关键字
     **/
    public void setKeyword(String synchroKeyword) {
        // Null or empty input returns without touching the views or the presenter.
        if (null == synchroKeyword || synchroKeyword.equals("") || synchroKeyword.length() <= 0) {
            return;
        }
        Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
        goods_search_hot_new.setAct(1);
        goods_search_hot_new.setName(synchroKeyword);
        goods_search_hot_new.setDescribe(synchroKeyword);
        // Fills both the field and the label and moves the cursor to the end, so "bags" gives
        // selection 4; the views must be bound and the presenter created first.
        edtSearchKeyword.setText(synchroKeyword);
        tvSearchKeyword.setText(synchroKeyword);
        edtSearchKeyword.setSelection(synchroKeyword.length());
        presenter.searchKeyword(goods_search_hot_new);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, which is why getKeyword and the back button check for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
