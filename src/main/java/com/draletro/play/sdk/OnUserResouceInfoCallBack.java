/*
 * Gets a UserResourceInfo list on success, or a code and a message on failure.
 */
package com.draletro.play.sdk;

import java.util.List;

public interface OnUserResouceInfoCallBack {
    void onSuccess(List<UserResourceInfo> infos);

    void onFailed(int code, String msg);
}
