/*
 * Listener called with a single long caton value.
 */
package com.draletro.play.sdk;

public interface OnCatonListener {
    void onCaton(long caton);
}
