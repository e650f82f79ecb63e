/*
 * Listener handed raw game data as a byte array.
 */
package com.draletro.play.sdk;

public interface OnGameDataListener {
    void onGameData(byte[] data);
}
