/*
 * Result callback with an int code and a message.
 */
package com.draletro.play.sdk;

public interface OnControlVPadCallBack {
    void onResult(int code, String msg);
}
