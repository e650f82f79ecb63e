/*
 * Status listener; ExampleActivity logs its extra and extra2 as width and height.
 */
package com.draletro.play.sdk;

public interface OnPlayStatusListener {
    void onStatus(int status, int code, int extra, int extra2, String msg);
}
