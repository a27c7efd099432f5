/*
 * Builds one TextView per title inside a single horizontal LinearLayout, so a tab's child index
 * equals its page index. setViewPager rebuilds the tabs, wires each tap to the pager and registers
 * one shared page listener. Both that listener and setViewPager end in selectTab, which marks the
 * selected tab, swaps the text sizes and scrolls the strip. setTabTextSize and setScrollOffset
 * take effect only at the next selectTab.
 */
package com.evritec.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.util.common.SizeUtil;

import java.util.List;

/**
 * A scrollable strip of text tabs over a ViewPager: tapping a tab selects its page, and selecting
 * a page selects its tab and scrolls the strip to it.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsLayout;
    private float selectedTextSize = 15f;
    private float textSize = 14f;
    /**
     * Added to the selected tab's left edge when scrolling; a negative value leaves earlier tabs
     * partly in view.
     */
    private int scrollOffset;
    /**
     * A single instance, so setViewPager can remove it before adding it, and a repeated call
     * leaves one listener on the pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedTextSize, float textSize) {
        this.selectedTextSize = selectedTextSize;
        this.textSize = textSize;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(final ViewPager viewPager, List<String> titles) {
        tabsLayout.removeAllViews();
        int padding = SizeUtil.dpToPx(12);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The colour list follows the selected state that selectTab sets.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        selectTab(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabsLayout.getChildCount();
    }

    public TextView getTab(int position) {
        return (TextView) tabsLayout.getChildAt(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            getTab(i).setSelected(i == position);
            getTab(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : textSize);
        }
        // Skips scrolling when the pager has more pages than there are tabs.
        if (position < getTabCount()) {
            // Example: a tab whose left edge is at 300px, with offset -100, scrolls to 200; a tab
            // at 50px clamps to 0.
            smoothScrollTo(Math.max(0, getTab(position).getLeft() + scrollOffset), 0);
        }
    }
}
