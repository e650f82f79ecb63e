/*
 * Called with no data once a game pad load or show finishes.
 */
package com.draletro.play.gamepad;

public interface OnGamePadFinishListener {
    void onFinish();
}
