/*
 * Runs named one-shot timers on a single "lp-timer" HandlerThread that the constructor starts. The
 * map holds only pending timers, so a name can be cancelled or replaced until it fires.
 */
package com.draletro.impl.timer;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named one-shot timers on one handler thread.
 */
public class TimerManager {
    public static TimerManager instance;

    public Handler handler;
    public Map<String, Runnable> timers = new ConcurrentHashMap<>();

    /**
     * Synchronized so that two first callers cannot each start a timer thread.
     */
    public static synchronized TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    public TimerManager() {
        HandlerThread thread = new HandlerThread("lp-timer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // A timer of the same name replaces the pending one.
    public void addTimer(final String name, long delayMs, final Runnable task) {
        removeTimer(name);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Drops its own entry before running the task, so a fired timer is no longer
                // pending and removeTimer on it does nothing.
                timers.remove(name);
                task.run();
            }
        };
        timers.put(name, r);
        handler.postDelayed(r, delayMs);
    }

    public void removeTimer(String name) {
        Runnable r = timers.remove(name);
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }
}
