/*
 * Release listener taking a code, an extra, whether the user caused the release, and a message.
 */
package com.draletro.play.sdk;

public interface OnPlayReleasedListener {
    void onReleased(int code, int extra, boolean byUser, String msg);
}
