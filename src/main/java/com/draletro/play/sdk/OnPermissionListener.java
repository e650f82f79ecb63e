/*
 * Listener handed a PermissionRequest to act upon.
 */
package com.draletro.play.sdk;

public interface OnPermissionListener {
    void onRequest(PermissionRequest request);
}
