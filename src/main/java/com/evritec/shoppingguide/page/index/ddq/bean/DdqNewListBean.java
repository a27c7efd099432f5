/*
 * Holds one item record and, through the static nested ListBean, a one-level list of sub-items
 * with nearly the same fields. Both classes only store and return values: no parsing, checks or
 * copies happen, so a setter keeps the very list or string it is given. Field and accessor names
 * keep their underscores, so a name-matching JSON mapper would see keys such as goods_id and
 * start_time.
 */
package com.evritec.shoppingguide.page.index.ddq.bean;

import java.util.List;

public class DdqNewListBean {
    private String id;
    /**
     * tag, overdue and type are plain ints, so a missing value reads as 0 and cannot be told apart
     * from an explicit 0; any int is kept, not only 0 or 1.
     */
    private int tag;
    private String goods_id;
    private String title;
    private String image;
    /**
     * coupon_value, sell_num, price and quan_num are held as text, so callers must parse them and
     * cope with null or non-numeric strings themselves.
     */
    private String coupon_value;
    private int overdue;
    private String sell_num;
    private String price;
    private String quan_num;
    private String huodong_type;
    private int type;
    /**
     * Stored as a long with no unit or conversion applied here; an unset value reads as 0.
     */
    private long start_time;
    private String new_words;
    private String quan_over;
    /**
     * getList returns null until setList is called, so callers must allow both null and an empty
     * list.
     */
    private List<ListBean> list;

    /**
     * Like the other int fields it defaults to 0 and keeps whatever int it is given.
     */
    private int is_video;

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHuodong_type() {
        return huodong_type;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_video() {
        return is_video;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getNew_words() {
        return new_words;
    }

    public int getOverdue() {
        return overdue;
    }

    public String getPrice() {
        return price;
    }

    public String getQuan_num() {
        return quan_num;
    }

    public String getQuan_over() {
        return quan_over;
    }

    public String getSell_num() {
        return sell_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setHuodong_type(String huodong_type) {
        this.huodong_type = huodong_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    /**
     * Keeps the caller's list without copying; later changes to that list show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNew_words(String new_words) {
        this.new_words = new_words;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuan_num(String quan_num) {
        this.quan_num = quan_num;
    }

    public void setQuan_over(String quan_over) {
        this.quan_over = quan_over;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static, so a ListBean can be created and filled without an outer DdqNewListBean instance. It
     * has the outer fields except type and list, so nesting stops at one level.
     */
    public static class ListBean {

        private String id;
        private int tag;
        private String goods_id;
        private String title;
        private String image;
        private String coupon_value;
        private int overdue;
        private String sell_num;
        private String price;
        private String quan_num;
        private String huodong_type;
        /**
         * Same type as the outer start_time, so a value can be copied between the two levels
         * without conversion.
         */
        private long start_time;
        private String quan_over;
        private String new_words;
        private int is_video;

        /**
         * ListBean getters return stored values unchanged; a field never set reads as null for
         * strings and 0 for numbers.
         */
        public String getCoupon_value() {
            return coupon_value;

        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getHuodong_type() {
            return huodong_type;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getNew_words() {
            return new_words;
        }

        public int getOverdue() {
            return overdue;
        }

        public String getPrice() {
            return price;
        }

        public String getQuan_num() {
            return quan_num;
        }

        public String getQuan_over() {
            return quan_over;
        }

        public String getSell_num() {
            return sell_num;
        }

        public long getStart_time() {
            return start_time;
        }

        public int getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setHuodong_type(String huodong_type) {
            this.huodong_type = huodong_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNew_words(String new_words) {
            this.new_words = new_words;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuan_num(String quan_num) {
            this.quan_num = quan_num;
        }

        public void setQuan_over(String quan_over) {
            this.quan_over = quan_over;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_video() {
            return is_video;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }
    }
}
