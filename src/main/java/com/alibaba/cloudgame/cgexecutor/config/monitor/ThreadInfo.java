/*
 * Records one thread's id, name and stack trace text.
 */
package com.alibaba.cloudgame.cgexecutor.config.monitor;

class ThreadInfo {
    public long id;
    public String name;
    public String stackTraces;
}
