// A small stand-in for NoHttp's Response (com.yolanda.nohttp), written from this app's calls: a type only.
package com.yolanda.nohttp.rest;

/**
 * Declares no get() or isSucceed(), unlike NoHttp's Response.
 */
public interface Response<T> {
}
