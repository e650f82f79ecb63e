// STAND-IN: the plugin's render view. It holds the stream's SurfaceView (no renderer behind it).
package com.draletro.play.api;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class LightPlayView extends FrameLayout {
    public final SurfaceView surface;

    public LightPlayView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface);
    }
}
