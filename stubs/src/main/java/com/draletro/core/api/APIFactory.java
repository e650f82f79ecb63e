/*
 * STAND-IN for the downloaded SDK plugin's entry point. DexContext loads this class by name
 * (com.draletro.core.api.APIFactory) through the plugin class loader, whose parent finds it on
 * the test class path.
 */
package com.draletro.core.api;

public class APIFactory {
    /** The SDK object made last; the game pad input sends its keys there. */
    public static volatile LightPlaySdk current;

    public static LightPlaySdk createILightPlay() {
        current = new LightPlaySdk();
        return current;
    }

    public static KeyInputImpl getKeyInput() {
        return new KeyInputImpl();
    }

    public static GamePadInputImpl createGamePadInput() {
        return new GamePadInputImpl();
    }
}
