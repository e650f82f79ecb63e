/*
 * Samples thread, CPU and memory figures on a dedicated HandlerThread and passes each map to the
 * listener. startMonitor creates the thread and schedules the first sample 20 seconds later. After
 * that, the runnable reposts itself every mDelayMillis for as long as isStart stays true. In debug
 * mode each sample is also added to in-memory histories, and a summary of them is written over
 * threadInfo.txt.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.cloudgame.cgexecutor.config.CGThreadContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责定时对线程数、cpu、内存进行采样并回调给监听者
 */

public class MonitorManager {

    /**
     * Gap between samples after the first one. It is read at every repost, so a change applies
     * from the next cycle.
     */
    private long mDelayMillis = 3000;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Read by the runnable on the handler thread to decide whether to reschedule. Clearing it ends
     * the loop after the current sample.
     */
    private boolean isStart;

    /**
     * Debug-only histories, one entry per sample. Thread and memory entries may be null, while CPU
     * entries are added only when present.
     */
    private List<String> mHistoryThreadNum = new ArrayList<>();
    private List<String> mHistoryMemoryNum = new ArrayList<>();
    private List<String> mHistoryCpuNum = new ArrayList<>();

    private BaseCollector mCollector;
    private MonitorListener mMonitorListener;

    private boolean mPause = false;
    private ThreadNumCollector threadNumCollector;

    /**
     * Links thread, then CPU, then memory collectors. Because successors run first, memory is
     * collected first and the thread count last.
     */
    public MonitorManager() {
        threadNumCollector = new ThreadNumCollector();
        BaseCollector cpuCollector = new CpuCollector();
        threadNumCollector.setSuccessor(cpuCollector);
        BaseCollector memoryCollector = new MemoryCollector();
        cpuCollector.setSuccessor(memoryCollector);
        mCollector = threadNumCollector;
    }

    public boolean isStarted() {
        return isStart;
    }

    /**
     * Clears every pending post on the handler. It must follow startMonitor, which creates
     * mHandler.
     */
    public void pause() {
        isStart = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts sampling with the same 20-second initial delay as startMonitor, dropping any
     * pending run first.
     */
    public void resume() {
        isStart = true;
        mHandler.removeCallbacks(mWorkRunnable);
        mHandler.postDelayed(mWorkRunnable, 20000);
    }

    public MonitorManager setDelayMillis(long delayMillis) {
        this.mDelayMillis = delayMillis;
        return this;
    }

    /**
     * Optional; with no listener set, samples are still taken and only debug output uses them.
     */
    public MonitorManager setMonitorListener(MonitorListener mMonitorListener) {
        this.mMonitorListener = mMonitorListener;
        return this;
    }

    /**
     * Reuses the handler thread if it is still alive; otherwise it creates a new thread and binds
     * a new Handler to its looper.
     */
    public void startMonitor() {
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread("CGThreadMonitor");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        isStart = true;
        // A sampling chain already running is replaced, not doubled.
        mHandler.removeCallbacks(mWorkRunnable);
        mHandler.postDelayed(mWorkRunnable, 20000);
    }

    /**
     * Quits the looper, so pending samples are discarded. Clearing the field makes the next
     * startMonitor build a fresh thread. It must follow startMonitor.
     */
    public void stopMontor() {
        isStart = false;
        mHandlerThread.quit();
        mHandlerThread = null;
    }

    /**
     * Runs on the monitor thread: it samples first and then reschedules itself only while started.
     */
    private final Runnable mWorkRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            if (isStart) {
                if (mHandler != null) {
                    mHandler.postDelayed(this, mDelayMillis);
                }
            }
        }
    };

    /**
     * Builds a fresh map for each pass. Throwable is caught so a failing collector, listener or
     * file write cannot propagate onto the monitor thread.
     */
    private void doSample() {
        try {
            HashMap<String, String> stateMap = new HashMap<>();
            mCollector.process(stateMap);
            if (mMonitorListener != null) {
                mMonitorListener.onMonitorInfo(stateMap);
            }
            if (CGThreadContext.sDebug) {
                mHistoryThreadNum.add(stateMap.get("threadNum"));
                mHistoryMemoryNum.add(stateMap.get("memoryUsed"));
                String cpuApp = stateMap.get("cpuApp");
                if (!TextUtils.isEmpty(cpuApp)) {
                    mHistoryCpuNum.add(cpuApp);
                }
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("doSample: " + stateMap);
                logBuilder.append("MonitorManager 线程历史: " + mHistoryThreadNum);
                logBuilder.append("MonitorManager 内存历史: " + mHistoryMemoryNum);
                logBuilder.append("MonitorManager cpu历史: " + mHistoryCpuNum);
                StringBuilder summary = new StringBuilder();
                summary.append("---------历史信息---------");
                summary.append("\n");
                summary.append("线程历史: " + mHistoryThreadNum);
                summary.append("\n");
                summary.append("内存历史: " + mHistoryMemoryNum);
                summary.append("\n");
                summary.append("cpu历史: " + mHistoryCpuNum);
                summary.append("\n");
                summary.append("---------当前信息---------");
                summary.append(stateMap);
                summary.append("\n");
                summary.append("---------线程堆栈信息---------");
                summary.append("\n");
                // Adds the stack trace text of every thread the thread collector has cached.
                Map<Long, ThreadInfo> cacheThreadInfo = threadNumCollector.getCacheThreadInfo();
                for (Map.Entry<Long, ThreadInfo> item : cacheThreadInfo.entrySet()) {
                    summary.append(item.getValue().stackTraces);
                    summary.append("\n");
                }
                writeToFile(summary.toString());

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the text to cloudgame/logcat/threadInfo.txt under the app's external cache directory,
     * creating the folders if needed.
     */
    public static void writeToFile(String content) {
        File logFileDir = new File(CGThreadContext.getInstance().getContext().getExternalCacheDir(), "/cloudgame/logcat/");
        //文件夹不存在就建一个
        if (!logFileDir.exists()) { //文件夹不存在就建一个文件夹
            logFileDir.mkdirs();
        }
        File txtFile = new File(logFileDir, "threadInfo.txt");
        try {
            txtFile.createNewFile();

            // Opening without append truncates the file, so it holds only the latest summary.
            FileOutputStream fos = new FileOutputStream(txtFile);
            OutputStreamWriter writer = new OutputStreamWriter(fos);

            writer.append(content);
            writer.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
