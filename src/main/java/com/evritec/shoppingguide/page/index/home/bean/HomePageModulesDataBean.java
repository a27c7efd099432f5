/*
 * Holds one module entry's display title and target, which the picks page turns into a tappable
 * item.
 */
package com.evritec.shoppingguide.page.index.home.bean;

/**
 * @Title: HomePageModulesDataBean
 * @Description: 模块入口数据：标题与跳转目标（"pin" 为拼团页，其余为链接地址）
 */

public class HomePageModulesDataBean {
    private String title;
    private String target;

    public String getTitle() {
        return title;
    }

    public String getTarget() {
        return target;
    }
}
