/*
 * Measures CPU load on this process's own thread and writes it as whole-number percentages under
 * "cpuTotal" and "cpuApp". On Android O and later it runs "top -n 1" once and reads this process's
 * CPU column. On older releases it reads the first line of /proc/stat and this process's
 * /proc/<pid>/stat twice, 50 ms apart, and divides the counter deltas. The two readings go into
 * the two static CpuInfo slots. The isFirst flag decides which slot parse fills, so getCpuEntity
 * must reset it before the first parse.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.cloudgame.cgexecutor.config.CGThreadContext;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;

class CpuCollector extends BaseCollector {

    private static final int BUFFER_SIZE = 1024;
    private static final int SLEEP_TIME = 50;
    /**
     * Shared by every CpuCollector instance, because both fields are static; the first holds the
     * earlier reading and the second the later one.
     */
    private static CpuInfo cpuInfo1 = new CpuInfo();
    private static CpuInfo cpuInfo2 = new CpuInfo();
    /**
     * Selects the slot parse writes: true means cpuInfo1 and false means cpuInfo2. parse flips it
     * after each successful fill.
     */
    private boolean isFirst = true;

    public CpuCollector() {
    }

    /**
     * Returns the zero-based token position of the first whitespace-separated word containing
     * "CPU", or -1. For example, a top header whose ninth word is "%CPU" yields 8.
     */
    private int getCPUIndex(String cpuInfoStr) {
        if (cpuInfoStr.contains("CPU")) {
            String[] cpuInfos = cpuInfoStr.split("\\s+");
            for (int i = 0; i < cpuInfos.length; ++i) {
                if (cpuInfos[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Runs top once and scans its output line by line. A header line sets the CPU column, and the
     * first later line whose first token is this process's pid gives the value. Any failure is
     * swallowed, which leaves both fields null.
     */
    private CpuEntity getCpuDataForO() {
        //use top -n 1 command
        CpuEntity cpuEntity = new CpuEntity();
        Process process = null;
        try {
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int cpuIndex = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                int headerIndex = getCPUIndex(line);
                if (headerIndex != -1) {
                    cpuIndex = headerIndex;
                    continue;
                }
                // Only this process's row is read; the scan stops at the first match.
                if (line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid()))) {
                    // A pid row seen before any header line cannot be read, because the column is
                    // still unknown.
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    // Scales the per-core figure top reports to the whole device and rounds up.
                    // For example, "180%" on 8 cores gives 22.5, formatted as "23".
                    float rate = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    numberFormat.setRoundingMode(RoundingMode.UP);
                    // This path gives no device-wide figure, so the total is reported as "0".
                    cpuEntity.total = numberFormat.format(0);
                    cpuEntity.app = numberFormat.format(rate);
                    break;
                }
            }
        } catch (Throwable e) {
        } finally {
            // The top process is destroyed whether or not a matching row was found.
            if (process != null) {
                process.destroy();
            }
        }
        return cpuEntity;
    }

    /**
     * Takes two snapshots 50 ms apart and turns their deltas into percentages. It returns an
     * entity with null fields if either snapshot fails to parse or any exception is thrown.
     */
    private CpuEntity getCpuEntity() {
        synchronized (this) {
            CpuEntity cpuEntity = new CpuEntity();
            String cpuInfo = "";
            String appCpuInfo = "";
            try {
                if (cpuInfo1 != null) {
                    cpuInfo1.reset();
                }
                if (cpuInfo2 != null) {
                    cpuInfo2.reset();
                }
                // Forces the first parse below into cpuInfo1, whatever an earlier failed run left
                // in the flag.
                isFirst = true;
                cpuInfo = getCpuInfo();
                appCpuInfo = getMyPidCpuInfo();
                // The first parse fills cpuInfo1 and the second fills cpuInfo2, since isFirst is
                // true at this point. A failed parse leaves both slots in place.
                if (parse(cpuInfo, appCpuInfo) == null) {
                    return cpuEntity;
                }
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                cpuInfo = getCpuInfo();
                appCpuInfo = getMyPidCpuInfo();
                if (parse(cpuInfo, appCpuInfo) == null) {
                    return cpuEntity;
                }
                // Example: a total delta of 400 jiffies, an idle delta of 300 and an app delta of
                // 20 give "25" for the total and "5" for the app.
                double idleTime = cpuInfo2.idle - cpuInfo1.idle;
                double totalTime = cpuInfo2.total - cpuInfo1.total;
                double user = (totalTime - idleTime) / totalTime;
                double appTime = cpuInfo2.appCpuTime - cpuInfo1.appCpuTime;
                double appCpu = appTime / totalTime;
                NumberFormat numberFormat = NumberFormat.getNumberInstance();
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setRoundingMode(RoundingMode.UP);
                cpuEntity.total = numberFormat.format(user * 100);
                cpuEntity.app = numberFormat.format(appCpu * 100);
            } catch (Exception e) {
                if (CGThreadContext.sDebug){
                    e.printStackTrace();
                }
            }
            return cpuEntity;
        }
    }

    /**
     * Holds one reading of cumulative kernel CPU counters in clock ticks, plus this process's
     * summed CPU time.
     */
    private static class CpuInfo {

        long user;
        long nice;
        long system;
        long idle;
        long ioWait;
        long irq;

        long softIrq;
        long total;

        long appCpuTime;

        private CpuInfo() {

        }

        public void reset() {
            user = 0;
            nice = 0;
            system = 0;
            idle = 0;
            ioWait = 0;
            total = 0;
            appCpuTime = 0;
        }


    }

    /**
     * Returns the first line of /proc/stat, which holds the aggregate "cpu" counters. It returns
     * "" for an empty file and null if opening or reading fails.
     */
    private String getCpuInfo() {
        String result = null;
        BufferedReader cpuReader = null;
        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/stat")), BUFFER_SIZE);
            result = cpuReader.readLine();
            if (result == null) {
                return "";
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e) {
                    if (CGThreadContext.sDebug){
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the single line of /proc/<pid>/stat for this process. Like getCpuInfo, it returns ""
     * when the file is empty and null when reading fails.
     */
    private String getMyPidCpuInfo() {
        String result = null;
        BufferedReader cpuReader = null;
        try {
            int pid = android.os.Process.myPid();
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + pid + "/stat")), BUFFER_SIZE);
            result = cpuReader.readLine();
            if (result == null) {
                return "";
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (cpuReader != null) {
                try {
                    cpuReader.close();
                } catch (IOException e) {
                    if (CGThreadContext.sDebug){
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fills the slot chosen by isFirst and returns it. It returns null, without touching either
     * slot or the flag, when the system line is empty or either line has too few fields.
     */
    private CpuInfo parse(String cpuInfo, String appCpuInfo) {
        if (TextUtils.isEmpty(cpuInfo)) {
            if (CGThreadContext.sDebug){
                Log.e("CGThreadContext:", "CpuCollector method prase cpuInfo is a null object reference");
            }
            return null;
        }
        // Splitting on a single space makes the double space after the "cpu" label an empty token
        // at index 1, so the counters start at index 2. At least 9 tokens are needed to reach
        // softirq at index 8.
        String[] cpuInfos = cpuInfo.split(" ");
        if (cpuInfos.length < 9) {
            return null;
        }
        // Zero-based fields 13 to 16 of the process stat line are utime, stime, cutime and cstime,
        // so 17 tokens are required.
        String[] appCpuInfos = appCpuInfo.split(" ");
        if (appCpuInfos.length < 17) {
            return null;
        }
        if (isFirst) {
            cpuInfo1.user = Long.parseLong(cpuInfos[2]);
            cpuInfo1.nice = Long.parseLong(cpuInfos[3]);
            cpuInfo1.system = Long.parseLong(cpuInfos[4]);
            cpuInfo1.idle = Long.parseLong(cpuInfos[5]);
            cpuInfo1.ioWait = Long.parseLong(cpuInfos[6]);
            // The total sums seven counters: user, nice, system, idle, iowait, irq and softirq.
            // irq and softirq are added in directly and not stored in their fields.
            cpuInfo1.total = cpuInfo1.user + cpuInfo1.nice + cpuInfo1.system
                    + cpuInfo1.idle + cpuInfo1.ioWait
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);

            cpuInfo1.appCpuTime = Long.parseLong(appCpuInfos[13])
                    + Long.parseLong(appCpuInfos[14]) + Long.parseLong(appCpuInfos[15])
                    + Long.parseLong(appCpuInfos[16]);

            // The next successful parse will fill cpuInfo2.
            isFirst = false;
            return cpuInfo1;
        } else {

            cpuInfo2.user = Long.parseLong(cpuInfos[2]);
            cpuInfo2.nice = Long.parseLong(cpuInfos[3]);
            cpuInfo2.system = Long.parseLong(cpuInfos[4]);
            cpuInfo2.idle = Long.parseLong(cpuInfos[5]);
            cpuInfo2.ioWait = Long.parseLong(cpuInfos[6]);
            cpuInfo2.total = cpuInfo2.user + cpuInfo2.nice + cpuInfo2.system
                    + cpuInfo2.idle + cpuInfo2.ioWait
                    + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);

            cpuInfo2.appCpuTime = Long.parseLong(appCpuInfos[13]) + Long.parseLong(appCpuInfos[14])
                    + Long.parseLong(appCpuInfos[15]) + Long.parseLong(appCpuInfos[16]);
            isFirst = true;

            return cpuInfo2;
        }
    }

    /**
     * Picks the sampling method by OS release. Both keys are written only when both values were
     * obtained, so a failed measurement leaves the map without CPU entries.
     */
    @Override
    public void doCollect(HashMap<String, String> stateMap) {
        CpuCollector.CpuEntity entity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            entity = getCpuDataForO();
        } else {
            entity = getCpuEntity();
        }
        if (!TextUtils.isEmpty(entity.app) && !TextUtils.isEmpty(entity.total)) {
            stateMap.put("cpuTotal", entity.total);
            stateMap.put("cpuApp", entity.app);
        }
    }

    /**
     * Holds formatted integer percentage strings, or nulls when measurement failed.
     */
    class CpuEntity {
        public String total;
        public String app;
    }
}
