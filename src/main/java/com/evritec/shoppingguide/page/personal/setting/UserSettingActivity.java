/*
 * Settings screen whose only action here is logout. The logout row is shown only when LoginUtil
 * reports a login, and tapping it clears the login and closes the screen.
 */
package com.evritec.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.util.common.LoginUtil;

/**
 * 设置页面：登录时可退出登录
 */
public class UserSettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("设置");
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View logout = findViewById(R.id.linear_setting_logout);
        // Visibility is decided once in initView and does not change while this screen stays open.
        logout.setVisibility(LoginUtil.isLoggedIn(this) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.logout(UserSettingActivity.this);
                // After closing, the personal page rereads the login state in onPageVisible and
                // hides the user details.
                finish();
            }
        });
    }
}
