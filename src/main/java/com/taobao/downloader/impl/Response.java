/*
 * Mutable holder for one download's outcome: error code and message, MD5, byte counts and a cache
 * flag, which reset returns to their starting values.
 */
package com.taobao.downloader.impl;

public class Response {

    public int errorCode;
    public String errorMsg;
    public String md5;
    public long totalSize;
    public long finishingSize;
    public long downloadSize;
    public boolean fromCache;

    public void reset() {
        errorCode = 0;
        errorMsg = "";
        md5 = null;
        totalSize = 0;
        finishingSize = 0;
        downloadSize = 0;
        // After reset, fromCache reads true until other code sets it to false.
        fromCache = true;
    }

    @Override
    public String toString() {
        // errorCode and errorMsg are left out of this text.
        return "Response{" +
                "md5='" + md5 + '\'' +
                ", totalSize=" + totalSize +
                ", finishingSize=" + finishingSize +
                ", downloadSize=" + downloadSize +
                ", fromCache=" + fromCache +
                '}';
    }
}
