/*
 * Shows the footprint records that GoodsOpener stores, newest first, in the shared goods list
 * layout with a back button. The list is rebuilt from storage in onResume, so an item opened from
 * this page appears at the top on return.
 */
package com.evritec.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.ui.activity.base.BaseActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.List;

/**
 * 浏览足迹：打开过的商品，最近的在前
 */
public class BrowseGoodsActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("浏览足迹");
        ((TextView) findViewById(R.id.tv_goods_list_empty)).setText("还没有浏览过的商品");
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list has the swipe_target id from the shared layout; no swipe loading is set up
        // here.
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records are read afresh on every resume; an empty set shows the empty text.
        List<NormGoodsBean> records = GoodsOpener.getRecords(this);
        recyclerView.setAdapter(new GoodsListAdapter(this, records));
        findViewById(R.id.tv_goods_list_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
