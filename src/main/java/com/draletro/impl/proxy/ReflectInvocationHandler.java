package com.draletro.impl.proxy;

import android.util.Log;

import com.draletro.impl.dex.DexContext;
import com.draletro.impl.util.DexLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Forwards every proxied call, by method name and argument types, to an object built lazily from
 * APIFactory.createGamePadInput in the dex class loader.
 */
public class ReflectInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        DexContext dexContext = DexContext.getInstance();
        Object gamePadInput = dexContext.gamePadInput;
        if (gamePadInput == null) {
            // The game pad input is checked again under the lock so that only one thread creates
            // it; the others reuse it.
            synchronized (DexContext.class) {
                if (dexContext.gamePadInput == null) {
                    ClassLoader classLoader = dexContext.classLoader;
                    // With no class loader the game pad input stays null and this call returns
                    // null; the next call tries again.
                    if (classLoader == null) {
                        DexLog.error("DexContext", "ClassLoader is not ready.");
                    } else {
                        try {
                            Class<?> factoryClass =
                                    classLoader.loadClass("com.draletro.core.api.APIFactory");
                            Method factoryMethod = factoryClass.getMethod("createGamePadInput");
                            dexContext.gamePadInput = dexContext.invokeMethod(factoryMethod, null);
                        } catch (ClassNotFoundException | NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        Object result = null;
        // Read again because it may have been set inside the lock above.
        gamePadInput = dexContext.gamePadInput;
        if (gamePadInput != null) {
            String realMethodName = method.getName();
            // Boxed argument types are mapped back to primitives so the target method can be found
            Class<?>[] realArgsType = new Class<?>[args == null ? 0 : args.length];
            // The runtime class of each argument decides the lookup, so the target must declare
            // exactly these parameter types.
            for (int i = 0; i < realArgsType.length; ++i) {
                Class<?> type = args[i].getClass();
                if (type == Short.class) {
                    realArgsType[i] = short.class;
                } else if (type == Byte.class) {
                    realArgsType[i] = byte.class;
                } else if (type == Integer.class) {
                    realArgsType[i] = int.class;
                } else if (type == Long.class) {
                    realArgsType[i] = long.class;
                } else if (type == Boolean.class) {
                    realArgsType[i] = boolean.class;
                } else if (type == Float.class) {
                    realArgsType[i] = float.class;
                } else if (type == Double.class) {
                    realArgsType[i] = double.class;
                } else if (type == Character.class) {
                    realArgsType[i] = char.class;
                } else {
                    realArgsType[i] = type;
                }
            }

            Method target = dexContext.findMethod(gamePadInput, realMethodName, realArgsType);
            if (target != null) {
                result = dexContext.invokeMethod(target, gamePadInput, args);
            } else {
                Log.e("Invoke Error", "error: method[" + realMethodName + "] can not be found");
            }
        }

        // Null when the game pad input could not be created or no matching method was found.
        return result;
    }
}
