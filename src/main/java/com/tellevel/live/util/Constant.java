package com.tellevel.live.util;

/**
 * 常量
 */
public class Constant {
    /**
     * 未读消息数
     */
    public static int MSG_NUM = 0;
    /**
     * 服务器地址，测试和启动时指向本机的服务
     */
    public static String SERVER_URL = "http://app.example/live";
}
