/*
 * Shows a list of goods in a RecyclerView, with at most one header at position 0, so each goods
 * index is the adapter position minus headerCount. Binding fills the item_goods fields and sets
 * one click handler, whose effect depends on manage mode. In manage mode the adapter keeps the ids
 * of checked goods in a set; callers read that set through getCheckedIds and are told of changes
 * through the checked-change runnable.
 */
package com.evritec.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.footprint.GoodsOpener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods of a list, under an optional header view that spans the whole row. A tapped item opens
 * through GoodsOpener unless a click listener is set; in manage mode a tap checks or unchecks it.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER applies only to position 0, and only while a header is set.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_HEADER = 1;
    private final Activity activity;
    private final List<NormGoodsBean> goodsList;
    private View headerView;
    /**
     * Text shown in each item's state field unless the goods is marked invalid.
     */
    private String stateText;
    private boolean manageMode;
    /**
     * Checked goods are tracked by id, not by position.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private OnItemClickListener onItemClickListener;
    private Runnable onCheckedChangeListener;

    public GoodsListAdapter(Activity activity, List<NormGoodsBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    /**
     * Gives the header full-width, wrap-content layout params so it fills its row in a list; the
     * grid case is handled in onAttachedToRecyclerView.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCheckedChangeListener(Runnable listener) {
        onCheckedChangeListener = listener;
    }

    public void setManageMode(boolean manageMode) {
        // Clears the checks both on entering and on leaving manage mode, then rebinds so every
        // checkbox shows or hides.
        this.manageMode = manageMode;
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy; changes the caller makes show on the next bind.
     */
    public Set<String> getCheckedIds() {
        return checkedIds;
    }

    public List<NormGoodsBean> getGoodsList() {
        return goodsList;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Applies only if a grid manager is present at attach time: the header takes all spans
            // and each goods item takes one. With 2 spans, the header fills a row and the goods
            // fill two per row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        // Example: 5 goods with a header gives 6 items.
        return goodsList.size() + headerCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single headerView instance; goods rows inflate item_goods
        // fresh.
        View view = viewType == TYPE_HEADER ? headerView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header's content is left as its owner set it.
            return;
        }
        // With a header, position 3 maps to goodsList index 2.
        final int goodsPosition = position - headerCount();
        final NormGoodsBean goods = goodsList.get(goodsPosition);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.item_goods_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.item_goods_price)).setText("¥" + goods.getPrice());
        TextView coupon = (TextView) item.findViewById(R.id.item_goods_coupon);
        coupon.setText("券" + goods.getCoupon_value() + "元");
        // The coupon text is always set, but the coupon line hides when coupon_value is empty.
        coupon.setVisibility(TextUtils.isEmpty(goods.getCoupon_value()) ? View.GONE : View.VISIBLE);
        ((TextView) item.findViewById(R.id.item_goods_sales)).setText("已售" + goods.getSell_num());
        ((TextView) item.findViewById(R.id.item_goods_state)).setText(goods.getInvalid() == 1 ? "已失效" : stateText);
        final CheckBox check = (CheckBox) item.findViewById(R.id.item_goods_check);
        // Visibility and checked state are reset on every bind because holders are recycled
        // between goods.
        check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        check.setChecked(checkedIds.contains(goods.getId()));
        // A new listener on each bind keeps the click tied to the goods now shown in this row.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // remove returns false when the id was absent, so one call toggles: checked
                    // ids are removed and unchecked ones added.
                    if (!checkedIds.remove(goods.getId())) {
                        checkedIds.add(goods.getId());
                    }
                    check.setChecked(checkedIds.contains(goods.getId()));
                    if (onCheckedChangeListener != null) {
                        // Runs after the set is updated, so the runnable sees the new checked ids.
                        onCheckedChangeListener.run();
                    }
                } else if (onItemClickListener != null) {
                    // Passes the goods index, not the adapter position.
                    onItemClickListener.onItemClick(goodsPosition);
                } else {
                    GoodsOpener.open(activity, goods);
                }
            }
        });
    }
}
