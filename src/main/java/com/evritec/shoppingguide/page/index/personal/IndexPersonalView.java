/*
 * Lists the views and host activity of the personal page, which IndexPersonalFragment passes as
 * itself to IndexPersonalPresenterImpl. The fragment implements each getter by returning a bound
 * view field, so the getters yield null outside its bound view lifetime.
 */
package com.evritec.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    LinearLayout getSaveMoneyBaseLayout();

    ImageView getUserLogoView();

    TextView getLoginRegisterText();

    TextView getUserNameText();

    TextView getSaveMoneyValueView();

    LinearLayout getShareLayout();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProText();

    TextView getVersionNameProText();

    TextView getVersionNameNotificationProText();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusText();

    /**
     * 获取当前父Activity
     */
    Activity getHostActivity();

    TextView getVersionNameOldText();

    TextView getVersionNameNotificationOldText();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameRemindOldText();
}
