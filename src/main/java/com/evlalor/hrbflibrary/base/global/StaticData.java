/*
 * Holds app-wide constants and defaults; isProduce decides whether SendRequest builds URLs from
 * URL_PRODUCE or URL_TEST.
 */
package com.evlalor.hrbflibrary.base.global;

public class StaticData {

    /**
     * 全局的log标签
     */
    public static final String TAG = "示例应用";


    /**
     * 生产环境下为true
     */
    public static final boolean isProduce = true;


    /**
     * 本地的版本号
     */
    public static String clientVersion="1.0.1";

    /**
     * 屏幕宽度
     */
    public static int screenWidth = 1080;
}
