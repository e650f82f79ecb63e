/*
 * Looks up a keep-alive time for a pool name. The first map entry whose key occurs in the name
 * wins; otherwise the global CGThreadContext.KEEP_ALIVE_TIME is returned.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Faker 实现类,BC线程池的活跃时间对应表。
 */
public class CGThreadKeepAliveTimeFaker implements ExecutorUtils.ThreadKeepAliveTimeFaker {


  private final Map<String, Long> mWhiteList = new HashMap<String, Long>();


  @Override
  public long getKeepAliveTime(String threadName) {
    // The global is read on each call, so a later builder() that changes it also changes results
    // for unmatched names.
    long keepAliveTime = CGThreadContext.KEEP_ALIVE_TIME;
    // When keys overlap, the entry that wins depends on HashMap iteration order.
    for (Map.Entry<String, Long> entry : mWhiteList.entrySet()) {
      if (threadName.contains(entry.getKey())) {
        keepAliveTime = entry.getValue();
        break;
      }
    }
    if (CGThreadContext.sDebug) {
      Log.e(CGThreadContext.TAG, "KeepAliveTime theadName=" + threadName + " KeepAliveTime=" + keepAliveTime);
    }

    return keepAliveTime;
  }

  public void put(String threadName, Long time) {
    mWhiteList.put(threadName, time);
  }

  public void puts(Map<String, Long> times) {
    mWhiteList.putAll(times);
  }
}
