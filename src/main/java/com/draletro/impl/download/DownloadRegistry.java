/*
 * Holds a shared DownloadLock and a map of Downloader objects keyed by string, kept in insertion
 * order.
 */
package com.draletro.impl.download;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRegistry {
    public static DownloadRegistry instance;
    public DownloadLock lock = new DownloadLock();

    public Map<String, Downloader> downloaders = new LinkedHashMap<>();

}
