/*
 * Listener handed a stats report as one string.
 */
package com.draletro.play.sdk;

public interface OnStatsReportListener {
    void onStatsReport(String report);
}
