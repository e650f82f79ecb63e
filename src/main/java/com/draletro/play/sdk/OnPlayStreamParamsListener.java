/*
 * Listener handed updated stream params as a single string.
 */
package com.draletro.play.sdk;

public interface OnPlayStreamParamsListener {
    void onParamsUpdate(String params);
}
