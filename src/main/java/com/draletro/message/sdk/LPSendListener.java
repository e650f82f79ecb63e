/*
 * Send outcome: a success flag plus a message, which is the mid in LPMessageTest.
 */
package com.draletro.message.sdk;

public interface LPSendListener {
    void onResult(boolean success, String msg);
}
