/*
 * Checks that each async call on the ILightPlay proxy hands its result back through the app's own
 * callback objects, in call order. One Answers object implements every callback interface, so a
 * single list records all answers as "code msg". Each test compares that list with the exact
 * sequence the loaded SDK is expected to produce after Harness.ready() has run a successful init.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {
    /**
     * Built per test instance, so each test starts from a fresh init that first releases whatever
     * the previous test left behind.
     */
    private final ILightPlay lightPlay = Harness.ready();

    /** The app's callback of every kind: each answer as "code msg". */
    static class Answers implements OnWebAddressCallBack, OnResultCallBack, OnControlVPadCallBack,
            OnRestartGameCallBack, OnScreenshotCallBack, BaseCallBack {
        final List<String> got = new ArrayList<>();

        @Override
        public void onResult(int code, String msg) {
            got.add(code + " " + msg);
        }
    }

    @Test
    public void theAppsCallbacksGetTheLoadedSdksAnswers() throws Exception {
        Answers answers = new Answers();
        lightPlay.getWebAddressAsync(true, false, answers);
        lightPlay.getMiniProgramParamsAsync(true, answers);
        // The screenshot and restart answers below name uuid 10086, which Harness.params passes at
        // init.
        lightPlay.startPlay();
        lightPlay.getScreenShotFile("/sdcard/shots", "s1", answers);
        lightPlay.startScreenshot(answers);
        lightPlay.restartGame(answers);
        lightPlay.updateBaseInfo(new JSONObject().put("level", 3), answers);

        assertEquals(List.of("0 http://play.example/web/10086?title=true&qrcode=false",
                "0 pages/play/index?uuid=10086", "0 /sdcard/shots/s1.png", "0 screenshot of 10086",
                "0 restarted 10086", "0 {\"level\":3}"), answers.got);
    }

    @Test
    public void virtualPadsAreAllocatedReleasedAndRecycled() {
        Answers answers = new Answers();
        lightPlay.allocateControlVPad(answers, 1);
        lightPlay.allocateControlVPad(answers, 1);
        lightPlay.allocateControlVPad(answers, 2);
        lightPlay.allocateControlVPad(answers, 3);
        lightPlay.releaseControlVPad(answers, 1);
        // Trace against the expected list: the first allocation of pad 1 succeeds, and a second
        // one is refused with -1 while pad 1 is held. Pads 2 and 3 follow. Releasing pad 1 answers
        // with its name, and recycling with arguments 2 and 5 answers "2".
        lightPlay.manageRecycleControlVPad(answers, 2, 5);

        assertEquals(List.of("0 vpad-1", "-1 vpad 1 not free", "0 vpad-2", "0 vpad-3", "0 vpad-1", "0 2"), answers.got);
    }
}
