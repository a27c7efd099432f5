/*
 * Drives the personal page through its view. init reads the installed package info and uses the
 * server config to pick which update row to show. loadData shows the login state and the summed
 * saving, and the click handlers open pages, share, or check for updates. Every action that needs
 * the config goes through withConfig, which requests "config" anew on each call and runs the
 * action only on success. The version check and the download share newVersion, so the first update
 * tap checks and a later tap downloads. init must run before any update tap, since the check
 * compares against packageInfo.
 */
package com.evritec.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.AppConfig;
import com.evritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.evritec.shoppingguide.page.index.aindex.IndexActivity;
import com.evritec.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.evritec.shoppingguide.page.index.personal.IndexPersonalView;
import com.evritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.evritec.shoppingguide.page.pin.presenter.PinWebPresenterImpl;
import com.evritec.shoppingguide.util.common.LoginUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

/**
 * 我的页面：用户信息、已省金额、各入口、分享与版本更新
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Source of the host activity and of every widget this presenter updates.
     */
    private final IndexPersonalView view;
    /**
     * Installed package info, set in init and read by the version check.
     */
    private PackageInfo packageInfo;
    /**
     * Server reply for a newer version, with the keys version_code, version_name and url. It is
     * null until a check finds a newer version and is never cleared here, so once set every later
     * tap downloads.
     */
    private Map<String, String> newVersion;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    /**
     * Resolved on each call rather than cached, so callbacks use whatever activity the view
     * returns at that moment.
     */
    private Activity activity() {
        return view.getHostActivity();
    }

    @Override
    public void init() {
        try {
            // A lookup failure is rethrown unchecked, so packageInfo is never left null once init
            // returns.
            packageInfo = activity().getPackageManager().getPackageInfo(activity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        view.getVersionNameOldText().setText("v" + packageInfo.versionName);
        view.getVersionNameProText().setText("v" + packageInfo.versionName);
        view.getLoginRegisterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
        withConfig(new ConfigAction() {
            @Override
            public void run(AppConfig config) {
                // Only the exact group "pro" shows the pro update row; any other group, or null,
                // shows the old row, because the constant is on the left of equals.
                boolean pro = "pro".equals(config.getVersion_group());
                view.getUpdateProLayout().setVisibility(pro ? View.VISIBLE : View.GONE);
                view.getUpdateOldLayout().setVisibility(pro ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void loadData() {
        boolean loggedIn = LoginUtil.isLoggedIn(activity());
        view.getLoginRegisterText().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameText().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getUserNameText().setText(LoginUtil.getUserName(activity()));
        // The saving row is shown only when logged in, and for a guest the method returns before
        // any request is sent.
        view.getSaveMoneyBaseLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            return;
        }
        // The request carries the stored user id as the uid parameter.
        ApiClient.get(activity(), "user/saving", ResponseGetCouponTimes.DataBean.class,
                new ApiClient.Callback<ResponseGetCouponTimes.DataBean>() {
                    @Override
                    public void onSuccess(ResponseGetCouponTimes.DataBean data) {
                        // Sums coupon_num over all saving entries: entries of 3 and 5 show ¥8, and
                        // an empty list shows ¥0.
                        long saved = 0;
                        for (ResponseGetCouponTimes.DataBean.TotalSavingBean saving : data.getTotal_saving()) {
                            saved += saving.getCoupon_num();
                        }
                        view.getSaveMoneyValueView().setText("¥" + saved);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed request shows a dash placeholder instead of an amount.
                        view.getSaveMoneyValueView().setText("--");
                    }
                }, "uid", LoginUtil.getUserId(activity()));
    }

    @Override
    public void onPageVisible() {
        // Reloading on each visibility picks up a login or logout made on another screen, such as
        // UserLoginActivity or UserSettingActivity.
        loadData();
    }

    @Override
    public void openPage(final int code) {
        // Codes 20005 and 20006 need no config and act at once. 20005 switches the host to tab
        // index 4, which requires the host to be an IndexActivity for the cast, and 20006 opens
        // BrowseGoodsActivity.
        if (code == 20005) {
            ((IndexActivity) activity()).selectTab(4);
        } else if (code == 20006) {
            activity().startActivity(new Intent(activity(), BrowseGoodsActivity.class));
        } else {
            withConfig(new ConfigAction() {
                @Override
                public void run(AppConfig config) {
                    // Codes 20007 to 20009 pick the feedback, service and about addresses; any
                    // other code falls to the help address.
                    switch (code) {
                        case 20007:
                            PinWebPresenterImpl.open(activity(), config.getFeedback_url(), "意见反馈");
                            break;
                        case 20008:
                            PinWebPresenterImpl.open(activity(), config.getService_url(), "联系客服");
                            break;
                        case 20009:
                            PinWebPresenterImpl.open(activity(), config.getAbout_url(), "关于我们");
                            break;
                        default:
                            PinWebPresenterImpl.open(activity(), config.getHelp_url(), "帮助中心");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void openTradePage(final int code) {
        withConfig(new ConfigAction() {
            @Override
            public void run(AppConfig config) {
                // Only 30001 opens the cart address; every other code opens the order address.
                if (code == 30001) {
                    PinWebPresenterImpl.open(activity(), config.getCart_url(), "我的购物车");
                } else {
                    PinWebPresenterImpl.open(activity(), config.getOrder_url(), "我的订单");
                }
            }
        });
    }

    @Override
    public void onShareClick() {
        withConfig(new ConfigAction() {
            @Override
            public void run(AppConfig config) {
                // Builds a plain-text send intent with the app name and the share address, wrapped
                // in a chooser so the user picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity().getString(R.string.app_name) + " 下载地址：" + config.getShare_url());
                activity().startActivity(Intent.createChooser(intent, "分享APP"));
            }
        });
    }

    @Override
    public void onUpdateOldClick() {
        // The old and pro rows each pass their own mark and remind views, so the result appears on
        // the row that init made visible.
        checkOrDownload(view.getVersionNameNotificationOldText(), view.getVersionNameRemindOldText());
    }

    @Override
    public void onUpdateProClick() {
        checkOrDownload(view.getVersionNameNotificationProText(), view.getVersionNameRemindProText());
    }

    /**
     * The first tap asks the server for the newest version: a newer one shows the mark and the
     * remind text, an equal one says it is the newest. A tap once a newer one is known downloads it.
     */
    private void checkOrDownload(final TextView notification, final TextView remind) {
        if (newVersion != null) {
            download();
            return;
        }
        ApiClient.get(activity(), "app/version", new TypeToken<Map<String, String>>() {
        }.getType(), new ApiClient.Callback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> version) {
                // Compares version_code, parsed as an integer, with the installed versionCode. For
                // example, a server value of 12 against an installed 11 stores the reply and shows
                // the mark, while 11 or lower only toasts.
                if (Integer.parseInt(version.get("version_code")) > packageInfo.versionCode) {
                    newVersion = version;
                    notification.setVisibility(View.VISIBLE);
                    remind.setVisibility(View.VISIBLE);
                    remind.setText("发现新版本v" + version.get("version_name"));
                } else {
                    Toast.makeText(activity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed check leaves newVersion null, so the next tap checks again.
                Toast.makeText(activity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void download() {
        final TextView status = view.getDownloadStatusText();
        // Reveals the status row and resets it to 0% before the request, so a repeated tap
        // restarts the display.
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        status.setText("正在下载 0%");
        // The file goes in the app's internal files directory and is named after the version, e.g.
        // update_2.1.0.apk for version_name 2.1.0.
        File file = new File(activity().getFilesDir(), "update_" + newVersion.get("version_name") + ".apk");
        ApiClient.download(newVersion.get("url"), file, new ApiClient.Callback<Integer>() {
            @Override
            public void onSuccess(Integer percent) {
                // A percent below 100 shows progress, so 45 shows downloading 45%; 100 or more
                // shows that the download is complete.
                status.setText(percent < 100 ? "正在下载 " + percent + "%" : "下载完成");
            }

            @Override
            public void onFailure(String message) {
                status.setText("下载失败");
            }
        });
    }

    /**
     * Callback that receives a freshly fetched config; withConfig calls it only when the fetch
     * succeeds.
     */
    private interface ConfigAction {
        void run(AppConfig config);
    }

    private void withConfig(final ConfigAction action) {
        // The config is fetched on every call, with no caching here, so each click waits for a
        // round trip. On failure the server message is toasted and the action is dropped.
        ApiClient.get(activity(), "config", AppConfig.class, new ApiClient.Callback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                action.run(config);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
