package com.evritec.shoppingguide.model.db;

/**
 * One "today" category of the home page.
 */
public class Today_Classify {
    /**
     * There are no setters, so these stay 0 and null unless filled by reflection.
     */
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
