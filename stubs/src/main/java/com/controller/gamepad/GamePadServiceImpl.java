/*
 * STAND-IN for the plugin's game pad service (the on-screen pad itself is not drawn): it keeps
 * what is set, gives it back, and tells the finish listener once the pad is loaded.
 */
package com.controller.gamepad;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.controller.input.virtualController.entity.ProvideVirtualControlEntity;
import com.controller.listener.OnGamePadFinishListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GamePadServiceImpl {
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<ProvideVirtualControlEntity> modes = Arrays.asList(
            new ProvideVirtualControlEntity(0, "gamepad"),
            new ProvideVirtualControlEntity(1, "keyboard"),
            new ProvideVirtualControlEntity(2, "mouse"));
    public ProvideVirtualControlEntity current = modes.get(0);
    public final Map<String, Object> debug = new ConcurrentHashMap<>();
    public int mouseMode;
    public int mouseSensitivity = 50;
    public int alpha = 100;
    public boolean mouseEnable;
    public boolean descShow;
    public boolean nameDescShow;
    public boolean hidden = true;
    public boolean keyboardShowing;

    // the pad loads its layout and shows; the listener hears it once loading is done
    public void loadControllerInfoAndDisplay(final OnGamePadFinishListener listener) {
        calls.add("loadControllerInfoAndDisplay");
        hidden = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }

    public void setVirtualControlType(ProvideVirtualControlEntity model) {
        calls.add("setVirtualControlType:" + model.getMode() + "," + model.getName());
        current = model;
    }

    public ProvideVirtualControlEntity getCurrentVirtualType() { return current; }
    public List<ProvideVirtualControlEntity> getSupportMode() { return modes; }
    public Object debug_get(String key) { return debug.get(key); }
    public void debug_set(String key, Object value, Object defaultValue, Object min, Object max) { debug.put(key, value); }
    public int getMouseMode() { return mouseMode; }
    public void setMouseMode(int mode) { mouseMode = mode; }
    public int getMouseSensitivity() { return mouseSensitivity; }
    public void setMouseSensitivity(int i) { mouseSensitivity = i; }
    public int getVirtualControlAlpha() { return alpha; }
    public void setVirtualControlAlpha(int i) { alpha = i; }
    public boolean isMouseEnable() { return mouseEnable; }
    public void setMouseEnable(boolean b) { mouseEnable = b; }
    public boolean isDescShow() { return descShow; }
    public void toggleDesc(boolean b) { descShow = b; }
    public void showNameDesc(boolean b) { calls.add("showNameDesc:" + b); nameDescShow = b; }
    public boolean isHideGamePad() { return hidden; }
    public void hideGamePad() { hidden = true; }
    public boolean isKeyboardShowing() { return keyboardShowing; }
    public void showKeyboard() { keyboardShowing = true; }
    public void hideKeyboard() { keyboardShowing = false; }
    public void showTvKeyboard() { keyboardShowing = true; }
    public void hideTvKeyboard() { keyboardShowing = false; }
    public void showInputText() { calls.add("showInputText"); }
    public void startEditHandleMode() { calls.add("startEditHandleMode"); }
    public void onDestroy() { calls.add("onDestroy"); hidden = true; }
    public void setResource(Resources resources, String packageName) { calls.add("setResource:" + packageName); }
}
