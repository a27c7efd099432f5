/*
 * A frame layout that watches touches in onInterceptTouchEvent and takes them over once the finger
 * passes the touch slop. onTouchEvent then moves the view by the finger's raw movement and keeps
 * it inside the parent's bounds.
 */
package com.evritec.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that can be dragged around inside its parent; a touch that does not move is a
 * click on the child under it.
 */
public class DragFloatView extends FrameLayout {
    private float downX;
    private float downY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view itself moves under the finger.
            downX = event.getRawX();
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            dragging = Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
        }
        // Stays false for a touch within the slop, so the child gets the whole gesture.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            float x = getX() + event.getRawX() - downX;
            float y = getY() + event.getRawY() - downY;
            // Clamped to the parent: with a parent 1080 wide and a view 200 wide, x stays between
            // 0 and 880.
            setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
            // Each move resets the reference point, so the next delta counts only the new
            // movement.
            downX = event.getRawX();
            downY = event.getRawY();
        }
        return true;
    }
}
