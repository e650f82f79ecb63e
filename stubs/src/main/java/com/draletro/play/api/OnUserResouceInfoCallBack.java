// STAND-IN: the plugin's twin of the app-side type of the same name (same order of constants, same methods).
package com.draletro.play.api;

import java.util.List;

public interface OnUserResouceInfoCallBack {
    void onSuccess(List<UserResourceInfo> infos);

    void onFailed(int code, String msg);
}
