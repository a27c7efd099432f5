/*
 * Hosts the six main pages in one container. The tabs are built from a string array, and each tab
 * click calls selectTab, which creates a page on first use and otherwise hides and shows existing
 * ones, so each page keeps its state. pages and currentTab are the shared state, and onKeyDown
 * reads them to route keys to the visible page. refreshData can later replace the tab titles from
 * the server config. A push start stores its category id in PushCidCache and sets isFromPush
 * before the first tab is shown.
 */
package com.evritec.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.cache.push.PushCidCache;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.AppConfig;
import com.evritec.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.evritec.shoppingguide.page.index.editor.IndexEditorSayFragment;
import com.evritec.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.evritec.shoppingguide.page.index.home.IndexHomeFragment;
import com.evritec.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.evritec.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.util.log.LogUtil;

import java.util.List;

/**
 * 主界面：底部标签栏与六个标签页。切换标签时显示一页，并驱动各页的可见/不可见回调；返回键先交给当前页处理。
 * 由推送启动时，intent 中的分类 id 由首页在分类加载后选中。
 */
public class IndexActivity extends BaseActivity {
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * It is static, so it outlives this activity; only this class sets it, and only to true.
     */
    public static boolean isFromPush = false;
    /**
     * Filled lazily by selectTab; index i holds the page that createPage(i) made.
     */
    private final Fragment[] pages = new Fragment[6];
    private LinearLayout tabBar;
    /**
     * This is -1 until the first selectTab, so the first call has no page to hide.
     */
    private int currentTab = -1;
    private List<String> tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The id is stored before the first tab is selected, so the home page can find it.
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            isFromPush = true;
            PushCidCache.setCid(pushCid);
        }
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        String[] titles = getResources().getStringArray(R.array.index_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Each tab's colour follows its selected state, which selectTab sets.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    private Fragment createPage(int index) {
        // Each page gets a distinct tag from its index, e.g. "index_tab_2".
        String tag = "index_tab_" + index;
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance(tag);
            case 1:
                return IndexDdqNewFragment.newInstance(tag);
            case 2:
                return IndexNineNewFragment.newInstance(tag);
            case 3:
                return IndexEditorSayFragment.newInstance(tag);
            case 4:
                return IndexCollectFragment.newInstance(tag);
            // Index 5, and any other unmatched index, gives the personal page.
            default:
                return IndexPersonalFragment.newInstance(tag);
        }
    }

    /**
     * Shows the tab's page, creating it the first time, and hides the current one.
     */
    public void selectTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // Visibility hints are set by hand alongside hide and show, so pages get their visible
            // and hidden callbacks.
            pages[currentTab].setUserVisibleHint(false);
            transaction.hide(pages[currentTab]);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.frame_index_content, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        pages[index].setUserVisibleHint(true);
        // commitNow applies the transaction before returning, so the page is in place before
        // currentTab moves.
        transaction.commitNow();
        currentTab = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page handler runs for every key, back or not; only its result for back is used
        // below.
        boolean consumed;
        switch (currentTab) {
            case 0:
                consumed = IndexHomeFragment.handleKeyDown(keyCode, event);
                break;
            case 1:
                consumed = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 2:
                consumed = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                consumed = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                // Tabs 3 and 4 have no handler, so back is never consumed there and closes the
                // activity.
                consumed = keyCode != KeyEvent.KEYCODE_BACK;
                break;
        }
        // Keys other than back go to the default handling whatever the page returned.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!consumed) {
            finish();
        }
        // Back is always reported as handled; the activity finishes only when the page did not
        // consume it.
        return true;
    }

    /**
     * Fetches the tab titles from the server's app config, then shows them.
     */
    public void refreshData() {
        ApiClient.get(this, "config", AppConfig.class, new ApiClient.Callback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                tabTitles = config.getTab_titles();
                refreshViews();
            }

            @Override
            public void onFailure(String message) {
                LogUtil.error("IndexActivity_refreshData-->" + message);
            }
        });
    }

    /**
     * Shows the fetched tab titles; the bar keeps its own titles when the config has none.
     */
    public void refreshViews() {
        // A list whose size differs from the bar's tab count is also ignored.
        if (tabTitles == null || tabTitles.size() != tabBar.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabTitles.size(); i++) {
            ((TextView) tabBar.getChildAt(i)).setText(tabTitles.get(i));
        }
    }
}
