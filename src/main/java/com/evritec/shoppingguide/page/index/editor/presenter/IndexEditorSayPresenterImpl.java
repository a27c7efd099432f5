/*
 * Shows a web page whose address comes from the server's "config" route. init hands the web view,
 * progress bar, error layout and swipe layout to WebPageUtil and wires the reload button to
 * loadData. loadData fetches the config, keeps its editor URL and loads it. refresh reloads the
 * loaded page when an address is already known, and otherwise repeats loadData.
 */
package com.evritec.shoppingguide.page.index.editor.presenter;

import android.view.View;

import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.AppConfig;
import com.evritec.shoppingguide.page.index.editor.IndexEditorSayView;
import com.evritec.shoppingguide.util.WebPageUtil;

/**
 * 小编说页面：地址来自服务器的应用配置
 */
public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {
    private final IndexEditorSayView view;
    /**
     * Stays null until a config request succeeds; refresh uses this to choose between reloading
     * the page and fetching the config again.
     */
    private String url;

    public IndexEditorSayPresenterImpl(IndexEditorSayView view) {
        this.view = view;
    }

    @Override
    public void init() {
        WebPageUtil.setup(view.getWebView(), view.getProgressBar(), null, view.getErrorReloadLayout(), view.getSwipeToLoadLayout());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Hides any earlier error before the request, so only a new failure shows it again.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get(view.getActivity(), "config", AppConfig.class, new ApiClient.Callback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                url = config.getEditor_url();
                view.getWebView().loadUrl(url);
            }

            @Override
            public void onFailure(String message) {
                // Only this failure path stops the pull-to-refresh indicator here, because no page
                // load starts after it.
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refresh() {
        // With no address yet, a pull-to-refresh retries the config request instead of reloading
        // an empty web view.
        if (url == null) {
            loadData();
        } else {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getWebView().reload();
        }
    }
}
