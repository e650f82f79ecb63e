/*
 * Finishes a request that MapDnsResolver held back. On success it parses the body into the
 * manager's DnsResponse, stamps it with the current date, saves it as JSON under "PLUGIN_DNS" when
 * a context is set, and then sends the request with the resolved IP. On failure it sends the
 * request with an empty IP. Each path ends in requestWithIp, so the caller's callback is not left
 * waiting on DNS.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.base.utils.LogUtil;
import com.alibaba.cloudgame.plugin.httpclient.HttpCallbacks;
import com.alibaba.cloudgame.plugin.network.DnsResponse;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class MapResolveCallback extends HttpCallbacks.StringCallback {
    private final MapDnsResolver resolver;
    private final String url;
    private final Map headers;
    private final com.aliott.agileplugin.download.HttpRequester.Callback resultCallback;

    MapResolveCallback(MapDnsResolver resolver, String url, Map headers, com.aliott.agileplugin.download.HttpRequester.Callback resultCallback) {
        this.resolver = resolver;
        this.url = url;
        this.headers = headers;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        // Resolution failed, so the original request goes ahead with an empty IP in place of a
        // resolved one.
        resolver.pluginManager.requestWithIp(url, "", headers, resultCallback);
    }

    @Override
    public void onSuccess(String response) {
        LogUtil.e("CGDownloaderHelper", "onResponse2 =" + response);
        try {
            // A bad body throws into the catch below. Parsing that returns null leaves dnsResponse
            // null, which skips the stamp and the save.
            resolver.pluginManager.dnsResponse = JSONObject.parseObject(response, DnsResponse.class);
            if (resolver.pluginManager.dnsResponse != null) {
                resolver.pluginManager.dnsResponse.mValidTime = CGPluginManager.getCurrentDate();
                if (CGPluginManager.mContext != null) {
                    CGPluginManager.savePreference(CGPluginManager.mContext, "PLUGIN_DNS", JSONObject.toJSONString(resolver.pluginManager.dnsResponse));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if parsing threw; getResolvedIp works from whatever dnsResponse holds at that
        // point.
        resolver.pluginManager.requestWithIp(url, resolver.pluginManager.getResolvedIp(url), headers, resultCallback);
    }
}
