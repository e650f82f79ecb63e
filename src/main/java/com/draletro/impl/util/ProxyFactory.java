/*
 * Reflection helpers for crossing between app and plugin classes. create and createProxy make
 * dynamic proxies that forward each call by method name, in opposite directions. convert copies
 * public fields into another class of the same shape. Nothing is cached: every proxied call looks
 * its target method up again.
 */
package com.draletro.impl.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Bridges objects across the host and plugin class loaders.
 */
public class ProxyFactory {

    /**
     * A proxy of the loaded interface whose calls go to the app callback's public method of the
     * same name and argument count. With a null callback every call does nothing.
     */
    public static Object create(ClassLoader classLoader, Class<?> loadedInterface, final Object appCallback) {
        return Proxy.newProxyInstance(classLoader, new Class<?>[]{loadedInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (appCallback == null) {
                    return null;
                }
                // Methods are matched by name and argument count only, taking the first hit in
                // getMethods order, so overloads with equal counts are not told apart; toString
                // and hashCode on the proxy arrive here too and reach the callback's own.
                int count = args == null ? 0 : args.length;
                for (Method m : appCallback.getClass().getMethods()) {
                    if (m.getName().equals(method.getName()) && m.getParameterTypes().length == count) {
                        // setAccessible lets the call reach a public method declared in a
                        // non-public class, such as an anonymous callback.
                        m.setAccessible(true);
                        return m.invoke(appCallback, args);
                    }
                }
                DexLog.warn("ProxyFactory", "no method " + method.getName() + " on " + appCallback.getClass().getName());
                return null;
            }
        });
    }

    /**
     * A new target (no-arg constructor) holding the source's public fields, copied by name.
     */
    public static Object convert(Class<?> target, Class<?> source, Object obj) throws ReflectiveOperationException {
        if (obj == null) {
            return null;
        }
        // Needs a public no-arg constructor on target; getFields also yields inherited public
        // fields.
        Object result = target.getConstructor().newInstance();
        for (Field from : source.getFields()) {
            if (Modifier.isStatic(from.getModifiers())) {
                continue;
            }
            try {
                // A same-named field of an incompatible type makes set throw
                // IllegalArgumentException, which is not caught; object values are copied as
                // references, not cloned.
                target.getField(from.getName()).set(result, from.get(obj));
            } catch (NoSuchFieldException e) {
                // a field the target does not have is left out
            }
        }
        return result;
    }

    /**
     * A proxy of the host interface whose calls go to the loaded object's public method of the
     * same name and parameter types.
     */
    public static Object createProxy(Class<?> hostInterface, final Class<?> loadedClass, final Object loaded) {
        return Proxy.newProxyInstance(hostInterface.getClassLoader(), new Class<?>[]{hostInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Parameter types are compared as Class objects, so a type that each class loader
                // loaded for itself does not match; a missing method throws out of the call.
                Method target = loadedClass.getMethod(method.getName(), method.getParameterTypes());
                return target.invoke(loaded, args);
            }
        });
    }
}
