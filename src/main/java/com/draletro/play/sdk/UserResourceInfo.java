/*
 * Bean of two longs, uuid and vPad, both 0 until set; the vPad accessors are spelled getvPad and
 * setvPad.
 */
package com.draletro.play.sdk;

public class UserResourceInfo {
    private long uuid;
    private long vPad;

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getvPad() {
        return vPad;
    }

    public void setvPad(long vPad) {
        this.vPad = vPad;
    }
}
