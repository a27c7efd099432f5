package com.evritec.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * The float buttons of a goods list: once the list has left its top they show, with "current/total"
 * while it scrolls and the to-top button while it rests; to-top scrolls back to the first item.
 * Pages that share the float views claim them in setPosition when they become visible.
 */
public class FloatButtonHelper extends RecyclerView.OnScrollListener {
    private final RecyclerView list;
    private final View floatLayout;
    private final View numLayout;
    private final TextView currentText;
    private final TextView totalText;
    private final View toTopLayout;
    private final View cutLineView;

    /**
     * Registers itself as the list's scroll listener. cutLineView may be null.
     */
    public FloatButtonHelper(RecyclerView list, View floatLayout, View numLayout, TextView currentText,
                             TextView totalText, View toTopLayout, View cutLineView) {
        this.list = list;
        this.floatLayout = floatLayout;
        this.numLayout = numLayout;
        this.currentText = currentText;
        this.totalText = totalText;
        this.toTopLayout = toTopLayout;
        this.cutLineView = cutLineView;
        list.addOnScrollListener(this);
    }

    /**
     * For the float buttons of layout_float_btn, found inside its root layout.
     */
    public FloatButtonHelper(RecyclerView list, View floatLayout) {
        // This layout has no cut line.
        this(list, floatLayout, floatLayout.findViewById(R.id.linear_float_btn_num),
                (TextView) floatLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatLayout.findViewById(R.id.tv_float_btn_num_total),
                floatLayout.findViewById(R.id.linear_float_btn_to_top), null);
    }

    /**
     * Shows the position (1-based, of the last visible item) and takes over the to-top button.
     */
    public void setPosition(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // For a GoodsListAdapter the total is its goods count rather than getItemCount. With no
        // adapter it is 0.
        int total = adapter instanceof GoodsListAdapter ? ((GoodsListAdapter) adapter).getGoodsList().size()
                : adapter == null ? 0 : adapter.getItemCount();
        currentText.setText(String.valueOf(position));
        totalText.setText("/" + total);
        // The list needs a LinearLayoutManager or a subclass of it, or the cast fails. At the top,
        // or with -1 for an empty list, the buttons hide.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        floatLayout.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
        if (cutLineView != null) {
            cutLineView.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
        }
        // Set again on every call, so the shared to-top view acts on whichever list called last.
        toTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatLayout.setVisibility(View.GONE);
                if (cutLineView != null) {
                    cutLineView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A last visible index of 5 shows as 6, the 1-based position. With nothing visible it
        // shows 0.
        setPosition(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 1);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The count shows while the list moves, and the to-top button shows while it is idle.
        boolean resting = newState == RecyclerView.SCROLL_STATE_IDLE;
        numLayout.setVisibility(resting ? View.GONE : View.VISIBLE);
        toTopLayout.setVisibility(resting ? View.VISIBLE : View.GONE);
    }
}
