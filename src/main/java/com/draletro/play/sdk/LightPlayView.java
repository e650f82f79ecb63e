/*
 * A FrameLayout whose addLpView is plain addView, so each added view stacks over earlier children
 * and uses the layout params it is given.
 */
package com.draletro.play.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The app's container for the stream: SDKProxy adds the loaded SDK's view into it.
 */
public class LightPlayView extends FrameLayout {
    public LightPlayView(Context context) {
        super(context);
    }

    public void addLpView(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }
}
