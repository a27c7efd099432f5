/*
 * Exposes a host activity's base activity, view pager and tab layout, so code that holds only this
 * interface can reach them.
 */
package com.evritec.shoppingguide.page.pin;

import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface PinActivityHost {
    BaseActivity getBaseActivity();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
}
