package com.draletro.play.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;

import java.util.List;

import org.json.JSONObject;

/**
 * Callers obtain this through APIFactory.createILightPlay, which always returns the one shared
 * SDKProxy, so settings and listeners set through any reference apply to every caller.
 */
public interface ILightPlay {
    /**
     * The initSDK and initSDKWithTicket variants report their outcome through this callback
     * instead of a return value.
     */
    interface InitCallback {
        /**
         * This interface defines no values for code; read code and errMsg as the implementation
         * reports them.
         */
        void onResult(int code, String errMsg);
    }

    /**
     * create sdk ，host must keep instance
     *
     * @param activity Activity to get context
     * @param appID    appId
     * @param appKey   appKey
     * @param appToken appToken
     * @param host     host
     * @param path     path
     * @param pdtToken pdtToken
     * @param isTest   isTest
     */
    void init(Context activity, String appID, String appKey, String appToken, String host, String path, String pdtToken, boolean isTest);

    /**
     * create sdk ，host must keep instance
     *
     * @param activity Activity to get context
     * @param appID    appId
     * @param appKey   appKey
     */
    void initSDK(Context activity,
                 String appID,
                 String appKey,
                 String zone,
                 InitCallback callback);

    /**
     * create sdk ，host must keep instance
     *
     * @param activity Activity to get context
     * @param appID    appId
     * @param appKey   appKey
     */
    void initSDKWithTicket(Context activity,
                           String appID,
                           String appKey,
                           String token,
                           String zone,
                           long accountid,
                           InitCallback callback);

    /**
     * 初始化参数传递
     * @param activity  上下文对象
     * @param params   相关参数封装
     * @param callback  结果回调
     */
     void initSDK(Context activity,
                         Bundle  params,
                         InitCallback callback);
    /**
     * 设置AddressConfig
     */
    void setAddressConfig(AddressConfig conf);

    /**
     * create sdk ，host must keep instance
     *
     * @param activity Activity to get context
     * @param isTest   is test environment
     * @param uu       device uuid
     * @param appID    appId
     */
    void initAuth(Context activity,
                  String appID,
                  String appKey,
                  String zone,
                  String appToken,
                  long account,
                  String path,
                  String uu,
                  String protoAes,
                  boolean isTest);

    /**
     * setActiveState   the play whether display or hide
     */
    void setActiveState();

    /**
     * setRenderTarget  change display target  to a new one
     *
     * @param surfaceView new view to render stream
     * @param act         which control the view
     */
    void setRenderTarget(LightPlayView surfaceView, Activity act);

    /**
     * startRender  start render a new surfaceView. the older disconnect from stream
     *
     * @param surfaceView new view to render stream
     * @param act         which control the view
     */
    void startRender(LightPlayView surfaceView, Activity act);

    /**
     * setLogPath  set log path
     *
     * @param logPath sdk log dir
     */
    void setLogPath(String logPath);

    /**
     * borrow to other report some extra param
     *
     * @param extras  extra param to be report
     */
    void setReportExtraParams(ReportParams extras);

    /**
     * set stream view param,
     *
     * @param userId
     * @param accessToken
     */
    void prepare(String userId, String accessToken);

    /**
     * @param userId accountId
     */
    void prepare(String userId);

    /**
     *  set play param to engine
     * @param type
     * @param value
     * @param extra
     */
    void prepareForParams(String type, String value, String extra);

    /**
     *  set play param to engine
     * @param type
     * @param value
     */
    void prepareForParams(String type, Bundle value);

    /**
     *  set play extra Param
     * @param type   key of extra map
     * @param value  val of extra map
     * @param extra  extra data
     */
    void prepareForParams(String type, byte[] value, byte[] extra);


    /**
     * startPlay
     */
    void startPlay();

    /**
     * startPlay and switch to new stream view
     *
     * @param surfaceView new render view
     * @param act         which control the surfaceview
     */
    void startPlay(LightPlayView surfaceView, Activity act);

    /**
     * @param type  1 sync 0 async
     * @param param param to pass
     */
    void setGameParams(GameType type, String param);

    /**
     * 监听相关服务器主动推送的通知消息
     *
     * @param listener OnGameDataListener
     */
    void setGameDataListener(OnGameDataListener listener);

