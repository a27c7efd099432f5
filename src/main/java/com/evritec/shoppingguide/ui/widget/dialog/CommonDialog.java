package com.evritec.shoppingguide.ui.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's dialogs.
 */
public class CommonDialog {
    /**
     * The dialog that offers a keyword to search: a message with a positive and a negative button.
     */
    public static class KeywordDialogBuilder extends AlertDialog.Builder {
        /**
         * Adds nothing to AlertDialog.Builder; it gives the keyword dialog its own type.
         */
        public KeywordDialogBuilder(Context context) {
            super(context);
        }
    }
}
