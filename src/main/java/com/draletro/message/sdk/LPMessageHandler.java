/*
 * Callback handed each received LPMessageInfo, as lpSetMessageHandler in LPMessageTest shows.
 */
package com.draletro.message.sdk;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo info);
}
