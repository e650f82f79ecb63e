/*
 * Holds the process-wide executor configuration as a singleton and turns a Builder's settings into
 * static state that the executor code reads. Callers get a Builder from getBuilder(), chain
 * setters, then call builder(). builder() writes the global switches into ExecutorConfig and picks
 * a HandlerThread factory. It then fills in a default faker for each one not supplied, using the
 * collected lists and maps, publishes them into static fields of ExecutorUtils, and finally starts
 * or stops monitoring. After that, updateMonitor, pauseMonitor and resumeMonitor act on one lazily
 * created MonitorManager, using the Builder last stored in the singleton.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.content.Context;

import com.alibaba.cloudgame.cgexecutor.config.monitor.MonitorListener;
import com.alibaba.cloudgame.cgexecutor.config.monitor.MonitorManager;
import com.alibaba.cloudgame.cgexecutor.tbhandler.HandlerThreadFactory;
import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线程池管理的上下文
 */
public class CGThreadContext {

    public static final String TAG = "CGThreadContext:";

    /**
     * This is an eager singleton that every Builder writes into, so a second builder() call
     * overwrites the earlier configuration.
     */
    private static final CGThreadContext mInstance = new CGThreadContext();
    /**
     * The default fakers and the key creator read this to decide whether to log each lookup;
     * builder() sets it from Builder.debug.
     */
    public static boolean sDebug = false;
    /**
     * When true, CGThreadKeyCreator derives default keys from the caller's stack instead of from a
     * thread factory.
     */
    public static boolean METHOD_TRACE = true;
    /**
     * CGThreadKeepAliveTimeFaker returns this fallback for names with no entry in its map;
     * builder() overwrites it with Builder.mKeepAlive, whose default is also 3000.
     */
    public static long KEEP_ALIVE_TIME = 3000L;

    private Context mContext;
    /**
     * Holds the Builder last passed through getBuilder() or builder(); updateMonitor reads its
     * monitor fields and writes mEnableMonitor back.
     */
    private Builder mBuilder;

    /**
     * Created by the first enabled updateMonitor and kept afterwards; pauseMonitor and
     * resumeMonitor do nothing while it is still null.
     */
    private MonitorManager mMonitorManager;

    private CGThreadContext() {

    }

    public static CGThreadContext getInstance() {
        return mInstance;
    }

    /**
     * Runs at the end of builder(), after mBuilder is set, so monitoring follows that Builder's
     * mEnableMonitor.
     */
    private void init() {
        updateMonitor(mBuilder.mEnableMonitor);
    }


    /**
     * Each call replaces mBuilder with a fresh Builder; builder() sets it again to the Builder
     * that is built. updateMonitor reads mBuilder, so call this or builder() before it.
     */
    public Builder getBuilder() {
        mBuilder = new Builder();
        return mBuilder;
    }

    public Context getContext() {
        return mContext;
    }

    public void pauseMonitor() {
        if(mMonitorManager != null) {
            mMonitorManager.pause();
        }
    }

    public void resumeMonitor() {
        if(mMonitorManager != null) {
            mMonitorManager.resume();
        }
    }

    /**
     * Precondition: getBuilder() or builder() has run, otherwise mBuilder is null. The manager is
     * created once, and the listener is only set at creation, so a later listener change is not
     * applied. startMonitor runs on every enable, including when already started.
     */
    public void updateMonitor(boolean enableMonitor) {
        // The flag is stored back so the Builder always reflects the monitor state last requested.
        mBuilder.mEnableMonitor = enableMonitor;
        if(enableMonitor) {
            if(mMonitorManager == null) {
                mMonitorManager = new MonitorManager();
                mMonitorManager.setMonitorListener(mBuilder.mMonitorListener);
            }

            // A delay of zero or less leaves the manager's own delay unchanged; the field defaults
            // to 0.
            if(mBuilder.mDelayMillis > 0) {
                mMonitorManager.setDelayMillis(mBuilder.mDelayMillis);
            }
            mMonitorManager.startMonitor();
        } else {
            // Only a manager that reports it has started is stopped, so disabling before any
            // enable does nothing.
            if(mMonitorManager != null &&
              mMonitorManager.isStarted()) {
                mMonitorManager.stopMontor();
            }
        }
    }


    /**
     * Setters only store values and return this for chaining; builder() is what applies them to
     * the static configuration.
     */
    public static class Builder {
        private boolean debug = false;

        private Context mContext;

        /**
         * builder() copies this into ExecutorConfig.sFake.
         */
        private int mThreadFake = 1;
        /**
         * builder() copies this into CGThreadContext.KEEP_ALIVE_TIME, even when a custom
         * keep-alive faker is supplied.
         */
        private long mKeepAlive = 3000;

        /**
         * This list is used only to seed the default CGThreadFaker when no ThreadFaker is set;
         * pool names containing an entry then get -1.
         */
        private List<String> mThreadFakerBlackList = new ArrayList<>(); // 降级黑名单

