/*
 * Turns HTTP client results into agileplugin requester results. Failures are wrapped in an
 * ErrorResponseException with the original code and message. Successful HttpResponse objects
 * become DownloadResponse instances built from the body and the content length.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.plugin.httpclient.HttpCallbacks;

class PluginResponseForwarder extends HttpCallbacks.ObjectCallback {
    private final CGPluginManager pluginManager;
    private final com.aliott.agileplugin.download.HttpRequester.Callback resultCallback;

    PluginResponseForwarder(CGPluginManager pluginManager, com.aliott.agileplugin.download.HttpRequester.Callback resultCallback) {
        this.pluginManager = pluginManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        resultCallback.onFailure(new com.alibaba.cloudgame.plugin.network.ErrorResponseException(code, message));
    }

    @Override
    public void onSuccess(Object response) {
        // Casts without checking, so a non-HttpResponse result throws ClassCastException.
        forwardResponse((com.alibaba.cloudgame.plugin.httpclient.HttpResponse) response);
    }

    public void forwardResponse(com.alibaba.cloudgame.plugin.httpclient.HttpResponse response) {
        // The int cast of contentLength drops its high 32 bits.
        resultCallback.onResponse(new com.aliott.agileplugin.download.DownloadResponse(response.body, (int) response.contentLength));
    }
}
