/*
 * Shows the goods found for a keyword. open passes the keyword and a source string, and initView
 * fetches search/goods with both and fills a vertical list. The title shows the keyword, a loading
 * layout covers the single request, and one text view reports either no results or the error
 * reminder.
 */
package com.evritec.shoppingguide.page.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索结果：关键词在站内（dtk）或全网（all）搜到的商品
 */
public class SearchResultActivity extends BaseActivity {
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_SOURCE = "source";

    /**
     * The source is sent unchanged as the request's source parameter, and the keyword becomes both
     * the title and the keyword parameter.
     */
    public static void open(Activity activity, String keyword, String source) {
        activity.startActivity(new Intent(activity, SearchResultActivity.class)
                .putExtra(EXTRA_KEYWORD, keyword).putExtra(EXTRA_SOURCE, source));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(keyword);
        ((TextView) findViewById(R.id.tv_goods_list_empty)).setText("没有找到相关商品");
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // The layout manager is set before any adapter arrives, so the list can lay out as soon as
        // the reply sets one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final View loading = findViewById(R.id.linear_loading);
        final TextView empty = (TextView) findViewById(R.id.tv_goods_list_empty);
        // Loading is shown for the request, and both outcomes hide it.
        loading.setVisibility(View.VISIBLE);
        ApiClient.get(this, "search/goods", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(List<NormGoodsBean> goods) {
                loading.setVisibility(View.GONE);
                // An empty reply shows the no-results text and still installs an empty adapter.
                empty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(new GoodsListAdapter(SearchResultActivity.this, goods));
            }

            @Override
            public void onFailure(String message) {
                loading.setVisibility(View.GONE);
                // Replaces the no-results text, so the same view reports the error.
                empty.setText(R.string.error_reminder);
                empty.setVisibility(View.VISIBLE);
            }
        }, "keyword", keyword, "source", getIntent().getStringExtra(EXTRA_SOURCE));
    }
}
