/*
 * Listener handed a NetStatusInfo holding delay and packectLossRate.
 */
package com.draletro.play.sdk;

public interface OnPlayNetStatusListener {
    void onNetStatus(NetStatusInfo info);
}
