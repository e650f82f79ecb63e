/*
 * Forwards each game pad call to a service object that DexContext holds as gamePadService, finding
 * the target method by name and parameter types through findMethod and running it with
 * invokeMethod. Each forwarding method first checks isLoadSuccess. When the service is absent, or
 * the method cannot be found and an error is logged, getters fall back to null, 0, false or an
 * empty list and setters do nothing. Results typed by the loaded code are unboxed to int or
 * boolean, or wrapped by ProxyFactory into the local ProvideVirtualControlEntity type. Finish
 * callbacks go the other way through a dynamic proxy of the loaded listener interface that reads
 * mOnGamePadFinishListener, which loadControllerInfoAndDisplay sets and onDestroy clears.
 */
package com.draletro.play.gamepad;

import android.content.res.Resources;
import android.util.Log;

import com.draletro.impl.dex.DexContext;
import com.draletro.impl.util.DexLog;
import com.draletro.impl.util.ProxyFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class GamePadServiceImpl implements IGamePadService {

    private static final String TAG = "GamePadServiceImpl";
    /**
     * Captured once when the object is built, while the service itself is re-read from
     * DexContext.getInstance() on every call, so a service assigned later is picked up.
     */
    private DexContext mDexContext = DexContext.getInstance();
    /**
     * Local listener that every finish proxy registered by loadControllerInfoAndDisplay forwards
     * to; while it is null, finishes are dropped.
     */
    private OnGamePadFinishListener mOnGamePadFinishListener;

    /**
     * True only when the shared DexContext has a gamePadService and the captured mDexContext is
     * non-null; every forwarding method returns its default when this is false.
     */
    public boolean isLoadSuccess() {
        return (DexContext.getInstance().gamePadService != null) && mDexContext != null;
    }

    @Override
    public Object debug_get(String key) {
        if (!isLoadSuccess()) {
            return null;
        }
        // Stays null unless the service returns a value, so null covers not loaded, method not
        // found and a real null result alike.
        Object result = null;
        Object service = DexContext.getInstance().gamePadService;
        Class[] argsType = {String.class};
        Object[] args = {key};

        // A missing method is logged rather than thrown, and the caller gets the same null as an
        // unloaded service.
        Method method = mDexContext.findMethod(service, "debug_get", argsType);
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[debug_get] can not be found");
        }
        return result;
    }

    @Override
    public void debug_set(String key, Object value, Object defaultValue, Object min, Object max) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // The lookup is keyed by this type array, a String followed by four Object parameters;
        // primitive arguments passed in are boxed into args.
        Class[] argsType = {String.class, Object.class, Object.class, Object.class, Object.class};
        Object[] args = {key, value, defaultValue, min, max};

        Method method = mDexContext.findMethod(service, "debug_set", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[debug_set] can not be found");
        }
    }

    @Override
    public ProvideVirtualControlEntity getCurrentVirtualType() {
        if (!isLoadSuccess()) {
            return null;
        }
        Object service = DexContext.getInstance().gamePadService;
        // Methods without arguments pass a null type array to findMethod and a null args array to
        // invokeMethod.
        Method method = mDexContext.findMethod(service, "getCurrentVirtualType", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[getCurrentVirtualType] can not be found");
        }
        // The entity class is loaded by name from the dex context so ProxyFactory can map the
        // loaded result object onto the local ProvideVirtualControlEntity type; it is loaded even
        // when result is null.
        Class<?> apiClass = mDexContext.loadClass("com.controller.input.virtualController.entity.ProvideVirtualControlEntity");
        if (result != null) {
            try {
                return (ProvideVirtualControlEntity) ProxyFactory.createProxy(ProvideVirtualControlEntity.class, apiClass, result);
            } catch (Exception e) {
                // A failed wrap is logged and falls through to null, the same value returned for a
                // missing result.
                DexLog.error(TAG, "getCurrentVirtualType", e);
            }
        }
        return null;
    }

    @Override
    public int getMouseMode() {
        if (!isLoadSuccess()) {
            return 0;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "getMouseMode", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[getMouseMode] can not be found");
        }
        // Null maps to 0, so a real mode of 0 cannot be told from an unloaded service or a missing
        // method; a non-null result must be an Integer for the unboxing cast below.
        if (result == null) {
            return 0;
        }
        return (int) result;
    }

    @Override
    public int getMouseSensitivity() {
        if (!isLoadSuccess()) {
            return 0;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "getMouseSensitivity", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[getMouseSensitivity] can not be found");
        }
        // Same null-to-0 mapping and Integer cast as getMouseMode.
        if (result == null) {
            return 0;
        }
        return (int) result;
    }

    @Override
    public List<ProvideVirtualControlEntity> getSupportMode() {
        // This returns null only when the service is not loaded; a missing method or a null result
        // yields the empty list built below.
        if (!isLoadSuccess()) {
            return null;
        }
        List<ProvideVirtualControlEntity> entityList = new ArrayList<>();
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "getSupportMode", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[getSupportMode] can not be found");
        }
        // The result is treated as a raw List of loaded entity objects; any other non-null type
        // makes this cast throw.
        List list = (List) result;
        Class<?> apiClass = mDexContext.loadClass("com.controller.input.virtualController.entity.ProvideVirtualControlEntity");
        if (list != null) {
            // Each element is wrapped on its own, and elements whose wrap returns null or throws
            // are skipped, so three returned items with one failing wrap give a two-item list.
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                try {
                    ProvideVirtualControlEntity entity = (ProvideVirtualControlEntity) ProxyFactory.createProxy(ProvideVirtualControlEntity.class, apiClass, item);
                    if (entity != null) {
                        entityList.add(entity);
                    }
                } catch (Exception e) {
                    DexLog.error(TAG, "getAllInputDeviceInfo", e);
                }
            }
        }


        return entityList;
    }

    @Override
    public int getVirtualControlAlpha() {
        if (!isLoadSuccess()) {
            return 0;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "getVirtualControlAlpha", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[getVirtualControlAlpha] can not be found");
        }
        // Null maps to 0 like the other int getters, so a real alpha of 0 looks the same as a
        // failed call.
        if (result == null) {
            return 0;
        }
        return (int) result;
    }

    @Override
    public void hideGamePad() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // Void forwards report a missing method only through the log; the caller is not told
        // whether the service acted.
        Method method = mDexContext.findMethod(service, "hideGamePad", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[hideGamePad] can not be found");
        }
    }

    @Override
    public void hideKeyboard() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "hideKeyboard", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[hideKeyboard] can not be found");
        }
    }

    @Override
    public void hideTvKeyboard() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "hideTvKeyboard", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[hideTvKeyboard] can not be found");
        }
    }


    @Override
    public boolean isDescShow() {
        if (!isLoadSuccess()) {
            return false;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "isDescShow", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[isDescShow] can not be found");
        }
        // Null maps to false; a non-null result must be a Boolean for the unboxing cast below.
        if (result == null) {
            return false;
        }
        return (boolean) result;
    }

    @Override
    public boolean isHideGamePad() {
        if (!isLoadSuccess()) {
            return false;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "isHideGamePad", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[isHideGamePad] can not be found");
        }
        // Same null-to-false mapping and Boolean cast as isDescShow.
        if (result == null) {
            return false;
        }
        return (boolean) result;
    }

    @Override
    public boolean isKeyboardShowing() {
        if (!isLoadSuccess()) {
            return false;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "isKeyboardShowing", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[isKeyboardShowing] can not be found");
        }
        // Same null-to-false mapping and Boolean cast as isDescShow.
        if (result == null) {
            return false;
        }
        return (boolean) result;
    }

    @Override
    public boolean isMouseEnable() {
        if (!isLoadSuccess()) {
            return false;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "isMouseEnable", null);
        Object result = null;
        if (method != null) {
            result = mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[isMouseEnable] can not be found");
        }
        // Same null-to-false mapping and Boolean cast as isDescShow.
        if (result == null) {
            return false;
        }
        return (boolean) result;
    }

    @Override
    public void loadControllerInfoAndDisplay(OnGamePadFinishListener listener) {
        // Logged before the load check, so the call appears in the log even when the service is
        // absent and nothing else happens.
        DexLog.info(TAG, "api: loadControllerInfoAndDisplay");

        if (!isLoadSuccess()) {
            return;
        }
        // Every call asks the service to load and display the pad, so a pad hidden since is
        // shown again. Each registered proxy reads mOnGamePadFinishListener when it fires.
        Class<?> apiClass = mDexContext.loadClass("com.controller.listener.OnGamePadFinishListener");
        // The proxy implements the listener interface loaded from the dex context and is built
        // with that context's class loader, so its type matches the apiClass parameter used in the
        // lookup below.
        Object finishProxy = Proxy.newProxyInstance(mDexContext.classLoader,
                new Class<?>[]{apiClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) {
                        if (mOnGamePadFinishListener != null) {
                            mOnGamePadFinishListener.onFinish();
                        }
                        return null;
                    }
                });
        Object service = DexContext.getInstance().gamePadService;
        // The lookup uses the loaded interface as the parameter type, matching the proxy passed in
        // args, not the local OnGamePadFinishListener.
        Class[] argsType = {apiClass};
        Object[] args = {finishProxy};
        Method method = mDexContext.findMethod(service, "loadControllerInfoAndDisplay", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[loadControllerInfoAndDisplay] can not be found");
        }
        // Stored after the service call returns; passing null, as the no-argument overload does,
        // leaves every registered proxy with nothing to notify.
        mOnGamePadFinishListener = listener;
    }

    @Override
    public void onDestroy() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // The service is told to tear down first, and the listener is cleared afterwards whether
        // or not the method was found.
        Method method = mDexContext.findMethod(service, "onDestroy", null);

        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[onDestroy] can not be found");
        }
        // Clearing the listener silences the registered proxies.
        mOnGamePadFinishListener = null;
    }

    @Override
    public void setMouseEnable(boolean enable) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // boolean.class selects a primitive boolean parameter; the Boolean boxed into args is
        // unboxed when the method is invoked reflectively.
        Class[] argsType = {boolean.class};
        Object[] args = {enable};

        Method method = mDexContext.findMethod(service, "setMouseEnable", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setMouseEnable] can not be found");
        }
    }

    @Override
    public void setMouseMode(int mode) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // The lookup names a primitive int parameter; the mode value is passed through with no
        // range check here.
        Class[] argsType = {int.class};
        Object[] args = {mode};

        Method method = mDexContext.findMethod(service, "setMouseMode", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setMouseMode] can not be found");
        }
    }

    @Override
    public void setMouseSensitivity(int sensitivity) {
        if (!isLoadSuccess()) {
            return;
        }

        // Sensitivity is forwarded as given; no bounds are enforced on this side.
        Object service = DexContext.getInstance().gamePadService;
        Class[] argsType = {int.class};
        Object[] args = {sensitivity};

        Method method = mDexContext.findMethod(service, "setMouseSensitivity", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setMouseSensitivity] can not be found");
        }
    }

    @Override
    public void setResource(Resources resources, String packageName) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // Hands the caller's Resources and package name to the service as they are; nothing here
        // checks them for null.
        Class[] argsType = {Resources.class, String.class};
        Object[] args = {resources, packageName};

        Method method = mDexContext.findMethod(service, "setResource", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setResource] can not be found");
        }
    }

    @Override
    public void setVirtualControlAlpha(int alpha) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        // Alpha is forwarded unchecked, and getVirtualControlAlpha reports 0 whenever the read
        // fails.
        Class[] argsType = {int.class};
        Object[] args = {alpha};

        Method method = mDexContext.findMethod(service, "setVirtualControlAlpha", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setVirtualControlAlpha] can not be found");
        }
    }


    @Override
    public void setVirtualControlType(ProvideVirtualControlEntity model) {
        if (!isLoadSuccess()) {
            return;
        }
        // Builds a fresh instance of the loaded entity class through its public no-argument
        // constructor, because the service lookup below is keyed to the loaded class and not to
        // the local model type.
        Class<?> modelClass = mDexContext.loadClass("com.controller.input.virtualController.entity.ProvideVirtualControlEntity");
        Object control = null;
        Constructor constructor = null;
        try {
            constructor = modelClass.getConstructor();
            control = constructor.newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }

        // 设置模式
        Class[] modeArgsType = {int.class};
        // Only the mode and name are copied from the caller's model into the new instance; no
        // other state of the model is carried over.
        Object[] modeArgs = {model.getMode()};
        Method modeMethod = mDexContext.findMethod(control, "setMode", modeArgsType);
        if (modeMethod != null) {
            mDexContext.invokeMethod(modeMethod, control, modeArgs);
        } else {
            Log.e("Invoke Error", "error: method[setMode] can not be found");
        }

        Class[] nameArgsType = {String.class};
        Object[] nameArgs = {model.getName()};

        Method nameMethod = mDexContext.findMethod(control, "setName", nameArgsType);
        if (nameMethod != null) {
            mDexContext.invokeMethod(nameMethod, control, nameArgs);
        } else {
            Log.e("Invoke Error", "error: method[setName] can not be found");
        }
        //设置值
        Object service = DexContext.getInstance().gamePadService;
        // The runtime class of the built instance is the parameter type, so setVirtualControlType
        // is looked up against the loaded entity class.
        Class[] argsType = {control.getClass()};
        Object[] args = {control};
        Method method = mDexContext.findMethod(service, "setVirtualControlType", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[setVirtualControlType] can not be found");
        }
    }

    @Override
    public void showInputText() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "showInputText", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[showInputText] can not be found");
        }
    }

    @Override
    public void showKeyboard() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "showKeyboard", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[showKeyboard] can not be found");
        }
    }

    @Override
    public void showNameDesc(boolean isVal) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Class[] argsType = {boolean.class};
        Object[] args = {isVal};

        Method method = mDexContext.findMethod(service, "showNameDesc", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[showNameDesc] can not be found");
        }
    }

    @Override
    public void showTvKeyboard() {
        if (!isLoadSuccess()) {
            return;
        }

        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "showTvKeyboard", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[showTvKeyboard] can not be found");
        }
    }


    @Override
    public void startEditHandleMode() {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Method method = mDexContext.findMethod(service, "startEditHandleMode", null);
        if (method != null) {
            mDexContext.invokeMethod(method, service, null);
        } else {
            Log.e("Invoke Error", "error: method[startEditHandleMode] can not be found");
        }
    }

    @Override
    public void toggleDesc(boolean isVal) {
        if (!isLoadSuccess()) {
            return;
        }
        Object service = DexContext.getInstance().gamePadService;
        Class[] argsType = {boolean.class};
        Object[] args = {isVal};

        Method method = mDexContext.findMethod(service, "toggleDesc", argsType);
        if (method != null) {
            mDexContext.invokeMethod(method, service, args);
        } else {
            Log.e("Invoke Error", "error: method[toggleDesc] can not be found");
        }
    }

    @Override
    public void loadControllerInfoAndDisplay() {
        // Registers a finish proxy with a null listener, so completion is not reported to the
        // caller.
        loadControllerInfoAndDisplay(null);
    }

    @Override
    public void showGamePad() {
        // Showing and loading share one path; this is the same call as
        // loadControllerInfoAndDisplay() with no listener.
        loadControllerInfoAndDisplay();
    }

    @Override
    public void showGamePad(OnGamePadFinishListener listener) {
        // Forwards to the listener-taking load, which replaces any previously stored listener with
        // this one.
        loadControllerInfoAndDisplay(listener);
    }
}
