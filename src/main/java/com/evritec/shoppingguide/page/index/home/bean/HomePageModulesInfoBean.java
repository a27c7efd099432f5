/*
 * Carries the layout settings of one home-page module: banner title text and its visibility flag,
 * background colour and image, outer margins, inner padding, items per row, sizes and a few button
 * flags. Each field is private and is read and written through a plain getter and setter pair with
 * no checks. HomePageModulesListBean holds one instance per module as its layout part. String
 * fields start as empty strings and int fields as 0, so a new instance holds defaults rather than
 * null until a setter changes them.
 */
package com.evritec.shoppingguide.page.index.home.bean;

/**
 * @Title: HomePageModulesInfoBean
 * @Description: 模块排版信息数据
 */

public class HomePageModulesInfoBean {
    /*
     * 顶部广告条标题
     * */
    private String title = "";
    /*
     * 顶部广告条副标题
     * */
    private String subtitle = "";
    /*
     * 顶部广告条(显示/隐藏) {1:显示,0:隐藏}
     * */
    private int title_visible = 0;
    /*
     * 背景颜色
     * */
    private String bg_color = "";
    /*
     * 背景图片
     * */
    private String bg_image = "";
    /*
     * 模块以上间距
     * */
    private int margin_top = 0;
    /*
     * 模块以下间距
     * */
    private int margin_bottom = 0;
    /*
     * 模块以左间距
     * */
    private int margin_left = 0;
    /*
     * 模块以右间距
     * */
    private int margin_right = 0;
    //横向图标间的间距
    private int padding_left = 0;
    /**
     * Right, top and bottom padding go with padding_left; all four start at 0, and their setters
     * store any int unchanged, including a negative one.
     */
    private int padding_right = 0;
    private int padding_top = 0;
    private int padding_bottom = 0;
    /*
     * 每行几个模块
     * */
    private int row_quantity = 0;
    /**
     * Logo starts as an empty string, but setLogo stores whatever it is given, so a null passed in
     * comes back as null from getLogo.
     */
    private String logo = "";
    /**
     * width_unit, module_width and module_height are plain ints with no unit conversion in this
     * class; the number that is set is the number that is returned.
     */
    private int width_unit = 0;
    private int module_width = 0;
    private int module_height = 0;
    private int btn_interval;//控制按钮间距的
    /**
     * close_btn and after_close have no initializer, so they read as 0 until set; by the note on
     * after_close, the value 1 turns that behaviour on.
     */
    private int close_btn;
    private int after_close;//是否关闭后页面不再弹出 1开启

    public int getAfter_close() {
        return after_close;
    }

    public String getLogo() {
        return logo;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public int getMargin_right() {
        return margin_right;
    }

    /**
     * Items per row defaults to 0 and is stored without a range check, so any caller that divides
     * a row width by it has to handle 0.
     */
    public int getRow_quantity() {
        return row_quantity;
    }

    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getModule_width() {
        return module_width;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public int getModule_height() {
        return module_height;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
