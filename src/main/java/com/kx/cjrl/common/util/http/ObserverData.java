/*
 * Response listener base; its success handler and both data callbacks do nothing until a subclass
 * overrides them.
 */
package com.kx.cjrl.common.util.http;

import com.library.util.volley.VolleyHttpListener;

/**
 * 接受服务器返回的数据
 */
public abstract class ObserverData<T> extends VolleyHttpListener {

    @Override public void onSuccess(String tBaseData) {

    }

    public void onCallback(T data) {

    }

    public void onCallback(T data, int code) {

    }
}
