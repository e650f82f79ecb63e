/*
 * Receives the map filled by one pass of the collector chain.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

import java.util.HashMap;

public interface MonitorListener {

    void onMonitorInfo(HashMap<String, String> stateMap);

}
