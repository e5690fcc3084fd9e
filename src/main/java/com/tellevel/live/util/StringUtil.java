package com.tellevel.live.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 去掉表情等四字节字符（第三方昵称入库前），null 返回 ""
     */
    public static String getRightfulStr(String str) {
        return str == null ? "" : str.replaceAll("[^\\u0000-\\uFFFF]", "");
    }
}
