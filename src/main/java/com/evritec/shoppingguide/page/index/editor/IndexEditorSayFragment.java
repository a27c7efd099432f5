/*
 * Shows the editor page as a web view inside a pull-to-refresh layout, with a progress bar and an
 * error panel. The fragment builds its presenter with itself as IndexEditorSayView, and loading
 * and refreshing go through that presenter, which reaches the views via the getters below.
 * Visibility changes start and end page tracking and resume or pause the web view; destroying the
 * view unbinds the fields and releases the web view.
 */
package com.evritec.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.index.editor.presenter.IndexEditorSayPresenter;
import com.evritec.shoppingguide.page.index.editor.presenter.IndexEditorSayPresenterImpl;
import com.evritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.tracker.EventTracker;

import im.delight.android.webview.AdvancedWebView;

/**
 * @desc 小编说fragment
 */
public class IndexEditorSayFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexEditorSayView {

    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;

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

    private IndexEditorSayPresenter presenter;
    /**
     * Destroyed with the fragment's view.
     */
    AdvancedWebView webView;

    /**
     * The tag travels in the arguments Bundle under the key "tag", which the framework keeps when
     * it recreates the fragment.
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // Passing this as the view lets the presenter reach the views through the getters, so
        // those fields must be bound before the presenter uses them.
        presenter = new IndexEditorSayPresenterImpl(this);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the fragment system attaches rootView itself; attaching here would add it
        // to container twice.
        rootView = inflater.inflate(
                R.layout.fragment_index_editor_say,
                container, false);
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        // isPrepared is set before lazyLoad so its guard can pass on this first call when the page
        // is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        // The listener goes in before the first load, so a pull made while loading still reaches
        // onRefresh; init runs before loadData to keep the presenter's setup ahead of its first
        // request.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.init();
        presenter.loadData();
    }

    // Lazy-load hook; this page loads nothing here
    @Override
    protected void lazyLoad() {
        // Runs only when both flags are true, which is every call after initRootView while the
        // fragment is visible.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        // The tracker name joins the class's simple name with the page label, e.g.
        // "IndexEditorSayFragment_小编说".
        EventTracker.onPageStart(this.getClass().getSimpleName() + "_小编说");
        // The web view can still be null if visibility changes before initRootView runs.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // An exception from the end calls or the pause is logged and does not propagate out of
        // onInvisible.
        try {
            StatService.onPageEnd(getActivity(), "小编说");
            EventTracker.onPageEnd();
            if (webView != null) {
                webView.onPause();
            }

        } catch (Exception e) {
            LogUtil.error("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is passed straight to this page's presenter.
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Bound fields are cleared first, then the web view is destroyed and its reference nulled
        // so the null checks in onVisible and onInvisible skip it afterwards.
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * These getters make up IndexEditorSayView; each returns the bound field, which is null after
     * onDestroyView unbinds it.
     */
    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
