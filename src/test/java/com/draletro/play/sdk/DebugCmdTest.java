/*
 * Checks that DebugCmd.debug_set turns on the info log only for key 1, by looking for the "init.."
 * message under tag DexContext after a fresh init.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.draletro.impl.util.DebugFlags;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugCmdTest {

    /**
     * DebugFlags.enabled is static, so it is reset here to keep a logging flag set in this test
     * from reaching later tests.
     */
    @After
    public void quiet() {
        DebugFlags.enabled = false;
    }

    private static boolean initLogged() {
        return ShadowLog.getLogsForTag("DexContext").stream().anyMatch(log -> log.msg.equals("init.."));
    }

    @Test
    public void keyOneTurnsOnTheInfoLogAndOtherKeysLeaveItOff() {
        DebugFlags.enabled = false;
        // Key 2 with an empty Bundle must leave logging off, so the init that follows logs
        // nothing.
        DebugCmd.debug_set(2, new Bundle());
        Harness.ready();
        assertFalse(initLogged());

        DebugCmd.debug_set(1, new Bundle());
        Harness.ready();
        assertTrue(initLogged());
    }
}
