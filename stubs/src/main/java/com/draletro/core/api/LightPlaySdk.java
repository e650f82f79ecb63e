/*
 * STAND-IN for the plugin's SDK object (the streaming engine is not rebuilt): it records the
 * calls it gets, keeps what is set and gives it back when asked.
 */
package com.draletro.core.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightPlaySdk {
    /** Each call received, as "name:arg,arg". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public Bundle initParams;

    protected void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ",").append(args[i]);
        }
        calls.add(sb.toString());
    }

    public void initSDK(Context context, Bundle params) {
        initParams = params;
        record("initSDK", params.getString("liteVer"));
    }

    public void initSDK(Context context, String appUserId, String accessKey, String accessKeySecret) {
        record("initSDK", appUserId, accessKey, accessKeySecret);
    }

    public void initSDKWithTicket(Context context, String appId, String accessKey, String accessKeySecret, String entryKey, long entryId) {
        record("initSDKWithTicket", appId, accessKey, accessKeySecret, entryKey, entryId);
    }

    public void setResource(Resources resources, String packageName) {
        record("setResource", packageName);
    }
}
