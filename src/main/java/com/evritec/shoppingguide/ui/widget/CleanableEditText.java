/*
 * Extends the app-compat edit text with a clear icon set as the right compound drawable. A text
 * watcher shows or removes the icon on each change, and the touch handler treats an up event over
 * the icon as a clear.
 */
package com.evritec.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dataoke.shoppingguide.app1150767.R;

/**
 * An edit text with a clear control at its right end while it holds text; tapping it empties the
 * field.
 */
public class CleanableEditText extends AppCompatEditText {
    private final Drawable clearDrawable;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.ic_clear_text);
        // setCompoundDrawables needs bounds to be set, so the icon is sized to its intrinsic size
        // here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCompoundDrawables(null, null, s.length() > 0 ? clearDrawable : null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, present only while there is text. The hit zone is
        // measured from the right edge: with a width of 600, right padding of 20 and a 48-wide
        // icon, x from 532 is accepted.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Clearing fires the watcher, which removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
