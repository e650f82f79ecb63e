/*
 * Builds a fresh OkHttp client on each call, with 6000 ms connect and read timeouts, so a stalled
 * update request fails after about six seconds.
 */
package com.draletro.impl.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClients {
    /**
     * A client for one request to url.
     */
    public static OkHttpClient create(String url) {
        return new OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(6000, TimeUnit.MILLISECONDS)
                .build();
    }
}
