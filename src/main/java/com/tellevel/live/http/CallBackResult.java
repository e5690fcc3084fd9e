/*
 * Carries one request's outcome from HttpDispath to its callback: the action number, the success
 * flag, parsed data, the server error fields and the values echoed from the call.
 */
package com.tellevel.live.http;

/**
 * 网络请求结果
 */
public class CallBackResult {
    /**
     * 请求编号
     */
    public int request_action;
    /**
     * 是否成功
     */
    public boolean code;
    /**
     * 解析后的数据
     */
    public Object obj;
    public String err_code;
    public String err_info;
    /**
     * 发起请求时传入的刷新标识
     */
    public int reFresh;
    /**
     * 请求附带的类型，如10019的1照片 2视频
     */
    public int tag;
}