        /**
         * This map only seeds the default CGThreadKeepAliveTimeFaker, whose keys are matched as
         * substrings of the pool name.
         */
        private Map<String, Long> mKeepAliveTimeWhiteList = new HashMap<>();// bc核心线程池的活跃时间对应表。

        /**
         * This map only seeds the default CGThreadCorePoolSizeFaker when no
         * ThreadCorePoolSizeFaker is set.
         */
        private Map<String, Integer> mThreadCorePoolSizeWhiteList = new HashMap<>();// bc线程池的核心线程数对应表。

        /**
         * builder() copies this into ExecutorConfig.sHandlerThreadFake.
         */
        private int mHandlerThreadFake = 1;

        private int mGlobaHanderThreadCount = 2;
        // handlerthread池大小设置， 默认是2
        private HandlerThreadFactory.HandlerFactory mHandlerFactory;

        /**
         * This list seeds the default CGHandlerThreadFaker only when no HandlerThreadFaker is set.
         */
        private List<String> mHandlerThreadFakerWhite = new ArrayList<>(); // 需要降级白名单

        private ExecutorUtils.ThreadKeyCreator mThreadKeyCreator;

        private ExecutorUtils.ThreadFaker mThreadFaker;

        private ExecutorUtils.ThreadKeepAliveTimeFaker mThreadKeepAliveTimeFaker;

        private ExecutorUtils.ThreadCorePoolSizeFaker mThreadCorePoolSizeFaker;

        private ExecutorUtils.HandlerThreadFaker mHandlerThreadFaker;

        /**
         * updateMonitor reads these monitor settings through the singleton's mBuilder, so changing
         * them on the stored Builder affects later updateMonitor calls.
         */
        private boolean mEnableMonitor = false;

        private long mDelayMillis;

        private MonitorListener mMonitorListener;

        /**
         * 创建 线程池key的工具类，key的作用是作为线程池的名称。
         * @param threadKeyCreator ThreadKeyCreator接口的实现类.
         */
        public Builder setThreadKeyCreator(ExecutorUtils.ThreadKeyCreator threadKeyCreator) {
            mThreadKeyCreator = threadKeyCreator;
            return this;
        }

        /**
         * 用于降级黑名单管理。
         * @param threadFaker ThreadFaker 接口的实现类.
         */
        public Builder setThreadFaker(ExecutorUtils.ThreadFaker threadFaker) {
            mThreadFaker = threadFaker;
            return this;
        }

        /**
         * 设置全局的线程池降级开关。
         */
        public Builder setThreadFake(int fake) {
            mThreadFake = fake;
            return this;
        }

        /**
         * 设置线程池的线程闲置存活时间。
         */
        public Builder setKeepAlive(long keepAliveTime) {
            mKeepAlive = keepAliveTime;
            return this;
        }

        /**
         * Add the Thread Black List.
         */
        public Builder addThreadPoolBlack(List<String> blackList) {
            // Appends, so repeated calls accumulate and duplicate entries stay in the list.
            mThreadFakerBlackList.addAll(blackList);
            return this;
        }

        /**
         * 设置 ThreadKeepAliveTimeFaker Faker实现类,BC线程池的活跃时间对应表。
         *
         * @param threadKeepAliveTimeFaker ThreadKeepAliveTimeFaker接口的实现类.
         */
        public Builder setThreadKeepAliveTimeFaker(ExecutorUtils.ThreadKeepAliveTimeFaker threadKeepAliveTimeFaker) {
            mThreadKeepAliveTimeFaker = threadKeepAliveTimeFaker;
            return this;
        }

        /**
         * 设置 相应线程名称的线程池的活跃时间。优先级高于KeepAliveTime属性。
         */
        public Builder addCGKeepAliveTimeWhites(Map<String, Long> keepAliveWhites) {
            // Merges, so a key already present takes the newer value.
            mKeepAliveTimeWhiteList.putAll(keepAliveWhites);
            return this;
        }

        /**
         * 设置 相应线程池名称的线程池核心线程数量。
         */
        public Builder addCorePoolSizeWhite(Map<String, Integer> corePoolSizeWhites) {
            // Replaces the map instead of merging, so only the last call's entries count; the map
            // passed in is stored by reference.
            mThreadCorePoolSizeWhiteList = corePoolSizeWhites;

            return this;
        }

        /**
         * 全局的主线程HandlerThread降级开关，默认是关闭的。 1 关闭，2 降级
         */
        public Builder setHandlerThreadFake(int fake) {
            mHandlerThreadFake = fake;
            return this;
        }

        /**
         * 如果外部自己创建，覆盖已有的HandlerThread对象创建逻辑
         */
        public Builder setHandlerFactory(HandlerThreadFactory.HandlerFactory threadHander) {
            mHandlerFactory = threadHander;

            return this;
        }

