/*
 * Groups two nested types, TabItem and TabBadge, neither with any members.
 */
package com.evritec.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * TabModel
 * 条目内容与角标
 */
public class TabModel {
    public static class TabItem {
    }

    public static class TabBadge {
    }
}
