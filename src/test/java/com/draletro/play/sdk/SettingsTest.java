/*
 * Checks that settings pass between the app's enums and the loaded SDK's enums of the same names
 * in com.draletro.play.api, and that getters map them back. It also checks that plain values are
 * forwarded as given, and that getters fall back to defaults when the loaded object lacks the
 * method. The loaded LightPlaySdk keeps each setting in a field or in its settings map, which the
 * asserts read directly.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draletro.core.api.LightPlaySdk;
import com.draletro.impl.proxy.SDKProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final ILightPlay lightPlay = Harness.ready();

    @Test
    public void settersPassTheLoadedConstantOfTheSameOrdinalAndGettersMapItBack() {
        LightPlaySdk sdk = Harness.loaded();
        lightPlay.setQuality(PlayQualityLevel.HIGH);
        lightPlay.setFrameRate(PlayFrameRate.F30);
        lightPlay.setBitRateEnum(PlayBitRate.LOW);
        lightPlay.setOrientation(PlayOrientation.PORTRAIT);
        lightPlay.setJoinMethod(PlayMode.WATCH);
        lightPlay.setDevType(DevType.TV);
        lightPlay.setGameParams(GameType.SYNC, "p");
        lightPlay.setSupportPlayMode(List.of(PlayMode.WATCH, PlayMode.PLAY));

        assertEquals(com.draletro.play.api.PlayQualityLevel.HIGH, sdk.quality);
        assertEquals(PlayQualityLevel.HIGH, lightPlay.getQuality());
        assertEquals(PlayFrameRate.F30, lightPlay.getFrameRate());
        assertEquals(PlayBitRate.LOW, lightPlay.getBitRate());
        assertEquals(com.draletro.play.api.PlayOrientation.PORTRAIT, sdk.orientation);
        // With HIGH quality and portrait orientation set, getRealVideoSize reports width 1080 and
        // height 1920.
        assertArrayEquals(new int[]{1080, 1920}, lightPlay.getRealVideoSize());
        assertEquals(com.draletro.play.api.PlayMode.WATCH, sdk.joinMethod);
        assertEquals(com.draletro.play.api.DevType.TV, sdk.devType);
        assertEquals(com.draletro.play.api.GameType.SYNC, sdk.gameType);
        // The converted list keeps its order, WATCH then PLAY.
        assertEquals(List.of(com.draletro.play.api.PlayMode.WATCH, com.draletro.play.api.PlayMode.PLAY), sdk.supportPlayModes);

        // One call sets all four values. The getters then read back LOW, F60, HIGH and 3000 kbps,
        // replacing what the single setters set above.
        lightPlay.setStreamParams(PlayQualityLevel.LOW, PlayFrameRate.F60, PlayBitRate.HIGH, 3000);
        assertEquals(PlayQualityLevel.LOW, lightPlay.getQuality());
        assertEquals(PlayFrameRate.F60, lightPlay.getFrameRate());
        assertEquals(PlayBitRate.HIGH, lightPlay.getBitRate());
        assertEquals(3000, lightPlay.getBitRateKbps());
    }

    @Test
    public void plainSettersAndQueriesForwardTheirValues() {
        lightPlay.setVibrate(true);
        lightPlay.forceH265(true);
        lightPlay.setVolume(35);
        lightPlay.setContrastRatio(1.5f);
        lightPlay.setArchiveId(77L);
        assertTrue(lightPlay.isVibrateOpend());
        assertTrue(lightPlay.isH265());
        // isNativeIME was never set and reads false, while isSupport4K answers true for "TV-4K".
        assertFalse(lightPlay.isNativeIME());
        assertTrue(lightPlay.isSupport4K("TV-4K"));
        assertEquals("10086", lightPlay.getUuId());
        assertEquals(LightPlaySdk.MAX_VPAD, lightPlay.getMaxTotalVPad());
        // The settings map is keyed by method name and holds boxed values, so the types must
        // match: 35 as Integer, 1.5f as Float and 77L as Long.
        assertEquals(35, Harness.loaded().settings.get("setVolume"));
        assertEquals(1.5f, Harness.loaded().settings.get("setContrastRatio"));
        assertEquals(77L, Harness.loaded().settings.get("setArchiveId"));
        // The loaded SDK accepts debug_set and returns true, and the value can then be read back
        // with debug_get.
        assertTrue(lightPlay.debug_set("trace", "on", null, null, null));
        assertEquals("on", lightPlay.debug_get("trace"));
    }

    @Test
    public void gameTypeTwoAlsoTurnsOnFullScreen() {
        // Game type 1 leaves full screen off and 2 turns it on; in both cases the value is still
        // forwarded as given.
        lightPlay.setGameType(1);
        assertFalse(lightPlay.isFullScreen());
        lightPlay.setGameType(2);
        assertTrue(lightPlay.isFullScreen());
        assertEquals(2, Harness.loaded().settings.get("setGameType"));
    }

    @Test
    public void aLoadedSdkWithoutTheGetterGivesItsDefault() {
        // Swapping the proxy's sdk field for a plain Object leaves it without any of these
        // methods, so each call returns its default: 0 kbps, false for H265 and false for
        // debug_set. The finally block puts the loaded SDK back for later tests.
        SDKProxy proxy = (SDKProxy) lightPlay;
        Object loaded = proxy.sdk;
        proxy.sdk = new Object();
        try {
            assertEquals(0, lightPlay.getBitRateKbps());
            assertFalse(lightPlay.isH265());
            assertFalse(lightPlay.debug_set("trace", "on", null, null, null));
        } finally {
            proxy.sdk = loaded;
        }
    }
}
