/*
 * Keeps the user's id and name in the private "user" preferences file; a stored id alone marks the
 * user as logged in.
 */
package com.evritec.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, as the login page saved it.
 */
public class LoginUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return preferences(context).getString("uid", null);
    }

    public static String getUserName(Context context) {
        // Empty rather than null when no name was saved.
        return preferences(context).getString("name", "");
    }

    public static void saveUser(Context context, String uid, String name) {
        preferences(context).edit().putString("uid", uid).putString("name", name).apply();
    }

    public static void logout(Context context) {
        // Clears every key in the file, the id and the name alike.
        preferences(context).edit().clear().apply();
    }
}
