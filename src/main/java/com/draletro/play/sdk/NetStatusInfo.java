/*
 * Two public longs, delay and packectLossRate, both 0 until set.
 */
package com.draletro.play.sdk;

public class NetStatusInfo {
    public long delay;
    public long packectLossRate;
}
