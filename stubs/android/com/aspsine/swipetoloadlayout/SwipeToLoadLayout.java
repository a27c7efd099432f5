/*
 * Stand-in for the SwipeToLoadLayout library (no registry here serves it): a pull-to-refresh layout
 * around its swipe_target child. Pulling the target down from its top past a threshold, while
 * refresh is enabled, starts a refresh and reports it to the listener; setRefreshing(false) ends it.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private final TextView header;
    private final int threshold;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新...");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold / 2, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starting a refresh reports it to the listener once; ending it hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        header.bringToFront();
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    private View target() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return target != null ? target : getChildAt(1);
    }

    private boolean pulled(MotionEvent event) {
        View target = target();
        return refreshEnabled && !refreshing && event.getY() - downY > threshold / 4
                && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = pulled(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View target = target();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || pulled(event);
                if (dragging && target != null) {
                    target.setTranslationY(Math.min(event.getY() - downY, threshold * 2) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (target != null) {
                    target.setTranslationY(0);
                }
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > threshold) {
                    setRefreshing(true);
                }
                dragging = false;
                break;
        }
        return true;
    }
}
