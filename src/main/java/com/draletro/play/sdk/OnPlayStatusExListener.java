/*
 * Extended status listener with status, code and message only.
 */
package com.draletro.play.sdk;

public interface OnPlayStatusExListener {
    void onStatusEx(int status, int code, String msg);
}
