/*
 * Checks LPMessageSDK over the loaded channel after Harness.ready. It covers sending and the
 * echoed reply, version and config, the running flag, and the proxy's answer when its target lacks
 * lpIsRunningCloud.
 */
package com.draletro.message.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draletro.impl.proxy.LPMessageSdkProxy;
import com.draletro.play.sdk.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LPMessageTest {

    @Test
    public void messagesAreSentAnsweredAndReceivedThroughTheLoadedChannel() {
        Harness.ready();
        LPMessageSDK sdk = LPMessageSDK.getInstance(Harness.app(), "channel.cfg");
        List<String> got = new ArrayList<>();
        sdk.lpSetMessageHandler(info -> got.add("received " + info.getMid() + " " + info.getPayload()));
        LPMessageInfo sent = sdk.lpSendMessage("hi", (success, msg) -> got.add("sent " + success + " " + msg));

        assertEquals("hi", sent.getPayload());
        // The send result comes first with the message's mid; then the channel's reply carries
        // that mid plus "-echo" and the same payload.
        assertEquals(List.of("sent true " + sent.getMid(), "received " + sent.getMid() + "-echo hi"), got);
        assertEquals("1.0", sdk.getVersion());
        assertEquals("channel.cfg", sdk.lpGetConfigInfo());
        sdk.lpSetLogEnable(true);
        // Running after a send, and no longer running after lpDisconnect.
        assertTrue(sdk.lpIsRunningCloud());
        sdk.lpDisconnect();
        assertFalse(sdk.lpIsRunningCloud());
    }

    @Test
    public void aLoadedChannelWithoutLpIsRunningCloudIsNotRunning() {
        Harness.ready();
        LPMessageSdkProxy sdk = (LPMessageSdkProxy) LPMessageSDK.getInstance(Harness.app(), "channel.cfg");
        Object loaded = sdk.target;
        // A bare Object has no lpIsRunningCloud, so the proxy answers false; the loaded target is
        // put back in finally.
        sdk.target = new Object();
        try {
            assertFalse(sdk.lpIsRunningCloud());
        } finally {
            sdk.target = loaded;
        }
    }
}
