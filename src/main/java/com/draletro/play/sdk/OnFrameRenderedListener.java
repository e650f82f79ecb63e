/*
 * Listener called with no arguments each time a frame is rendered.
 */
package com.draletro.play.sdk;

public interface OnFrameRenderedListener {
    void onFrameRendered();
}
