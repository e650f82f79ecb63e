/*
 * Chains collectors so one process call fills a shared map: each node passes the map to its
 * successor before collecting, so the chain's last node writes first.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

import java.util.HashMap;

public abstract class BaseCollector {

    protected BaseCollector successor;

    /**
     * 任务处理
     */
    public void process(HashMap<String, String> stateMap) {
        if (successor != null) {
            successor.process(stateMap);
        }
        doCollect(stateMap);
    }

    /**
     * 设置任务处理责任链节点
     */
    public void setSuccessor(BaseCollector successor) {
        this.successor = successor;
    }

    public abstract void doCollect(HashMap<String, String> stateMap);
}
