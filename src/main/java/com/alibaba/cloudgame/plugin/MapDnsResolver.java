/*
 * HTTP-request counterpart of DnsResolver. With no cached dnsResponse it fetches records, and
 * MapResolveCallback carries on. Otherwise it calls requestWithIp at once with the IP the manager
 * resolves for this url.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.plugin.httpclient.HttpClient;

import java.util.Map;

class MapDnsResolver implements com.aliott.agileplugin.download.HttpRequester {
    final CGPluginManager pluginManager;

    MapDnsResolver(CGPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void request(String url, Map<String, String> headers, com.aliott.agileplugin.download.HttpRequester.Callback resultCallback) {
        if (pluginManager.dnsResponse == null) {
            HttpClient.request("https://203.0.113.10/YOUR_ACCOUNT_ID/resolve?host=files-one.example,files-two.example,files-three.example", new MapResolveCallback(this, url, headers, resultCallback));
        } else {
            // Cached records are used as they stand, and this branch makes no DNS call.
            pluginManager.requestWithIp(url, pluginManager.getResolvedIp(url), headers, resultCallback);
        }
    }
}
