/*
 * Loads and shows the goods of the round the view holds. Each answer item becomes a NormGoodsBean
 * for a fresh GoodsListAdapter, labelled by whether the round has started. initList must run
 * before loadData, because a successful load moves the float button helper that initList creates.
 */
package com.evritec.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.evritec.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.evritec.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.util.LoadResultUtil;
import com.evritec.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购场次列表：一个场次的商品及其开抢状态
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqNewListView view;
    private FloatButtonHelper floatButtonHelper;

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        floatButtonHelper = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button uses 70004, the code for which the loading layout is shown
                // first.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        if (requestCode == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // The view's round goes as the round parameter; e.g. "10:00" is sent URL-encoded.
        ApiClient.get(view.getContextActivity(), "ddq/goods", DdqNewDataBean.class, new ApiClient.Callback<DdqNewDataBean>() {
            @Override
            public void onSuccess(DdqNewDataBean data) {
                // A late answer is ignored once the view no longer returns its list.
                if (view.getRecyclerView() == null) {
                    return;
                }
                List<NormGoodsBean> goods = new ArrayList<>();
                for (DdqNewListBean item : data.getList()) {
                    // Only five fields are copied, so cid, original price and invalid keep their
                    // defaults.
                    goods.add(new NormGoodsBean(item.getGoods_id(), item.getTitle(), item.getPrice(),
                            item.getCoupon_value(), item.getSell_num()));
                }
                showResult(false);
                view.getEmptyBaseLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                GoodsListAdapter adapter = new GoodsListAdapter(view.getContextActivity(), goods);
                // is_started == 1 labels every item as started, and any other value as coming
                // soon.
                adapter.setStateText(data.getIs_started() == 1 ? "已开抢" : "即将开抢");
                view.getRecyclerView().setAdapter(adapter);
                // The float button helper starts again at position 1 for the new list.
                floatButtonHelper.setPosition(1);
            }

            @Override
            public void onFailure(String message) {
                if (view.getRecyclerView() != null) {
                    showResult(true);
                }
            }
        }, "round", view.getRushBuyRound().getRound());
    }

    private void showResult(boolean failed) {
        // Passes null on success and the error reminder text on failure.
        LoadResultUtil.show(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorReloadLayout(),
                failed ? view.getContextActivity().getString(R.string.error_reminder) : null);
    }

    @Override
    public void updatePosition(int position) {
        // Guards calls made before initList has created the helper.
        if (floatButtonHelper != null) {
            floatButtonHelper.setPosition(position);
        }
    }
}
