/*
 * Logs the user in from an account and password form. The login button validates both fields and
 * posts them to user/login. On success it stores the returned uid and name through LoginUtil and
 * closes the screen, so the personal page shows the user the next time its loadData runs.
 */
package com.evritec.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.util.common.LoginUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 登录页面：账号与密码登录，成功后保存用户并关闭
 */
public class UserLoginActivity extends BaseActivity {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("登录");
        accountEdit = (EditText) findViewById(R.id.edt_login_account);
        passwordEdit = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so spaces inside or around it
        // count.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // When both fields are empty the account prompt wins, since the account is checked first.
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, account.isEmpty() ? "请输入账号" : "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.post(this, "user/login", new TypeToken<Map<String, String>>() {
        }.getType(), new ApiClient.Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> user) {
                // Stores the uid and name from the reply; a missing key passes null to LoginUtil.
                LoginUtil.saveUser(UserLoginActivity.this, user.get("uid"), user.get("name"));
                finish();
            }

            @Override
            public void onFailure(String message) {
                // On failure the screen stays open and shows the server message so the user can
                // try again.
                Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, "account", account, "password", password);
    }
}
