/*
 * Listener handed raw vibrate data as a byte array.
 */
package com.draletro.play.sdk;

public interface OnVibrateDataListener {
    void onVibrateData(byte[] data);
}
