/*
 * Callback receiving one int result code and a message string.
 */
package com.draletro.play.sdk;

public interface BaseCallBack {
    void onResult(int code, String msg);
}
