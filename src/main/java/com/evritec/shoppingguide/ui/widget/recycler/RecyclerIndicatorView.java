/*
 * Keeps a horizontal list of flash-sale rounds in step with a ViewPager, with one shared index,
 * selected, on both sides. setViewPager stores the rounds and the pager, takes the pager's current
 * page as the selection, installs the adapter and listens for page changes. Each page change goes
 * through setSelected, which rebinds every item and scrolls to the new one. A tap on an item only
 * moves the pager, so the selection changes through that same listener. setSelected needs
 * setViewPager to have run first, since it uses the adapter.
 */
package com.evritec.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.model.RushBuyRoundBean;
import com.evritec.shoppingguide.util.common.SizeUtil;

import java.util.List;

/**
 * The flash-sale rounds over their pager: each round's time and state, the selected one marked.
 * Tapping a round selects its page; paging selects its round.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private List<RushBuyRoundBean> rounds;
    private ViewPager viewPager;
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager, List<RushBuyRoundBean> roundList) {
        viewPager = pager;
        rounds = roundList;
        // Read before the adapter is set, so the first bind already colours the pager's current
        // round.
        selected = pager.getCurrentItem();
        setAdapter(new RoundAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
    }

    public void setSelected(int position) {
        selected = position;
        // Rebinds every item, so the previous selection loses its highlight colour too.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    public int getSelected() {
        return selected;
    }

    private class RoundAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setLayoutParams(new LayoutParams(SizeUtil.dpToPx(80), LayoutParams.MATCH_PARENT));
            // Two text views per item: child 0 at 16sp for the round and child 1 at 12sp for its
            // state; onBindViewHolder relies on this order.
            for (int i = 0; i < 2; i++) {
                TextView text = new TextView(parent.getContext());
                text.setTextColor(getResources().getColor(R.color.color_white));
                text.setTextSize(i == 0 ? 16 : 12);
                text.setGravity(Gravity.CENTER);
                item.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The empty body is needed because ViewHolder is abstract.
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            LinearLayout item = (LinearLayout) holder.itemView;
            ((TextView) item.getChildAt(0)).setText(rounds.get(position).getRound());
            ((TextView) item.getChildAt(1)).setText(rounds.get(position).getRound_show());
            item.setBackgroundColor(getResources().getColor(position == selected ? R.color.colorPrimary : R.color.color_big_title));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes only the pager; its page listener then calls setSelected, which
                    // moves the highlight.
                    viewPager.setCurrentItem(position, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rounds.size();
        }
    }
}
