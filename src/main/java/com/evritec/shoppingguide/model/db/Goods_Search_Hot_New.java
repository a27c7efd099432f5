package com.evritec.shoppingguide.model.db;

/**
 * A search word: its name, the text it describes and how it was chosen (act).
 */
public class Goods_Search_Hot_New {
    /**
     * Only the setters fill this class, so act stays 0 and the strings stay null unless they are
     * set.
     */
    private int act;
    private String name;
    private String describe;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
