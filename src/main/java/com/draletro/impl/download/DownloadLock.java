package com.draletro.impl.download;

// 下载锁
public class DownloadLock {
}
