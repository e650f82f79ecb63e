/*
 * Kinds of device: phone, pad or TV, in declaration order.
 */
package com.draletro.play.sdk;

public enum DevType {
    PHONE, PAD, TV
}
