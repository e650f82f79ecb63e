/*
 * Sends one init-failure report as a JSON POST built from the error code, Report's user and app
 * ids, its collected log text, and device details. It runs on the IO executor, started by
 * notifyInitResult, and makes a blocking HTTP call. Report.logBuilder is cleared afterwards
 * whether or not the send worked.
 */
package com.draletro.impl.dex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.draletro.impl.util.DeviceInfo;
import com.draletro.impl.util.DexLog;
import com.draletro.impl.util.HttpClients;
import com.draletro.impl.util.Report;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    public final DexContext dexContext;
    public final int errorCode;

    @Override
    public void run() {
        Context context = this.dexContext.context;
        // With no context, the previous androidId is kept instead of being read from Settings.
        DeviceInfo.androidId = context == null ? DeviceInfo.androidId :
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        DeviceInfo.resolution = DeviceInfo.getResolution(context);
        DeviceInfo.netType = DeviceInfo.getNetType(context);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", 1900998);
            // The collected Report.logBuilder text is appended, so the report carries everything
            // gathered since the last clear.
            jsonObject.put("desc", "lite sdk init error:ErrorCode:" + errorCode + ", " + Report.logBuilder.toString());
            jsonObject.put("event_param", "sdk init event");
            // The flow id, area type and endpoint all depend on whether the app id contains the
            // same marker string, and a null app id takes the default branch.
            jsonObject.put("flow_id", (Report.appId != null && Report.appId.contains("migu")) ? "1_litesdk0init" : "4031_litesdk0init");
            jsonObject.put("sdk_flow_id", "sdkflowid1");
            jsonObject.put("user_id", Report.userId);
            jsonObject.put("game_id", 60);
            jsonObject.put("uuid", Report.userId);
            jsonObject.put("ugid", 60);
            jsonObject.put("vmid", 3432);
            jsonObject.put("sdk_type", "Android");
            jsonObject.put("sdk_version", "6.43");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("appid", Report.appId);
            jsonObject.put("bizid", "lightplay_sdk_android");
            jsonObject.put("appcode", "0");
            jsonObject.put("timestamp", System.currentTimeMillis());
            Date date = new Date();
            // Formatted in the device's default locale and time zone, with milliseconds and a zone
            // offset, next to the epoch millisecond timestamp.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ZZZZ", Locale.getDefault());
            jsonObject.put("date", format.format(date));
            jsonObject.put("area_type", (Report.appId != null && Report.appId.contains("migu")) ? 1 : 4031);
            jsonObject.put("client_self_address", "");
            jsonObject.put("area_access_address", "192.168.1.1");
            jsonObject.put("area_access_port", 0);
            jsonObject.put("join_method", 0);
            jsonObject.put("dev_id", DeviceInfo.androidId);
            jsonObject.put("target_uuid", 0);
            jsonObject.put("net_support_ipv6", 2);
            jsonObject.put("prior_use_ipv6", 2);
            jsonObject.put("backend_use_ipv6", 1);
            jsonObject.put("engine_use_ipv6", 1);
            jsonObject.put("roomid", 0);
            jsonObject.put("user_ip", "127.0.0.1");
            jsonObject.put("mac", "02:00:00:00:00:00");
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("resolution", DeviceInfo.getResolution(null));
            jsonObject.put("ls_version", 0);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("net_type", DeviceInfo.getNetType(null));
            jsonObject.put("streamType", 2);
            jsonObject.put("in_beta", 1);
            jsonObject.put("connectionType", 1);
            jsonObject.put("sdk_lite_version", "6.43");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String urlStr = "http://report.example:18094/v1/client/report";
        if (Report.appId != null && Report.appId.contains("migu")) {
            urlStr = "http://partner-report.example:18094/v1/client/report";
        }

        String bodyStr = jsonObject.toString();
        DexLog.info("Report", "url:" + urlStr + ", body:" + bodyStr);
        // The call below is synchronous, so this task must run off the main thread, as
        // notifyInitResult arranges.
        OkHttpClient client = HttpClients.create(urlStr);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, bodyStr);

        Request request = new Request.Builder().url(urlStr).post(body).build();

        Response response = null;
        try {
            // A network failure leaves response null; it is only printed, and the report is not
            // retried.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The body is read and discarded only for a successful response, but any
                    // response is closed below.
                    responseBody.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (response != null) {
            response.close();
        }

        // Cleared on every path, a failed send included, so the next report starts with an empty
        // log.
        Report.logBuilder.delete(0, Report.logBuilder.length());
    }

    public ReportTask(DexContext dexContext, int errorCode) {
        this.dexContext = dexContext;
        this.errorCode = errorCode;
    }
}
