/*
 * Restart result callback with an int code and a message.
 */
package com.draletro.play.sdk;

public interface OnRestartGameCallBack {
    void onResult(int code, String msg);
}
