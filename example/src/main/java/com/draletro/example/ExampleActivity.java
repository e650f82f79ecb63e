/*
 * Puts a LightPlayView in as the whole screen, then drives ILightPlay in a fixed order: initSDK
 * first, and only from its callback with code 0 does it set the status and error listeners and
 * then call startPlay into that view. Every outcome goes both to logcat and to the public lines
 * list, which ExampleRun reads to see how far the run got.
 */
package com.draletro.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.draletro.play.sdk.APIFactory;
import com.draletro.play.sdk.ILightPlay;
import com.draletro.play.sdk.LightPlayView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An app's part, and no more: it shows a LightPlayView, initialises the SDK and, once init
 * answers 0, listens for status and errors and starts playing into the view.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "Example";
    /** What came back, in order. */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LightPlayView playView = new LightPlayView(this);
        setContentView(playView);

        final ILightPlay lightPlay = APIFactory.createILightPlay();
        Bundle params = new Bundle();
        params.putString("appId", "example-app");
        params.putString("uuid", "10001");
        params.putString("accessKey", "example-key");
        lightPlay.initSDK(this, params, (code, msg) -> {
            // An empty msg adds nothing after the code, so a successful init logs exactly "init
            // code 0", the text ExampleRun compares against.
            log("init code " + code + (msg.isEmpty() ? "" : ": " + msg));
            // Any other code ends here: no listeners are set, play never starts and the init line
            // stays the only one.
            if (code != 0) {
                return;
            }
            lightPlay.setOnStatusListener((status, c, width, height, m) ->
                    log("status " + status + " code " + c + " " + width + "x" + height + " " + m));
            lightPlay.setOnErrorListener((errCode, extra, m) -> log("error " + errCode + " " + m));
            lightPlay.startPlay(playView, this);
            // The child count shows whether startPlay had added a view into the container by the
            // time it returned.
            log("playing into a view of " + playView.getChildCount() + " child view(s)");
        });
    }

    private void log(String line) {
        Log.i(TAG, line);
        lines.add(line);
    }
}
