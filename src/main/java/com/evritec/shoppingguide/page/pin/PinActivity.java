/*
 * Hosts the group-buy screen: it fetches the categories from pin/categories and builds one list
 * page per category, in a pager with a matching tab strip. The floating button views are kept in
 * static fields so list pages can reach them through the static getters without a reference to the
 * activity. These fields are set in initView and cleared in onDestroy. A failed fetch shows the
 * error layout, whose reload button fetches again. The activity also exposes its pager and tab
 * layout through PinActivityHost.
 */
package com.evritec.shoppingguide.page.pin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.db.Today_Classify;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.evritec.shoppingguide.ui.widget.HackyViewPager;
import com.evritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.evritec.shoppingguide.util.PageStatUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团页面：拼团分类标签与各分类列表页；其漂浮按钮由列表页通过静态方法取用
 */
public class PinActivity extends BaseActivity implements PinActivityHost {
    /**
     * Static so that list pages can read it through getFloatBtnNumLayout; it is null before
     * initView and after onDestroy.
     */
    private static LinearLayout floatBtnNumLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatToTopLayout;
    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;

    /**
     * Callers must handle null, since the field is empty outside this activity's lifetime.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("拼团");
        // The static fields are assigned here, so the most recently created instance supplies
        // them.
        floatBtnNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        // Categories load on creation, and the page view is recorded right after without waiting
        // for the reply.
        loadCategories();
        PageStatUtil.recordPageView(this, "拼团");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static fields drops their references to this activity's views once it is
        // destroyed.
        floatBtnNumLayout = null;
        floatBtnLayout = null;
        floatToTopLayout = null;
    }

    private void loadCategories() {
        final View loading = findViewById(R.id.linear_loading);
        final View error = findViewById(R.id.linear_error_reload);
        // Each attempt, including a reload, hides the error and shows loading first.
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        ApiClient.get(this, "pin/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> categories) {
                loading.setVisibility(View.GONE);
                List<Fragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Pages and titles are built in the same order, so tab i names page i; an empty
                // list leaves both empty.
                for (Today_Classify category : categories) {
                    pages.add(PinListFragment.newInstance(category.getCid(), category.getName()));
                    titles.add(category.getName());
                }
                // Each success installs a new adapter, so a reload replaces the earlier pages
                // rather than adding to them.
                viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(), pages, titles));
                tabLayout.setViewPager(viewPager, titles);
            }

            @Override
            public void onFailure(String message) {
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Host methods for list pages that need the activity, the pager or the tabs.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
