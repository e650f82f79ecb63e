// STAND-IN: the plugin's twin of the app-side type of the same name (same order of constants, same methods).
package com.draletro.play.api;

public class NetStatusInfo {
    public long delay;
    public long packectLossRate;
}
