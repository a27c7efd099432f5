/*
 * Robolectric tests for the personal tab (tab 5) of IndexActivity. startSignedIn() saves a user
 * through LoginUtil before creating the activity, so the header shows that user.
 * clickAndWaitForStart() clicks a row by its text and waits for the next started Intent.
 * assertWebPage checks that Intent as a PinWebActivity launch whose url extra ends with the given
 * path. The tests cover the header, each row's target, the update check and download, and logging
 * out from settings.
 */
package com.evritec.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.AppTestBase;
import com.evritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.personal.setting.UserSettingActivity;
import com.evritec.shoppingguide.page.pin.PinWebActivity;
import com.evritec.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexPersonalTest extends AppTestBase {
    private IndexActivity startSignedIn() {
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "demo", "省钱小达人");
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.selectTab(5);
        return activity;
    }

    private static Intent clickAndWaitForStart(Activity activity, String row) {
        click(activity, row);
        // Captured locals must be effectively final, so a one-element array lets the lambda store
        // the Intent it polls for. Waiting ends on the first non-null result.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStartedActivity(activity)) != null);
        return started[0];
    }

    private static void assertWebPage(Intent intent, String path) {
        assertEquals(PinWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith(path));
    }

    @Test
    public void signedInHeaderShowsTheUserAndSavingAndRowsOpenTheirPages() {
        IndexActivity activity = startSignedIn();
        // Waits for the saved-amount text, then checks that the user name is shown and the login
        // text is not.
        waitFor(() -> shows(activity, "¥110"));
        assertTrue(shows(activity, "省钱小达人"));
        assertFalse(shows(activity, "登录/注册"));

        assertEquals(BrowseGoodsActivity.class.getName(), clickAndWaitForStart(activity, "浏览足迹").getComponent().getClassName());
        assertWebPage(clickAndWaitForStart(activity, "意见反馈"), "/page/feedback");
        assertWebPage(clickAndWaitForStart(activity, "联系客服"), "/page/service");
        assertWebPage(clickAndWaitForStart(activity, "帮助中心"), "/page/help");
        assertWebPage(clickAndWaitForStart(activity, "关于我们"), "/page/about");
        assertWebPage(clickAndWaitForStart(activity, "我的购物车"), "/page/cart");
        assertWebPage(clickAndWaitForStart(activity, "我的订单"), "/page/order");
        // Sharing goes through a chooser whose wrapped ACTION_SEND Intent carries the download
        // address as its text.
        Intent chooser = clickAndWaitForStart(activity, "分享APP");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/page/download"));
        assertEquals(UserSettingActivity.class.getName(), clickAndWaitForStart(activity, "设置").getComponent().getClassName());
        // The favourites row switches to tab 4 inside the same activity instead of starting a new
        // one.
        click(activity, "我的收藏");
        assertEquals(4, activity.getCurrentTab());
    }

    @Test
    public void updateCheckFindsTheNewerVersionAndDownloadsIt() {
        IndexActivity activity = startSignedIn();
        // The old update row hides once the check completes. The first click on the pro row shows
        // the new version v1.1.0, and the second click starts the download.
        waitFor(() -> !activity.findViewById(R.id.linear_personal_update_old).isShown());
        assertTrue(activity.findViewById(R.id.linear_personal_update_pro).isShown());
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        waitFor(() -> shows(activity, "发现新版本v1.1.0"));
        assertTrue(activity.findViewById(R.id.tv_personal_version_name_notification_pro).isShown());
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        TextView status = (TextView) activity.findViewById(R.id.tv_personal_app_update_download_status);
        waitFor(() -> "下载完成".equals(status.getText().toString()));
        // The finished download is saved in the files directory as update_1.1.0.apk, with 64 ×
        // 1024 = 65536 bytes.
        assertEquals(64 * 1024, new File(activity.getFilesDir(), "update_1.1.0.apk").length());
    }

    @Test
    public void logOutInSettingsClearsTheUserAndTheHeaderShowsTheLoginText() {
        IndexActivity activity = startSignedIn();
        waitFor(() -> shows(activity, "省钱小达人"));
        UserSettingActivity settings = Robolectric.setupActivity(UserSettingActivity.class);
        click(settings, "退出登录");
        assertTrue(settings.isFinishing());
        assertFalse(LoginUtil.isLoggedIn(settings));
        // Leaving tab 5 and selecting it again is the step after which the header must show the
        // cleared login and hide the saving section.
        activity.selectTab(0);
        activity.selectTab(5);
        assertTrue(shows(activity, "登录/注册"));
        assertFalse(activity.findViewById(R.id.linear_personal_save_money_base).isShown());
    }
}
