/*
 * Fills one group-buy category list. loadData fetches pin/goods for the view's category id and
 * installs an adapter with a banner header, and an item click opens that item's group-buy web
 * page. init must run before a load succeeds, since the success path moves the float button helper
 * that init creates. Scroll position reaches the helper through setPosition and
 * onVisibilityChanged.
 */
package com.evritec.shoppingguide.page.pin.presenter;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.pin.PinListView;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.util.LoadResultUtil;
import com.evritec.shoppingguide.util.common.SizeUtil;
import com.evritec.shoppingguide.util.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 拼团分类列表：分类的拼团商品，点击打开其拼团页面
 */
public class PinListPresenterImpl implements PinListPresenter {
    private final PinListView view;
    /**
     * Created in init and null until then, which setPosition checks.
     */
    private FloatButtonHelper floatButtonHelper;

    public PinListPresenterImpl(PinListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        floatButtonHelper = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button uses 70004, the only code that shows the loading layout first.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        // Any other code loads without showing the loading layout.
        if (requestCode == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.get(view.getHostActivity(), "pin/goods", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(final List<NormGoodsBean> goods) {
                // When the view no longer has a recycler view, the result is dropped.
                if (view.getRecyclerView() == null) {
                    return;
                }
                showResult(false);
                // A new banner header is built on each success, padded 12dp on the left and 10dp
                // above and below.
                TextView banner = new TextView(view.getHostActivity());
                banner.setText(view.getBanner());
                banner.setTextSize(16);
                banner.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(10), 0, SizeUtil.dpToPx(10));
                GoodsListAdapter adapter = new GoodsListAdapter(view.getHostActivity(), goods);
                adapter.setHeaderView(banner);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the fetched list. For example, an item with id 42
                        // opens the base address followed by pin/page?id=42, titled with the
                        // item's title.
                        NormGoodsBean item = goods.get(position);
                        PinWebPresenterImpl.open(view.getHostActivity(),
                                ApiClient.getBaseUrl(view.getHostActivity()) + "pin/page?id=" + item.getId(), item.getTitle());
                    }
                });
                view.getRecyclerView().setAdapter(adapter);
                // Moves the float button helper to position 1 for the newly installed list.
                floatButtonHelper.setPosition(1);
            }

            @Override
            public void onFailure(String message) {
                if (view.getRecyclerView() != null) {
                    showResult(true);
                }
            }
        }, "cid", String.valueOf(view.getCategoryId()));
    }

    private void showResult(boolean failed) {
        // Passing null marks success; a failure passes the error reminder text for LoadResultUtil
        // to show.
        LoadResultUtil.show(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorReloadLayout(),
                failed ? view.getHostActivity().getString(R.string.error_reminder) : null);
    }

    @Override
    public void setPosition(int position) {
        if (floatButtonHelper != null) {
            floatButtonHelper.setPosition(position);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Passes one past the last visible item, so a last visible position of 7 gives 8. Nothing
        // happens while the list is hidden or before a layout manager exists.
        if (visible && view.getLayoutManager() != null) {
            setPosition(view.getLayoutManager().findLastVisibleItemPosition() + 1);
        }
    }
}
