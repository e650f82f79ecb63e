/*
 * Computes a windowed download speed in bytes per millisecond from the chunk sizes and times fed
 * to update().
 */
package com.draletro.impl.download;

// 用于计算下载速度
public class SpeedMeter {

    public int byteCount;
    public long startTime;
    public int speed;
    public long lastTime;

    public void update(long now, int len) {
        if (startTime == 0) {
            startTime = now;
        }
        long delta = now - startTime;
        if (delta >= 200) {
            speed = (int) (byteCount / delta);
            startTime = now;
            byteCount = 0;
        }
        // The chunk is counted after the rate check, so it belongs to the next window.
        byteCount += len;
        lastTime = now;
    }


}
