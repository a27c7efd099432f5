/*
 * Robolectric tests for the favourites tab (tab 4) and the login screen. The signed-out state is
 * checked through the prompt that starts UserLoginActivity. LoginUtil.saveUser stores a user
 * directly, so a test can start signed in without filling the form. The favourites test reads
 * goods IDs from the GoodsListAdapter behind the RecyclerView, then drives the manage,
 * select-invalid, select-all and delete controls, checking the counters after each click.
 */
package com.evritec.shoppingguide.page.index.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoritesAndLoginTest extends AppTestBase {
    @Test
    public void signedOutShowsTheLoginPromptThatOpensTheLoginPage() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(4);
        assertTrue(activity.findViewById(R.id.linear_not_login).isShown());
        // While signed out, the list container stays hidden behind the login prompt.
        assertFalse(page(activity).findViewById(R.id.swipeToLoadLayout).isShown());
        activity.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndSavesTheUser() {
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_login_account)).setText("demo");
        // With only the account filled in, the click must stop at a toast and leave the activity
        // open.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the activity asynchronously. The stored user name differs
        // from the typed account "demo", so it is not simply taken from the form.
        waitFor(login::isFinishing);
        assertTrue(LoginUtil.isLoggedIn(login));
        assertEquals("省钱小达人", LoginUtil.getUserName(login));
    }

    @Test
    public void signedInListsFavouritesAndDeletesTheSelectedInvalidOnes() {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "demo", "省钱小达人");
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(4);
        RecyclerView list = (RecyclerView) page(activity).findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null);
        // The four expected favourites, in adapter order. Two of them have getInvalid() == 1.
        assertEquals(Arrays.asList("1001", "2002", "4001", "5002"), ids(list));
        assertTrue(shows(activity, "已失效"));
        assertEquals(2, ((GoodsListAdapter) list.getAdapter()).getGoodsList().stream().filter(goods -> goods.getInvalid() == 1).count());

        // Manage mode shows the bottom bar with the selection counters, and the manage label
        // switches to its done text.
        activity.findViewById(R.id.linear_collect_manage).performClick();
        assertTrue(activity.findViewById(R.id.linear_all_base).isShown());
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tv_collect_manage)).getText().toString());
        // Selecting the invalid items checks both invalid goods, so the invalid counter and the
        // total selected counter both read 2.
        activity.findViewById(R.id.linear_invalid_cbx).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_collect_invalid_num)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_collect_all_num)).getText().toString());
        // Select-all raises the selected count to all 4. Clicking invalid again drops back to the
        // two invalid goods, so the delete removes 2002 and 5002 and leaves 1001 and 4001.
        activity.findViewById(R.id.linear_all_cbx).performClick();
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_collect_all_num)).getText().toString());
        activity.findViewById(R.id.linear_invalid_cbx).performClick();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_collect_all_num)).getText().toString());

        activity.findViewById(R.id.linear_collect_delete).performClick();
        waitFor(() -> ids(list).equals(Arrays.asList("1001", "4001")));
        // Deleting also leaves manage mode, which hides the bottom bar again.
        assertFalse(activity.findViewById(R.id.linear_all_base).isShown());
        click(activity, "夏季碎花连衣裙女中长款");
        // Clicking a remaining goods opens its detail address, here ending in /item/1001.
        assertTrue(nextStartedActivity(activity).getDataString().endsWith("/item/1001"));
    }

    /**
     * The selected non-home tab's fragment is read at index 1 of the fragment list.
     */
    private static View page(IndexActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Collects goods IDs in adapter order, so assertions compare both the members and their order.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        ((GoodsListAdapter) list.getAdapter()).getGoodsList().forEach(goods -> ids.add(goods.getId()));
        return ids;
    }
}
