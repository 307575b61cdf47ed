/*
 * Holds the relative endpoint paths that SendRequest appends to a base URL from CoreData. For
 * example, when isProduce is true, FUN_CHECK_VERSON is sent to URL_PRODUCE followed by
 * version/getVersion.do.
 */
package com.evlalor.hrbflibrary.base.global;

public class NetStaticData {

    /**
     * Used by NetBuild.checkVerson, which sends this path with an empty parameter string.
     */
    public static final String FUN_CHECK_VERSON = "version/getVersion.do";

    /**
     * 注册相关
     * 获取注册验证码
     */
    public static final String FUN_REGISTER_MESSAGE = "register/getMessage.do";
    /**
     * 注册验证码验证
     */
    public static final String FUN_REGISTER_AUTHMESSAGE = "register/authMessage.do";
    /**
     * 注册
     */
    public static final String FUN_REGISTER_REGISTER = "register/register.do";
    /**
     * 密码重置
     */
    public static final String FUN_REGISTER_RESETPWD = "register/resetPWD.do";
    /**
     * 重置密码短信
     */
    public static final String FUN_REGISTER_PWDMESSAGE = "register/getPWDMessage.do";
    /**
     * 验证码验证
     */
    public static final String FUN_REGISTER_AUTHPWDMESSAGE = "register/authPWDMessage.do";

    /**
     * 获取首页数据
     */
    public static final String INFO_ARTICLE_INDEX = "article/getIndex.do";

    /**
     * 留学页数据
     */
    public static final String INFO_ARTICLE_STUDYABROAD = "article/getStudyAbroad.do";

    public static final String INFO_ARTICLE_ABROAD = "article/tabAbroad.do";
}
