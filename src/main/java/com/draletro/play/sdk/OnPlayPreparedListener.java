/*
 * Listener called with no arguments once play is prepared.
 */
package com.draletro.play.sdk;

public interface OnPlayPreparedListener {
    void onPrepared();
}
