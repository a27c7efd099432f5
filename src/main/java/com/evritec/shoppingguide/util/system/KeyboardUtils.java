/*
 * Hides the soft keyboard later, on the UI thread, by posting to the view.
 */
package com.evritec.shoppingguide.util.system;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * Hides the soft keyboard of the view after the delay in milliseconds.
     */
    public static void hideKeyboard(final View view, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the view's window token, so the keyboard is closed for the window that
                // holds the view.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, delay);
    }
}
