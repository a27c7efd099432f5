/*
 * Runs a search page: it binds the search bar views, hands them to a SearchAllPresenter through
 * the AllSearchView getters, and offers to search new text found on the clipboard. onCreateView
 * binds the views, initView wires the back button and marks the fragment prepared, and lazyLoad
 * asks the presenter for data whenever the page is both prepared and visible. The clipboard is
 * checked when the page becomes visible and again on each resume until it is hidden, with
 * pendingRefresh marking that window. SearchKeywordCache keeps the last offered text, so unchanged
 * clipboard text does not prompt again.
 */
package com.evritec.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.cache.SearchKeywordCache;
import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.evritec.shoppingguide.page.search.presenter.SearchAllPresenter;
import com.evritec.shoppingguide.page.search.presenter.SearchAllPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseFragment;
import com.evritec.shoppingguide.ui.widget.CleanableEditText;
import com.evritec.shoppingguide.ui.widget.dialog.CommonDialog;
import com.evritec.shoppingguide.util.system.ClipboardUtils;
import com.evritec.shoppingguide.util.system.KeyboardUtils;
import com.xckj.stat.sdk.tracker.EventTracker;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, AllSearchView {

    /**
     * Page name sent when statistics start in onVisible.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;


    /**
     * Created in initPresenter; lazyLoad, setKeyword and the clipboard dialog call it.
     */
    private SearchAllPresenter presenter;

    // 页面开始后为true，返回页面时再检查粘贴板
    private boolean pendingRefresh = false;

    /**
     * 显示粘贴板的搜索关键词
     */
    private void promptClipboardKeyword() {
        // Prompts only for non-empty clipboard text that differs from the cached keyword, and
        // caches that text as soon as the dialog is shown, accepted or not. Example: cache "shoes"
        // and clipboard "shoes" give no dialog; clipboard "bags" shows it and caches "bags".
        String cacheKeyword = SearchKeywordCache.getLastKeyword();
        String pasteKeyword = ClipboardUtils.getClipboardText();
        if (!cacheKeyword.equals(pasteKeyword)) {
            if (null != pasteKeyword && !pasteKeyword.equals("")) {
                showKeywordDialog(pasteKeyword);
                SearchKeywordCache.setLastKeyword(pasteKeyword);
            }
        }
    }

    public static AllSearchFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("category_tag", param1);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 弹出搜索框内容
     */
    private void showKeywordDialog(final String keyword) {
        // With no host activity the prompt is skipped, but the caller still caches the text, so it
        // will not be offered later.
        if (null != mActivity) {
            String tipStr = "" + keyword + "";
            SpannableString spannableString = new SpannableString(tipStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color
                    .parseColor(""));
            spannableString.setSpan(colorSpan, 6,
                    tipStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.KeywordDialogBuilder builder = new CommonDialog.KeywordDialogBuilder(mActivity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Accepting builds the same search item that setKeyword builds (act 1, with
                    // the text as both name and description) and sends it to the clipboard search;
                    // either button dismisses the dialog first.
                    Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
                    goods_search_hot_new.setAct(1);
                    goods_search_hot_new.setName(keyword);
                    goods_search_hot_new.setDescribe(keyword);
                    if (null != presenter) {
                        presenter.searchClipboardKeyword(goods_search_hot_new);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面已开始时重新检查粘贴板内容
        if (pendingRefresh) {
            promptClipboardKeyword();
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end event is sent only if statistics were started, which keeps start and end paired;
        // clearing pendingRefresh stops resumes from checking the clipboard until the page is
        // visible again.
        if (isStatStarted) {
            EventTracker.onPageEnd();
        }
        pendingRefresh = false;
    }

    @Override
    protected void lazyLoad() {
        // There is no loaded-once flag here, so every call with both flags set reloads.
        if (isVisibleToUser && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initView() {
        // Hides the soft keyboard first, then finishes the whole host activity, not just this
        // fragment.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(edtSearchKeyword != null){
                    KeyboardUtils.hideKeyboard(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // Marked prepared only after the listener is wired; lazyLoad is called at once so that a
        // page which is already visible loads now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new SearchAllPresenterImpl(this);
    }

    public String getKeyword() {
        // Trimmed field text, or an empty string once unbind has nulled the field.
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }

    /**
     * These getters give the presenter the bound views; they return null before bind and after
     * unbind.
     */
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
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields that initView and the view getters read.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //获取粘贴板的搜索内容
        promptClipboardKeyword();
        // Set only after the first check; from here each onResume rechecks, and the cache stops
        // the same text from prompting twice.
        pendingRefresh = true;
        EventTracker.onPageStart(TAG);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /**
     * 设置搜索关键字
     **/
    public void setKeyword(String synchroKeyword) {
        if (null == synchroKeyword || synchroKeyword.equals("") || synchroKeyword.length() <= 0) {
            return;
        }
        Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
        goods_search_hot_new.setAct(1);
        goods_search_hot_new.setName(synchroKeyword);
        goods_search_hot_new.setDescribe(synchroKeyword);
        // Fills both the field and the label and puts the cursor at the end, so "shoes" gives
        // selection 5; the views must be bound and the presenter created first.
        edtSearchKeyword.setText(synchroKeyword);
        tvSearchKeyword.setText(synchroKeyword);
        edtSearchKeyword.setSelection(synchroKeyword.length());
        presenter.searchKeyword(goods_search_hot_new);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, which is why getKeyword and the back button check the
        // field for null.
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
