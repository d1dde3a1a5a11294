/*
 * Splits outcome handling into two calls, each receiving the typed Response.
 */
package com.task.dalia.newknow.network;

import com.yolanda.nohttp.rest.Response;

/**
 * 请求结果回调，what为请求标识
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
