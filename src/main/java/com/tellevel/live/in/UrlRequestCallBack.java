/*
 * HttpDispath calls urlRequestStart first, then exactly one of urlRequestEnd or
 * urlRequestException on the main thread.
 */
package com.tellevel.live.in;

import com.tellevel.live.http.CallBackResult;

/**
 * 网络请求回调，都在主线程执行
 */
public interface UrlRequestCallBack {

    void urlRequestStart(Object result);

    void urlRequest(Object result);

    void urlRequestEnd(CallBackResult result);

    void urlRequestAbort(Object result);

    void urlRequestException(CallBackResult result);
}
