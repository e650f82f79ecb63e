/*
 * Makes sure the plugin file is current before anything loads it. fetchUpdateInfo posts the app's
 * ids as JSON and takes url, version and checksum from the answer. load keeps the file at
 * DebugFlags.getPluginPath when its MD5 already matches; otherwise it downloads the file through a
 * DownloaderImpl, blocking on a latch, and checks the MD5 again. Each failure is appended to
 * Report, and loadBlocking both returns the code and posts it to handler, so context, the ids and
 * handler must be set before loadBlocking is called.
 */
package com.draletro.impl.proxy;

import android.content.Context;
import android.os.Handler;

import com.draletro.impl.download.DownloadRegistry;
import com.draletro.impl.download.Downloader;
import com.draletro.impl.download.DownloaderImpl;
import com.draletro.impl.timer.TimerManager;
import com.draletro.impl.util.DebugFlags;
import com.draletro.impl.util.DexLog;
import com.draletro.impl.util.HttpClients;
import com.draletro.impl.util.Report;
import com.draletro.play.sdk.SDKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brings the SDK plugin up to date before DexContext loads it: asks the update server for the
 * current plugin, keeps the file on disk when its MD5 matches, and downloads it otherwise.
 * Codes: 0 ready, 150 no usable update answer, 151 download failed, 152 checksum mismatch.
 */
public class LoaderState implements SDKLoader {
    private static final String TAG = "LoaderState";
    public static final String UPDATE_URL = "http://update.example:18094/v1/client/plugin";
    // the download is marked timed out after this long
    public static final long DOWNLOAD_TIMEOUT_MS = 60000;

    public Context context;
    public String uuid;
    public String accessKey;
    public String appId;
    public Handler handler;
    public SDKLoader.Callback statusListener;

    @Override
    public int loadBlocking() {
        // Runs on the caller's thread and blocks through the whole check and any download, whose
        // wait alone may last 120000 ms; the code is posted to handler in a LoaderResultRunnable
        // whatever its value.
        int code = load();
        handler.post(new LoaderResultRunnable(this, code));
        return code;
    }

    private int load() {
        UpdateInfo info = fetchUpdateInfo();
        if (info == null) {
            return 150;
        }
        File plugin = new File(DebugFlags.getPluginPath(context));
        // md5 gives null for a missing or unreadable file and equals(null) is false, so such a
        // file is downloaded again; the answer's checksum must be lower-case hex to match md5's
        // output.
        if (plugin.exists() && info.checksum.equals(md5(plugin))) {
            DexLog.info(TAG, "plugin " + info.version + " is up to date");
            return 0;
        }
        if (!download(info.url, plugin)) {
            return 151;
        }
        if (!info.checksum.equals(md5(plugin))) {
            Report.record("plugin_md5_mismatch=" + info.version);
            // Deleting keeps a file that failed the check from staying at the plugin path.
            plugin.delete();
            return 152;
        }
        return 0;
    }

    /**
     * Each failure records a Report entry and returns null, which load turns into 150: a non-2xx
     * status (recorded as "update_http=<code>"), an answer with an empty url, or an IOException or
     * JSONException, for example from a malformed body.
     */
    private UpdateInfo fetchUpdateInfo() {
        try {
            JSONObject body = new JSONObject();
            body.put("appid", appId);
            body.put("uuid", uuid);
            body.put("accessKey", accessKey);
            body.put("liteVer", "6.43");
            Request request = new Request.Builder().url(UPDATE_URL)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build();
            try (Response response = HttpClients.create(UPDATE_URL).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    Report.record("update_http=" + response.code());
                    return null;
                }
                UpdateInfo info = UpdateInfo.fromJson(new JSONObject(response.body().string()));
                if (info.url.isEmpty()) {
                    Report.record("update_no_url");
                    return null;
                }
                return info;
            }
        } catch (IOException | JSONException e) {
            Report.record("update_err=" + e.getMessage());
            return null;
        }
    }

    private boolean download(String url, File plugin) {
        // The registry is made on first use; the downloader takes its shared lock and stays
        // registered under its tag only while this method runs.
        if (DownloadRegistry.instance == null) {
            DownloadRegistry.instance = new DownloadRegistry();
        }
        final DownloaderImpl downloader = new DownloaderImpl("plugin", url, plugin.getParent(), plugin.getName());
        downloader.lock = DownloadRegistry.instance.lock;
        DownloadRegistry.instance.downloaders.put(downloader.tag, downloader);
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; countDown comes after the write, so an await that returns early sees it.
        final boolean[] ok = new boolean[1];
        downloader.addListener(new Downloader.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(int downloadSpeed) {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onFailed(String errMsg) {
                Report.record("download_err=" + errMsg);
                // Failure also counts down and leaves ok[0] false, so the wait ends on whichever
                // outcome comes first.
                done.countDown();
            }

            @Override
            public void onRTSpeed(int speed) {
            }
        });
        // At 60000 ms the timer marks the downloader timed out; the await below allows twice that,
        // 120000 ms, as its own limit.
        TimerManager.getInstance().addTimer("timer_config_estimate_time", DOWNLOAD_TIMEOUT_MS, new Runnable() {
            @Override
            public void run() {
                downloader.setTimedOut(true);
            }
        });
        downloader.start();
        try {
            // bounded, so a download that tells no listener can't hold init forever
            done.await(2 * DOWNLOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag for the caller; an interrupted wait falls through and
            // returns ok[0], which is false unless success came first.
            Thread.currentThread().interrupt();
        }
        // Cancels the pending timer so it cannot mark this downloader later, then drops the
        // registration.
        TimerManager.getInstance().removeTimer("timer_config_estimate_time");
        DownloadRegistry.instance.downloaders.remove(downloader.tag);
        return ok[0];
    }

    // lower-case hex MD5 of the file, or null when it can't be read
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            // Each of the 16 digest bytes becomes two hex digits, 32 characters in all; %x prints
            // a Byte as unsigned, so -1 becomes "ff".
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
