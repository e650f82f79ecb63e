package com.draletro.impl.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.draletro.impl.dex.DexContext;
import com.draletro.impl.dex.ResourceHook;
import com.draletro.impl.util.DexLog;
import com.draletro.impl.util.ProxyFactory;
import com.draletro.play.sdk.ActionType;
import com.draletro.play.sdk.AddressConfig;
import com.draletro.play.sdk.BaseCallBack;
import com.draletro.play.sdk.DevType;
import com.draletro.play.sdk.FileTransferAction;
import com.draletro.play.sdk.GameType;
import com.draletro.play.sdk.ILightPlay;
import com.draletro.play.sdk.InputEntity;
import com.draletro.play.sdk.LightPlayView;
import com.draletro.play.sdk.NetStatusInfo;
import com.draletro.play.sdk.OnCatonListener;
import com.draletro.play.sdk.OnControlVPadCallBack;
import com.draletro.play.sdk.OnFrameInfoListener;
import com.draletro.play.sdk.OnFrameRenderedListener;
import com.draletro.play.sdk.OnGameDataListener;
import com.draletro.play.sdk.OnGamePadDataListener;
import com.draletro.play.sdk.OnPermissionListener;
import com.draletro.play.sdk.OnPlayErrorListener;
import com.draletro.play.sdk.OnPlayNetStatusListener;
import com.draletro.play.sdk.OnPlayPreparedListener;
import com.draletro.play.sdk.OnPlayReleasedListener;
import com.draletro.play.sdk.OnPlayStatusExListener;
import com.draletro.play.sdk.OnPlayStatusListener;
import com.draletro.play.sdk.OnPlayStreamParamsListener;
import com.draletro.play.sdk.OnRestartGameCallBack;
import com.draletro.play.sdk.OnResultCallBack;
import com.draletro.play.sdk.OnScreenshotCallBack;
import com.draletro.play.sdk.OnStatsReportListener;
import com.draletro.play.sdk.OnUserResouceInfoCallBack;
import com.draletro.play.sdk.OnVibrateDataListener;
import com.draletro.play.sdk.OnWebAddressCallBack;
import com.draletro.play.sdk.PermissionRequest;
import com.draletro.play.sdk.PlayBitRate;
import com.draletro.play.sdk.PlayFrameRate;
import com.draletro.play.sdk.PlayMode;
import com.draletro.play.sdk.PlayOrientation;
import com.draletro.play.sdk.PlayQualityLevel;
import com.draletro.play.sdk.ReportParams;
import com.draletro.play.sdk.UserResourceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * @DESC : 代理对象
 */
public class SDKProxy implements ILightPlay {
    public static SDKProxy instance;
    /**
     * The loaded SDK object that every forwarding call targets. invokeInitSDK sets it from
     * loader.lightPlay, release sets it back to null, and isSdkReady reads it to decide whether a
     * call may go through.
     */
    public Object sdk;

    /**
     * Obtained once at construction through DexContext.getInstance. It supplies init, class
     * loading by name, method lookup and invocation, and the classLoader in which every proxy
     * below is defined, so all loaded types used here come from the same loader.
     */
    public DexContext loader = DexContext.getInstance();


        /**
         * Each listener field holds the app's current listener and also records whether its proxy
         * is already registered with the loaded SDK. The matching setter registers a proxy only
         * while the field is null, and that proxy reads the field again at every event.
         */
        public OnPlayStatusListener statusListener;
        public OnPlayErrorListener errorListener;
        /**
         * Holds extra status and error listeners as map keys. The status and error proxies notify
         * them after the stored listener, and release clears both maps.
         */
        public ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();

        public OnPlayPreparedListener preparedListener;
        public OnPlayStatusExListener statusExListener;

        public OnGameDataListener gameDataListener;
        public OnPlayStreamParamsListener streamParamsListener;
        public OnPlayNetStatusListener netStatusListener;
        public OnPlayReleasedListener releasedListener;
        public OnStatsReportListener statsReportListener;
        public OnFrameInfoListener frameInfoListener;
        public OnCatonListener catonListener;

        /**
         * Read by the handler built in setFileTransferAction each time the loaded SDK reports a
         * file action, so replacing this field changes which app object answers.
         */
        public FileTransferAction fileTransferAction;



        @Override
        public String getVersion() {
            // The Bundle form of initSDK also writes this string into the init Bundle under the
            // liteVer key before passing it on.
            return "6.43";
        }

        /**
         * 初始化
         *
         * @param context
         * @param serverIp        串流地址
         * @param confServerIp    配置服务地址
         * @param sessionId       会话id
         * @param uuId            用户id
         * @param archiveId
         * @param areaType
         * @param isTrialUserCode 是否为试玩用户（true 则为试玩用户）
         */
        @Override
        public void init(Context context, String serverIp, String confServerIp, String sessionId, String uuId, String archiveId, String areaType, boolean isTrialUserCode) {

        }

    /**
     * Maps a local enum constant to the loaded enum constant with the same ordinal, so both enums
     * must declare their constants in the same order. It returns null if enumClass is not an enum
     * or if the constant's ordinal is past the end, for example ordinal 4 against 3 loaded
     * constants. Callers then forward that null rather than skipping the call. constant must not
     * be null.
     */
    public final Object toEnumConstant(Class<?> enumClass, Enum<?> constant) {
        Object[] enums = enumClass.getEnumConstants();
        if (enums != null && constant.ordinal() < enums.length) {
            return enums[constant.ordinal()];
        }
        return null;
    }

        /**
         * 初始化SDK
         * @param context
         * @param initParam
         * @param initCallback
         */
        @Override
        public void initSDK(Context context, Bundle initParam, final InitCallback initCallback) {
            // loader.init gets the application context and the caller's own Bundle, and only its
            // callback continues the setup. On retCode 0 that same Bundle object gets liteVer
            // added and is passed to the loaded initSDK, so the caller's Bundle ends up holding
            // that entry as well.
            loader.init(context.getApplicationContext(), initParam, new InitCallback() {
                @Override
                public void onResult(int retCode,String msg) {
                    DexLog.info("SDKProxy","initSDK retCode: " + retCode);
                    if(retCode == 0){
                        initParam.putString("liteVer", getVersion());
                        invokeInitSDK(context,initParam);
                    }
                    // initCallback hears the result only after invokeInitSDK has run, so on
                    // retCode 0 the proxy is already usable when the app learns of success. Any
                    // other code skips invokeInitSDK and leaves sdk as it was.
                    initCallback.onResult(retCode,msg);

                }
            });
        }



        /**
         * Copies the three credentials into a fresh Bundle for loader.init. On retCode 0 it calls
         * the loaded four-argument initSDK with the original strings instead of that Bundle. The
         * callback is told the result in either case, after that call.
         */
        @Override
        public void initSDK(final Context context, final String appUserId,
                            final String accessKey, final String accessKeySecret,final InitCallback callback) {
            Bundle initParam = new Bundle();
            initParam.putString("accessKey",accessKey);
            initParam.putString("appUserId",appUserId);
            initParam.putString("accessKeySecret",accessKeySecret);
            loader.init(context.getApplicationContext(),initParam, new InitCallback() {
                @Override
                public void onResult(int retCode,String msg) {
                    if(retCode ==0){
                        invokeInitSDK(context,appUserId,accessKey,accessKeySecret);
                    }
                    callback.onResult(retCode,msg);
                }
            });

        }

        @Override
        public void initAuth(Context context, String callParam, String appUserId, String param, String callBackUrl, long timestamp, String sign, String appId, String envMode, boolean autoTestServer) {

        }

        /**
         * Only accessKey and appId go into the Bundle, and appId is stored under the appUserId
         * key. accessKeySecret, entryKey and entryId reach only the loaded initSDKWithTicket,
         * which runs through invokeInitSDKWithTicket on retCode 0.
         */
        @Override
        public void initSDKWithTicket(final Context context, final String appId,
                                      final String accessKey, final String accessKeySecret,final String entryKey, final long entryId,final InitCallback callback) {
            Bundle initParam = new Bundle();
            initParam.putString("accessKey",accessKey);
            initParam.putString("appUserId",appId);
            loader.init(context.getApplicationContext(),initParam,new InitCallback(){

                @Override
                public void onResult(int retCode,String msg) {
                    if(retCode ==0){
                        invokeInitSDKWithTicket(context,appId,accessKey,accessKeySecret,entryKey, entryId);
                    }
                    callback.onResult(retCode,msg);

                }
            });
        }

    // 取得已加载的SDK实例，调用其initSDK并设置插件资源
    private void invokeInitSDK(Context context, Bundle initParam) {
        // sdk has to be assigned before the two calls below, since they use it as their target.
        // Once it is non-null, isSdkReady lets every forwarding method through.
        sdk = loader.lightPlay;
        invokeMethod(sdk, "initSDK", new Class[]{Context.class, Bundle.class}, new Object[]{context.getApplicationContext(), initParam});
        // setResource runs after initSDK and hands over ResourceHook.resources together with a
        // fixed package string. Each of the three init paths sends this same pair.
        invokeMethod(sdk, "setResource", new Class[]{Resources.class, String.class}, new Object[]{ResourceHook.resources, "com.lp.sdk.plugin"});
    }

    /**
     * Same sequence as the Bundle form, but here initSDK is looked up with Context followed by
     * three String parameters. That type array is what selects the overload.
     */
    private void invokeInitSDK(Context context, String appUserId, String accessKey, String accessKeySecret) {
        sdk = loader.lightPlay;
        invokeMethod(sdk, "initSDK", new Class[]{Context.class, String.class, String.class, String.class}, new Object[]{context.getApplicationContext(), appUserId, accessKey, accessKeySecret});
        invokeMethod(sdk, "setResource", new Class[]{Resources.class, String.class}, new Object[]{ResourceHook.resources, "com.lp.sdk.plugin"});
    }

