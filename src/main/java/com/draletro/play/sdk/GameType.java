/*
 * Two game types; declaration order puts ASYNC before SYNC.
 */
package com.draletro.play.sdk;

/**
 * ASYNC is 0 and SYNC is 1 (see ILightPlay.setGameParams).
 */
public enum GameType {
    ASYNC, SYNC
}
