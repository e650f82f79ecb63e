/*
 * Checks the key and game-pad input proxies from APIFactory. After an init has loaded the SDK,
 * their calls reach the loaded KeyInputImpl and GamePadInputImpl, which record them as strings.
 * With no DexContext instance, a key input drops its calls and logs once.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draletro.core.api.GamePadInputImpl;
import com.draletro.core.api.KeyInputImpl;
import com.draletro.impl.dex.DexContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    @Test
    public void keyInputSendsKeyEventsAndEditorTextToTheLoadedInput() {
        Harness.ready();
        KeyInput keyInput = APIFactory.getKeyInput();
        keyInput.sendKeyEvent(66);
        keyInput.sendEditorText("hello", true);
        // The loaded input records each call as "key:<code>" or "text:<text>,<flag>". So 66, then
        // "hello" with true, appear as "key:66" and "text:hello,true".
        List<String> sent = ((KeyInputImpl) DexContext.getInstance().keyInput).sent;
        assertTrue(sent.containsAll(List.of("key:66", "text:hello,true")));
    }

    @Test
    public void aKeyInputMadeBeforeAnyInitDoesNothing() {
        // The static instance is saved and set back in finally, so the tests that follow still
        // find the initialized context.
        DexContext initialized = DexContext.instance;
        DexContext.instance = null;
        try {
            KeyInput keyInput = APIFactory.getKeyInput();
            keyInput.sendKeyEvent(66);
            keyInput.sendEditorText("hello", false);
            // Two calls made with no context produce only one log entry under KeyInputProxy.
            assertEquals(1, ShadowLog.getLogsForTag("KeyInputProxy").size());
        } finally {
            DexContext.instance = initialized;
        }
    }

    @Test
    public void gamePadKeysReachTheLoadedInputAndTheSessionAnswers() {
        ILightPlay lightPlay = Harness.ready();
        List<String> heard = new ArrayList<>();
        lightPlay.setOnGamePadDataBackListener(data -> heard.add("pad " + Arrays.toString(data)));
        lightPlay.setOnVibrateDataListener(data -> heard.add("vibrate " + Arrays.toString(data)));
        // With vibrate on, pressing key 96 brings back pad data [96, 1] and then vibrate data
        // [96]. Releasing it brings pad data [96, 0] with no vibrate.
        lightPlay.setGameVibrate(true);

        GamePadInput gamePad = APIFactory.createGamePadInput();
        gamePad.sendKey(96, true);
        gamePad.sendKey(96, false);

        List<String> keys = ((GamePadInputImpl) DexContext.getInstance().gamePadInput).keys;
        // Only the last two keys are compared, since the loaded input may still hold keys from
        // earlier tests.
        assertEquals(List.of("96:true", "96:false"), keys.subList(keys.size() - 2, keys.size()));
        assertEquals(List.of("pad [96, 1]", "vibrate [96]", "pad [96, 0]"), heard);
    }

    @Test
    public void aGamePadInputAnswersItsNoArgumentObjectMethods() {
        Harness.ready();
        GamePadInput gamePad = APIFactory.createGamePadInput();
        String shown = String.valueOf(gamePad);
        // toString on the proxy gives the same text as on the loaded input, so Object methods
        // without arguments are passed through.
        assertEquals(DexContext.getInstance().gamePadInput.toString(), shown);
    }
}
