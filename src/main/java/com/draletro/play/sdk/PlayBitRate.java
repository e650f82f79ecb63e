/*
 * Three bit-rate levels, declared LOW, MIDDLE, HIGH.
 */
package com.draletro.play.sdk;

public enum PlayBitRate {
    LOW, MIDDLE, HIGH
}
