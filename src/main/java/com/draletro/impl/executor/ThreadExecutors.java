/*
 * Supplies two shared executors: a lazily built thread pool for network I/O and an executor that
 * runs work on the main thread. Both getters are synchronized, so concurrent first calls create
 * only one instance.
 */
package com.draletro.impl.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadExecutors {
    public static Executor ioExecutor = null;
    public static MainThreadExecutor mainExecutor;
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Between 2 and 4 threads: 8 processors give min(7, 4) = 4, and 2 processors give min(1, 4) =
     * 1, which is raised to 2.
     */
    public static final int corePoolSize = Math.max(2,
            Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    public static synchronized MainThreadExecutor getMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = new MainThreadExecutor();
        }
        return mainExecutor;
    }

    public static synchronized Executor getIoExecutor() {
        // Only the first call builds the pool, and later calls return the stored one.
        if (!initialized.compareAndSet(false, true)) {
            return ioExecutor;
        }
        // With a SynchronousQueue no task waits in a queue, so each goes to an idle thread or a
        // new one, with no practical thread limit. The core threads are also allowed to time out,
        // so after 15 idle seconds the pool holds no threads.
        ioExecutor = new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE,
                15, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    public final AtomicInteger threadNumber = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "NetWork IO #" + threadNumber.getAndIncrement());
                    }
                });
        ((ThreadPoolExecutor) ioExecutor).allowCoreThreadTimeOut(true);
        return ioExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            // Runs inline when already on the main thread, and otherwise posts the command to run
            // later on it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    }
}
