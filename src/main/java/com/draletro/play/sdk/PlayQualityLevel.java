/*
 * Three quality levels, declared LOW, MIDDLE, HIGH.
 */
package com.draletro.play.sdk;

public enum PlayQualityLevel {
    LOW, MIDDLE, HIGH
}
