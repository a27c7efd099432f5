/*
 * Loads one category's goods from a server route and shows them in the view's recycler list. The
 * category id comes from the view's page tag. The sort order comes from the view's order-by bar,
 * or is "default" when the view has none. The route is "home/goods" unless a page passes its own.
 * initListView creates the float-button helper that a successful load uses, so it has to run
 * before any load succeeds. Request code 70002 shows the loading layout first; any other code,
 * such as the 70001 used on refresh, loads without it.
 */
package com.evritec.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.index.home.GoodsListPageViews;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.ui.widget.GoodsListOrderByView;
import com.evritec.shoppingguide.util.LoadResultUtil;
import com.evritec.shoppingguide.util.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 分类商品页：一个分类的商品（id 为页面标签），按所选排序加载
 */
public class CategoryListPresenterImpl implements CategoryListPresenter {
    private final GoodsListPageViews view;
    private final String route;
    /**
     * Created in initListView. The success callback calls it without a null check, while
     * setPosition checks it.
     */
    private FloatButtonHelper floatButtonHelper;

    public CategoryListPresenterImpl(GoodsListPageViews view) {
        this(view, "home/goods");
    }

    /**
     * @param route the server's goods route of the page
     */
    public CategoryListPresenterImpl(GoodsListPageViews view, String route) {
        this.view = view;
        this.route = route;
    }

    @Override
    public void initListView() {
        floatButtonHelper = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatToTopLayout(), view.getCutLineView());
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses 70002, so the loading layout shows again during the new request.
                loadGoodsList(70002);
            }
        });
    }

    @Override
    public void initOrderByView() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChanged(String order) {
                // Each order change starts a full reload with the loading layout, and the new
                // order is read from the bar in loadGoodsList.
                loadGoodsList(70002);
            }
        });
    }

    @Override
    public void loadGoodsList(int requestCode) {
        if (requestCode == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Pages without an order-by bar, whose getter returns null, always ask for the "default"
        // order.
        String order = view.getOrderByView() == null ? "default" : view.getOrderByView().getOrder();
        // After the callback, the query is passed as name/value pairs: "cid" set to the page tag
        // and "order" set to the chosen order.
        ApiClient.get(view.getHostActivity(), route, new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(List<NormGoodsBean> goods) {
                if (view.getRecyclerView() == null) {
                    return;
                }
                // An empty list shows "暂无商品" in the error layout; a non-empty one passes null, so
                // no message is shown.
                showResult(goods.isEmpty() ? "暂无商品" : null);
                // Each success builds a new adapter, replacing the whole list rather than
                // appending to it.
                view.getRecyclerView().setAdapter(new GoodsListAdapter(view.getHostActivity(), goods));
                // Resets the float-button counter to the first item, matching the new list shown
                // from its top.
                floatButtonHelper.setPosition(1);
            }

            @Override
            public void onFailure(String message) {
                if (view.getRecyclerView() != null) {
                    // The failure message is shown only while the recycler view still exists.
                    showResult(view.getHostActivity().getString(R.string.error_reminder));
                }
            }
        }, "cid", view.getPageTag(), "order", order);
    }

    /**
     * Ends loading and refreshing; a message shows in the error layout with its reload button.
     */
    private void showResult(String message) {
        LoadResultUtil.show(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorReloadLayout(), message);
    }

    @Override
    public void setPosition(int position) {
        // Skipped when initListView has not run yet, so an early call does nothing.
        if (floatButtonHelper != null) {
            floatButtonHelper.setPosition(position);
        }
    }
}
