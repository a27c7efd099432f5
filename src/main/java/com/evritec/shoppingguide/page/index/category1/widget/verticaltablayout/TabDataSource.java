package com.evritec.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * TabDataSource
 * 条目内容代理
 */
public interface TabDataSource {

    /** 条目个数 */
    int getCount();

    /** 条目Item */
    TabModel.TabItem getItem(int position);

    /** 条目Badge */
    TabModel.TabBadge getBadge(int position);

    /** 条目所占权重 */
    int getTabWeight(int position);

    /** 条目高度 */
    int getTabHeight(int position);
}
