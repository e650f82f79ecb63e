/*
 * Handles an ActionType with a payload object, answering true or false.
 */
package com.draletro.play.sdk;

public interface FileTransferAction {
    boolean onAction(ActionType type, Object obj);
}
