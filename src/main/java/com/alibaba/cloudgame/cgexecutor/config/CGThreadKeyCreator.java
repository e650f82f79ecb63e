/*
 * Produces the string used as a thread-pool key. With METHOD_TRACE on, it walks the current stack
 * and returns the first class name outside this library and the java.lang and java.util packages,
 * so the key names the calling class. With METHOD_TRACE off, it creates a thread from a fresh
 * default factory and uses that thread's name.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 创建 线程池key的工具类，key的作用是作为线程池的名称。
 */
public class CGThreadKeyCreator implements ExecutorUtils.ThreadKeyCreator {


  @Override
  public String threadDefaultKey() {
    if (CGThreadContext.METHOD_TRACE) {

      StackTraceElement[] stes = new Exception().getStackTrace();
      String className = "";
      // Frames are scanned from the innermost outward; if every frame is filtered out, className
      // ends as the empty string.
      for (StackTraceElement ste : stes) {
        className = ste.getClassName();

        if (className.startsWith("com.alibaba.cloudgame.cgexecutor")
            || className.startsWith(CGThreadKeyCreator.class.getPackage().getName())
            || className.startsWith("java.lang.")
            || className.startsWith("java.util.")
        ) {
          className = "";
        } else {
          break;
        }
      }
      if (CGThreadContext.sDebug) {
        Log.e(CGThreadContext.TAG, "threadDefaultKey: className=" + className);

      }
      return className;
    } else {
      // Each call creates a new default factory, and such factories number their pools, so
      // successive keys differ, for example pool-3-thread-1 and then pool-4-thread-1.
      return threadKeyByFactory(Executors.defaultThreadFactory());
    }
  }


  @Override
  public String threadKeyByFactory(ThreadFactory factory) {
    // The thread is created only to read its name and is not started here, so the empty Runnable
    // does not run.
    String threadName =
        factory.newThread(
            new Runnable() {
              @Override
              public void run() {
              }
            })
            .getName();

    // 线程名包含 #com.taobao. 时，改用 factory 的类名作为 key
    if (threadName.contains("#com.taobao.")) {
      // In that case the factory's fully qualified class name becomes the key, so every thread
      // from that factory class shares one key.
      threadName = factory.getClass().getName();
    }

    return threadName;
  }
}
