/*
 * Operations for driving an on-screen game pad: loading and showing or hiding it, soft and TV
 * keyboards, mouse mode, sensitivity and enablement, control transparency, the virtual control
 * type, name descriptions, debug values and teardown.
 */
package com.draletro.play.gamepad;

import android.content.res.Resources;

import java.util.List;

public interface IGamePadService {
    Object debug_get(String key);

    void debug_set(String key, Object value, Object defaultValue, Object min, Object max);

    ProvideVirtualControlEntity getCurrentVirtualType();

    int getMouseMode();

    int getMouseSensitivity();

    List<ProvideVirtualControlEntity> getSupportMode();

    int getVirtualControlAlpha();

    void hideGamePad();

    void hideKeyboard();

    void hideTvKeyboard();

    boolean isDescShow();

    boolean isHideGamePad();

    boolean isKeyboardShowing();

    boolean isMouseEnable();

    void loadControllerInfoAndDisplay();

    void loadControllerInfoAndDisplay(OnGamePadFinishListener listener);

    void onDestroy();

    void setMouseEnable(boolean enable);

    void setMouseMode(int mode);

    void setMouseSensitivity(int sensitivity);

    void setResource(Resources resources, String packageName);

    void setVirtualControlAlpha(int alpha);

    void setVirtualControlType(ProvideVirtualControlEntity model);

    /**
     * Kept deprecated; GamePadServiceImpl forwards both overloads to loadControllerInfoAndDisplay,
     * with no listener or the given one.
     */
    @Deprecated
    void showGamePad();

    @Deprecated
    void showGamePad(OnGamePadFinishListener listener);

    void showInputText();

    void showKeyboard();

    void showNameDesc(boolean isVal);

    void showTvKeyboard();

    void startEditHandleMode();

    void toggleDesc(boolean isVal);
}
