/*
 * Carries the title, Index_Video, date and top_img of one item, plus an item type number that is
 * passed up to BaseBean.
 */
package com.evlalor.chaowei.controller.beans;

public class InfoItembean extends BaseBean {

    private String title;

    private String Index_Video;

    private String date;

    private String top_img;

    /**
     * The no-argument form always passes 1 as the item type, while the five-argument constructor
     * lets the caller choose it.
     */
    public InfoItembean() {
        super(1);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndex_Video() {
        return Index_Video;
    }

    public void setIndex_Video(String index_Video) {
        Index_Video = index_Video;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    /**
     * Arguments go straight into the fields without checks, so nulls are stored as given.
     */
    public InfoItembean(int item_type, String title, String index_Video, String date, String top_img){
        super(item_type);
        this.title = title;
        Index_Video = index_Video;
        this.date = date;
        this.top_img = top_img;

    }
}
