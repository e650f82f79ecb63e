/*
 * Forwards key input calls to an object obtained from DexContext when the proxy is built, and
 * invokes each method reflectively. Each method is looked up by name and exact parameter types at
 * call time. A null target makes every call return without doing anything, and a method that
 * cannot be found is logged and skipped.
 */
package com.draletro.impl.proxy;

import android.util.Log;

import com.draletro.impl.dex.DexContext;
import com.draletro.impl.util.DexLog;
import com.draletro.play.sdk.KeyInput;

import java.lang.reflect.Method;

/**
 * Proxy for KeyInput.
 */
public class KeyInputProxy implements KeyInput {
    public DexContext dexContext;
    public Object target;

    public KeyInputProxy() {
        dexContext = DexContext.getInstance();
        // The target is fetched once per proxy, and nothing in this class fetches it again, so a
        // proxy built before the dex is loaded stays without a target unless the public field is
        // reassigned.
        target = dexContext.getKeyInput();
        if (target == null) {
            DexLog.error("KeyInputProxy", "KeyInput is NULL, please check the dex is loaded or not!!");
        }
    }

    @Override
    public void sendEditorText(CharSequence editorText, boolean imeHide) {
        // Nothing is looked up or logged here when the target is null, because the constructor has
        // already logged it.
        if (target == null) {
            return;
        }

        String name = "sendEditorText";
        // The lookup is repeated on every call and matches the primitive boolean parameter, not
        // Boolean.
        Method method = dexContext.findMethod(target, name, CharSequence.class, boolean.class);
        if (method != null) {
            dexContext.invokeMethod(method, target, editorText, imeHide);
        } else {
            Log.e("Invoke Error", "error: method[" + name + "] can not be found");
        }
    }

    @Override
    public void sendKeyEvent(int state) {
        if (target == null) {
            return;
        }

        String name = "sendKeyEvent";
        Method method = dexContext.findMethod(target, name, int.class);
        if (method != null) {
            dexContext.invokeMethod(method, target, state);
        } else {
            Log.e("Invoke Error", "error: method[" + name + "] can not be found");
        }
    }
}