    /**
     * 上传数据通知服务端
     *
     * @param data byte[]
     */
    void sendGameData(byte[] data);

    /**
     * 停止流
     */
    void pauseStream();

    /**
     * 恢复流的传输
     */
    void resumeStream();

    /**
     * 恢复流
     */
    void recoverStream();

    /**
     * 释放资源
     */
    void release();

    /**
     * 反初始化sdk
     */
    void uninit();

    /**
     * host activity resumed
     */
    void onResume();

    /**
     * host activity stopped
     */
    void onStop();

    /**
     * 推流全屏
     */
    void setFullScreenMode(boolean isfull);

    /**
     * 设置推流方向
     */
    void setOrientation(PlayOrientation orientation);

    /**
     * 设置静音
     */
    void setAudioMute(boolean playOff);

    /**
     * 设置音量
     */
    void setVolume(int rightValue);

    /**
     * set contrast Ratio，range 0.000 to 2.000,  default 1.000
     */
    void setContrastRatio(float value);

    /**
     * set brightness Ratio, range  -1.000 to 1.000 , default 1.000
     */
    void setBrightnessRatio(float value);

    /**
     *  set saturation Ratio, range 0 -> 2, default 1
     */
    void setSaturationRatio(float value);

    /**
     * 开启或关闭震动
     */
    void setVibrate(boolean isOpen);

    /**
     * 是否开启震动
     */
    boolean isVibrateOpend();

    /**
     *  gamepad vibrate in sdk
     * @param isOpen boolean
     */
    void setGameVibrate(boolean isOpen);

    /**
     * 是否开启游戏窗口震动
     */
    boolean isGameVibrateOpend();

    /**
     * 开启悬浮窗支持
     */
    void openFloatViewInput(boolean needFloatInput);

    /**
     * whether key events are handled in the SDK
     */
    void setKeyEventHandleInSDK(boolean sdkHandle);

    /**
     * turn game window full screen or not
     */
    void fullLandScape(boolean isOpen);

    /**
     * DisableDecodeFlow
     */
    void disableDecodeFlow();

    // get serverIp of play
    String getEngineServerIp();

    String getVersion();

    // 云端WALLPAPER ID
    void setWallPaperID(long wallPaperId);

    // 设置当前玩法ID
    void setEntryUuid(long entryUuid);

    // 设置玩家的会话ID
    void setSessionId(String sessionId);

    // 设置房间
    void setRoom(int room);

    // 设置联运渠道号
    void setAreaType(int loginChannelId);

    // 设置TargetUuid
    void setTargetUuid(int targetuuid);

    // 设置存档ID
    void setArchiveId(long id);

    /**
     * 设置存档名称
     */
    void setArchiveName(String name);

    // 设置MeetingId
    void setMeetingId(String meetingId);

    // 设置设备类型
    void setDevType(DevType type);

    // 尝试H264编码
    void tryH264(boolean tryH264);

    // 设置强制H265
    void forceH265(boolean forceH265);

    // 设置首选H265
    void setPreferHEVC(boolean preferHEVC);

    // enable variable frame rate
    void enableVfr(boolean enable);

    // 是否使用IPV6连接LS传输层
    boolean isLsUseIpV6();

    /**
     * The public modifier here changes nothing, since interface methods are public anyway.
     */
    public void setIpV6Priority(boolean isUseIPV6);

    /**
     * @param use 是否启用虚拟键盘输入
     */
    void useSDKInputUi(boolean use);

    /**
     * whether mouse relative mode is on
     */
    boolean isMouseRelativeMode();

    /**
     * @param streamProtocol 0 local 1 peer 2 stun
     */
    void setStreamProtocol(int streamProtocol);

    /**
     * set quality, frame rate and bit rate
     */
    void setStreamParams(PlayQualityLevel quality, PlayFrameRate frame, PlayBitRate bitRates, int suggestBit);

    /**
     * 强制设置画质
     */
    void setQuality(PlayQualityLevel level);

    /**
     * 强制设置帧率
     */
    void setFrameRate(PlayFrameRate frame);

    /**
     * 强制设置码率数值
     */
    void setBitRateEnum(PlayBitRate bitRate);

