/*
 * Describes one country entry with two linked items, each holding a title, a url and a video url,
 * plus an int countrypic and an article type string. Every field is set either through the
 * nine-argument constructor or through the setters, and toString prints all of them.
 */
package com.evlalor.chaowei.controller.beans;

public class StudyAbroadbean extends BaseBean {

    private String country;
    /**
     * Stored as an int, unlike the other fields, so it starts at 0 rather than null.
     */
    private int countrypic;
    private String firsttitle;
    private String firsturl;
    private String firsturlvideo;
    private String secondtitle;
    private String secondurl;
    private String secondurlvideo;

    /**
     * The getter and setter for artictype sit above the field's declaration; Java allows this, and
     * the field still starts as null.
     */
    public String getArtictype() {
        return artictype;
    }

    public void setArtictype(String artictype) {
        this.artictype = artictype;
    }

    private String artictype;

    /**
     * Builds an empty entry in which the strings stay null and countrypic stays 0. Like the other
     * constructor, it calls BaseBean's no-argument constructor implicitly, so BaseBean has to keep
     * one.
     */
    public StudyAbroadbean() {

    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountrypic() {
        return countrypic;
    }

    public void setCountrypic(int countrypic) {
        this.countrypic = countrypic;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }

    public String getFirsturl() {
        return firsturl;
    }

    public void setFirsturl(String firsturl) {
        this.firsturl = firsturl;
    }

    public String getFirsturlvideo() {
        return firsturlvideo;
    }

    public void setFirsturlvideo(String firsturlvideo) {
        this.firsturlvideo = firsturlvideo;
    }

    public String getSecondtitle() {
        return secondtitle;
    }

    public void setSecondtitle(String secondtitle) {
        this.secondtitle = secondtitle;
    }

    public String getSecondurl() {
        return secondurl;
    }

    public void setSecondurl(String secondurl) {
        this.secondurl = secondurl;
    }

    public String getSecondurlvideo() {
        return secondurlvideo;
    }

    public void setSecondurlvideo(String secondurlvideo) {
        this.secondurlvideo = secondurlvideo;
    }


    /**
     * The eight String parameters are positional, so swapping firsturl with firsturlvideo, or the
     * first group with the second, compiles without warning. countrypic is the only int, in second
     * place.
     */
    public StudyAbroadbean(String country, int countrypic, String firsttitle, String firsturl, String firsturlvideo, String secondtitle, String secondurl, String secondurlvideo, String artictype) {
        this.country = country;
        this.countrypic = countrypic;
        this.firsttitle = firsttitle;
        this.firsturl = firsturl;
        this.firsturlvideo = firsturlvideo;
        this.secondtitle = secondtitle;
        this.secondurl = secondurl;
        this.secondurlvideo = secondurlvideo;
        this.artictype = artictype;
    }

    @Override
    public String toString() {
        return "StudyAbroadbean{" +
                "country='" + country + '\'' +
                ", countrypic=" + countrypic +
                ", firsttitle='" + firsttitle + '\'' +
                ", firsturl='" + firsturl + '\'' +
                ", firsturlvideo='" + firsturlvideo + '\'' +
                ", secondtitle='" + secondtitle + '\'' +
                ", secondurl='" + secondurl + '\'' +
                ", secondurlvideo='" + secondurlvideo + '\'' +
                ", artictype='" + artictype + '\'' +
                '}';
    }
}
