/*
 * Error listener taking a code, an extra int and a message, which ExampleActivity logs.
 */
package com.draletro.play.sdk;

public interface OnPlayErrorListener {
    void onError(int errCode, int extra, String msg);
}
