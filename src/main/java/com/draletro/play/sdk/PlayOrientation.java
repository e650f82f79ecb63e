/*
 * Screen orientation choice: LANDSCAPE or PORTRAIT.
 */
package com.draletro.play.sdk;

public enum PlayOrientation {
    LANDSCAPE, PORTRAIT
}
