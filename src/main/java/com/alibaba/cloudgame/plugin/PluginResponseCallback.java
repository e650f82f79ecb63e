/*
 * Adapts the HTTP client's object callback to an agileplugin requester callback. A failure becomes
 * an ErrorResponseException carrying the same code and message. A success is cast to HttpResponse
 * and repackaged as a DownloadResponse of its body and content length.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.plugin.httpclient.HttpCallbacks;

class PluginResponseCallback extends HttpCallbacks.ObjectCallback {
    private final CGPluginManager pluginManager;
    private final com.aliott.agileplugin.download.HttpRequester.Callback resultCallback;

    PluginResponseCallback(CGPluginManager pluginManager, com.aliott.agileplugin.download.HttpRequester.Callback resultCallback) {
        this.pluginManager = pluginManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        resultCallback.onFailure(new com.alibaba.cloudgame.plugin.network.ErrorResponseException(code, message));
    }

    @Override
    public void onSuccess(Object response) {
        // The response object must be an HttpResponse; any other type throws ClassCastException
        // here.
        forwardResponse((com.alibaba.cloudgame.plugin.httpclient.HttpResponse) response);
    }

    public void forwardResponse(com.alibaba.cloudgame.plugin.httpclient.HttpResponse response) {
        // contentLength is cast from long to int, which keeps only its low 32 bits.
        resultCallback.onResponse(new com.aliott.agileplugin.download.DownloadResponse(response.body, (int) response.contentLength));
    }
}
