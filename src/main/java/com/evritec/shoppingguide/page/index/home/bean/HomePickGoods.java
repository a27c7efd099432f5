/*
 * Pairs a saving amount, held as a long, with a list of NormGoodsBean goods; both are set and read
 * through plain accessors, and the list stays null until setList is called.
 */
package com.evritec.shoppingguide.page.index.home.bean;

import com.evritec.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private long saving;
    private List<NormGoodsBean> list;

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }
}
