/*
 * Listener handed raw game pad data as a byte array.
 */
package com.draletro.play.sdk;

public interface OnGamePadDataListener {
    void onGamePadData(byte[] data);
}
