/*
 * A plain data holder for one content entry. It has eight string fields set through an all-fields
 * constructor and exposed by getters and setters, with no checks. Because no super constructor is
 * called explicitly, BaseBean's no-argument constructor runs.
 */
package com.evlalor.chaowei.controller.bean;

import com.evlalor.chaowei.controller.beans.BaseBean;

public class InfoData extends BaseBean {
    private  String Index_Img_Ver;
    private String Index_Video;
    private String article_type;
    private String title;
    private String title_id;
    private String top_img;
    private String top_type;

    /**
     * All parameters are Strings in field order, with date last, so swapped arguments compile
     * without any error.
     */
    public InfoData(String index_Img_Ver, String index_Video, String article_type, String title, String title_id, String top_img, String top_type, String date) {
        // No "this." is needed here because the parameter names differ from the fields only by the
        // case of their first letter.
        Index_Img_Ver = index_Img_Ver;
        Index_Video = index_Video;
        this.article_type = article_type;
        this.title = title;
        this.title_id = title_id;
        this.top_img = top_img;
        this.top_type = top_type;
        this.date = date;
    }

    /**
     * Declared after the constructor. Field order does not matter, because the constructor assigns
     * it like the others.
     */
    private String date;

    public String getIndex_Img_Ver() {
        return Index_Img_Ver;
    }

    public void setIndex_Img_Ver(String index_Img_Ver) {
        // As in the constructor, the assignment targets the field because the parameter's first
        // letter is lowercase.
        Index_Img_Ver = index_Img_Ver;
    }

    public String getIndex_Video() {
        return Index_Video;
    }

    public void setIndex_Video(String index_Video) {
        Index_Video = index_Video;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
