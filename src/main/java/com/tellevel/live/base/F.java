package com.tellevel.live.base;

import com.tellevel.live.bean.UserDo;

/**
 * 全局状态
 */
public class F {
    /**
     * 当前用户
     */
    public static UserDo user;
    /**
     * 是否已登录
     */
    public static Boolean LoginState = false;
}
