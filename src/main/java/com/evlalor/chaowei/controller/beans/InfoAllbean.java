/*
 * Holds one article record as eight String fields, with getters, setters and a toString that
 * prints each field name next to its value. Nothing here checks or converts a value, so any field
 * may be null.
 */
package com.evlalor.chaowei.controller.beans;

public class InfoAllbean {

    private String date;
    private String Index_Img_Ver;
    private String Index_Video;
    private String article_type;
    /**
     * title_id is kept as text, so no numeric check happens when it is set.
     */
    private String title_id;
    private String top_img;
    private String top_type;
    private String title;

    /**
     * All eight parameters are Strings, so two swapped arguments still compile. The order is date,
     * index_Img_Ver, index_Video, article_type, title_id, top_img, top_type, title, and the fields
     * Index_Img_Ver and Index_Video keep their capitals, unlike the parameters.
     */
    public InfoAllbean(String date, String index_Img_Ver, String index_Video, String article_type, String title_id, String top_img, String top_type, String title) {
        this.date = date;
        this.Index_Img_Ver = index_Img_Ver;
        this.Index_Video = index_Video;
        this.article_type = article_type;
        this.title_id = title_id;
        this.top_img = top_img;
        this.top_type = top_type;
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIndex_Img_Ver() {
        return Index_Img_Ver;
    }

    public void setIndex_Img_Ver(String index_Img_Ver) {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Each value sits between single quotes, so a null field prints as 'null' and looks the
        // same as the text null.
        return "InfoAllbean{" +
                "date='" + date + '\'' +
                ", Index_Img_Ver='" + Index_Img_Ver + '\'' +
                ", Index_Video='" + Index_Video + '\'' +
                ", article_type='" + article_type + '\'' +
                ", title_id='" + title_id + '\'' +
                ", top_img='" + top_img + '\'' +
                ", top_type='" + top_type + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
