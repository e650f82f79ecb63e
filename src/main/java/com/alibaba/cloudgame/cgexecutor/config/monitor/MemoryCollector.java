/*
 * Writes this process's total proportional set size, in megabytes, under "memoryUsed". It gets the
 * value by asking ActivityManager for the memory info of the process's own pid.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alibaba.cloudgame.cgexecutor.config.CGThreadContext;

import java.util.HashMap;

class MemoryCollector extends BaseCollector {

    /**
     * This one entity is reused and overwritten on every sample.
     */
    MemoryEntity entity = new MemoryEntity();

    /**
     * Debug.MemoryInfo reports total PSS in kilobytes, so dividing by 1024 and truncating gives
     * megabytes. For example, 153600 KB gives 150. It returns 0 when the service or the info array
     * is unavailable.
     */
    public static int getMemoryAvailableSize() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) CGThreadContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
            if (null != memoryInfos && memoryInfos.length > 0) {
                return (int) (memoryInfos[0].getTotalPss() / 1024.0f);
            }
        }
        return 0;
    }

    private MemoryEntity getMemoryEntity() {
        entity.memoryUsed = getMemoryAvailableSize();
        return entity;
    }

    @Override
    public void doCollect(HashMap<String, String> stateMap) {
        stateMap.put("memoryUsed", String.valueOf(getMemoryEntity().memoryUsed));
    }

    class MemoryEntity {
        public int memoryUsed;
    }
}