    /**
     * 强制设置码率数值
     */
    void setBitRateKbps(int bitRate);

    /**
     * 获取整流视频图像分辨率
     * @return  width  height
     */
    int[] getRealVideoSize();

    /**
     * 重新启动游戏
     */
    void restartGame(OnRestartGameCallBack callback);

    /**
     * 获取上一次协议建连的耗时 ms
     **/
    int getRetrievedTime();

    /**
     * 获取当前的码率
     **/
    PlayBitRate getBitRate();

    /**
     * 获取当前的帧率
     **/
    PlayFrameRate getFrameRate();

    /**
     * 获取当前码率 kbps
     */
    int getBitRateKbps();

    /**
     * get current quality
     *
     */
    PlayQualityLevel getQuality();

    /**
     * set play mode
     *
     * @param mode
     */
    void setJoinMethod(PlayMode mode);

    void setNoFreeVPad(boolean noFreeVPad);

    /**
     * 禁用全部输入指令
     */
    void disableAllInputCmd(boolean isDisable);

    /**
     * 是否禁用全部输入指令
     *
     * @return
     */
    boolean isDisableAllInputCmd();

    /**
     * 拦截并消费首条指令
     */
    void interceptFirstCmdAndConsume(boolean intercept);

    /**
     * 获取最大虚拟手柄数
     */
    int getMaxTotalVPad();

    /***
     * 设置支持的玩法模式
     **/
    void setSupportPlayMode(List<PlayMode> modes);

    /**
     * 是否使用本地IME输入
     */
    void enableNativeIME(boolean isNativeIME);

    /**
     * 是否使用本地IME输入
     */
    boolean isNativeIME();

    boolean isFullLandScape();

    /**
     * 设置原生全屏
     */
    void setNativeFullScreen(boolean isFullScreen);

    void setAppToken(String token);

    void updateToken(String token);

    /**
     * get uuid
     *
     * @return  uuid
     */
    String getUuId();

    String getChargeId();

    void sendInputCoverData(String str);

    void sendPasteData(String str);

    /**
     * get web address async
     */
    public void getWebAddressAsync(boolean forceTitle, boolean forQrcode, OnWebAddressCallBack callback);

    /**
     * get mini program params async
     *
     * @param callback
     */
    void getMiniProgramParamsAsync(boolean useDefaultUrl, OnWebAddressCallBack callback);

    /**
     * set gamepad data listener
     */
    void setOnGamePadDataBackListener(OnGamePadDataListener listener);

    /**
     * update base info
     *
     * @param jsonObject
     */
    void updateBaseInfo(final JSONObject jsonObject, final BaseCallBack callBack);

    /**
     * get volume async
     */
    void getVolumeAsync();

    /**
     * release gamepad async
     */
    public void releaseGamePadAsync(final InputEntity inputEntity, final OnWebAddressCallBack callback);

    /**
     * set mouse relative mode
     */
    void setMouseRelativeMode(boolean isRelative);

    /**
     * get all user resource info
     */
    void getAllUserResourceInfo(OnUserResouceInfoCallBack callBack);

    /**
     * manage virtual control
     *
     * @param isRecycle flag way to manage control keys
     */
    public void manageRecycleControlVPad(final OnControlVPadCallBack callBack, final int isRecycle, final int timestamp);

    /**
     * pass onRequestPermissionsResult
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * pass onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * open usb driver service
     */
    public void openUsbDriverService();

    /**
     * openGamePadMouseMode
     */
    void openGamePadMouseMode(final boolean isOpen);

    /**
     * enable or disable auto permission request
     */
    void enableAutoRequestPermission(final boolean isEnable);

    /* 设置文件传输回调 */
    public void setFileTransferAction(FileTransferAction action);

    /**
     * Whether to hide the system mouse
     */
    void hideSystemMouse(final boolean hide);

    /**
     * @param path file path You can be a directory name for special use
     */
    void getScreenShotFile(String id, String path, OnResultCallBack callBack);

    /**
     * pass system permission
     */
    void setOnPermissionCallback(final OnPermissionListener listener);

    /**
     * report errcode
     */
    void reportErrcode(int errcode);

    /**
     * get web gamepad address
     */
    String getWebGamePadAddress();

