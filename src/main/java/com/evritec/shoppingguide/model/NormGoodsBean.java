/*
 * Carries one goods item between the server's JSON, the lists' adapter and the footprint store,
 * which saves and reloads it with Gson by field name.
 */
package com.evritec.shoppingguide.model;

/**
 * One goods item as the lists show it. invalid is 1 for a favourite whose offer has expired.
 */
public class NormGoodsBean {
    private String id;
    private int cid;
    private String title;
    private String price;
    private String original_price;
    private String coupon_value;
    private String sell_num;
    private int invalid;

    public NormGoodsBean() {
    }

    /**
     * Used where items come from another bean; cid, original_price and invalid keep their defaults
     * of 0, null and 0, so such items never count as expired.
     */
    public NormGoodsBean(String id, String title, String price, String coupon_value, String sell_num) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.coupon_value = coupon_value;
        this.sell_num = sell_num;
    }

    public String getId() {
        return id;
    }

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getInvalid() {
        return invalid;
    }
}
