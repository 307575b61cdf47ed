/*
 * A BaseBean subclass that passes the item type to BaseBean and carries a list of InfoData
 * entries. The list stays null until setDatalist is called.
 */
package com.evlalor.chaowei.controller.bean;

import com.evlalor.chaowei.controller.beans.BaseBean;

import java.util.ArrayList;

public class HeadResult extends BaseBean {
    private ArrayList<InfoData> datalist;

    public HeadResult(int item_type) {
        super(item_type);
    }

    public ArrayList<InfoData> getDatalist() {
        return datalist;
    }

    public void setDatalist(ArrayList<InfoData> datalist) {
        this.datalist = datalist;
    }

}
