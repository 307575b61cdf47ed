/*
 * Holds three strings for one entry: Index_Img_Ver, Index_Video and titleName.
 */
package com.evlalor.chaowei.controller.beans;

public class Viewbean {


    private String Index_Img_Ver;

    private String Index_Video;

    private String titleName;

    /**
     * Leaves all three fields null so the setters can fill them afterwards.
     */
    public Viewbean() {

    }

    /**
     * The parameter names here match the fields exactly, capitals included, so each assignment
     * needs this. to reach the field rather than the parameter.
     */
    public Viewbean(String Index_Img_Ver, String Index_Video, String titleName) {
        this.Index_Img_Ver = Index_Img_Ver;
        this.Index_Video = Index_Video;
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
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


}
