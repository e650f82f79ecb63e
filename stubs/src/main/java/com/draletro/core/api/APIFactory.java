/*
 * STAND-IN for the downloaded SDK plugin's entry point. DexContext loads this class by name
 * (com.draletro.core.api.APIFactory) through the plugin class loader, whose parent finds it on
 * the test class path.
 */
package com.draletro.core.api;

public class APIFactory {
    public static LightPlaySdk createILightPlay() {
        return new LightPlaySdk();
    }
}
