/*
 * Two frame-rate choices, declared as F30 then F60.
 */
package com.draletro.play.sdk;

public enum PlayFrameRate {
    F30, F60
}
