/*
 * Sends one pad key code, with whether it is pressed.
 */
package com.draletro.play.sdk;

public interface GamePadInput {
    void sendKey(int keyCode, boolean pressed);
}
