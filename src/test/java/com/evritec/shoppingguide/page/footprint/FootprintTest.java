/*
 * Checks the browsing footprint: GoodsOpener.open starts a view intent for the item's link and
 * records it, and a new BrowseGoodsActivity lists each opened good once, newest first.
 */
package com.evritec.shoppingguide.page.footprint;

import android.app.Activity;
import android.content.Intent;

import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.model.NormGoodsBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FootprintTest extends AppTestBase {
    @Test
    public void openedGoodsShowNewestFirstOnceEach() {
        Activity activity = Robolectric.setupActivity(BrowseGoodsActivity.class);
        assertTrue(shows(activity, "还没有浏览过的商品"));
        GoodsOpener.open(activity, new NormGoodsBean("1001", "连衣裙", "59.9", "50", "10"));
        Intent opened = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("/item/1001"));
        GoodsOpener.open(activity, new NormGoodsBean("2001", "面包", "9.9", "10", "20"));
        // Opening 1001 again moves it to the front without adding a second record.
        GoodsOpener.open(activity, new NormGoodsBean("1001", "连衣裙", "59.9", "50", "10"));

        // A new activity, so the list is built from the records now stored.
        Activity footprint = Robolectric.setupActivity(BrowseGoodsActivity.class);
        List<String> texts = shownTexts(footprint);
        assertTrue(texts.indexOf("连衣裙") >= 0 && texts.indexOf("连衣裙") < texts.indexOf("面包"));
        assertEquals(2, GoodsOpener.getRecords(footprint).size());
        click(footprint, "面包");
        assertTrue(nextStartedActivity(footprint).getDataString().endsWith("/item/2001"));
        // Tapping 面包 reopens it, so 2001 is now the newest record.
        assertEquals("2001", GoodsOpener.getRecords(footprint).get(0).getId());
    }
}
