/*
 * Shows a web page inside a pull-to-refresh layout, with a title bar, progress bar, and loading
 * and error views, and hands all of these to a PinWebPresenter through the PinWebView getters.
 * initPresenter() creates the presenter. initView() starts it with init() and wires up refresh and
 * the back control, and a pull to refresh calls presenter.refresh(). The hardware back key steps
 * back through web history when there is any, while the on-screen back control always finishes the
 * activity.
 */
package com.evritec.shoppingguide.page.pin;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.page.pin.presenter.PinWebPresenter;
import com.evritec.shoppingguide.page.pin.presenter.PinWebPresenterImpl;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.util.PageStatUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * 聚划算拼团打开页面
 */
public class PinWebActivity extends BaseActivity implements
        View.OnClickListener, OnRefreshListener, PinWebView {

    @Bind(R.id.swipe_target)
    AdvancedWebView webviewNative;
    @Bind(R.id.img_pin_web_title)
    ImageView img_pin_web_title;
    @Bind(R.id.tv_pin_web_title)
    TextView tv_pin_web_title;
    @Bind(R.id.linear_pin_web_back)
    LinearLayout linear_pin_web_back;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.progress_webview_ad)
    ProgressBar progressWebViewAd;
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

    /**
     * Created in initPresenter(). initView() and onRefresh() call it without a null check, so it
     * must exist before either of them runs.
     */
    private PinWebPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pin_web;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPageName() {
        // Clears the page name that BaseActivity defines.
        pageName = "";
    }

    @Override
    public void initPresenter() {
        presenter = new PinWebPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.init();
        linear_pin_web_back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 页面直接关闭
     */
    public void close() {
        finish();
    }

    /**
     * webview后退或者页面关闭
     */
    private void goBackOrClose() {
        if (webviewNative.canGoBack()) {
            webviewNative.goBack();
        } else {
            close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back control closes at once, without stepping back through web
            // history.
            case R.id.linear_pin_web_back:
                close();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, so coming back from another screen counts again.
        PageStatUtil.recordPageView(getApplicationContext(), "聚划算拼团");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is only consumed when the web view has history. In that case goBackOrClose()
        // always takes its goBack branch, and with no history the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webviewNative.canGoBack()) {
            goBackOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class teardown.
        webviewNative.destroy();
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity itself as the host the presenter sees.
        return this;
    }

    @Override
    public AdvancedWebView getWebView() {
        return this.webviewNative;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressWebViewAd;
    }

    @Override
    public TextView getTitleText() {
        return tv_pin_web_title;
    }

    @Override
    public ImageView getTitleImage() {
        return img_pin_web_title;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

}
