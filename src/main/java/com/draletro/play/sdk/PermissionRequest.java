/*
 * Holds a permission request's permissions and request code, and passes deny and grand calls by
 * reflection to a listener object set with setTargetListener. The listener is found by method name
 * alone, so it needs public methods named deny or grand that take the string array. Before a
 * listener is set, deny and grand do nothing.
 */
package com.draletro.play.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private String[] mPermissions;
    private int mRequestCode;
    private Object target;

    private void invokeMethodByName(String name, Object val) {
        if (target == null)
            return;
        // getMethods returns public methods, inherited ones included; each one named name is
        // invoked, and access or invocation failures are printed while the loop goes on.
        Method[] methods = target.getClass().getMethods();
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                try {
                    method.invoke(target, val);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deny(String[] deniedPermissions) {
        invokeMethodByName("deny", deniedPermissions);
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void grand(String[] deniedPermissions) {
        invokeMethodByName("grand", deniedPermissions);
    }

    public void setPermissions(String[] permissions) {
        mPermissions = permissions;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public void setTargetListener(Object target) {
        this.target = target;
    }
}
