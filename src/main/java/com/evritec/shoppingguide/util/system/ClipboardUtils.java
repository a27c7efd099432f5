package com.evritec.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the clipboard text; the screen that uses it calls init with its context first.
 */
public class ClipboardUtils {
    /**
     * Taken from the application context, so it does not hold the calling screen.
     */
    private static ClipboardManager clipboard;

    public static void init(Context context) {
        clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns an empty string before init, for an empty clip, or when the first item has no text.
     * Otherwise returns that text trimmed.
     */
    public static String getClipboardText() {
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }
}
