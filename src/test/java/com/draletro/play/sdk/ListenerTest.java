/*
 * Checks the listener bridges: each listener the app sets on ILightPlay is wrapped so that an
 * event raised by the loaded SDK reaches it with its values converted. It also covers
 * SDKInterceptor listeners, which hear an event only once a direct listener of the same kind is
 * set. Finally, it shows that setting a listener again keeps the existing bridge and only swaps
 * its target.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenerTest {
    private final ILightPlay lightPlay = Harness.ready();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void eachBridgeDeliversTheLoadedEventWithItsValues() {
        lightPlay.setOnPreparedListener(() -> heard.add("prepared"));
        lightPlay.setOnStatusListener((s, c, w, h, msg) -> heard.add("status " + s + " " + c + " " + w + "x" + h + " " + msg));
        lightPlay.setOnStatusExListener((s, c, msg) -> heard.add("statusEx " + s + " " + c + " " + msg));
        lightPlay.setOnStreamParamsListener(params -> heard.add("params " + params));
        lightPlay.setOnFrameRenderedListener(() -> heard.add("rendered"));
        lightPlay.setOnFrameInfoListener((ms, info) -> heard.add("frame " + info));
        // Only the sign of delay is recorded, so the expected text does not depend on its value.
        // The loss rate is recorded as it is, which is 0 in the expected list.
        lightPlay.setOnNetStatusListener(info -> heard.add("net " + (info.delay >= 0) + " " + info.packectLossRate));
        lightPlay.setOnStatsReportListener(report -> heard.add("stats"));
        lightPlay.setGameDataListener(data -> heard.add("data " + data[0]));
        lightPlay.setOnErrorListener((code, extra, msg) -> heard.add("error " + code + " " + msg));
        lightPlay.setOnCatonListener(caton -> heard.add("caton " + (caton >= 0)));
        lightPlay.setOnReleasedListener((code, extra, byUser, msg) -> heard.add("released " + code));

        // The expected list follows this call order. startPlay raises prepared, the playing status
        // in both forms, stream params, a rendered frame, frame info, net and stats. sendGameData
        // echoes "data 9", and reportErrcode(7) comes back as error "app error 7". Pause and
        // resume each give status and statusEx, and caton and released with code 0 come last.
        lightPlay.startPlay();
        lightPlay.sendGameData(new byte[]{9});
        lightPlay.reportErrcode(7);
        lightPlay.pauseStream();
        lightPlay.resumeStream();
        lightPlay.release();

        assertEquals(List.of("prepared", "status 1 0 1280x720 play", "statusEx 1 0 play",
                "params {\"quality\":\"MIDDLE\",\"fps\":60,\"kbps\":4000,\"h265\":false}", "rendered",
                "frame 1280x720", "net true 0", "stats", "data 9", "error 7 app error 7",
                "status 2 0 1280x720 paused", "statusEx 2 0 paused",
                "status 3 0 1280x720 resumed", "statusEx 3 0 resumed", "caton true", "released 0"), heard);
    }

    @Test
    public void interceptorListenersHearEventsOnceTheDirectListenerIsSet() {
        SDKInterceptor.addStatusListener((s, c, w, h, msg) -> heard.add("extra status " + msg));
        SDKInterceptor.addErrorListener((code, extra, msg) -> heard.add("extra error " + code));
        lightPlay.startPlay();
        lightPlay.reportErrcode(3);
        // Without a direct status or error listener, the interceptor listeners stay silent even
        // though play starts and an error is reported.
        assertTrue(heard.isEmpty());

        lightPlay.setOnStatusListener((s, c, w, h, msg) -> heard.add("status " + msg));
        lightPlay.setOnErrorListener((code, extra, msg) -> heard.add("error " + code));
        lightPlay.startPlay();
        lightPlay.reportErrcode(4);
        // Once both kinds are set, the direct listener hears each event first and the interceptor
        // listener hears it right after.
        assertEquals(List.of("status play", "extra status play", "error 4", "extra error 4"), heard);
    }

    @Test
    public void settingAListenerAgainReplacesItWithoutASecondBridge() {
        lightPlay.setOnStatusListener((s, c, w, h, msg) -> heard.add("first"));
        Object bridge = Harness.loaded().statusListener;
        lightPlay.setOnStatusListener((s, c, w, h, msg) -> heard.add("second"));
        // The loaded SDK keeps the same bridge object and only the app listener behind it changes,
        // so the first listener no longer hears anything.
        assertSame(bridge, Harness.loaded().statusListener);
        lightPlay.startPlay();
        assertEquals(List.of("second"), heard);
    }
}
