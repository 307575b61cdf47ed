/*
 * Holds app-wide values: server base addresses for articles, the client version string and a
 * display tag.
 */
package com.evlalor.chaowei.tool.global;

public class StaticData {

	public final static boolean isProduct = true;

	public static final String URL = "http://app.news-portal.example:8088/CHAOWEI/article/";

	public static final String URL_ARTICLE="http://app.news-portal.example:8088/CHAOWEI/article/";
	
	public static String clientVersion = "1.0.1";

	public static final String TAG = "示例应用";

}
