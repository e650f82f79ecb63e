/*
 * Maps pool names to core pool sizes by substring. The first map entry whose key occurs in the
 * name supplies the size, and -1 is returned when no key matches.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 访问 BCThreadPoolExecutor 对应的核心线程白名单
 */
class CGThreadCorePoolSizeFaker implements ExecutorUtils.ThreadCorePoolSizeFaker {

  private final Map<String, Integer> mWhiteList = new HashMap<String, Integer>();

  @Override
  public int getCorePoolSize(String threadName) {
    int corePoolSize = -1;
    // HashMap iteration order is unspecified, so when several keys match, the winner is not fixed;
    // for example, keys "net" and "network" both match "network-io".
    for (Map.Entry<String,Integer> entry: mWhiteList.entrySet()) {
      if (threadName.contains(entry.getKey())) {
        corePoolSize = entry.getValue();
        break;
      }
    }
    if (CGThreadContext.sDebug) {
      Log.e(CGThreadContext.TAG, "CorePoolSize theadName=" + threadName + " CorePoolSize=" + corePoolSize);
    }

    return corePoolSize;
  }

  public void puts(Map<String, Integer> corePoolSizes) {
    mWhiteList.putAll(corePoolSizes);
  }
}
