/*
 * Collects extra fields for analytics reports in two scopes. Global parameters are seeded from the
 * analytics service's normal args. Per-chain parameters are keyed by the chain id that
 * BaseCGAnalyticsService derives from a chain context. Chain maps live in an LruCache created with
 * size 20. getReportExtraInfoStr serializes one chain's map to JSON with fastjson.
 */
package com.alibaba.cloudgame.plugin;

import android.text.TextUtils;

import com.alibaba.cloudgame.base.analytics.BaseCGAnalyticsService;
import com.alibaba.cloudgame.cache.LruCache;
import com.alibaba.cloudgame.service.protocol.CGReportExtraInfoProtocol;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ReportExtraInfoImpl implements CGReportExtraInfoProtocol {
    private Map<String,Object> globalParams = new HashMap<>();
    private LruCache<String,Map<String,Object>> chainParamCache = new LruCache<>(20);

    public ReportExtraInfoImpl() {
        try {
            // A seeding failure is only printed, which leaves globalParams empty but still usable.
            globalParams.putAll(BaseCGAnalyticsService.getInstance().getGloabalNormalArgs());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addGlobalParam(String key, Object value) {
        // Empty keys and null values are dropped without notice.
        if (!TextUtils.isEmpty(key) && value != null) {
            globalParams.put(key,value);
        }

    }

    @Override
    public void addParam(String chainContext, String key, Object value) {
        String chainId = BaseCGAnalyticsService.getInstance().getChainId(chainContext);
        // Without a chain id from the context the value is discarded. Null keys and values are not
        // filtered here, unlike in addGlobalParam.
        if (!TextUtils.isEmpty(chainId)) {
            Map<String,Object> chainParams = chainParamCache.get(chainId);
            if (chainParams == null) {
                chainParams = new HashMap<>();
            }
            chainParams.put(key,value);
            // Put back after the change so that a newly created map is stored in the cache.
            chainParamCache.put(chainId,chainParams);
        }
    }

    @Override
    public void addParams(String chainContext, Map<String, Object> values) {
        String chainId = BaseCGAnalyticsService.getInstance().getChainId(chainContext);
        // A null values map is ignored, as is a context that yields no chain id.
        if (!TextUtils.isEmpty(chainId) && values != null) {
            Map<String,Object> chainParams = chainParamCache.get(chainId);
            if (chainParams == null) {
                chainParams = new HashMap<>();
            }
            chainParams.putAll(values);
            chainParamCache.put(chainId,chainParams);
        }
    }

    @Override
    public void clearData() {
        // Only per-chain maps are cleared; global parameters stay.
        chainParamCache.evictAll();
    }

    @Override
    public Map<String, Object> getGloabalParams() {
        // Returns a copy, so changes by the caller do not reach globalParams.
        return new HashMap<>(globalParams);
    }

    @Override
    public Map<String, Object> getReportExtraInfoMap(String chainContext) {
        String chainId = BaseCGAnalyticsService.getInstance().getChainId(chainContext);
        Map<String,Object> chainParams = null;
        if (!TextUtils.isEmpty(chainId)) {
            chainParams = chainParamCache.get(chainId);
        }
        if (chainParams == null) {
            chainParams = new HashMap<>();
        }
        // For a cached chain this is the stored map itself, so writes to it change the stored
        // fields. For an unknown chain it is a fresh empty map that is not cached.
        return chainParams;
    }

    @Override
    public String getReportExtraInfoStr(String chainContext) {
        return JSON.toJSONString(getReportExtraInfoMap(chainContext));
    }
}
