// STAND-IN: the plugin's twin of the app-side type of the same name (same order of constants, same methods).
package com.draletro.play.api;

public enum ActionType {
    BEFORE_ALBUM_OPEN, BEFORE_UPLOAD, FILE_UPLOAD_SUCCESS, FILE_UPLOAD_FAIL, BEFORE_FILE_DOWNLOAD, FILE_DOWNLOAD_SUCCESS, FILE_DOWNLOAD_FAIL, AFTER_FILE_SAVED_TO_ALBUM_SUCCESS, AFTER_FILE_SAVED_TO_ALBUM_FAIL, SHARE_BY_SYSTEM_KIT
}