    /**
     * entryId is passed as a primitive, so the lookup uses long.class and the loaded method has to
     * declare long, not Long.
     */
    private void invokeInitSDKWithTicket(Context context, String appId, String accessKey, String accessKeySecret, String entryKey, long entryId) {
        sdk = loader.lightPlay;
        invokeMethod(sdk, "initSDKWithTicket", new Class[]{Context.class, String.class, String.class, String.class, String.class, long.class}, new Object[]{context.getApplicationContext(), appId, accessKey, accessKeySecret, entryKey, entryId});
        invokeMethod(sdk, "setResource", new Class[]{Resources.class, String.class}, new Object[]{ResourceHook.resources, "com.lp.sdk.plugin"});
    }

    /**
     * Shorthand for no-argument methods. It passes null for both arrays, and every no-argument
     * forwarding call in this class relies on that form.
     */
    private Object invokeMethod(Object target, String methodName) {
        return invokeMethod(target, methodName, null, null);
    }

    // 通过反射调用已加载SDK中的同名方法，找不到时记录错误并返回null
    private Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        // The lookup uses the exact parameter-type array. Primitive classes such as boolean.class,
        // and the loaded Class objects for callbacks and enums, must match the loaded declaration.
        // Callers treat the null returned on a miss as no value and fall back to 0, false, an
        // empty string or null.
        Method method = loader.findMethod(target, methodName, parameterTypes);
        if (method != null) {
            return loader.invokeMethod(method, target, args);
        }
        Log.e("Invoke Error", "error: method[" + methodName + "] can not be found");
        return null;
    }

    /**
     * Guards the top of each forwarding method. sdk is non-null only between a successful init
     * path and release, so calls made outside that window return defaults without reaching the
     * loaded SDK.
     */
    public final boolean isSdkReady(){
          if(loader == null || sdk == null){
            DexLog.info("SDKProxy", "SDK init is not finished!!!");
            return false;
        }else {
            return true;
        }
    }

    @Override
    public List<InputEntity> getAllInputDeviceInfo() {
        // Returns null before init, but an empty list when the loaded call itself yields null, so
        // callers see two different empty outcomes.
        if(!isSdkReady()){
            return null;
        }
        List<InputEntity> inputEntities = new ArrayList<>();
        List<Object> loadedEntities = (List<Object>) invokeMethod(this.sdk, "getAllInputDeviceInfo");
        // The loaded InputEntity class is the source type for ProxyFactory.convert. Its first
        // argument is the class to build and its second the class of the value, the reverse of the
        // order used in releaseGamePadAsync.
        Class<?> entityClass = loader.loadClass("com.draletro.core.api.InputEntity");

        if(loadedEntities!=null){
            for (int i = 0; i < loadedEntities.size(); i++) {
                // Each element is converted on its own. An exception is logged and that element is
                // dropped, and a null conversion is dropped too, so three loaded entries with one
                // failure give a two-entry list.
                try {
                    InputEntity entity = (InputEntity) ProxyFactory.convert(InputEntity.class,entityClass,loadedEntities.get(i));
                    if(entity !=null){
                        inputEntities.add(entity);
                    }
                }catch (Exception ex){
                    DexLog.error("SDKProxy","getAllInputDeviceInfo",ex);
                }
            }
        }


        return inputEntities;
    }

    @Override
    public void getAllUserResourceInfo(final OnUserResouceInfoCallBack callback) {
        if(!isSdkReady()){
            return ;
        }

        // A hand-written handler is used here so that onSuccess can rebuild the loaded list as
        // UserResourceInfo objects before the app sees it. The proxy implements the loaded
        // callback interface and is defined in loader.classLoader.
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnUserResouceInfoCallBack");
        Object proxyInstance = Proxy.newProxyInstance(
                loader.classLoader,
                new Class[]{ proxyClass },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException {
                        if (callback != null) {
                            // Any method whose name contains onSuccess is treated as the list
                            // callback. A null or empty list still reaches the app, as an empty
                            // list.
                            if (method.getName().contains("onSuccess")) {
                                List<Object> loadedInfos = (List<Object>) args[0];
                                List<UserResourceInfo> resources = new ArrayList<UserResourceInfo>();
                                if((loadedInfos !=null) && (loadedInfos.size()>0)){
                                    for (Object item:loadedInfos ) {
                                        // uuid and vPad are read by name as public long fields on
                                        // each item. An item missing either makes getField throw;
                                        // the exception propagates out of invoke and the app's
                                        // onSuccess is not called. A loaded item with uuid 7 and
                                        // vPad 2 becomes a UserResourceInfo with the same two
                                        // values.
                                        Field uuidField = item.getClass().getField("uuid");
                                        Field vPadField = item.getClass().getField("vPad");
                                        UserResourceInfo info = new UserResourceInfo();
                                        info.setUuid(uuidField.getLong(item));
                                        info.setvPad(vPadField.getLong(item));
                                        resources.add(info);
                                    }
                                }
                                callback.onSuccess(resources);
                            } else {
                                // Other callbacks are matched to the app object's public methods
                                // by name alone, ignoring parameter types. The first match
                                // receives the loaded arguments unchanged, and no match returns
                                // null.
                                for (Method callbackMethod : callback.getClass().getMethods()) {
                                    if (Objects.equals(method.getName(), callbackMethod.getName())) {
                                        // an app's callback class is often not public
                                        callbackMethod.setAccessible(true);
                                        return callbackMethod.invoke(callback, args);
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }
        );
        // The loaded method is looked up with the loaded callback interface as its parameter type,
        // so the proxy has to implement that exact Class from loader.classLoader.
        invokeMethod(this.sdk, "getAllUserResourceInfo",new Class[] {proxyClass},new Object[]{proxyInstance});

    }

    /**
     * 调试接口
     * @param key
     * @return
     * @hide
     */
    @Override
    public Object debug_get(String key) {
        if(!isSdkReady()){
            return null;
        }
        // Returns whatever the loaded debug_get returns, without any cast. The result is null both
        // before init and when the method is missing.
        return invokeMethod(this.sdk, "debug_get",new Class[] {String.class},new Object[]{key});
    }

    @Override
    public boolean debug_set(String key,Object value1,Object value2,Object value3,Object value4) {
        if(!isSdkReady()){
            return false;
        }

        // A missing loaded debug_set or a null result gives false.
        return Boolean.TRUE.equals(invokeMethod(this.sdk, "debug_set",new Class[] {String.class,Object.class,Object.class,Object.class,Object.class},new Object[]{key,value1,value2,value3,value4}));
    }


    /**
     * 禁用所有的输入事件
     * @param isDisable true 表示禁用
     * @hide
     */
    @Override
    public void disableAllInputCmd(boolean isDisable) {
        if(!isSdkReady()){
            return ;
        }

        // No copy of this flag is kept here. isDisableAllInputCmd asks the loaded SDK for it each
        // time.
        invokeMethod(this.sdk, "disableAllInputCmd", new Class[]{boolean.class},new Object[]{isDisable});

    }

    /**
     * 关闭解码。
     */
    @Override
    public void disableDecodeFlow() {
        if(!isSdkReady()){
            return ;
        }

        // Goes through the no-argument shorthand, so the loaded disableDecodeFlow is looked up as
        // a method with no parameters.
        invokeMethod(this.sdk, "disableDecodeFlow");

    }

    /**
     * 设置游戏中的鼠标和键盘事件是否不被响应。
     * @param isDisable 传入true，则不响应，false，则响应。
     * @hide
     */
    @Override
    public void disableInputMouseAndKeyBoard(boolean isDisable) {
        if(!isSdkReady()){
            return ;
        }

        // The state is read back through isDisableInputMouseAndKeyBoard, which queries the loaded
        // SDK; nothing is cached in this class.
        invokeMethod(this.sdk, "disableInputMouseAndKeyBoard", new Class[]{boolean.class},new Object[]{isDisable});

    }

    /**
     * 是否开启自动请求权限
     * @param isEnable true(开启), false(不开启)
     */
    @Override
    public void enableAutoRequestPermission(boolean isEnable) {
        if(!isSdkReady()){
            return ;
        }

        // Like the other boolean setters, this looks up the method with boolean.class, so the
        // loaded method must take a primitive boolean.
        invokeMethod(this.sdk, "enableAutoRequestPermission", new Class[]{boolean.class},new Object[]{isEnable});
    }

    /**
     * 是否启用原生IME
     * @param isNativeIME
     */
    @Override
    public void enableNativeIME(boolean isNativeIME) {
        if(!isSdkReady()){
            return ;
        }

        // isNativeIME below reads this setting back from the loaded SDK.
        invokeMethod(this.sdk, "enableNativeIME", new Class[]{boolean.class},new Object[]{isNativeIME});
    }

    /**
     * 可变帧率
     * @param isEnable
     * @hide
     */
    @Override
    public void enableVfr(boolean isEnable) {
        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "enableVfr", new Class[]{boolean.class},new Object[]{isEnable});
    }

    /**
     * 如果服务支持h265，则强制使用h265解码
     * @param forceH265
     * @hide
     */
    @Override
    public void forceH265(boolean forceH265) {
        if(!isSdkReady()){
            return ;
        }

        // Sends only the request flag. isH265 asks the loaded SDK whether H.265 is actually in
        // use.
        invokeMethod(this.sdk, "forceH265", new Class[]{boolean.class},new Object[]{forceH265});
    }

    /**
     * 旋屏时全屏播放游戏
     * @param isOpen
     */
    @Override
    public void fullLandScape(boolean isOpen) {
        if(!isSdkReady()){
            return ;
        }

        // isFullLandScape reads this setting back from the loaded SDK.
        invokeMethod(this.sdk, "fullLandScape", new Class[]{boolean.class},new Object[]{isOpen});
    }


    /**
     * \~chinese
     * 获取码率
     *
     * @return
     * \~english
     * Get bit rate
     */
    @Override
    public PlayBitRate getBitRate() {
        if(!isSdkReady()){
            // Before init, callers get MIDDLE instead of a value from the loaded SDK.
            return PlayBitRate.MIDDLE;
        }

        Object playBitRate = invokeMethod(this.sdk,"getBitRate");

         // The loaded constant is mapped back by name through PlayBitRate.valueOf, not by ordinal.
         // A loaded constant whose name matches no local constant makes valueOf throw
         // IllegalArgumentException.
         return PlayBitRate.valueOf(((Enum<?>)playBitRate).name());
    }

    /**
     * 使用本方法，可以获取串流的码率（单位kbps）
     * @return
     */
    @Override
    public int getBitRateKbps() {
        if(!isSdkReady()){
            return 0;
        }

        Object res = invokeMethod(this.sdk,"getBitRateKbps");
        // A missing loaded method or a null result gives 0.
        return res == null ? 0 : (int)res;
    }

    /**
     * 获取chargeId
     *
     * @return result
     */
    @Override
    public String getChargeId() {
        if(!isSdkReady()){
            // Before init this returns an empty string, while a missing loaded method gives null,
            // so callers can receive either.
            return "";
        }
        return (String) invokeMethod(this.sdk, "getChargeId");
    }

    /**
     * 获取流媒体地址
     * @return
     */
    @Override
    public String getEngineServerIp() {
        if(!isSdkReady()){
            return "";
        }
        // Same defaults as getChargeId: an empty string before init and null if the loaded method
        // is missing.
        return (String) invokeMethod(this.sdk, "getEngineServerIp");
    }

    /**
     * \~chinese
     * 获取帧率
     * \~english
     * Get the frame rate
     */
    @Override
    public PlayFrameRate getFrameRate() {
        if(!isSdkReady()){
            // F60 is the value returned before init.
            return PlayFrameRate.F60;
        }
        Object playFrameRate = invokeMethod(this.sdk,"getFrameRate");

        // Mapped back by constant name, as in getBitRate, so the two enums must share names even
        // where their order differs.
        return PlayFrameRate.valueOf(((Enum<?>)playFrameRate).name());
    }

    /**
     * 获取允许同时分配的虚拟手柄的总个数
     * @return
     */
    @Override
    public int getMaxTotalVPad() {
        if(!isSdkReady()){
            return 0;
        }
        Object res = invokeMethod(this.sdk,"getMaxTotalVPad");
        // A missing method gives 0, which is also the not-ready value, so a 0 alone does not show
        // whether the loaded SDK answered.
        return res == null ? 0 : (int)res;
    }

    /**
     * 获取导流小程序路径
     * @param needCheckFix
     * @param callBack
     */
    @Override
    public void getMiniProgramParamsAsync(boolean needCheckFix, final OnWebAddressCallBack callBack) {
        if(!isSdkReady()){
            return ;
        }
        // ProxyFactory.create builds an object of the loaded callback type that is passed in place
        // of the app's callBack. The same loaded OnWebAddressCallBack class also serves
        // getWebAddressAsync and releaseGamePadAsync.
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnWebAddressCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        invokeMethod(this.sdk,"getMiniProgramParamsAsync",new Class[]{boolean.class, proxyClass},new Object[] {needCheckFix, proxyInstance});
    }

    /**
     * 获取实时串流二维码字符串
     * @return result
     */
    @Override
    public String getQrcodeAddress() {
        if(!isSdkReady()){
            return "";
        }
        // An empty string before init, but null when the loaded method cannot be found.
        return (String) invokeMethod(this.sdk, "getQrcodeAddress");
    }

    /**
     * \~chinese
     * 获取清晰度
     * \~english
     * Get the quality level
     *
     * @return
     */
    @Override
    public PlayQualityLevel getQuality() {
        if(!isSdkReady()){
            // Unlike getBitRate and getFrameRate, the not-ready result here is null rather than a
            // default constant.
            return null;
        }

        Object playQualityLevel = invokeMethod(this.sdk,"getQuality");

        return PlayQualityLevel.valueOf(((Enum<?>)playQualityLevel).name());
    }

    /**
     * 获取云端下发的实际的视频长宽
     * @return
     */
    @Override
    public int[] getRealVideoSize() {
        if(!isSdkReady()){
            // {0,0} is returned before init, while a missing loaded method yields null.
            return new int[]{0,0};
        }
        return (int[]) invokeMethod(this.sdk,"getRealVideoSize");
    }

    /**
     * \~chinese
     * 最长接收等待时间
     * \~english
     * Maximum reception waiting time
     */
    @Override
    public int getRetrievedTime() {
        if(!isSdkReady()){
            return 0;
        }
        Object res = invokeMethod(this.sdk,"getRetrievedTime");

        // A null result maps to 0, so a missing method cannot be told apart from a loaded SDK that
        // reports 0.
        return res == null ? 0 : (int)res;
    }

    /**
     * 调SDK提供的ScreenShot方法获取图片地址
     * @param rootPath 图片要保存在的本地路径
     * @param imgName 图片名称
     */
    @Override
    public void getScreenShotFile(String rootPath, String imgName, final OnResultCallBack onResultCallBack) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnResultCallBack");
        // A null class from loadClass ends the call after logging, before any proxy is built.
        if(proxyClass == null){
            Log.e("SDKProxy", "getScreenShotFile: com.draletro.play.api.OnResultCallBack not found ");
            return ;
        }
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,onResultCallBack);
        invokeMethod(this.sdk,"getScreenShotFile",new Class[]{String.class, String.class, proxyClass},new Object[] {rootPath, imgName, proxyInstance});
    }

    /**
     * \~chinese
     * 获取StreamView对象
     *
     * @return
     * \~english
     * Get the StreamView object
     */
    @Override
    public SurfaceView getStreamView() {
        if(!isSdkReady()){
            return null;
        }
        // The loaded SDK's SurfaceView is returned without conversion because SurfaceView is a
        // platform type.
        return (SurfaceView) invokeMethod(this.sdk,"getStreamView");
    }

    /**
     * \~chinese
     * 获取uuid
     * \~english
     * Get uuid
     *
     * @return 串流ID(uuid)
     */
    @Override
    public String getUuId() {
        if(!isSdkReady()){
            return null;
        }
        // Returns null both before init and when the loaded getUuId is missing.
        return (String) invokeMethod(this.sdk, "getUuId");
    }

    /**
     * 异步获取音量
     */
    @Override
    public void getVolumeAsync() {
        if(!isSdkReady()){
            return ;
        }
        // Only the request is forwarded. This method passes no callback and returns nothing.
        invokeMethod(this.sdk,"getVolumeAsync");
    }

    /**
     * 异步获取网页地址
     */
    @Override
    public void getWebAddressAsync(boolean needCache, boolean isReGameRequest, final OnWebAddressCallBack callBack) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnWebAddressCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        // The two primitive flags come first in the lookup types, followed by the loaded callback
        // class.
        invokeMethod(this.sdk,"getWebAddressAsync",new Class[]{boolean.class, boolean.class, proxyClass},new Object[] {needCache, isReGameRequest, proxyInstance}) ;
    }

    /**
     * 获取网页手柄地址
     *
     * @return result
     */
    @Override
    public String getWebGamePadAddress() {
        if(!isSdkReady()){
            return null;
        }
        // Unlike getQrcodeAddress, the not-ready result here is null rather than an empty string.
        return (String) invokeMethod(this.sdk, "getWebGamePadAddress");
    }

    /**
     * 隐藏父视图以降低功耗
     * @param hideParentView
     * @hide
     */
    @Override
    public void hideParentView(boolean hideParentView) {
        if(!isSdkReady()){
            return ;
        }
        // The flag is forwarded unchanged; this class keeps no view state of its own.
        invokeMethod(this.sdk, "hideParentView", new Class[]{boolean.class},new Object[]{hideParentView});
    }

    /**
     * 隐藏系统鼠标光标
     * @param cloudEnabled
     */
    @Override
    public void hideSystemMouse(boolean cloudEnabled) {

        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "hideSystemMouse", new Class[]{boolean.class},new Object[]{cloudEnabled});

    }


    @Override
    public void interceptFirstCmdAndConsume(boolean enable){
        if(!isSdkReady()){
            return ;
        }

        // Forwarded as a primitive boolean, with no query for it in this class.
        invokeMethod(this.sdk, "interceptFirstCmdAndConsume", new Class[]{boolean.class},new Object[]{enable});
    }

    /**
     * 获取`disableAllInputCmd`是否被设置过
     * @return
     */
    @Override
    public  boolean isDisableAllInputCmd() {
        if(!isSdkReady()){
            return false;
        }
        // The boxed result is unboxed only when it is non-null, so a missing loaded method reads
        // as false, the same as not ready. Every is* query in this class follows this pattern.
        Object res = invokeMethod(this.sdk,"isDisableAllInputCmd");
        return res != null && (boolean)res;
    }

    /**
     * 查询当前是否不响应输入事件
     * @return
     */
    @Override
    public boolean isDisableInputMouseAndKeyBoard() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isDisableInputMouseAndKeyBoard");

        return res != null && (boolean)res;

    }

    /**
     * 是否旋屏全屏播放游戏
     * @return
     */
    @Override
    public boolean isFullLandScape() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isFullLandScape");

        return res != null && (boolean)res;

    }

    /**
     * 是否全屏运行串流画面
     * @return
     */
    @Override
    public boolean isFullScreen() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isFullScreen");

        return res != null && (boolean)res;
    }

    /**
     * 游戏震动是否开启
     */
    @Override
    public boolean isGameVibrateOpend() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isGameVibrateOpend");
        return res != null && (boolean)res;
    }



    @Override
    public  boolean isH265(){
        if(!isSdkReady()){
            return false;
        }
        // The answer comes from the loaded SDK and does not reflect what forceH265 or
        // setPreferHEVC last received here.
        Object res = invokeMethod(this.sdk,"isH265");

        return res != null && (boolean)res;

    }

    /**
     * 仅供查询云端公网编码器是否使能IPv6地址
     * @return false:不是ipv6, true:ipv6
     */
    @Override
    public boolean isLsUseIpV6() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isLsUseIpV6");

        return res != null && (boolean)res;
    }

    /**
     * 是否鼠标处于相对模式
     * @return
     */
    @Override
    public boolean isMouseRelativeMode() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isMouseRelativeMode");
        return res != null && (boolean)res;

    }

    @Override
    public boolean isNativeIME() {
        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isNativeIME");
        return res != null && (boolean)res;
    }

    /**
     * 光标是否显示
     * @return
     */
    @Override
    public boolean isShowCursor() {

        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isShowCursor");
        return res != null && (boolean)res;
    }

    /**
     * 判断该设备是否支持4K分辨率
     * @return 是否支持4K分辨率
     */
    @Override
    public boolean isSupport4K(String deviceModel) {
        if(!isSdkReady()){
            return false;
        }
        // Unlike the other is* queries, this one forwards an argument: the device model string,
        // with String.class as its lookup type.
        Object res = invokeMethod(this.sdk,"isSupport4K", new Class[]{String.class}, new Object[]{deviceModel});
        return res != null && (boolean)res;
    }

    /**
     * 震动是否开启
     * @return
     */
    @Override
    public boolean isVibrateOpend() {

        if(!isSdkReady()){
            return false;
        }
        Object res = invokeMethod(this.sdk,"isVibrateOpend");
        return res != null && (boolean)res;
    }

    /**
     * 分配虚拟手柄
     * @param callBack
     * @param uuid
     */
    @Override
    public void allocateControlVPad(final OnControlVPadCallBack callBack, int uuid) {
        if(!isSdkReady()){
            return ;
        }
        // The loaded OnControlVPadCallBack class is loaded by name on each call. The same class
        // serves manageRecycleControlVPad and releaseControlVPad.
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnControlVPadCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        invokeMethod(this.sdk,"allocateControlVPad",new Class[]{proxyClass,int.class},new Object[] {proxyInstance,uuid});
    }

    /**
     * 回收虚拟手柄
     * @param callBack
     * @param startUuid
     * @param count
     */
    @Override
    public void manageRecycleControlVPad(final OnControlVPadCallBack callBack, int startUuid, int count)  {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnControlVPadCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        // startUuid and count are forwarded unchanged after the callback. With startUuid 4 and
        // count 3, the loaded SDK receives exactly 4 and 3.
        invokeMethod(this.sdk,"manageRecycleControlVPad",new Class[]{proxyClass,int.class, int.class},new Object[] {proxyInstance,startUuid,count});
    }

    /**
     * 处理Activity的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!isSdkReady()){
            return ;
        }

        // Intent is a platform class and is passed as is, with int.class used for both codes.
        invokeMethod(this.sdk, "onActivityResult",new Class[]{int.class, int.class,Intent.class},new Object[] {requestCode,resultCode,data});

    }


    /**
     * @see Activity#onRequestPermissionsResult
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(!isSdkReady()){
            return ;
        }
        // String[].class and int[].class are part of the lookup key, so the loaded method has to
        // declare these array types.
        invokeMethod(this.sdk, "onRequestPermissionsResult",new Class[] {int.class, String[].class, int[].class},new Object[] {requestCode, permissions, grantResults});

    }

    /**
     * 通知SDK页面回到前台
     */
    @Override
    public void onResume() {
        if(!isSdkReady()){
            return ;
        }
        // Lifecycle calls made before init are dropped, not queued, so an onResume that arrives
        // before any init path succeeds never reaches the loaded SDK.
        invokeMethod(this.sdk, "onResume");
    }

    /**
     * 通知SDK页面已停止
     */
    @Override
    public void onStop() {
        if(!isSdkReady()){
            return;
        }
        // Same rule as onResume: ignored while sdk is null.
        invokeMethod(this.sdk, "onStop");
    }


    /**
     * 开放SDK 输入框，控制 SDK 键盘的输入
     * @param open - true 开放输入，false 不开放输入
     */
    @Override
    public void openFloatViewInput(boolean open){

        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "openFloatViewInput",new Class[] {boolean.class},new Object[] {open});

    }

    /**
     * 游戏手柄触摸板模式, 开关设置为true之后可以使用游戏手柄触摸板。
     *
     * @param isOpen 是否开启触摸板模式。
     */
    @Override
    public void openGamePadMouseMode(boolean isOpen) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "openGamePadMouseMode",new Class[] {boolean.class},new Object[] {isOpen});

    }

    /**
     * 开启usb直连服务
     */
    @Override
    public void openUsbDriverService() {
        if(!isSdkReady()){
            return ;
        }
        // Forwarded with no arguments and no result; there is no matching query for this service
        // in this class.
        invokeMethod(this.sdk, "openUsbDriverService");

    }

    /**
     * 暂停拉流
     */
    @Override
    public void pauseStream(){

        if(!isSdkReady()){
            return ;
        }

        // recoverStream and resumeStream are separate loaded methods, each looked up by its own
        // name.
        invokeMethod(this.sdk, "pauseStream");

    }

    /**
     * 初始化
     * @param activity
     */
    @Override
    public void prepare(String activity){

        if(!isSdkReady()){
            return ;
        }

        // The single-String type array selects the one-argument loaded prepare. prepare(String,
        // String) further down selects the two-argument method of the same name.
        invokeMethod(this.sdk, "prepare",new Class[] {String.class,},new Object[] {activity});

    }

    /**
     * 参数传递初始化
     */
    @Override
    public void prepareForParams(String id, Bundle params) {
        if(!isSdkReady()){
            return ;
        }
        // The Bundle is handed over unconverted. The other two prepareForParams overloads use a
        // String triple and a String with two byte arrays.
        invokeMethod(this.sdk, "prepareForParams",new Class[] {String.class,Bundle.class},new Object[] {id,params});

    }

    /**
     * 查询手柄类型
     */
    @Override
    public void queryInputType() {
        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "queryInputType");
    }

    /**
     * 对应于pauseStream方法，恢复流
     */
    @Override
    public void recoverStream(){

        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "recoverStream");

    }

    /**
     * 释放SDK，并清空所有监听器
     */
    @Override
    public void release(){

        if(!isSdkReady()){
            return ;
        }
        // The loaded release runs first, while sdk is still set; only after it returns are the
        // local fields cleared.
        invokeMethod(this.sdk, "release");

        // Nulling these fields makes the next setOn* call for each type register a new proxy,
        // because those setters register only while their field is null.
        gameDataListener = null;
        preparedListener = null;
        statusListener = null;
        statusExListener = null;
        errorListener = null;
        releasedListener = null;
        netStatusListener = null;
        streamParamsListener = null;
        statsReportListener = null;
        frameInfoListener = null;
        catonListener = null;
        // With sdk null, isSdkReady fails and every forwarding method does nothing until an init
        // path succeeds again.
        sdk = null;
        // These are the maps that the error and status proxies walk, so entries added before
        // release no longer receive events afterwards.
        listenerRegistry.statusListeners.clear();
        listenerRegistry.errorListeners.clear();
    }


    /**
     * 释放虚拟手柄
     * @param callBack
     * @param uuid
     */
    @Override
    public void releaseControlVPad(final OnControlVPadCallBack callBack, int uuid) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnControlVPadCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);

        // The callback wrapper and uuid follow the same type order as allocateControlVPad.
        invokeMethod(this.sdk,"releaseControlVPad",new Class[]{proxyClass,int.class},new Object[] {proxyInstance,uuid});
    }

    @Override
    public void releaseGamePadAsync(InputEntity entity, OnWebAddressCallBack callBack) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> callBackClass = loader.loadClass("com.draletro.play.api.OnWebAddressCallBack");
        Object proxyCallBack = ProxyFactory.create(loader.classLoader,callBackClass,callBack);

        Class<?> entityClass = loader.loadClass("com.draletro.core.api.InputEntity");
        Object proxyEntity = null;
        try {
            // The app's InputEntity is converted to the loaded type here, the reverse direction of
            // getAllInputDeviceInfo. A failed conversion is logged, and null is forwarded as the
            // entity instead of stopping the call.
            proxyEntity = ProxyFactory.convert(entityClass,InputEntity.class,entity);
        }catch (Exception ex){
            DexLog.error("SDKProxy", "releaseGamePadAsync", ex);
        }
        invokeMethod(this.sdk,"releaseGamePadAsync",new Class[]{entityClass,callBackClass},new Object[] {proxyEntity,proxyCallBack});

    }

    /**
     * \~chinese
     * 上报错误码
     *
     * @param errcode 错误码
     * \~english
     * Report error code
     *
     * @param errcode error code
     */
    @Override
    public void reportErrcode(int errcode) {
        if(!isSdkReady()){
            return ;
        }

        // The int is forwarded as is; this class keeps no record of reported codes.
        invokeMethod(this.sdk, "reportErrcode",new Class[]{int.class},new Object[]{errcode});

    }


    /**
     * 重启游戏
     */
    @Override
    public void restartGame(final OnRestartGameCallBack callBack) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnRestartGameCallBack");
        // The restart result reaches the app only through the wrapper built from callBack.
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        invokeMethod(this.sdk, "restartGame",new Class[] {proxyClass},new Object[] {proxyInstance});

    }

    /**
     * 恢复流
     */
    @Override
    public void resumeStream(){
        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "resumeStream");

    }

    @Override
    public void sendFileData(ActionType type, Object obj) {

        if(!isSdkReady()){
            return ;
        }

            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.ActionType");
            Object[] enums = proxyClass.getEnumConstants();

            // ActionType is mapped by ordinal, so the local and loaded enums must list their
            // constants in the same order. An ordinal past the loaded list skips the call without
            // logging; for example ordinal 10 against 10 loaded constants sends nothing.
            if(type.ordinal()<enums.length){
                Object filetype = enums[type.ordinal()];
                invokeMethod(this.sdk, "sendFileData",new Class[]{proxyClass,Object.class},new Object[]{filetype,obj});
            }

    }
    /**
     * \~chinese
     * 发送游戏数据
     *
     * @param data 游戏数据
     * \~english
     * Send game data
     *
     * @param data Game data
     */
    @Override
    public void sendGameData(byte[] data) {
        if(!isSdkReady()){
            return ;
        }

        // The byte array is passed to the loaded method without being copied in this class.
        invokeMethod(this.sdk, "sendGameData",new Class[]{byte[].class},new Object[]{data});
    }

    @Override
    public void sendInputCoverData(String str) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "sendInputCoverData",new Class[]{String.class},new Object[]{str});
    }

    /**
     * \~chinese
     * 粘贴板输入发送至云端游戏侧，使能手机端与服务端的输入内容同步
     *
     * @param str 发送信息
     * \~english
     * Paste board input is sent to the cloud game side to enable the phone and server input to be synchronized
     *
     * @param str send info
     */
    @Override
    public void sendPasteData(String str) {
        if(!isSdkReady()){
            return ;
        }

        // The String goes over unchanged; any handling of empty or null text belongs to the loaded
        // method.
        invokeMethod(this.sdk, "sendPasteData",new Class[]{String.class},new Object[]{str});

    }

    /**
     * 告知sdk app已到前台，让sdk设置激活状态
     */
    @Override
    public void setActiveState() {
        if(!isSdkReady()){
            return ;
        }

            invokeMethod(this.sdk, "setActiveState");

    }

    @Override
    public void setAddressConfig(AddressConfig config) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.core.api.AddressConfig");
        Object newAddressInfo = null;

        try {
            // config.getClass() is used as the source type, so a subclass of AddressConfig is
            // converted as its runtime class. A conversion failure prints the stack trace and
            // forwards null.
            newAddressInfo = ProxyFactory.convert(proxyClass, config.getClass(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        invokeMethod(this.sdk, "setAddressConfig", new Class[]{proxyClass},new Object[]{newAddressInfo});

    }

    @Override
    public void setAppToken(String token){
        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "setAppToken",new Class[]{String.class},new Object[] {token});

    }

    /**
     * 设置需要进入游戏的归档的ID
     * @param archiveId
     */
    @Override
    public void setArchiveId(long archiveId) {

        if(!isSdkReady()){
            return ;
        }
        // long.class in the lookup means the loaded setArchiveId must take a primitive long.
        invokeMethod(this.sdk, "setArchiveId",new Class[]{long.class},new Object[] {archiveId});
    }

    /**
     * 设置归档的名称
     * @param archiveName
     */
    @Override
    public void setArchiveName(String archiveName){
        if(!isSdkReady()){
            return ;
        }

        invokeMethod(this.sdk, "setArchiveName",new Class[]{String.class},new Object[] {archiveName});

    }

    /**
     * 设置区域类型
     * @param type 区域类型
     * @hide
     */
    @Override
    public void setAreaType(int type) {
        if(!isSdkReady()){
            return ;
        }

        // The area type int is forwarded as is, with no range check here.
        invokeMethod(this.sdk, "setAreaType",new Class[]{int.class},new Object[] {type});

    }

    /**
     * 是否静音
     *
     * @param isMute
     */
    @Override
    public void setAudioMute(boolean isMute) {

        if(!isSdkReady()){
            return ;
        }

            // Muting is delegated entirely; this class does not track the mute state.
            invokeMethod(this.sdk, "setAudioMute",new Class[]{boolean.class},new Object[] {isMute});

    }

    @Override
    public void setBitRateEnum(PlayBitRate bitRate) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayBitRate");

        // Maps by ordinal, but unlike the toEnumConstant callers it skips the call when the
        // ordinal is out of range. With 3 loaded constants, local ordinal 3 sends nothing, while
        // ordinals 0 to 2 send the loaded constant at that index.
        if (proxyClass.getEnumConstants() != null && bitRate.ordinal() < proxyClass.getEnumConstants().length) {

            Object[] enums = proxyClass.getEnumConstants();
            Object loadedConstant = enums[bitRate.ordinal()];
            invokeMethod(this.sdk, "setBitRateEnum",new Class[]{proxyClass},new Object[] {loadedConstant});
        }
    }

    /**
     * 设置码率
     * @param bitrate 单位（kbps）
     */
    @Override
    public void setBitRateKbps(int bitrate) {
        if(!isSdkReady()){
            return ;
        }

        // Sends the rate in kbps as a primitive int. getBitRateKbps reads the current value back
        // from the loaded SDK.
        invokeMethod(this.sdk, "setBitRateKbps",new Class[]{int.class},new Object[] {bitrate});

    }


    /**
     * \~chinese
     * 设置亮度
     *
     * @param brightnessRatio [-1,1]   -1-最暗，0-正常，1-最亮
     * \~english
     * Set brightness
     *
     * @param brightnessRatio [-1, 1] -1-darkest, 0-normal, 1-brightest
     */

    @Override
    public void setBrightnessRatio(float brightnessRatio){
        if(!isSdkReady()){
            return ;
        }

        // float.class is required for the lookup. The documented range of -1 to 1 is not checked
        // here, so a value such as 1.5 reaches the loaded SDK unchanged.
        invokeMethod(this.sdk, "setBrightnessRatio",new Class[]{float.class},new Object[] {brightnessRatio});

    }

    /**
     * \~chinese
     * 设置对比度
     *
     * @param contrastRatio [0,2]   0-最低，1-正常，2-最高
     * \~english
     * Setting Contrast
     *
     * @param contrastRatio [0, 2] 0-lowest, 1-normal, 2-highest
     */

    @Override
    public void setContrastRatio(float contrastRatio){
        if(!isSdkReady()){
            return ;
        }

        // As with brightness, the 0 to 2 range is not enforced before forwarding.
        invokeMethod(this.sdk, "setContrastRatio",new Class[]{float.class},new Object[] {contrastRatio});

    }

    /**
     * 设置设备类型
     * @param type    设备类型
     */
    @Override
    public void setDevType(DevType type) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.DevType");
        // toEnumConstant returns null for an out-of-range ordinal, and the call still goes ahead
        // with that null.
        Object val = toEnumConstant(proxyClass, type);

        invokeMethod(this.sdk, "setDevType",new Class[]{proxyClass},new Object[] {val});

    }

    /**
     * 设置入口uuid
     * @param entryUuId
     */
    @Override
    public void setEntryUuid(long entryUuId) {

        if(!isSdkReady()){
            return ;
        }
            // Passed as a primitive long, matched by long.class.
            invokeMethod(this.sdk, "setEntryUuid",new Class[]{long.class},new Object[] {entryUuId});
    }

    /**
     * 设置文件传输相关action的callBack，同一时间内，只允许设置一个
     * @param callBack
     */
    @Override
    public void setFileTransferAction(final FileTransferAction callBack) {

        if(!isSdkReady()){
            Log.e("SDKProxy", "setFileTransferAction: isSDKLoaded fail ");
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.FileTransferAction");
        if(proxyClass == null){
            Log.e("SDKProxy", "setFileTransferAction: com.draletro.play.api.FileTransferAction not found ");
            return ;
        }
        // The callback is stored before the proxy exists, and the handler reads this field at
        // event time. Each call also builds and registers a new proxy, unlike the listener setters
        // that register only once.
        fileTransferAction = callBack;
        Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
                Log.d("SDKProxy", "setFileTransferAction invoke : " + Arrays.toString(args));
                if(fileTransferAction != null){
                    // The loaded action type is known only at runtime, so its ordinal is obtained
                    // by reflectively calling ordinal on args[0].
                    Method ordinalMethod = args[0].getClass().getMethod("ordinal");
                    ordinalMethod.setAccessible(true);
                    int ordinal = (int)ordinalMethod.invoke(args[0]);
                    ActionType actionType = ActionType.BEFORE_ALBUM_OPEN;


                    // Loaded ordinals 1 to 9 map to local constants through this explicit table
                    // rather than by index. Ordinal 0 and any other value, such as 12, become
                    // BEFORE_ALBUM_OPEN; ordinal 5, for example, yields FILE_DOWNLOAD_SUCCESS.
                    switch (ordinal){
                        case 1:
                            actionType = ActionType.BEFORE_UPLOAD;
                            break;
                        case 2:
                            actionType = ActionType.FILE_UPLOAD_SUCCESS;
                            break;
                        case 3:
                            actionType = ActionType.FILE_UPLOAD_FAIL;
                            break;
                        case 4:
                            actionType = ActionType.BEFORE_FILE_DOWNLOAD;
                            break;
                        case 5:
                            actionType = ActionType.FILE_DOWNLOAD_SUCCESS;
                            break;
                        case 6:
                            actionType = ActionType.FILE_DOWNLOAD_FAIL;
                            break;
                        case 7:
                            actionType = ActionType.AFTER_FILE_SAVED_TO_ALBUM_SUCCESS;
                            break;
                        case 8:
                            actionType = ActionType.AFTER_FILE_SAVED_TO_ALBUM_FAIL;
                            break;
                        case 9:
                            actionType = ActionType.SHARE_BY_SYSTEM_KIT;
                            break;
                        case 0:
                        default:
                            actionType = ActionType.BEFORE_ALBUM_OPEN;
                            break;
                    }

                    // The app's boolean answer is returned to the loaded SDK, and args[1] is
                    // passed through unconverted. With no stored callback, the handler returns
                    // false.
                    return fileTransferAction.onAction(actionType,args[1]);
                }
                return false;
            }
        });

        invokeMethod(this.sdk, "setFileTransferAction",new Class[]{proxyClass},new Object[] {proxyInstance});
        Log.d("SDKProxy", "setFileTransferAction: set success");

    }

    /**
     * 设置帧率
     *
     * @param frameRate
     */
    @Override
    public void setFrameRate(PlayFrameRate frameRate) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayFrameRate");

        // Same ordinal rule as setBitRateEnum: an out-of-range frame rate means no call.
        if (proxyClass.getEnumConstants() != null && frameRate.ordinal() < proxyClass.getEnumConstants().length) {
            Object[] enums = proxyClass.getEnumConstants();
            Object loadedConstant = enums[frameRate.ordinal()];

            invokeMethod(this.sdk, "setFrameRate",new Class[]{proxyClass},new Object[] {loadedConstant});
        }

    }


    /**
     * 横屏设置是否隐藏状态栏
     *
     * @param isFull
     */
    @Override
    public void setFullScreenMode(boolean isFull) {
        if(!isSdkReady()){
            return ;
        }
        // setGameType also calls this method, with true, when the game type is 2.
        invokeMethod(this.sdk, "setFullScreenMode",new Class[]{boolean.class},new Object[] {isFull});
    }

    /**
     * \~chinese
     * 设置游戏数据回调接口
     *
     * @param dataListener 回调接口
     * \~english
     * Set the game data callback interface
     *
     * @param dataListener Callback interface
     */
    @Override
    public void setGameDataListener(OnGameDataListener dataListener){
        if(!isSdkReady()){
            return ;
        }
        // The proxy is registered with the loaded SDK only when no listener is stored. Later calls
        // just replace gameDataListener, which the handler reads at every event. Passing null
        // clears the field, so the next non-null call registers another proxy.
        if(gameDataListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnGameDataListener");

            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if(gameDataListener != null){
                                // Every loaded method of this interface lands here, and args[0] is
                                // treated as the byte array whatever the method name.
                                gameDataListener.onGameData((byte[])(args[0]));
                            }
                            return null;
                        }
                    }
            );
            invokeMethod(this.sdk, "setGameDataListener",new Class[] {proxyClass},new Object[] {proxyInstance});
        }
        gameDataListener = dataListener;
    }

    /**
     * 设置游戏参数
     */
    @Override
    public void setGameParams(GameType gameType, String paramsInfo) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.GameType");

        // As in setDevType, an out-of-range GameType is forwarded as null alongside paramsInfo.
        Object loadedConstant = toEnumConstant(proxyClass, gameType);

        invokeMethod(this.sdk, "setGameParams",new Class[]{proxyClass,String.class},new Object[] {loadedConstant,paramsInfo});

    }

    /**
     * 设置游戏类型，类型为2时同时开启全屏模式
     * @param gameType
     */
    @Override
    public void setGameType(int gameType) {
        if(!isSdkReady()){
            return ;
        }

        // Type 2 first calls setFullScreenMode(true) and then forwards the type, so the loaded SDK
        // receives the full-screen request before setGameType. Other values change nothing else.
        if(gameType == 2){
            setFullScreenMode(true);
        }
        invokeMethod(this.sdk, "setGameType",new Class[]{int.class},new Object[] {gameType});
    }

    /**
     * 设置是否开启游戏震动
     *
     * @param isOpen true 开启；false 不开启
     */
    @Override
    public void setGameVibrate(boolean isOpen) {
        if(!isSdkReady()){
            return ;
        }

        // isGameVibrateOpend reads this setting back from the loaded SDK.
        invokeMethod(this.sdk, "setGameVibrate",new Class[]{boolean.class},new Object[] {isOpen});

    }

    /**
     * 设置是否优先使用ipv6
     * @param enable true 优先使用ipv6，false 优先使用ipv4
     */
    @Override
    public void setIpV6Priority(boolean enable) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "setIpV6Priority",new Class[]{boolean.class},new Object[] {enable});

    }


    /**
     * \~chinese
     * 设置游戏加入方式
     *
     * @param joinMethod 加入方式
     * \~english
     * Set the game joining mode
     *
     * @param joinMethod joining mode
     */
    @Override
    public void setJoinMethod(PlayMode joinMethod) {

        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayMode");
        // The enum constants are read once. The call is skipped when they are null or when the
        // ordinal is out of range.
        Object[] enums = proxyClass.getEnumConstants();
        if (enums != null && joinMethod.ordinal() < enums.length) {
            Object loadedConstant = enums[joinMethod.ordinal()];

            invokeMethod(this.sdk, "setJoinMethod",new Class[]{proxyClass},new Object[] {loadedConstant});

        }

    }

    /**
     * 配置sdk 是否内部处理 keyevent 事件
     * @param enable
     * @hide
     */
    @Override
    public void setKeyEventHandleInSDK(boolean enable) {

        if(!isSdkReady()){
            return ;
        }
        // The flag is only forwarded; this class does not route key events itself.
        invokeMethod(this.sdk, "setKeyEventHandleInSDK",new Class[]{boolean.class},new Object[] {enable});

    }

    /**
     * 设置sdk的日志输出地址
     * @param logDirPath
     */
    @Override
    public void setLogPath(String logDirPath) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "setLogPath",new Class[]{String.class},new Object[] {logDirPath});

    }

    @Override
    public void setMeetingId(String meetingId) {
        if(!isSdkReady()){
            return;
        }
        invokeMethod(this.sdk, "setMeetingId",new Class[] {String.class},new Object[] {meetingId});
    }

    @Override
    public void setMouseRelativeMode(boolean isRelative) {
        if(!isSdkReady()){
            return;
        }
        // isMouseRelativeMode asks the loaded SDK for this state; nothing is kept here.
        invokeMethod(this.sdk, "setMouseRelativeMode",new Class[] {boolean.class},new Object[] {isRelative});
    }

    /**
     * 设置原生全屏
     */
    @Override
    public void setNativeFullScreen(boolean fullScreenFlag){
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "setNativeFullScreen",new Class[]{boolean.class},new Object[] {fullScreenFlag});

    }

    /**
     * 设置是否由业务方指定虚拟手柄类型
     * @param noFreeVPad
     */
    @Override
    public void setNoFreeVPad(boolean noFreeVPad) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "setNoFreeVPad",new Class[]{boolean.class},new Object[] {noFreeVPad});

    }

    @Override
    public void setOnCatonListener(OnCatonListener callback){
        if(!isSdkReady()){
            return ;
        }

        // Registers once, like setGameDataListener, and afterwards only replaces catonListener.
        if(catonListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnCatonListener");
            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if(catonListener != null){
                                // args[0] is cast to Long before it reaches the app's onCaton.
                                catonListener.onCaton((Long)args[0]);
                            }
                            return null;
                        }
                    }
            );

            invokeMethod(this.sdk, "setOnCatonListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        catonListener = callback;
    }

    /**
     * \~chinese
     * 设置错误监听器
     *
     * @param errorListener
     * \~english
     * Set the error listener
     *
     * @param errorListener
     */
    @Override
    public void setOnErrorListener(OnPlayErrorListener errorListener) {
        if(!isSdkReady()){
            return ;
        }

        // The parameter shadows the field, and this check uses the field, so registration happens
        // only while no error listener is stored.
        if(this.errorListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayErrorListener");

            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {

                            // Each error goes first to the stored listener and then to every key
                            // of listenerRegistry.errorListeners. Registry entries are notified
                            // even when no listener is stored, but only once the proxy has been
                            // registered by a call to this method.
                            if(SDKProxy.this.errorListener != null){
                                SDKProxy.this.errorListener.onError((int)args[0],(int)args[1],(String)args[2]);
                            }

                            for (OnPlayErrorListener registered : listenerRegistry.errorListeners.keySet()) {

                                registered.onError((int)args[0],(int)args[1],(String)args[2]);

                            }

                            return null;
                        }
                    }
            );
            invokeMethod(this.sdk, "setOnErrorListener",new Class[]{proxyClass},new Object[] {proxyInstance});
        }
        this.errorListener = errorListener;

    }

    @Override
    public void setOnFrameInfoListener(OnFrameInfoListener callback) {
        if(!isSdkReady()){
            return ;
        }

        // Same register-once rule; the handler passes a Long and a String to onFrameMsInfo.
        if(frameInfoListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnFrameInfoListener");
            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if(frameInfoListener != null){
                                frameInfoListener.onFrameMsInfo((Long)args[0],(String)args[1]);
                            }

                            return null;
                        }
                    }
            );
            invokeMethod(this.sdk, "setOnFrameInfoListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        frameInfoListener = callback;
    }

    /**
     * \~chinese
     * 设置视频帧渲染监听器
     *
     * @param callback
     * \~english
     * Set the listener of the video frame rendering
     *
     * @param callback
     */
    @Override
    public void setOnFrameRenderedListener(OnFrameRenderedListener callback) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnFrameRenderedListener");
        // This method, setOnGamePadDataBackListener and setOnVibrateDataListener create and
        // register a new wrapper on every call and keep no field in this class.
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callback);
        invokeMethod(this.sdk, "setOnFrameRenderedListener",new Class[]{proxyClass},new Object[] {proxyInstance});
    }

    @Override
    public void setOnGamePadDataBackListener(OnGamePadDataListener listener){
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnGamePadDataListener");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,listener);
        invokeMethod(this.sdk, "setOnGamePadDataBackListener",new Class[]{proxyClass},new Object[] {proxyInstance});
    }

    /**
     * \~chinese
     * 设置网络状态监听器
     *
     * @param netStatusListener
     * \~english
     * Set the network status listener
     *
     * @param netStatusListener
     */
    @Override
    public void setOnNetStatusListener(OnPlayNetStatusListener netStatusListener) {
        if(!isSdkReady()){
            return ;
        }
        if(this.netStatusListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayNetStatusListener");
            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchFieldException {
                            // The two public long fields are read by name from the loaded status
                            // object before the listener check, so they are read even when no
                            // listener is stored. With delay 40 and packectLossRate 2, the app
                            // receives a NetStatusInfo holding 40 and 2.
                            Field delayField = args[0].getClass().getField("delay");
                            Field packectLossRateField = args[0].getClass().getField("packectLossRate");
                            NetStatusInfo statusInfo = new NetStatusInfo();
                            statusInfo.delay =delayField.getLong(args[0]);
                            statusInfo.packectLossRate = packectLossRateField.getLong(args[0]);
                            // 将原来的数据，转为现在的的数据

                            if(SDKProxy.this.netStatusListener != null){
                                SDKProxy.this.netStatusListener.onNetStatus(statusInfo);
                            }
                            return null;
                        }
                    }
            );
            invokeMethod(this.sdk, "setOnNetStatusListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        this.netStatusListener = netStatusListener;
    }

    @Override
    public void setOnPermissionCallback(final OnPermissionListener listener) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPermissionListener");
        if(proxyClass == null){
            Log.e("SDKProxy", "getScreenShotFile: com.draletro.play.api.OnPermissionListener not found ");
            return ;
        }

        Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchFieldException {

                if(listener!=null){
                    // Only methods whose name contains onRequest are forwarded; any other loaded
                    // call is answered with null.
                    if(method.getName().contains("onRequest")){
                        PermissionRequest permissionRequest = new PermissionRequest();

                        // mPermissions and mRequestCode are private fields declared on the
                        // superclass of the loaded request object, hence getDeclaredField on
                        // getSuperclass followed by setAccessible. The loaded object itself is
                        // stored in PermissionRequest as its target listener.
                        Field permissionsField = args[0].getClass().getSuperclass().getDeclaredField("mPermissions");

                        permissionsField.setAccessible(true);
                        permissionRequest.setPermissions((String [])permissionsField.get(args[0]));

                        Field requestCodeField = args[0].getClass().getSuperclass().getDeclaredField("mRequestCode");
                        requestCodeField.setAccessible(true);
                        permissionRequest.setRequestCode((int)requestCodeField.get(args[0]));

                        permissionRequest.setTargetListener(args[0]);

                        listener.onRequest(permissionRequest);
                    }
                }
                return null;
            }
        });
        invokeMethod(this.sdk, "setOnPermissionCallback",new Class[]{proxyClass},new Object[] {proxyInstance});
    }

    @Override
    public void setOnPreparedListener(OnPlayPreparedListener onPreparedListener){
        if(!isSdkReady()){
            return ;
        }
        // Follows the same register-once-then-replace rule as setGameDataListener.
        if(preparedListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayPreparedListener");
            Object proxyInstance = Proxy.newProxyInstance(
                    loader.classLoader,
                    new Class[]{ proxyClass },
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if(preparedListener != null){
                                preparedListener.onPrepared();
                            }
                            return null;
                        }
                    }
            );
            invokeMethod(this.sdk, "setOnPreparedListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        preparedListener = onPreparedListener;
    }

    @Override
    public void setOnReleasedListener(OnPlayReleasedListener listener) {
        if(!isSdkReady()){
            return ;
        }

        // Registers once; the handler casts the four arguments to Integer, Integer, Boolean and
        // String in that order for onReleased.
        if(releasedListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayReleasedListener");
            Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if(releasedListener != null){
                        releasedListener.onReleased((Integer)args[0],(Integer)args[1],(Boolean)args[2],(String)args[3]);
                    }
                    return null;
                }
            });
            invokeMethod(this.sdk, "setOnReleasedListener",new Class[]{proxyClass},new Object[] {proxyInstance});
        }
        releasedListener = listener;
    }

    @Override
    public void setOnStatsReportListener(OnStatsReportListener callback) {
        if(!isSdkReady()){
            return ;
        }
        // Same register-once rule; the single String argument goes to onStatsReport.
        if(statsReportListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnStatsReportListener");
            Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if(statsReportListener != null){
                        statsReportListener.onStatsReport((String)args[0]);
                    }

                    return null;
                }
            });
            invokeMethod(this.sdk, "setOnStatsReportListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        statsReportListener = callback;
    }

    @Override
    public void setOnStatusExListener(OnPlayStatusExListener statusExListener){
        if(!isSdkReady()){
            return ;
        }
        // Registers once and then only replaces the field; the handler passes two Integers and a
        // String to onStatusEx.
        if(this.statusExListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayStatusExListener");

            Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if(SDKProxy.this.statusExListener != null){
                        SDKProxy.this.statusExListener.onStatusEx((Integer)args[0],(Integer)args[1],(String)args[2]);
                    }
                    return null;
                }
            });
            invokeMethod(this.sdk, "setOnStatusExListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        this.statusExListener = statusExListener;
    }



    /**
     * \~chinese
     * 设置状态监听器
     *
     * @param statusListener
     * \~english
     * Set the status listener
     *
     * @param statusListener
     */
    @Override
    public void setOnStatusListener(final OnPlayStatusListener statusListener){
        if(!isSdkReady()){
            return ;
        }

        // Registration happens only while no status listener is stored, as with errors.
        if(this.statusListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayStatusListener");
            Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {

                    // Each status event reaches the stored listener and then every listener in
                    // listenerRegistry.statusListeners, each receiving the same five arguments.
                    if(SDKProxy.this.statusListener != null){
                        SDKProxy.this.statusListener.onStatus((Integer)args[0],(Integer)args[1],(Integer)args[2],(Integer)args[3],(String)args[4]);
                   }

                    for (OnPlayStatusListener registered : listenerRegistry.statusListeners.keySet()) {

                        registered.onStatus((Integer)args[0],(Integer)args[1],(Integer)args[2],(Integer)args[3],(String)args[4]);

                    }
                    return null;
                }
            });
            invokeMethod(this.sdk, "setOnStatusListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        this.statusListener = statusListener;
    }

    @Override
    public void setOnStreamParamsListener(OnPlayStreamParamsListener callback){
        if(!isSdkReady()){
            return ;
        }
        // Register-once rule again; the handler forwards one String to onParamsUpdate.
        if(streamParamsListener == null){
            Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnPlayStreamParamsListener");
            Object proxyInstance = Proxy.newProxyInstance(loader.classLoader, new Class[]{proxyClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if(streamParamsListener != null){
                        streamParamsListener.onParamsUpdate((String)args[0]);
                    }

                    return null;
                }
            });
            invokeMethod(this.sdk, "setOnStreamParamsListener",new Class[]{proxyClass},new Object[] {proxyInstance});

        }
        streamParamsListener = callback;
    }

    @Override
    public void setOnVibrateDataListener(OnVibrateDataListener callback){
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnVibrateDataListener");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callback);
        invokeMethod(this.sdk, "setOnVibrateDataListener",new Class[]{proxyClass},new Object[] {proxyInstance});

    }

    /**
     * 设置横竖屏
     *
     * @param orientation
     */
    @Override
    public void setOrientation(PlayOrientation orientation) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayOrientation");
        // An out-of-range orientation skips the call, as in setQuality and setFrameRate.
        if (proxyClass.getEnumConstants() != null && orientation.ordinal() < proxyClass.getEnumConstants().length) {
            Object[] enums = proxyClass.getEnumConstants();
            Object loadedConstant = enums[orientation.ordinal()];
            invokeMethod(this.sdk, "setOrientation",new Class[]{proxyClass},new Object[] {loadedConstant});

        }
    }

    /**
     * 设置是否优先使用H265
     * 如果服务支持h265，则优先使用h265解码
     * @param preferHEVC true(打开)，false(关闭)
     */
    @Override
    public void setPreferHEVC(boolean preferHEVC) {
        if(!isSdkReady()){
            return ;
        }
        // Only the preference is sent; isH265 reports what the loaded SDK actually chose.
        invokeMethod(this.sdk, "setPreferHEVC",new Class[]{boolean.class},new Object[] {preferHEVC});

    }



    /**
     * 设置视频清晰度
     *
     * @param quality
     */
    @Override
    public void setQuality(PlayQualityLevel quality) {

        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayQualityLevel");

        // A quality whose ordinal is past the loaded constants is not sent at all.
        if (proxyClass.getEnumConstants() != null && quality.ordinal() < proxyClass.getEnumConstants().length) {

            Object[] enums = proxyClass.getEnumConstants();
            Object loadedConstant = enums[quality.ordinal()];

            invokeMethod(this.sdk, "setQuality",new Class[]{proxyClass},new Object[] {loadedConstant});
        }

    }

    /**
     * \~chinese
     * 设置用于渲染的视图容器
     *
     * @param parentLp      视图父容器，注册后会在其中添加渲染展示视图
     * @param context
     * \~english
     * Set the view container used for rendering
     */
    @Override
    public void setRenderTarget(LightPlayView parentLp, Activity context) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.LightPlayView");

        Object lightPlayView = null;
        try {
            // A new loaded LightPlayView is built through its Context constructor with the
            // activity, added full-size into the app's parentLp through addLpView, and then handed
            // to the loaded setRenderTarget. startPlay, startRender and startDirectConnect repeat
            // this sequence.
            lightPlayView = proxyClass.getConstructor(Context.class).newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parentLp.addLpView((View) lightPlayView,layoutParams);

        // The lookup uses the runtime class of the new view, so the loaded setRenderTarget must
        // declare exactly that class as its first parameter.
        invokeMethod(this.sdk, "setRenderTarget",new Class[]{lightPlayView.getClass(),Activity.class},new Object[] {lightPlayView,context});
    }

    /**
     * 设置上报使用到的参数
     * @param params
     */
    @Override
    public void setReportExtraParams(ReportParams params) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.core.api.ReportParams");
        Object loadedParams = null;
        try {
            // A fresh loaded ReportParams is made with its no-argument constructor and filled
            // through its own setters via invokeMethod, which works on any target object, not only
            // sdk.
            loadedParams = proxyClass.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Only phone, user_code and reportUrl are copied. Each setter is found by name with a
        // single String parameter.
        invokeMethod(loadedParams, "setPhone",new Class[]{String.class},new Object[] {params.getPhone()});
        invokeMethod(loadedParams, "setUser_code",new Class[]{String.class},new Object[] {params.getUser_code()});
        invokeMethod(loadedParams, "setReportUrl",new Class[]{String.class},new Object[] {params.getReportUrl()});

        // The loaded method is looked up with loadedParams' runtime class as its parameter type.
        invokeMethod(this.sdk, "setReportExtraParams",new Class[] {loadedParams.getClass()},new Object[] {loadedParams});

    }

    @Override
    public void setRoom(int position) {
        if(!isSdkReady()){
            return ;
        }

        // The position int is forwarded unchanged.
        invokeMethod(this.sdk, "setRoom",new Class[]{int.class},new Object[] {position});
    }

    /**
     * \~chinese
     * 设置饱和度
     *
     * @param saturationRatio [0,2]   0-最低，1-正常，2-最高
     * \~english
     * Set saturation
     *
     * @param saturationRatio [0, 2] 0-lowest, 1-normal, 2-highest
     */

    @Override
    public void setSaturationRatio(float saturationRatio){
        if(!isSdkReady()){
            return ;
        }

        // As with the other picture ratios, the 0 to 2 range is left to the loaded SDK.
        invokeMethod(this.sdk, "setSaturationRatio",new Class[]{float.class},new Object[] {saturationRatio});

    }

    /**
     * \~chinese
     * 设置会话id
     *
     * @param sessionId 会话id
     * \~english
     * Set session id
     *
     * @param sessionId session id
     */
    @Override
    public void setSessionId(String sessionId) {
        if(!isSdkReady()){
            return;
        }
        // The session id String is forwarded as is.
        invokeMethod(this.sdk, "setSessionId",new Class[] {String.class},new Object[] {sessionId});

    }

    @Override
    public void setStreamParams(PlayQualityLevel quality, PlayFrameRate rate, PlayBitRate bitRate, int suggestBit) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> qualityClass = loader.loadClass("com.draletro.play.api.PlayQualityLevel");

        Class<?> frameRateClass = loader.loadClass("com.draletro.play.api.PlayFrameRate");
        Class<?> bitRateClass = loader.loadClass("com.draletro.play.api.PlayBitRate");

        // All three enums go through toEnumConstant, so an out-of-range one is forwarded as null
        // while the others and suggestBit still go through. setQuality and setFrameRate skip the
        // call in that case instead.
        invokeMethod(this.sdk, "setStreamParams",new Class[]{qualityClass,frameRateClass,bitRateClass ,int.class},new Object[] {toEnumConstant(qualityClass, quality),toEnumConstant(frameRateClass, rate),toEnumConstant(bitRateClass, bitRate),suggestBit});


    }

    @Override
    public void setStreamProtocol(int streamProtocol) {
        if(!isSdkReady()){
            return ;
        }
        // The protocol int is forwarded unchanged.
        invokeMethod(this.sdk, "setStreamProtocol",new Class[]{int.class},new Object[] {streamProtocol});
    }

    @Override
    public void setSupportPlayMode(List<PlayMode> playModes) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.PlayMode");
        List<Object> loadedModes = new ArrayList<>();
        Object[] enums = proxyClass.getEnumConstants();
        // Out-of-range modes are dropped one by one; with 3 loaded constants, a list with ordinals
        // 0 and 5 becomes a one-element list. A null or empty list, or a null constants array,
        // still forwards an empty list.
        if(playModes!=null && playModes.size()>0 && enums !=null){
            for (PlayMode playMode: playModes) {
                if(playMode.ordinal() < enums.length){
                    loadedModes.add(enums[playMode.ordinal()]) ;
                }
            }
        }

        // List.class is the lookup type, so the loaded method has to take java.util.List rather
        // than a concrete list type.
        invokeMethod(this.sdk, "setSupportPlayMode",new Class[]{List.class},new Object[] {loadedModes});
    }

    @Override
    public void setTargetUuid(int uuid) {
        if(!isSdkReady()){
            return ;
        }
        // The uuid int is forwarded as is.
        invokeMethod(this.sdk, "setTargetUuid",new Class[]{int.class},new Object[] {uuid});
    }

    @Override
    public void setUserPolicy(int policy) {
        if(!isSdkReady()){
            return ;
        }
        invokeMethod(this.sdk, "setUserPolicy",new Class[]{int.class},new Object[] {policy});

    }

    /**
     * 设置震动是否开启
     *
     * @param isOpen vibrate
     */
    @Override
    public void setVibrate(boolean isOpen) {
        if(!isSdkReady()){
            return ;
        }

        // isVibrateOpend reads this setting back from the loaded SDK.
        invokeMethod(this.sdk, "setVibrate",new Class[]{boolean.class},new Object[] {isOpen});

    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(int volume) {

        if(!isSdkReady()){
            return;
        }
        // getVolumeAsync is the read side; this call only sends the int.
        invokeMethod(this.sdk, "setVolume",new Class[] {int.class},new Object[] {volume});

    }

    @Override
    public void setWallPaperID(long wallPaperId){
        if(!isSdkReady()){
            return ;
        }
        // Matched by long.class, so the loaded method must take a primitive long.
        invokeMethod(this.sdk, "setWallPaperID",new Class[]{long.class},new Object[] {wallPaperId});
    }

    @Override
    public void showCursor(boolean isShow){

        if(!isSdkReady()){
            return ;
        }

        // isShowCursor reads this state back from the loaded SDK.
        invokeMethod(this.sdk, "showCursor",new Class[]{boolean.class},new Object[] {isShow});

    }

    @Override
    public void startDirectConnect(String ip){
        if(!isSdkReady()){
            return ;
        }
        // The single-String type array picks this overload. The three-argument startDirectConnect
        // further down also creates and attaches a view.
        invokeMethod(this.sdk, "startDirectConnect",new Class[]{String.class},new Object[]{ip});

    }


    /**
     * 开始游戏，发起串流会话
     */
    @Override
    public void startPlay(){

        if(!isSdkReady()){
            return ;
        }
        // This no-argument form only forwards. The overload below also builds and attaches the
        // loaded view before starting.
        invokeMethod(this.sdk, "startPlay");

    }


    @Override
    public void startPlay(LightPlayView lightPlayView, Activity context) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.LightPlayView");

        Object loadedView = null;
        try {
            // Same build, attach and forward sequence as setRenderTarget, except that the loaded
            // method called is startPlay.
            loadedView = proxyClass.getConstructor(Context.class).newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // In this overload, lightPlayView is the app's container and loadedView is the loaded
        // view placed inside it.
        lightPlayView.addLpView((View) loadedView,layoutParams);
        invokeMethod(this.sdk, "startPlay",new Class[]{loadedView.getClass(),Activity.class},new Object[] {loadedView,context});

    }

    /**
     * \~chinese
     * 设置用于渲染的视图容器
     *
     * @param parentLp      承载渲染展示视图的父容器
     * @param context
     * \~english
     * Set up a view container for rendering
     */
    @Override
    public void startRender(LightPlayView parentLp, Activity context) {
        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.LightPlayView");

        Object lightPlayView = null;
        try {
            // Same build, attach and forward sequence as setRenderTarget, with startRender as the
            // loaded method.
            lightPlayView = proxyClass.getConstructor(Context.class).newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parentLp.addLpView((View) lightPlayView,layoutParams);
        invokeMethod(this.sdk, "startRender",new Class[]{lightPlayView.getClass(),Activity.class},new Object[] {lightPlayView,context});

    }

    @Override
    public void startScreenshot(final OnScreenshotCallBack callBack) {
        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.OnScreenshotCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        // The screenshot result reaches the app only through the wrapper built from callBack.
        invokeMethod(this.sdk, "startScreenshot",new Class[]{proxyClass},new Object[] {proxyInstance});
    }

    @Override
    public void tryH264(boolean tryH264) {
        if(!isSdkReady()){
            return ;
        }

        // Forwarded as a primitive boolean; there is no query for this flag in this class.
        invokeMethod(this.sdk, "tryH264",new Class[]{boolean.class},new Object[] {tryH264});

    }

    /**
     * \~chinese
     * 反初始化
     *
     * \~english
     * De-initialization
     *
     */
    @Override
    public void uninit() {
        if(!isSdkReady()){
            return ;
        }
        // Unlike release, uninit keeps sdk and the stored listeners, so forwarding methods still
        // reach the loaded SDK afterwards.
        invokeMethod(this.sdk, "uninit");
    }

    @Override
    public void updateBaseInfo(JSONObject baseInfo, final BaseCallBack callBack){

        if(!isSdkReady()){
            return ;
        }
        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.BaseCallBack");
        Object proxyInstance = ProxyFactory.create(loader.classLoader,proxyClass,callBack);
        // JSONObject is passed unconverted and looked up with JSONObject.class, while the callback
        // goes through the loaded BaseCallBack type.
        invokeMethod(this.sdk, "updateBaseInfo",new Class[] {JSONObject.class,proxyClass},new Object[] {baseInfo,proxyInstance});

    }

    @Override
    public void updateToken(String token) {
        if(!isSdkReady()){
            return ;
        }
        // The new token String is forwarded unchanged; setAppToken is a separate loaded method.
        invokeMethod(this.sdk, "updateToken",new Class[]{String.class},new Object[] {token});

    }


    /**
     * 是否使用SDK的输入UI界面
     * @param use 传入true，代表使用SDK的输入UI界面
     */
    @Override
    public void useSDKInputUi(boolean use){
        if(!isSdkReady()){
            return ;
        }
        // Forwarded as a primitive boolean flag.
        invokeMethod(this.sdk, "useSDKInputUi",new Class[] {boolean.class},new Object[] {use});
    }

    @Override
    public void prepare(String ipConfig, String ipFlower) {
        if(!isSdkReady()){
            return ;
        }

        // Two String types select the two-argument loaded prepare rather than prepare(String).
        invokeMethod(this.sdk, "prepare",new Class[] {String.class,String.class},new Object[] {ipConfig,ipFlower});

    }


    @Override
    public void prepareForParams(String activity, String id, String params){
        if(!isSdkReady()){
            return ;
        }
        // Three String arguments select this prepareForParams overload.
        invokeMethod(this.sdk, "prepareForParams",new Class[] {String.class,String.class,String.class},new Object[] {activity,id,params});
    }

    @Override
    public void startDirectConnect(String ip, LightPlayView parentLp, Activity context) {

        if(!isSdkReady()){
            return ;
        }

        Class<?> proxyClass = loader.loadClass("com.draletro.play.api.LightPlayView");
        Object lightPlayView = null;
        try {
            lightPlayView = proxyClass.getConstructor(Context.class).newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLp.addLpView((View) lightPlayView,layoutParams);
        // ip comes first in the lookup types, before the runtime class of the new view and
        // Activity.
        invokeMethod(this.sdk, "startDirectConnect",new Class[] {String.class,lightPlayView.getClass(),Activity.class},new Object[] {ip,lightPlayView,context});


    }

    @Override
    public void prepareForParams(String activity, byte[] id, byte[] params) {
        if(!isSdkReady()){
            return ;
        }
        // byte[] for both id and params selects the third prepareForParams overload.
        invokeMethod(this.sdk, "prepareForParams",new Class[] {String.class,byte[].class,byte[].class},new Object[] {activity,id,params});

    }
}
