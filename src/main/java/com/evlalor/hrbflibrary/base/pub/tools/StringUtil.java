/*
 * Null-tolerant checks: isNull is true for null or empty, and isEqual is false whenever str1 is
 * null, even when both are null.
 */
package com.evlalor.hrbflibrary.base.pub.tools;

public class StringUtil {

    /**
     * null或者空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 两个字符串相同;null与任何值都不相同
     */
    public static boolean isEqual(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }
}
