// STAND-IN: the plugin's permission request; the engine hands out its subclass Pending.
package com.draletro.play.api;

public class PermissionRequest {
    private String[] mPermissions;
    private int mRequestCode;
    /** What the app answered: the permissions granted and denied. */
    public String[] granted;
    public String[] denied;

    PermissionRequest(String[] permissions, int requestCode) {
        mPermissions = permissions;
        mRequestCode = requestCode;
    }

    public void grand(String[] permissions) {
        granted = permissions;
    }

    public void deny(String[] permissions) {
        denied = permissions;
    }

    public static class Pending extends PermissionRequest {
        public Pending(String[] permissions, int requestCode) {
            super(permissions, requestCode);
        }
    }
}
