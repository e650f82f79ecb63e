/*
 * Takes editor text with an IME-hide flag, and key states as ints.
 */
package com.draletro.play.sdk;

/**
 * 发送键鼠事件
 */
public interface KeyInput {
    void sendEditorText(CharSequence editorText, boolean imeHide);

    void sendKeyEvent(int state);
}
