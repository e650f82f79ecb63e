// STAND-IN: the plugin's key input. It keeps each key event and editor text it is sent.
package com.draletro.core.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyInputImpl {
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public void sendEditorText(CharSequence editorText, boolean imeHide) {
        sent.add("text:" + editorText + "," + imeHide);
    }

    public void sendKeyEvent(int state) {
        sent.add("key:" + state);
    }
}
