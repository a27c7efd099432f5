/*
 * Shows a web address in PinWebActivity. The static open packs the address and title into the
 * intent, and init reads them back with the same keys, sets the title bar, prepares the web view
 * and loads the address. refresh hides the error layout and reloads the current page.
 */
package com.evritec.shoppingguide.page.pin.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evritec.shoppingguide.page.pin.PinWebActivity;
import com.evritec.shoppingguide.page.pin.PinWebView;
import com.evritec.shoppingguide.util.WebPageUtil;

/**
 * 拼团网页：加载页面传入的地址与标题
 */
public class PinWebPresenterImpl implements PinWebPresenter {
    /**
     * Both keys are shared by open and init; changing one side alone breaks the handoff.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private final PinWebView view;

    public PinWebPresenterImpl(PinWebView view) {
        this.view = view;
    }

    /**
     * Opens the web page screen on the address, with the title in its title bar.
     */
    public static void open(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, PinWebActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title));
    }

    @Override
    public void init() {
        Intent intent = view.getHostActivity().getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        view.getTitleText().setText(title);
        // The title image shows only when the title is null or empty, taking the place of the
        // missing text.
        view.getTitleImage().setVisibility(TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        // Loading is shown before setup and before the address is loaded.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        WebPageUtil.setup(view.getWebView(), view.getProgressBar(), view.getLoadingLayout(), view.getErrorLayout(), view.getSwipeLayout());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        view.getWebView().loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void refresh() {
        view.getErrorLayout().setVisibility(View.GONE);
        // Reloads the page currently in the web view, which may differ from the starting address
        // after navigation.
        view.getWebView().reload();
    }
}
