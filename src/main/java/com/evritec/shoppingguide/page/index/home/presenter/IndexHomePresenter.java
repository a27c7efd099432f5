/*
 * Drives the home page: the search hint from the server config, the "today" categories that fill
 * the tab strip and pager, a category grid and a floating ad. loadTodayData stores the categories
 * in the static classifyList, which initDeployGrid reads, so the grid stays empty until a category
 * load succeeds. Page 0 is the picks fragment, and every later page is a category fragment keyed
 * by its cid. The error layout's reload button repeats both the keyword load and the category
 * load. toSearch passes the last loaded keyword, or the initial empty string, to the search
 * screen.
 */
package com.evritec.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.AppConfig;
import com.evritec.shoppingguide.model.db.Today_Classify;
import com.evritec.shoppingguide.page.footprint.GoodsOpener;
import com.evritec.shoppingguide.page.index.home.HomeCategoryFragment;
import com.evritec.shoppingguide.page.index.home.HomePickFragment;
import com.evritec.shoppingguide.page.index.home.IndexHomeFragment;
import com.evritec.shoppingguide.page.index.home.IndexHomeViews;
import com.evritec.shoppingguide.page.search.SearchActivity;
import com.evritec.shoppingguide.ui.adapter.TitlePagerAdapter;
import com.evritec.shoppingguide.util.log.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页：搜索提示、今日分类与分页、分类弹窗、浮动广告
 */
public class IndexHomePresenter {
    /**
     * The "today" categories; entry i is page i of the pager, entry 0 the picks page.
     */
    public static List<Today_Classify> classifyList = new ArrayList<>();
    private final IndexHomeViews view;
    /**
     * Empty until the config arrives; toSearch sends whatever value it holds at the time.
     */
    private String searchKeyword = "";

    public IndexHomePresenter(IndexHomeViews view) {
        this.view = view;
    }

    /**
     * Every request and screen launch goes through the view's host activity.
     */
    private Activity activity() {
        return view.getHostActivity();
    }

    public void loadSearchKeyword() {
        ApiClient.get(activity(), "config", AppConfig.class, new ApiClient.Callback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig config) {
                // The keyword is kept for toSearch as well as shown as the hint.
                searchKeyword = config.getSearch_keyword();
                view.getSearchDescView().setText(searchKeyword);
            }

            @Override
            public void onFailure(String message) {
                LogUtil.error("loadSearchKeyword-->" + message);
            }
        });
    }

    public void loadTodayData() {
        ApiClient.get(activity(), "home/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> list) {
                // Replaces the shared static list, so initDeployGrid and any other reader see the
                // latest categories.
                classifyList = list;
                List<String> titles = new ArrayList<>();
                for (Today_Classify classify : list) {
                    titles.add(classify.getName());
                }
                view.getErrorReloadLayout().setVisibility(View.GONE);
                view.getViewPager().setVisibility(View.VISIBLE);
                // Pages are built only on the first success. A later success keeps the existing
                // fragments and only rebinds titles, so 5 new categories over 4 existing pages
                // still leave 4 pages.
                if (view.getViewPager().getAdapter() == null) {
                    List<Fragment> pages = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Index 0 gets the picks page with the first title; each other index gets
                        // a category page with its title and cid.
                        pages.add(i == 0 ? HomePickFragment.newInstance(titles.get(0))
                                : HomeCategoryFragment.newInstance(titles.get(i), list.get(i).getCid()));
                    }
                    view.getViewPager().setAdapter(new TitlePagerAdapter(view.getSupportFragmentManager(), pages, titles));
                }
                // The tab strip is rebound on every success, including reloads after an error.
                view.getTabLayout().setViewPager(view.getViewPager(), titles);
                // The fixed pick tab stands for page 0 beside the strip.
                view.getTabLayout().getTab(0).setVisibility(View.GONE);
                IndexHomeFragment.handlePushToday();
            }

            @Override
            public void onFailure(String message) {
                // A failed load swaps the pager out for the error layout; only a later success
                // swaps it back.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getViewPager().setVisibility(View.GONE);
            }
        });
    }

    public void initErrorReload() {
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both requests, because either one may have been the one that failed.
                loadSearchKeyword();
                loadTodayData();
            }
        });
    }

    public void initDeployGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : classifyList) {
            names.add(classify.getName());
        }
        // Shows one plain text row per category name, in classifyList order; before any successful
        // load, the grid is empty.
        view.getGridView().setAdapter(new ArrayAdapter<>(activity(), android.R.layout.simple_list_item_1, names));
    }

    public void loadFloatAd() {
        ApiClient.get(activity(), "home/float-ad", new TypeToken<Map<String, String>>() {
        }.getType(), new ApiClient.Callback<Map<String, String>>() {
            @Override
            public void onSuccess(final Map<String, String> ad) {
                // Hides the float view when the map is null or has no "link" entry, and shows it
                // otherwise.
                view.getDragFloatView().setVisibility(ad == null || ad.get("link") == null ? View.GONE : View.VISIBLE);
                // The click listeners are set even when the view is hidden; the link is read from
                // the map when the ad is tapped.
                view.getFloatImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsOpener.openLink(activity(), ad.get("link"));
                    }
                });
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides the view; a later successful loadFloatAd shows it
                        // again if the ad has a link.
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                LogUtil.error("loadFloatAd-->" + message);
            }
        });
    }

    public void toSearch() {
        Intent intent = new Intent(activity(), SearchActivity.class);
        // Passes the hint keyword as the search screen's initial keyword, which is empty before
        // the config loads.
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, searchKeyword);
        activity().startActivity(intent);
    }
}
