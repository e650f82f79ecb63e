/*
 * Holds the process-wide state for loading a plugin dex at runtime and reaching its classes by
 * reflection. init stores the caller's context and callback and copies the ids and key from the
 * bundle into a LoaderState and Report. It then starts a background thread that waits for
 * loadBlocking, builds the class loader through DexLoader, creates the main play object with one
 * retry, and reports the result. After that the thread tries to create the gamepad service and UI
 * objects. The result reaches the callback on the main thread, and a failure also runs a
 * ReportTask on the IO executor. The lazy getters depend on classLoader and lightPlay, which that
 * thread sets, so they return null until init has succeeded.
 */
package com.draletro.impl.dex;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.impl.proxy.LoaderState;
import com.draletro.impl.util.DexLog;
import com.draletro.impl.util.Report;
import com.draletro.impl.executor.ThreadExecutors;
import com.draletro.play.gamepad.GamePadServiceImpl;
import com.draletro.play.sdk.ILightPlay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DexContext {

    /**
     * Lazily created by getInstance, and the init worker thread writes its fields through this one
     * object.
     */
    public static DexContext instance;

    public Context context;

    public ILightPlay.InitCallback initCallback;
    public Handler mainHandler;

    public volatile Object gamePadInput;
    /**
     * These hold objects built from plugin classes, typed as Object because those classes exist
     * only in the plugin's class loader.
     */
    public Object lightPlay;
    public Object gamePadService;
    public Object lpMessageSdk;
    public Object keyInput;
    public Object lightUi;

    public DexLoader dexLoader;
    /**
     * Set by the init worker from DexLoader and null until then; the lazy getters check it before
     * use.
     */
    public ClassLoader classLoader;

    public static DexContext getInstance() {
        // Double-checked: the unlocked test skips the lock once created, and the second test
        // inside the lock stops two threads that both saw null from each making an instance.
        if (null == instance) {
            synchronized (DexContext.class) {
                if (null == instance) {
                    instance = new DexContext();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null after printing the trace when the class is missing; classLoader must already be
     * set by init, or this throws NullPointerException.
     */
    public Class<?> loadClass(String className) {
        Class<?> clz = null;

        try {
            clz = classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return clz;
    }

    public Object invokeMethod(Method m, Object object, Object... args) {
        Object ret = null;
        try {
            // For static methods object is null. An exception thrown by the target arrives as
            // InvocationTargetException and is caught, so callers get null, the same as from a
            // void method or a null result.
            ret = m.invoke(object, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            Log.e("Invoke Error", "error: method[" + m + "]");
        }

        return ret;
    }

    public Method findMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types; callers must check for null.
            method = object.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.e("getMethod Error", "getMethod failed..");
        }

        return method;
    }

    public void init(Context ctx, Bundle bundle, ILightPlay.InitCallback callback) {
        DexLog.info("DexContext", "init..");
        context = ctx;
        dexLoader = new DexLoader(ctx);
        initCallback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
        final LoaderState loaderState = new LoaderState();
        loaderState.context = ctx;
        // Falls back to appUserId when uuid is missing or empty, so uuid "" and appUserId "42"
        // give uuid "42".
        if (TextUtils.isEmpty(loaderState.uuid = bundle.getString("uuid", ""))) {
            loaderState.uuid = bundle.getString("appUserId", "");
        }
        loaderState.accessKey = bundle.getString("accessKey", "");
        loaderState.appId = bundle.getString("appId", "");
        loaderState.handler = new Handler(Looper.getMainLooper());
        String appId = loaderState.appId;
        String uuid = loaderState.uuid;
        // the access key itself is kept out of the log
        DexLog.info("Report", "setUserProperties: accessKey=***, appid=" + appId + ", uuid=" + uuid);
        Report.appId = appId;
        try {
            // A numeric uuid such as "42" sets userId to 42, and any value that parseLong rejects
            // is ignored.
            Report.userId = Long.parseLong(uuid);
        } catch (Exception e) {
            // a non-numeric uuid keeps the previous user id
        }

        // Loading may block, so it runs off the caller's thread, and results return through
        // notifyInitResult.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int retCode = loaderState.loadBlocking();
                DexLog.info("DexContext", "SDKLoader.loadBlocking, retCode = " + retCode);
                // A non-zero loadBlocking code ends init here, before any class loader is built,
                // so classLoader stays null.
                if (retCode != 0) {
                    notifyInitResult(DexContext.this, retCode, "");
                    return;
                }

                dexLoader.init();
                classLoader = dexLoader.getClassLoader();
                String errorMsg = "";
                int errorCode = 0;
                // A failed first attempt gets one more try, and only a second failure reports
                // error 160 with "Load Dex failed".
                boolean created = createILightPlay(DexContext.this);
                if (!created) {
                    created = createILightPlay(DexContext.this);
                    if (!created) {
                        errorCode = 160;
                        errorMsg = "Load Dex failed";
                    }
                }
                // The callback is posted before the gamepad service and UI objects exist, so it
                // can run while they are still null.
                notifyInitResult(DexContext.this, errorCode, errorMsg);
                DexLog.info("DexContext", "init end<DexLoader.init-GetClassLoader> CreateILP..");

                // Gamepad and UI failures are only logged and do not change the result already
                // reported.
                boolean padCreated = createGamePadService(DexContext.this);
                if (padCreated) {
                    GamePadServiceImpl gamePadService = new GamePadServiceImpl();
                    gamePadService.setResource(ResourceHook.resources, "com.lp.sdk.plugin");
                    DexLog.info("DexContext", "create GamePadServiceImpl: " + DexContext.this.gamePadService);
                } else {
                    DexLog.info("DexContext", "create GamePadServiceImpl failed");
                }

                boolean uiCreated = createLightUi(DexContext.this);
                if (!uiCreated) {
                    DexLog.info("DexContext", "create light ui: failed");
                } else {
                    Object ui = DexContext.this.lightUi;
                    Class<?>[] paramTypes = new Class<?>[]{Resources.class, String.class};
                    Object[] params = new Object[]{ResourceHook.resources, "com.lp.sdk.plugin"};
                    // setResource is found by reflection because the UI class lives in the plugin
                    // loader, and it receives the plugin Resources that ResourceHook built during
                    // dexLoader.init.
                    Method method = DexContext.this.findMethod(ui, "setResource", paramTypes);
                    if (method != null) {
                        DexContext.this.invokeMethod(method, ui, params);
                    } else {
                        Log.e("Invoke Error", "error: method[setResource] can not be found");
                    }
                    DexLog.info("DexContext", "create light ui: success");
                }
            }
        }).start();
    }

    /**
     * A non-zero code also queues a report on the IO executor. The callback is posted to the main
     * thread when mainHandler is set, and init sets it before starting the worker.
     */
    public static void notifyInitResult(DexContext dexContext, int code, String result) {
        if (code != 0) {
            Runnable r = new ReportTask(dexContext, code);
            ThreadExecutors.getIoExecutor().execute(r);
        }

        if (dexContext.mainHandler != null) {
            dexContext.mainHandler.post(new InitCallbackTask(dexContext, code, result));
        }
    }

    public static boolean createILightPlay(DexContext dexContext) {
        ClassLoader classLoader = dexContext.classLoader;
        boolean success = false;

        try {
            // The factory method is static, hence the null receiver; a missing class or method is
            // recorded in Report and gives false.
            Class<?> clazz = classLoader.loadClass("com.draletro.core.api.APIFactory");
            Method method = clazz.getMethod("createILightPlay");
            dexContext.lightPlay = dexContext.invokeMethod(method, null);
            DexLog.info("DexContext", "createILightPlay: " + dexContext.lightPlay);
            if (dexContext.lightPlay != null) {
                success = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
            Report.record("createILightPlay_err=" + e.getMessage());
        }

        return success;
    }

    public static boolean createLightUi(DexContext dexContext) {
        boolean success = false;
        try {
            ClassLoader classLoader = dexContext.classLoader;
            Class<?> clazz = classLoader.loadClass("com.draletro.ui.LightUi");
            // Needs an accessible no-argument constructor, and only the three listed checked
            // exceptions are caught here.
            Object newInstance = clazz.newInstance();
            dexContext.lightUi = newInstance;
            DexLog.info("DexContext", "createLightUI: " + newInstance);
            if (dexContext.lightUi != null) {
                success = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return success;
    }

    public static boolean createGamePadService(DexContext dexContext) {
        boolean ret = false;
        try {
            ClassLoader classLoader = dexContext.classLoader;
            Class<?> gamePadClz = classLoader.loadClass("com.controller.gamepad.GamePadServiceImpl");
            // Follows the same pattern as createLightUi: one instance built with the no-argument
            // constructor and stored on the context, or false if the class is missing or the
            // constructor is inaccessible.
            Object newInstance = gamePadClz.newInstance();
            dexContext.gamePadService = newInstance;
            DexLog.info("DexContext", "createIGamePadService: " + newInstance);
            if (dexContext.gamePadService != null) {
                ret = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /*
     * Key services
     */
    public Object getKeyInput() {
        // Created on the first call and then cached; if the factory returns null, the next call
        // tries again.
        if (keyInput == null) {
            if (classLoader == null) {
                DexLog.error("DexContext", "ClassLoader is not ready.");
                return null;
            }

            try {
                Class<?> clz = classLoader.loadClass("com.draletro.core.api.APIFactory");
                Method m = clz.getMethod("getKeyInput");
                keyInput = invokeMethod(m, null);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return keyInput;
    }

    public Object getLpMessageSdk(Context ctx, String userId) {
        if (lpMessageSdk == null) {
            // Requires a successful init, because lightPlay is set only after createILightPlay
            // succeeds.
            if (classLoader == null || lightPlay == null) {
                DexLog.error("DexContext", "ClassLoader is not ready, please init LightPlay first, and make sure onResult is ok..");
                return null;
            }

            try {
                Class<?> clz = classLoader.loadClass("com.cloudgame.lpmessage.LPMessageSDK");
                Method method = clz.getMethod("getInstance", Context.class, String.class);
                // A static getInstance called with the given context and user id; the result is
                // cached, so only the first successful call's arguments take effect.
                lpMessageSdk = invokeMethod(method, null, ctx, userId);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return lpMessageSdk;
    }

}
