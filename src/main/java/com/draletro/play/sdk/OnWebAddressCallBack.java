/*
 * Web address result callback with an int code and a message.
 */
package com.draletro.play.sdk;

public interface OnWebAddressCallBack {
    void onResult(int code, String msg);
}
