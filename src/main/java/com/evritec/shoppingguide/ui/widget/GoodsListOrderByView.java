/*
 * Builds one equally weighted text tab for each entry in ORDERS, labelled from NAMES at the same
 * index, with the first tab selected at start. Tapping a tab selects only that tab, stores its
 * value as the current order and passes it to the listener.
 */
package com.evritec.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;

/**
 * The sort bar of a goods list: default, newest, sales and price. Tapping an order selects it and
 * reports it to the listener.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * ORDERS and NAMES are matched by index and must have the same length.
     */
    public static final String[] ORDERS = {"default", "new", "sales", "price"};
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};
    /**
     * Starts as "default", matching the tab selected at construction.
     */
    private String order = ORDERS[0];
    private OnOrderChangeListener listener;

    public interface OnOrderChangeListener {
        void onOrderChanged(String order);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.color_white));
        for (int i = 0; i < ORDERS.length; i++) {
            final String value = ORDERS[i];
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.tab_text));
            item.setSelected(i == 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        // Compares children by identity, so exactly the tapped tab stays selected.
                        getChildAt(j).setSelected(getChildAt(j) == v);
                    }
                    // Set before the listener runs, so getOrder inside the callback already
                    // returns the new value; tapping the current tab reports it again.
                    order = value;
                    if (listener != null) {
                        listener.onOrderChanged(value);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public String getOrder() {
        return order;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }
}