    //startDirectConnect
    void startDirectConnect(String addr);

    // start direct connect with render view
    void startDirectConnect(String addr, LightPlayView playView, Activity act);

    /**
     * set on stream parameters listener,will be callBack when the stream codec has changed
     */
    void setOnStreamParamsListener(OnPlayStreamParamsListener streamParamsListener);

    /**
     * set hide parent view for play view not to show
     *
     * @param hide false for show parent, true for hide parent
     */
    void hideParentView(boolean hide);

    /**
     * 是否支持4K
     */
    boolean isSupport4K(String deviceModel);

    /**
     * allocate gamePad VKeys
     */
    void allocateControlVPad(final OnControlVPadCallBack callBack, final int gamepadPackage);

    /**
     * Takes the same callback type and gamepadPackage parameter as allocateControlVPad.
     */
    void releaseControlVPad(final OnControlVPadCallBack callBack, final int gamepadPackage);

    /**
     * send fileInfo to play
     */
    public void sendFileData(final ActionType actionType, final Object object);

    /**
     * set user policy
     */
    void setUserPolicy(int userPolicy);

    /**
     *  open screenshot for pipeline
     */
    void startScreenshot(final OnScreenshotCallBack callBack);

    /**
     * 获取二维码地址
     *
     * @return
     */
    public String getQrcodeAddress();

    /**
     * set game type
     **/
    void setGameType(int gameType);

    /**
     * get SurfaceView
     */
    SurfaceView getStreamView();

    /**
     * disableInputMouseAndKeyBoard
     */
    void disableInputMouseAndKeyBoard(boolean isDisable);

    /**
     * isDisable Mouse Or Keyboard
     *
     * @return boolean
     */
    boolean isDisableInputMouseAndKeyBoard();

    /**
     * set vibrate data listener
     */
    void setOnVibrateDataListener(final OnVibrateDataListener listener);

    /**
     * whether the stream is H265
     */
    boolean isH265();

    /**
     * whether full screen
     */
    boolean isFullScreen();

    /**
     * query input type
     */
    void queryInputType();

    /***
     * @param use
     */
    void showCursor(boolean use);

    /***
     * @return boolean
     */
    boolean isShowCursor();

    /***
     * @return input device list
     */
    public List<InputEntity> getAllInputDeviceInfo();

    /**
     *  param to setting plugin
     * @param key
     * @param val
     */
    boolean debug_set(final String key, final Object val, final Object op, final Object op1, final Object op2);

    /**
     *  get value from  plugin
     * @param key
     */
    public Object debug_get(final String key);

    /***
     * set onFrameInfoListener
     * @param onFrameInfoListener
     */
    void setOnFrameInfoListener(OnFrameInfoListener onFrameInfoListener);


    /***
     * set onFrameRenderedListener
     * @param onFrameRenderedListener
     */
     void setOnFrameRenderedListener(OnFrameRenderedListener onFrameRenderedListener);

    /**
     * set onStatusListener
     *
     * @param listener OnPlayStatusListener
     */
    void setOnStatusListener(final OnPlayStatusListener listener);

    /**
     * set onStatusExListener
     *
     * @param listener OnPlayStatusExListener
     */
    void setOnStatusExListener(final OnPlayStatusExListener listener);

    /**
     * set onErrorListener
     *
     * @param listener OnPlayErrorListener
     */
    void setOnErrorListener(final OnPlayErrorListener listener);

    /**
     * set onPreparedListener
     *
     * @param listener OnPlayPreparedListener
     */
    void setOnPreparedListener(final OnPlayPreparedListener listener);

    /**
     * set OnReleasedListener
     *
     * @param listener OnPlayReleasedListener
     */
    void setOnReleasedListener(final OnPlayReleasedListener listener);


    /**
     * set setOnStatsReportListener
     *
     * @param listener OnStatsReportListener
     */
    void setOnStatsReportListener(final OnStatsReportListener listener);

    /**
     * set setOnNetStatusListener
     *
     * @param listener OnPlayNetStatusListener
     */
    void setOnNetStatusListener(OnPlayNetStatusListener listener);

    /**
     * onCaton
     */
    void setOnCatonListener(OnCatonListener listener);
}
