/*
 * Keeps the footprint as one Gson JSON array in the private "footprint" preferences under "goods".
 * open rewrites that array and then launches the item's server page through openLink. getRecords
 * reads the array back for the footprint page.
 */
package com.evritec.shoppingguide.page.footprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Opens a goods item's page (its link on the server) and records it, newest first and once, for
 * the footprint page. Other links (ads, module entries) open through openLink.
 */
public class GoodsOpener {
    private static final String PREFERENCES = "footprint";

    public static void open(Activity activity, NormGoodsBean goods) {
        List<NormGoodsBean> records = getRecords(activity);
        // Removes any earlier record with the same id so each item appears once; e.g. opening A on
        // [B, A] gives [A, B].
        for (Iterator<NormGoodsBean> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        records.add(0, goods);
        // apply writes to disk in the background, but a getRecords call made right after already
        // sees the new list.
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("goods", new Gson().toJson(records)).apply();
        openLink(activity, ApiClient.getBaseUrl(activity) + "item/" + goods.getId());
    }

    public static void openLink(Activity activity, String link) {
        // ACTION_VIEW hands the link to an installed app that handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static List<NormGoodsBean> getRecords(Context context) {
        // Without a saved value this yields "[]", so the first call returns an empty list.
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("goods", "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<NormGoodsBean>>() {
        }.getType());
    }
}
