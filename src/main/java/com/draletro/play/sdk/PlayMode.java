/*
 * Two play modes, PLAY and WATCH, in that order.
 */
package com.draletro.play.sdk;

public enum PlayMode {
    PLAY, WATCH
}