        /**
         * 在setHandlerFactory 无效时，app可以指定HanderThread池的大小
         */
        public Builder setGlobaHanderThreadCount(int size) {
            mGlobaHanderThreadCount = size;
            return this;
        }

        /**
         * 当分线程需要降级到light HandlerThread时，白名单列表， 只要线程的name包含了其中一个，就生效
         */
        public Builder addHandlerThreadFakerWhite(List<String> list) {
            // Replaces the list instead of appending, so only the last call's entries count.
            mHandlerThreadFakerWhite = list;

            return this;
        }

        /**
         * 配置外部的HandlerThread降级策略，未指定时使用基于白名单的默认实现
         */
        public Builder setHandlerThreadFaker(ExecutorUtils.HandlerThreadFaker faker) {
            mHandlerThreadFaker = faker;

            return this;
        }

        /**
         * 调试日志开关
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;

            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;

            return this;
        }

        public Builder setCorePoolSizeFaker(ExecutorUtils.ThreadCorePoolSizeFaker threadCorePoolSizeFaker) {
            this.mThreadCorePoolSizeFaker = threadCorePoolSizeFaker;

            return this;
        }

        /**
         * build
         */
        public CGThreadContext builder() {
            // Order: global switches first, then a default for every faker not supplied, then
            // publish all to ExecutorUtils, then start monitoring with this Builder's settings.
            mInstance.mContext = mContext;
            CGThreadContext.sDebug = debug;
            ExecutorConfig.sFake = mThreadFake;
            ExecutorConfig.sHandlerThreadFake = mHandlerThreadFake;
            // A supplied factory wins; otherwise a new factory is made with
            // mGlobaHanderThreadCount, so that count is ignored when a factory is set.
            if (mHandlerFactory != null) {
                HandlerThreadFactory.factory = mHandlerFactory;
            } else {
                HandlerThreadFactory.factory = HandlerThreadFactory.createHandlerFactory(mGlobaHanderThreadCount);
            }

            // A supplied faker is used as is, and mHandlerThreadFakerWhite is then ignored.
            if (mHandlerThreadFaker == null) {
                mHandlerThreadFaker = new CGHandlerThreadFaker();
                ((CGHandlerThreadFaker) mHandlerThreadFaker).addAll(mHandlerThreadFakerWhite);
            }

            // A CGThreadKeyCreator is the default when no key creator is supplied.
            if (mThreadKeyCreator == null) {
                mThreadKeyCreator = new CGThreadKeyCreator();
            }
            // Each faker below follows the same pattern: a supplied implementation takes
            // precedence and the collected list or map then goes unused.
            if (mThreadFaker == null) {
                CGThreadFaker threadFaker = new CGThreadFaker();
                threadFaker.addAll(mThreadFakerBlackList);
                mThreadFaker = threadFaker;
            }
            if (mThreadKeepAliveTimeFaker == null) {
                CGThreadKeepAliveTimeFaker keepAliveTimeFaker = new CGThreadKeepAliveTimeFaker();
                keepAliveTimeFaker.puts(mKeepAliveTimeWhiteList);
                mThreadKeepAliveTimeFaker = keepAliveTimeFaker;
            }
            // CGThreadKeepAliveTimeFaker reads this static on every call as its fallback, so it
            // applies to the default faker created above and to later lookups.
            KEEP_ALIVE_TIME = mKeepAlive;

            if (mThreadCorePoolSizeFaker == null) {
                CGThreadCorePoolSizeFaker corePoolSizeFaker = new CGThreadCorePoolSizeFaker();
                corePoolSizeFaker.puts(mThreadCorePoolSizeWhiteList);
                mThreadCorePoolSizeFaker = corePoolSizeFaker;
            }

            // Writing these static fields makes them the process-wide strategies; a later
            // builder() call replaces all five.
            ExecutorUtils.creator = mThreadKeyCreator;
            ExecutorUtils.sThreadFaker = mThreadFaker;
            ExecutorUtils.sThreadKeepAliveTimeFaker = mThreadKeepAliveTimeFaker;
            ExecutorUtils.sThreadCorePoolSizeFaker = mThreadCorePoolSizeFaker;
            ExecutorUtils.sHandlerThreadFaker = mHandlerThreadFaker;

            // The Builder is stored before init() so that updateMonitor reads this Builder's
            // monitor settings.
            mInstance.mBuilder = this;
            mInstance.init();
            return mInstance;
        }

        public Builder setEnableMonitor(boolean enableMonitor) {
            mEnableMonitor = enableMonitor;
            return this;
        }

        public Builder setMonitorDelayMillis(long delayMillis) {
            mDelayMillis = delayMillis;
            return this;
        }

        public Builder setMonitorListener(MonitorListener monitorListener) {
            mMonitorListener = monitorListener;
            return this;
        }
    }
}
