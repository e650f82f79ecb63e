/*
 * Checks the session lifecycle through ILightPlay. The loaded SDK's view is placed inside the
 * app's LightPlayView. Pause, resume and recover each raise their status, and the host lifecycle
 * calls are forwarded. Release detaches every listener and turns later calls into no-ops, with
 * getters giving defaults, until the next init.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draletro.core.api.LightPlaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final ILightPlay lightPlay = Harness.ready();
    /**
     * A fresh Robolectric activity per test, used as the host for the views.
     */
    private final Activity activity = Harness.activity();

    @Test
    public void startPlayPutsTheLoadedViewInTheAppsViewAndStartsTheSession() {
        // The app's view ends up with exactly one child, the loaded SDK's view, and getStreamView
        // returns that view's surface.
        LightPlayView view = new LightPlayView(activity);
        lightPlay.startPlay(view, activity);

        LightPlaySdk sdk = Harness.loaded();
        assertEquals(1, view.getChildCount());
        assertSame(sdk.view, view.getChildAt(0));
        assertTrue(sdk.playing);
        assertSame(sdk.view.surface, lightPlay.getStreamView());
    }

    @Test
    public void startRenderSetRenderTargetAndDirectConnectEachHandALoadedViewOver() {
        LightPlayView first = new LightPlayView(activity);
        LightPlayView second = new LightPlayView(activity);
        LightPlayView third = new LightPlayView(activity);
        // Each of these three calls moves the loaded view into the newly given container.
        // startDirectConnect also records the address, which getEngineServerIp then returns.
        lightPlay.startRender(first, activity);
        assertSame(Harness.loaded().view, first.getChildAt(0));
        lightPlay.setRenderTarget(second, activity);
        assertSame(Harness.loaded().view, second.getChildAt(0));
        lightPlay.startDirectConnect("stream.example:8000", third, activity);
        assertSame(Harness.loaded().view, third.getChildAt(0));
        assertEquals("stream.example:8000", lightPlay.getEngineServerIp());
        // The recorded call names the loaded view that was placed in the second container, not the
        // app's view.
        assertTrue(Harness.loaded().calls.contains("setRenderTarget:" + second.getChildAt(0)));
    }

    @Test
    public void pauseResumeRecoverAndTheHostsLifecycleReachTheSession() {
        List<Integer> statuses = new ArrayList<>();
        lightPlay.setOnStatusListener((status, code, w, h, msg) -> statuses.add(status));
        lightPlay.startPlay();
        lightPlay.pauseStream();
        assertFalse(Harness.loaded().playing);
        lightPlay.resumeStream();
        // Expected statuses are playing, paused, resumed and recovered. onResume and onStop raise
        // no status and only show up as recorded calls.
        lightPlay.recoverStream();
        lightPlay.onResume();
        lightPlay.onStop();

        assertEquals(List.of(LightPlaySdk.STATUS_PLAYING, LightPlaySdk.STATUS_PAUSED,
                LightPlaySdk.STATUS_RESUMED, LightPlaySdk.STATUS_RECOVERED), statuses);
        assertTrue(Harness.loaded().calls.containsAll(List.of("onResume:", "onStop:")));
    }

    @Test
    public void releaseClearsEveryListenerAndLaterCallsDoNothingUntilTheNextInit() {
        List<String> heard = new ArrayList<>();
        lightPlay.setOnStatusListener((status, code, w, h, msg) -> heard.add("status"));
        lightPlay.setOnReleasedListener((code, extra, byUser, msg) -> heard.add("released " + byUser + " " + msg));
        lightPlay.setGameDataListener(data -> heard.add("data"));
        SDKInterceptor.addStatusListener((status, code, w, h, msg) -> heard.add("extra"));
        // Kept so that its recorded calls can still be checked after release.
        LightPlaySdk released = Harness.loaded();
        lightPlay.release();
        // Release fires only the released listener, with byUser true and the message "released
        // 10086". The status listener and the interceptor listener hear nothing.
        assertEquals(List.of("released true released 10086"), heard);

        lightPlay.sendGameData(new byte[]{1});
        lightPlay.uninit();
        // After release, neither sendGameData nor uninit reaches the released SDK.
        assertFalse(released.calls.contains("sendGameData:[1]"));
        assertFalse(released.calls.contains("uninit:"));
        // With no loaded SDK the getters fall back to defaults: null quality, F60, MIDDLE and a 0
        // by 0 video size.
        assertNull(lightPlay.getQuality());
        assertEquals(PlayFrameRate.F60, lightPlay.getFrameRate());
        assertEquals(PlayBitRate.MIDDLE, lightPlay.getBitRate());
        assertArrayEquals(new int[]{0, 0}, lightPlay.getRealVideoSize());

        // A new init makes calls work again, but the old listeners are not restored. startPlay and
        // sendGameData add nothing until a new status listener is set.
        Harness.init(lightPlay, Harness.params("key-1"));
        lightPlay.startPlay();
        lightPlay.sendGameData(new byte[]{2});
        assertEquals(1, heard.size());
        lightPlay.setOnStatusListener((status, code, w, h, msg) -> heard.add("new status"));
        lightPlay.startPlay();
        assertEquals("new status", heard.get(1));
        lightPlay.uninit();
        assertTrue(Harness.loaded().calls.contains("uninit:"));
    }
}
