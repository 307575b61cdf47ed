package com.evlalor.chaowei.tool.global;

/**
 * The app's name for the library's string helpers.
 */
public class StringUtil extends com.evlalor.hrbflibrary.base.pub.tools.StringUtil {
}
