/*
 * Drives DownloaderImpl directly. Each downloader writes plugin.apk into a cache subfolder and
 * gets its own DownloadLock and a listener that records only success and failure lines in heard.
 * One test holds io work in a list to decide when it runs; the other serves a cut-off body from a
 * local HttpServer.
 */
package com.draletro.impl.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draletro.impl.executor.ThreadExecutors;
import com.draletro.play.sdk.Harness;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final File dir = new File(Harness.app().getCacheDir(), "dl");
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private DownloaderImpl downloader(String url) {
        DownloaderImpl downloader = new DownloaderImpl("test", url, dir.getPath(), "plugin.apk");
        downloader.lock = new DownloadLock();
        downloader.addListener(new Downloader.Listener() {
            public void onStart() {}
            public void onProgress(int progress) {}
            public void onSuccess(int downloadSpeed) { heard.add("success"); }
            public void onFailed(String errMsg) { heard.add("failed " + errMsg); }
            public void onRTSpeed(int speed) {}
        });
        return downloader;
    }

    @Test
    public void aTimeoutBeforeTheBodyStartsLeavesTheDownloaderFreeForTheNextStart() {
        Harness.server();
        Executor io = ThreadExecutors.getIoExecutor();
        List<Runnable> queued = new ArrayList<>();
        // With the io executor replaced by queued::add, start only queues its job, so setTimedOut
        // lands before any body is read.
        ThreadExecutors.ioExecutor = queued::add;
        try {
            DownloaderImpl downloader = downloader("http://update.example/plugin.apk");
            downloader.start();
            downloader.setTimedOut(true);
            // The first job runs already timed out and reports "failed timeout"; the second start
            // must still be accepted and ends in "success".
            queued.remove(0).run();
            downloader.start();
            queued.remove(0).run();
        } finally {
            // Put back in finally so that later tests use the real executor.
            ThreadExecutors.ioExecutor = io;
        }
        Harness.await(() -> heard.size() == 2);
        assertEquals(List.of("failed timeout", "success"), heard);
        // The file length matches the served plugin, so the second run wrote the whole body.
        assertEquals(Harness.server().plugin.length, new File(dir, "plugin.apk").length());
    }

    @Test
    public void aConnectionLostMidBodyTellsTheListeners() throws Exception {
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", ex -> {
            // Declares 100000 bytes but sends 10 and closes, so the client sees the stream end
            // early.
            ex.sendResponseHeaders(200, 100000);
            ex.getResponseBody().write(new byte[10]);
            ex.close();
        });
        cut.start();
        try {
            downloader("http://127.0.0.1:" + cut.getAddress().getPort() + "/plugin.apk").start();
            Harness.await(() -> !heard.isEmpty());
            // Only the "failed " prefix is checked, not the message text.
            assertTrue(heard.toString(), heard.get(0).startsWith("failed "));
        } finally {
            cut.stop(0);
        }
    }
}
