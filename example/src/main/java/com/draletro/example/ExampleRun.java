/*
 * Starts StubServer as the proxy and builds ExampleActivity through onCreate with Robolectric. It
 * then pumps the main looper until init has answered, prints the gathered lines with the server's
 * port and stops the server. The test fails only when init never answered at all.
 */
package com.draletro.example;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draletro.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs ExampleActivity under Robolectric (the Android host) against the stand-in servers and
 * plugin of stubs/, and prints what the activity got back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer().useAsProxy();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // init answers on the main thread: run its looper until the activity has heard back
        for (int i = 0; i < 1000 && activity.lines.size() < 2
                && !(activity.lines.size() == 1 && !activity.lines.get(0).equals("init code 0")); i++) {
            // The loop ends after 1000 rounds of idling plus a 10 ms sleep, at two lines ("init
            // code 0" then the play line), or at a single line other than "init code 0", such as
            // "init code 150", after which nothing more is logged.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("---- example (stand-in server on 127.0.0.1:" + server.port() + ")");
        for (String line : activity.lines) {
            System.out.println(line);
        }
        System.out.println("----");
        server.server.stop(0);
        assertFalse("no answer from init", activity.lines.isEmpty());
    }
}
