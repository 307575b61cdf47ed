package com.evlalor.chaowei.controller.beans;

/**
 * Base of the list items; item_type picks the row kind (0 header, 1 row).
 */
public class BaseBean {

    private int item_type;

    public BaseBean() {
    }

    public BaseBean(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
