/*
 * Shared setup for the SDK tests: one lazily started StubServer, the init parameters an app
 * passes, and a loop that drives Robolectric's main looper until an asynchronous result appears.
 * Most tests use ready(), which releases the shared proxy, clears the loaded UI, inits with a good
 * key, and waits until both the callback and the UI have arrived. That way each test starts from
 * the same state.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.draletro.core.api.LightPlaySdk;
import com.draletro.impl.dex.DexContext;
import com.draletro.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, an app's init and the wait for main-thread results.
 */
public final class Harness {
    /**
     * One instance per JVM, created on first use under the class lock.
     */
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // If the server cannot start, the IOException becomes an unchecked failure of
                // whichever test asked for it first.
                server = new StubServer().useAsProxy();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Bundle params(String accessKey) {
        Bundle params = new Bundle();
        params.putString("appId", "app-1");
        // This uuid is the value later tests find echoed in answers such as the screenshot and
        // restart messages.
        params.putString("uuid", "10086");
        params.putString("accessKey", accessKey);
        return params;
    }

    /** initSDK(Context, Bundle, cb) as an app calls it; returns the code its callback got. */
    public static int init(ILightPlay lightPlay, Bundle params) {
        server();
        // -1 marks "no answer yet", so await stops on the first callback code, including failure
        // codes such as 150 or 152.
        final int[] code = {-1};
        lightPlay.initSDK(app(), params, (c, msg) -> code[0] = c);
        await(() -> code[0] != -1);
        return code[0];
    }

    /** A successful init of the shared SDK proxy, released first of what earlier tests set. */
    public static ILightPlay ready() {
        ILightPlay lightPlay = APIFactory.createILightPlay();
        lightPlay.release();
        // Cleared so that the wait below sees the UI of this init and not one left from an earlier
        // test.
        DexContext.getInstance().lightUi = null;
        if (init(lightPlay, params("key-1")) != 0) {
            throw new AssertionError("init failed");
        }
        // the init thread makes the game pad service, then the UI, after the callback
        await(() -> DexContext.getInstance().lightUi != null);
        return lightPlay;
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static LightPlaySdk loaded() {
        return (LightPlaySdk) DexContext.getInstance().lightPlay;
    }

    /** Runs the main looper until the condition holds, for at most about ten seconds. */
    public static void await(BooleanSupplier condition) {
        // 1000 rounds of idle plus a 10 ms sleep give about ten seconds. The condition is checked
        // again before sleeping, so a result produced by idle returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
