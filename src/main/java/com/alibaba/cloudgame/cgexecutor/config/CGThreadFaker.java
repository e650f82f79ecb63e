/*
 * Decides per pool name whether a thread pool is downgraded. Names containing any blacklist
 * substring get -1 and all others get 2, the opposite default of CGHandlerThreadFaker.
 */
package com.alibaba.cloudgame.cgexecutor.config;

import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.utils.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程到底要不要降级。 黑名单，线程名字（调用线程池传入的名字，不是真正的线程名字）包含其中任一项时不降级，其余默认降级。
 */
public class CGThreadFaker implements ExecutorUtils.ThreadFaker {


  private final List<String> mBlackList = new ArrayList<String>();


  public void addAll(List<String> allList) {
    mBlackList.addAll(allList);
  }


  @Override
  public int getFake(String threadName) {
    // With an empty blacklist, every name returns 2.
    int fake = 2;
    for (String item : mBlackList) {
      if (threadName.contains(item)) {
        fake = -1;
      }
    }
    if (CGThreadContext.sDebug) {
      Log.e(CGThreadContext.TAG, "CGThreadFaker threadName=" + threadName + " isFake: " + fake);
    }
    return fake;

  }
}
