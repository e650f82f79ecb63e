/*
 * Finishes a download held back by DnsResolver. On success it parses the body into the manager's
 * DnsResponse, stamps mValidTime with the current date and saves the JSON under "PLUGIN_DNS" when
 * a context is set. It then starts the download through the default downloader. On failure it
 * starts the same download without new records, so startDownload runs on each path.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.plugin.httpclient.HttpCallbacks;
import com.alibaba.cloudgame.plugin.network.DnsResponse;
import com.alibaba.fastjson.JSONObject;

class ResolveCallback extends HttpCallbacks.StringCallback {
    private final DnsResolver resolver;
    private final String url;
    private final String resolveKey;
    private final String resolveParam;
    private final com.aliott.agileplugin.download.Downloader.Callback resultCallback;

    ResolveCallback(DnsResolver resolver, String url, String resolveKey, String resolveParam, com.aliott.agileplugin.download.Downloader.Callback resultCallback) {
        this.resolver = resolver;
        this.url = url;
        this.resolveKey = resolveKey;
        this.resolveParam = resolveParam;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(int code, String message) {
        // Resolution failed, so the download proceeds with whatever records the manager has.
        resolver.pluginManager.defaultDownloader.startDownload(url, resolveKey, resolveParam, resultCallback);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A bad body throws into the catch below. A null result skips the stamp and the save.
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
        // Reached after the catch as well, so a parse error still starts the download.
        resolver.pluginManager.defaultDownloader.startDownload(url, resolveKey, resolveParam, resultCallback);
    }
}
