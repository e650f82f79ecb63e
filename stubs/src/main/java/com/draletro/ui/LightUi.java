// STAND-IN: the plugin's UI part, which DexContext creates after init and hands the resources.
package com.draletro.ui;

import android.content.res.Resources;

public class LightUi {
    public String packageName;

    public void setResource(Resources resources, String packageName) {
        this.packageName = packageName;
    }
}
