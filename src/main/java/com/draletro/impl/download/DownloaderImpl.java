/*
 * Downloads one URL into a file on disk and reports progress, live speed and the outcome to
 * listeners on the main executor. start() creates a per-download HandlerThread whose message 1
 * repeats every 200 ms to publish the SpeedMeter reading. It then runs the transfer on the IO
 * executor, guarded by the downloading flag so one instance runs only one transfer at a time. The
 * transfer asks the server for the total length, requests the rest with a Range header and writes
 * each chunk at the matching offset. Between reads it checks the timedOut and canceled flags.
 * cancel, notifySuccess and notifyFailed all end in release(), which stops the ticker thread and
 * resets the counters.
 */
package com.draletro.impl.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.draletro.impl.executor.ThreadExecutors;
import com.draletro.impl.status.DownloadStatus;
import com.draletro.impl.timer.TimerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloaderImpl implements Downloader {

    private static final String TAG = "DownloaderImpl";

    /**
     * Bytes written during the current request only; downloadLength is added to it when computing
     * progress and completion.
     */
    public int downloadedBytes;
    /**
     * Start of the current request in epoch milliseconds, used for the average speed passed to
     * notifySuccess.
     */
    public long startTime;

    public boolean canceled; // 是否取消
    public boolean timedOut; // 是否超时
    public String url;
    public String filePath; // 下载文件的完整路径
    public String directory;
    public String tag;
    public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set by the worker through compareAndSet, so a second start() while a transfer is running
     * does not launch another transfer.
     */
    public AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * Is -1 until the first start(), which clamps it to 0 before the first ProgressTask; later
     * values are posted only when the integer percentage changes.
     */
    public int progress = -1;

    public SpeedMeter speedMeter = new SpeedMeter(); // 计算下载速度
    /**
     * Runs on the HandlerThread: message 1 publishes the current speed through SpeedTask and
     * re-posts itself 200 ms later, so the reading repeats about five times a second until
     * release() nulls handler.
     */
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 下载速度信息
                    long currentTime = System.currentTimeMillis();
                    long lastTime = speedMeter.lastTime;
                    // 超过 2 秒没有数据则速度归零
                    if (lastTime > 0 && currentTime - lastTime > 2000) {
                        speedMeter.speed = 0;
                    }
                    int speed = speedMeter.speed;
                    ThreadExecutors.getMainExecutor().execute(new SpeedTask(DownloaderImpl.this,speed));
                    // Reads the field once into a local because release() may set it to null from
                    // another thread between the check and the send.
                    Handler current = handler;
                    if (current != null)
                        current.sendEmptyMessageDelayed(1, 200);
                    break;
            }
            return true;
        }
    };
    public Handler handler;
    /**
     * Monitor the worker enters briefly after each chunk; it must be assigned before a transfer
     * starts, since synchronizing on null throws NullPointerException.
     */
    public DownloadLock lock;


    /**
     * filePath joins dir and name with a slash; for example, dir /sdcard/dl and name a.bin give
     * /sdcard/dl/a.bin.
     */
    public DownloaderImpl(String tag, String url, String dir, String name) {
        this.tag = tag;
        this.url = url;
        this.directory = dir;
        this.filePath = directory + "/" + name;
    }

    @Override
    public void start() {
        // Both flags are cleared here because release() leaves them as they are, so a canceled or
        // timed-out instance can be started again.
        timedOut = false;
        canceled = false;
        // The HandlerThread is created lazily and dropped by release(), so each start after a
        // release gets a fresh thread.
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("dl-" + this.tag);
            thread.start();
            this.handler = new Handler(thread.getLooper(), this.callback);
        }
        this.handler.sendEmptyMessage(1);
        ThreadExecutors.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only the caller that flips downloading from false to true runs the transfer; any
                // other returns at once.
                if (downloading.compareAndSet(false, true)) {
                    // 创建目录，删除旧文件
                    File dir = new File(directory);
                    if (!dir.exists()) dir.mkdirs();
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // Turns the initial -1 into 0, so listeners see a 0% report before any network
                    // work.
                    progress = Math.max(0,progress);
                    ThreadExecutors.getMainExecutor().execute(new ProgressTask(DownloaderImpl.this,progress));
                    // A timeout set before the transfer began fails at once, without opening a
                    // connection.
                    if (timedOut) {
                        notifyFailed("timeout");
                        downloading.set(false);
                        return;
                    }
                    DownloadStatus.getInstance().stage = DownloadStatus.Stage.PreDownload; // 记录下载状态
                    // downloadLength is the resume offset used in the Range header, the file seek
                    // and the progress sum; it stays 0 when no file exists.
                    long downloadLength = 0;
                    // 查看文件长度，用于计算续传
                    if (new File(filePath).exists()) {
                        downloadLength = getFileLength(filePath);
                    }
                    Log.d(TAG, tag + " has downloadLength: " + downloadLength);
                    // 获取下载长度
                    long contentLength = getContentLength(url);
                    if (contentLength < 0) {
                        notifyFailed("http response file length is 0");
                        downloading.set(false);
                        return;
                    } else if (contentLength == downloadLength) {
                        Log.d(TAG, tag + "download == contentLength, it has downloaded over!!!");
                        progress = 100;
                        notifySuccess(0);
                        downloading.set(false);
                        return;
                    }
                    OkHttpClient client = createHttpClient();
                    // Asks for the bytes from downloadLength to the end; with offset 0 this is
                    // bytes=0-, the whole file.
                    Request request = new Request.Builder()
                            .addHeader("RANGE", "bytes=" + downloadLength + "-")
                            .url(url)
                            .build();
                    Response response;
                    InputStream is = null;
                    RandomAccessFile rf = null;
                    try {
                        response = client.newCall(request).execute();
                        if (response != null) {
                            is = response.body().byteStream();
                            rf = new RandomAccessFile(file, "rw");
                            // Places writes after the bytes already on disk, so the returned range
                            // lands at the right offset.
                            rf.seek(downloadLength);
                            byte[] buffer = new byte[1024];
                            downloadedBytes = 0;
                            startTime = System.currentTimeMillis();
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                // Timeout stops mid-stream and reports the average speed through
                                // notifySuccess. The finally block still closes the streams and
                                // clears the flag.
                                if (timedOut) {
                                    Log.e(TAG, "stop download , cause timeout ");
                                    long downloadTime = System.currentTimeMillis() - startTime;
                                    if (downloadTime != 0) {
                                        notifySuccess((int) (downloadedBytes / downloadTime));
                                    } else {
                                        notifySuccess(0);
                                    }
                                    return;
                                }
                                DownloadStatus.getInstance().stage = DownloadStatus.Stage.StartDownload; // 记录下载状态
                                downloadedBytes += len;
                                rf.write(buffer, 0, len);
                                // The time is taken before the lock wait below, which blocks this
                                // worker while another thread holds lock's monitor; holding it
                                // pauses the transfer after each written chunk.
                                long currentTime = System.currentTimeMillis();
                                // 等待下载锁释放
                                synchronized (lock) {
                                }
                                // Feeds the chunk to the windowed meter read by the ticker; the
                                // 2-second zeroing in the callback depends on the lastTime set
                                // here.
                                speedMeter.update(currentTime, len);

                                // Cancel is checked only after the chunk is written; after the
                                // return, the finally block closes the streams and deletes the
                                // partial file.
                                if (canceled) {
                                    ThreadExecutors.getMainExecutor().execute(new CancelTask(DownloaderImpl.this));
                                    downloading.set(false);
                                    return;
                                }

                                // 更新进度
                                final int currentProgress = (int) (100 * (downloadedBytes + downloadLength) / contentLength);
                                // For example, offset 0, contentLength 2000 and 1024 bytes read
                                // give 100*1024/2000 = 51 after integer division; a ProgressTask
                                // is posted only when this number changes.
                                if (currentProgress != progress) {
                                    progress = currentProgress;
                                    Log.d(TAG, tag + "download progress: " + progress);

                                    ThreadExecutors.getMainExecutor().execute(new ProgressTask(DownloaderImpl.this,currentProgress));
                                }
                            }
                            // Completion needs the bytes on disk to equal the server length
                            // exactly; a stream that ends short reports failure with both counts.
                            if (downloadedBytes + downloadLength == contentLength) {
                                Log.d(TAG, tag + "download success");
                                progress = 100;
                                // Speed is bytes per millisecond; for example, 512000 bytes in
                                // 1000 ms gives 512, and a 0 ms run reports 0 to avoid dividing by
                                // zero.
                                long downloadTime = (System.currentTimeMillis() - startTime);
                                if (downloadTime != 0) {
                                    notifySuccess((int) (downloadedBytes / downloadTime));
                                } else {
                                    notifySuccess(0);
                                }
                                downloading.set(false);
                                DownloadStatus.getInstance().stage = DownloadStatus.Stage.DownloadSuccess;
                                // The timer named timer_config_estimate_time is removed only when
                                // the run finished without the timeout flag set.
                                if (!timedOut) {
                                    // remove timer
                                    Log.d(TAG, "downloadInBackground: removeTimer");
                                    TimerManager.getInstance().removeTimer("timer_config_estimate_time");
                                }
                            } else {
                                Log.d(TAG, tag + "download length: " + downloadedBytes + ", contentLength: " + contentLength);
                                notifyFailed("download length: " + downloadedBytes + ", contentLength: " + contentLength);
                                downloading.set(false);
                            }
                            response.body().close();
                        }

                    } catch (IOException e) {
                        // Connection, read and write errors all land here and are reported through
                        // notifyFailed; the finally block then clears downloading.
                        Log.e(TAG, tag + "IOException: "  + e.getMessage());
                        e.printStackTrace();
                        notifyFailed("IOException: " + e.getMessage());
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (rf != null)
                                rf.close();
                            // A canceled run removes its partial file, so no partial data stays on
                            // disk.
                            if (canceled) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing the flag in finally lets the next start() run a transfer,
                        // whichever path ended this one.
                        downloading.set(false);
                    }

                }
            }
        });
    }

    // 获取本地文件长度，文件不存在返回 -1，读取失败返回 -2
    private static long getFileLength(String path) {
        long startTime = System.currentTimeMillis();
        long length;
        FileChannel channel = null;
        // Reads the size through a FileChannel and closes the channel in finally on every path;
        // the log records how long this took.
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                channel = new FileInputStream(file).getChannel();
                length = channel.size();
            } else {
                length = -1;
            }
        } catch (IOException e) {
            length = -2;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("FileUtil", "getFileLength take times: " + (System.currentTimeMillis() - startTime));
        return length;
    }

    // 获取服务器文件长度，失败返回 -1
    private static long getContentLength(String url) {
        long startTime = System.currentTimeMillis();
        OkHttpClient client = createHttpClient();
        // Sends a full GET and uses only the declared body length before closing the body; a
        // non-2xx reply or an IOException gives -1.
        Request request = new Request.Builder().get().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                Log.d(TAG, "getContentLength response take times: " + (System.currentTimeMillis() - startTime));
                // OkHttp returns -1 here when the response declares no length, and start() treats
                // that as failure.
                long contentLength = response.body().contentLength();
                response.body().close();
                Log.d(TAG, "getContentLength take times: " + (System.currentTimeMillis() - startTime));
                return contentLength;
            }
            if (response != null) {
                response.close();
            }
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static OkHttpClient createHttpClient() {
        // A pool that keeps zero idle connections with a 1 ms keep-alive means connections are not
        // reused between calls; connecting and reading each time out after 6 seconds with an
        // IOException.
        return new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.MILLISECONDS))
                .readTimeout(6000, TimeUnit.MILLISECONDS)
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public void cancel() {
        // The worker sees this flag only after its next chunk, while release() here stops the
        // speed ticker at once.
        this.canceled = true;
        this.release();
    }

    // 通知下载结果（速度）
    public final void notifySuccess(int speed) {
        // Listeners run on the main executor, and release() runs right away on the calling thread
        // without waiting for them.
        ThreadExecutors.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {

                for (Listener listener : listeners) {
                    listener.onSuccess(speed);
                }
            }
        });
        this.release();
    }

    @Override
    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public final void notifyFailed(String errMsg) {
        ThreadExecutors.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {

                for (Listener listener : listeners) {
                    listener.onFailed(errMsg);
                }
            }
        });
        this.release();
    }

    @Override
    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    /**
     * Once handler is null, the handler step is skipped, so when one run reaches release several
     * times (cancel, then notifyFailed) the later calls only reset the counters again.
     */
    public final void release() {
        Handler current = this.handler;
        if (current != null) {
            current.removeMessages(1);
            // removeMessages drops the pending speed tick, and quitting the looper ends the
            // HandlerThread.
            current.getLooper().quit();
            this.handler = null;
        }
        this.startTime = 0;
        this.downloadedBytes = 0;
        // progress goes to 0, not -1, so the next start() still posts an initial 0%.
        this.progress = 0;
    }

    @Override
    public void addListener(Listener l) {
        // Duplicates are skipped; CopyOnWriteArrayList lets the notify loops iterate on the main
        // executor while listeners are added or removed.
        if (!this.listeners.contains(l))
            this.listeners.add(l);
    }
}
