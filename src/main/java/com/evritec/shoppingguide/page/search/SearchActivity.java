/*
 * Hosts two search tabs in a pager, in-site first and web-wide second, each backed by its own
 * fragment created once in initView. The tab views and the pager are kept in step both ways: a tab
 * click moves the pager, and a page change updates the selected tab. On each page change, the
 * keyword typed in the other tab is copied into the tab now shown.
 */
package com.evritec.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.evritec.shoppingguide.util.system.ClipboardUtils;

import java.util.Arrays;

/**
 * 搜索页面：站内搜索与全网搜索两个标签；切换标签时把已输入的关键词交给另一个标签
 */
public class SearchActivity extends BaseActivity {
    public static final String EXTRA_KEYWORD = "keyword";
    private DtkSearchFragment dtkSearchFragment;
    private AllSearchFragment allSearchFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ClipboardUtils.init(this);
        dtkSearchFragment = DtkSearchFragment.newInstance("dtk");
        allSearchFragment = AllSearchFragment.newInstance("all");
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(dtkSearchFragment, allSearchFragment), Arrays.asList("站内搜索", "全网搜索")));
        // The array order must match the pager order, so index 0 is the in-site tab and index 1
        // the web-wide tab.
        final View[] tabs = {findViewById(R.id.tv_search_tab_dtk), findViewById(R.id.tv_search_tab_all)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Only the first tab starts selected, matching the pager's starting page.
            tabs[i].setSelected(i == 0);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs[0].setSelected(position == 0);
                tabs[1].setSelected(position == 1);
                if (position == 0) {
                    // The keyword is copied only on a page change, so typing in one tab does not
                    // reach the other until the user switches.
                    dtkSearchFragment.setKeyword(allSearchFragment.getKeyword());
                } else {
                    allSearchFragment.setKeyword(dtkSearchFragment.getKeyword());
                }
            }
        });
    }
}
