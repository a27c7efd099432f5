/*
 * Describes one entry of the home-page module list: a name, a type string, a
 * HomePageModulesInfoBean with its layout settings and a list of HomePageModulesDataBean items.
 * The four fields have no initializers and are set and read through plain accessors, so each stays
 * null until it is set.
 */
package com.evritec.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * @Title: HomePageModulesListBean
 * @Description: 模块列表数据
 */

public class HomePageModulesListBean {
    /*
    * 模块名称
    * */
    private String module_name;
    /*
    * 模块类型
    * */
    private String module_type;
    /*
    * 模块排版信息
    * */
    private HomePageModulesInfoBean module_info;
    /*
    * 模块数据信息列表
    * */
    private List<HomePageModulesDataBean> module_data;

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    /**
     * Returns the stored list object itself, so changes made through the returned list are seen by
     * this bean.
     */
    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }
}
