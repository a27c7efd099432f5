/*
 * Builds the picks page from two server calls made in order: "home/modules" first, then
 * "home/picks" only after the first succeeds. showData stacks one view per module and a savings
 * line into a header. It places the header above the picked goods in a new adapter and resets the
 * float-button position. If either call fails, showError ends the refresh and shows the error
 * layout, whose reload button resets the view's list and runs the whole sequence again. The error
 * layout is found in the swipe layout's parent rather than taken from the view. The float-button
 * helper is created on the first successful display and reused after that.
 */
package com.evritec.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.page.footprint.GoodsOpener;
import com.evritec.shoppingguide.page.index.home.RecyclerPageViews;
import com.evritec.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.evritec.shoppingguide.page.index.home.bean.HomePageModulesInfoBean;
import com.evritec.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.evritec.shoppingguide.page.index.home.bean.HomePickGoods;
import com.evritec.shoppingguide.page.pin.PinActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.util.common.SizeUtil;
import com.evritec.shoppingguide.util.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 精选页：运营模块与精选商品
 */
public class PickListPresenterImpl implements PickListPresenter {
    private final RecyclerPageViews view;
    private FloatButtonHelper floatButtonHelper;

    public PickListPresenterImpl(RecyclerPageViews view) {
        this.view = view;
    }

    private View errorLayout() {
        // The error layout is looked up again on each call, from the swipe layout's parent view.
        return ((View) view.getSwipeLayout().getParent()).findViewById(R.id.linear_error_reload);
    }

    @Override
    public void loadData() {
        final Activity activity = view.getHostActivity();
        ApiClient.get(activity, "home/modules", new TypeToken<List<HomePageModulesListBean>>() {
        }.getType(), new ApiClient.Callback<List<HomePageModulesListBean>>() {
            @Override
            public void onSuccess(final List<HomePageModulesListBean> modules) {
                // Nesting the calls gives showData both results at once; if the module call fails,
                // the picks call is never made.
                ApiClient.get(activity, "home/picks", HomePickGoods.class, new ApiClient.Callback<HomePickGoods>() {
                    @Override
                    public void onSuccess(HomePickGoods picks) {
                        showData(modules, picks);
                    }

                    @Override
                    public void onFailure(String message) {
                        showError();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                showError();
            }
        });
    }

    private void showError() {
        // Returns when the recycler view is null, so no view below is touched.
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        errorLayout().setVisibility(View.VISIBLE);
        // Setting the listener again on each failure replaces the previous one rather than adding
        // another.
        errorLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view resets its own list first, then the full two-step load starts again.
                view.reloadList();
                loadData();
            }
        });
    }

    private void showData(List<HomePageModulesListBean> modules, HomePickGoods picks) {
        if (view.getRecyclerView() == null) {
            return;
        }
        Activity activity = view.getHostActivity();
        view.getSwipeLayout().setRefreshing(false);
        errorLayout().setVisibility(View.GONE);
        // The header is rebuilt on every load and placed in a fresh adapter, so old module views
        // are not reused.
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        for (HomePageModulesListBean module : modules) {
            header.addView(moduleView(activity, module));
        }
        TextView saving = new TextView(activity);
        saving.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(8), 0, 0);
        saving.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        // The saving value is shown exactly as the server returns it.
        saving.setText("精选好券，已为大家节省 ¥" + picks.getSaving());
        header.addView(saving);
        GoodsListAdapter adapter = new GoodsListAdapter(activity, picks.getList());
        adapter.setHeaderView(header);
        view.getRecyclerView().setAdapter(adapter);
        // Created only once; later loads reuse the same helper on the same recycler view.
        if (floatButtonHelper == null) {
            floatButtonHelper = new FloatButtonHelper(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                    view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatToTopLayout(), view.getCutLineView());
        }
        // Resets the counter to the first item of the newly set list.
        floatButtonHelper.setPosition(1);
    }

    /**
     * A module: its title bar when shown, then its entries, row_quantity to a row, within its
     * margins.
     */
    private View moduleView(final Activity activity, HomePageModulesListBean module) {
        // Margins come from the module info in dp and are converted to pixels below.
        HomePageModulesInfoBean info = module.getModule_info();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(SizeUtil.dpToPx(info.getMargin_left()), SizeUtil.dpToPx(info.getMargin_top()),
                SizeUtil.dpToPx(info.getMargin_right()), SizeUtil.dpToPx(info.getMargin_bottom()));
        layout.setLayoutParams(params);
        // The title bar appears only when title_visible is 1, with the title and subtitle joined
        // by two spaces.
        if (info.getTitle_visible() == 1) {
            TextView title = new TextView(activity);
            title.setText(info.getTitle() + "  " + info.getSubtitle());
            title.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(8), 0, 0);
            title.setTextColor(activity.getResources().getColor(R.color.color_big_title));
            layout.addView(title);
        }
        // Clamping to at least 1 keeps the modulo and weight sum below from being zero; a
        // row_quantity of 0 gives one entry per row.
        int perRow = Math.max(1, info.getRow_quantity());
        LinearLayout row = null;
        for (int i = 0; i < module.getModule_data().size(); i++) {
            // A new row starts every perRow entries. With perRow 4 and 6 entries, the rows hold
            // entries 0–3 and 4–5, and the short row keeps a weight sum of 4, so its two items
            // each take a quarter of the width.
            if (i % perRow == 0) {
                row = new LinearLayout(activity);
                row.setWeightSum(perRow);
                layout.addView(row);
            }
            final HomePageModulesDataBean entry = module.getModule_data().get(i);
            TextView item = new TextView(activity);
            item.setText(entry.getTitle());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, SizeUtil.dpToPx(8), 0, SizeUtil.dpToPx(8));
            item.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_placeholder_nav, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact target "pin" opens the group-buy screen. Comparing from the
                    // literal means a null target goes to openLink instead of throwing here.
                    if ("pin".equals(entry.getTarget())) {
                        activity.startActivity(new Intent(activity, PinActivity.class));
                    } else {
                        GoodsOpener.openLink(activity, entry.getTarget());
                    }
                }
            });
            // Width 0 with weight 1 gives each item an equal 1/perRow share of its row.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    @Override
    public void setPosition(int position) {
        // Does nothing before the first successful display has created the helper.
        if (floatButtonHelper != null) {
            floatButtonHelper.setPosition(position);
        }
    }
}
