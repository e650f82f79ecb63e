// STAND-IN: the plugin's game pad input. It keeps each key and hands it to the current session.
package com.draletro.core.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GamePadInputImpl {
    public final List<String> keys = new CopyOnWriteArrayList<>();

    public void sendKey(int keyCode, boolean pressed) {
        keys.add(keyCode + ":" + pressed);
        LightPlaySdk sdk = APIFactory.current;
        if (sdk != null) {
            sdk.onPadKey(keyCode, pressed);
        }
    }
}
