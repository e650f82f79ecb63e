/*
 * Decides per thread name whether a HandlerThread is downgraded. A name containing any whitelist
 * substring gets 2 and any other name gets -1. The debug flag in CGThreadContext adds a log line
 * for each lookup.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要降级LightHanderThread的线程白名单
 */
public class CGHandlerThreadFaker implements ExecutorUtils.HandlerThreadFaker {

  private final List<String> mWhiteList = new ArrayList<String>();


  public void addAll(List<String> allList) {
    mWhiteList.addAll(allList);
  }

  @Override
  public int getFake(String threadName) {
    int fake = -1;
    for (String item: mWhiteList) {
      // This is a substring match, and a later match only sets the same value again.
      if (threadName.contains(item)) {
        fake = 2;
      }
    }
    if (CGThreadContext.sDebug) {
      Log.e(CGThreadContext.TAG, "CGHandlerThreadFaker threadName=" + threadName + " isFake: " + fake);
    }
    return fake;
  }
}
