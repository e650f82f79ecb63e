/*
 * Listener given a long ms value and an info string on each call.
 */
package com.draletro.play.sdk;

public interface OnFrameInfoListener {
    void onFrameMsInfo(long ms, String info);
}
