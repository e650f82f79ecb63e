/*
 * Sets DebugFlags.enabled when key is 1; other keys and the bundle are ignored.
 */
package com.draletro.play.sdk;

import android.os.Bundle;

import com.draletro.impl.util.DebugFlags;

public class DebugCmd {
    public static void debug_set(int key, Bundle dataBundle) {
        if (key == 1) {
            DebugFlags.enabled = true;
        }
    }
}
