/*
 * Appends failure entries into one shared string, each ended by ';', so two
 * record("update_no_url") calls give "update_no_url;update_no_url;". Readers of logBuilder need to
 * lock it too.
 */
package com.draletro.impl.util;

/**
 * What the next init-failure report (ReportTask) says of the user and of the errors seen.
 */
public class Report {
    public static String appId;
    public static long userId;
    public static final StringBuilder logBuilder = new StringBuilder();

    public static void record(String entry) {
        synchronized (logBuilder) {
            logBuilder.append(entry).append(';');
        }
    }
}
