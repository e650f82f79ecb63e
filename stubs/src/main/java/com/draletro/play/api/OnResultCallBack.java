// STAND-IN: the plugin's twin of the app-side type of the same name (same order of constants, same methods).
package com.draletro.play.api;

public interface OnResultCallBack {
    void onResult(int code, String msg);
}
