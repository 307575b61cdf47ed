/*
 * Wraps a list of Viewbean entries with an item type for BaseBean. The no-argument constructor
 * uses type 0 and leaves the list null until setArrayList is called.
 */
package com.evlalor.chaowei.controller.beans;

import java.util.ArrayList;

public class InfoViewpagebean extends BaseBean {

    private ArrayList<Viewbean> arrayList;

    public InfoViewpagebean() {
        super(0);
    }

    public InfoViewpagebean(int item_type, ArrayList<Viewbean> arrayList) {
        super(item_type);
        this.arrayList = arrayList;

    }

    public ArrayList<Viewbean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<Viewbean> arrayList) {
        this.arrayList = arrayList;
    }
}
