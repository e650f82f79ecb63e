/*
 * Downloader that makes sure DNS records are cached before a download starts. With no cached
 * dnsResponse it queries the resolve service, and ResolveCallback starts the download. Otherwise
 * it hands the request straight to the manager's default downloader.
 */
package com.alibaba.cloudgame.plugin;

import com.alibaba.cloudgame.plugin.httpclient.HttpClient;

class DnsResolver implements com.aliott.agileplugin.download.Downloader {
    final CGPluginManager pluginManager;

    DnsResolver(CGPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void download(String url, String resolveKey, String resolveParam, com.aliott.agileplugin.download.Downloader.Callback resultCallback) {
        // Without cached DNS records, fetch them before handing over to the downloader
        if (pluginManager.dnsResponse == null) {
            // ResolveCallback calls startDownload after both success and failure, so the result
            // callback is reached even when resolution fails.
            HttpClient.request("https://203.0.113.10/YOUR_ACCOUNT_ID/resolve?host=files-one.example,files-two.example,files-three.example", new ResolveCallback(this, url, resolveKey, resolveParam, resultCallback));
        } else {
            pluginManager.defaultDownloader.startDownload(url, resolveKey, resolveParam, resultCallback);
        }
    }

    @Override
    public int getType() {
        return 0;
    }
}
