/*
 * STAND-IN for the plugin's SDK object. The streaming engine is not rebuilt: this plain stand-in
 * records the calls it gets, keeps what is set and gives it back when asked, and calls each
 * registered listener back at a natural moment (a session start, a pause, sent data, a release).
 */
package com.draletro.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.SurfaceView;

import com.draletro.play.api.*;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightPlaySdk {
    public static final int STATUS_PLAYING = 1, STATUS_PAUSED = 2, STATUS_RESUMED = 3, STATUS_RECOVERED = 4;
    public static final int MAX_VPAD = 4;

    /** Each call received, as "name:arg,arg". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Plain settings, by the setter's name. */
    public final Map<String, Object> settings = new ConcurrentHashMap<>();
    public Bundle initParams;
    public String uuid;

    public PlayQualityLevel quality = PlayQualityLevel.MIDDLE;
    public PlayFrameRate frameRate = PlayFrameRate.F60;
    public PlayBitRate bitRate = PlayBitRate.MIDDLE;
    public int bitRateKbps;
    public PlayOrientation orientation = PlayOrientation.LANDSCAPE;
    public PlayMode joinMethod = PlayMode.PLAY;
    public DevType devType;
    public GameType gameType;
    public List<?> supportPlayModes;
    public AddressConfig addressConfig;
    public ReportParams reportParams;
    public JSONObject baseInfo;

    public LightPlayView view;
    public String serverAddress = "";
    public boolean playing;
    public long startedAt;
    public long pausedAt;
    public int retrievedTime;
    /** The virtual pads allocated, which are the input devices. */
    public final List<InputEntity> devices = new CopyOnWriteArrayList<>();
    public Boolean lastActionAnswer;
    public PermissionRequest permissionRequest;
    public int permissionRequests;

    public OnPlayStatusListener statusListener;
    public OnPlayStatusExListener statusExListener;
    public OnPlayErrorListener errorListener;
    public OnPlayPreparedListener preparedListener;
    public OnPlayReleasedListener releasedListener;
    public OnGameDataListener gameDataListener;
    public OnCatonListener catonListener;
    public OnFrameInfoListener frameInfoListener;
    public OnFrameRenderedListener frameRenderedListener;
    public OnPlayStreamParamsListener streamParamsListener;
    public OnPlayNetStatusListener netStatusListener;
    public OnStatsReportListener statsReportListener;
    public OnGamePadDataListener gamePadDataListener;
    public OnVibrateDataListener vibrateDataListener;
    public FileTransferAction fileTransferAction;
    public OnPermissionListener permissionListener;

    protected void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            sb.append(i == 0 ? "" : ",").append(a instanceof byte[] ? Arrays.toString((byte[]) a) : a);
        }
        calls.add(sb.toString());
    }

    private void set(String name, Object value) {
        record(name, value);
        settings.put(name, value);
    }

    private boolean is(String name) {
        return Boolean.TRUE.equals(settings.get(name));
    }

    /* init */

    public void initSDK(Context context, Bundle params) {
        initParams = params;
        uuid = params.getString("uuid", params.getString("appUserId"));
        record("initSDK", params.getString("liteVer"));
    }

    public void initSDK(Context context, String appUserId, String accessKey, String accessKeySecret) {
        uuid = appUserId;
        record("initSDK", appUserId, accessKey, accessKeySecret);
    }

    public void initSDKWithTicket(Context context, String appId, String accessKey, String accessKeySecret, String entryKey, long entryId) {
        uuid = appId;
        record("initSDKWithTicket", appId, accessKey, accessKeySecret, entryKey, entryId);
    }

    public void setResource(Resources resources, String packageName) {
        record("setResource", packageName);
    }

    /* session and render */

    public void startPlay() {
        connect("play");
    }

    public void startPlay(LightPlayView view, Activity activity) {
        this.view = view;
        connect("play");
    }

    public void startRender(LightPlayView view, Activity activity) {
        this.view = view;
        record("startRender", view);
    }

    public void setRenderTarget(LightPlayView view, Activity activity) {
        this.view = view;
        record("setRenderTarget", view);
    }

    public void startDirectConnect(String addr) {
        serverAddress = addr;
        connect(addr);
    }

    public void startDirectConnect(String addr, LightPlayView view, Activity activity) {
        this.view = view;
        startDirectConnect(addr);
    }

    // a session starts: it is prepared, plays, and its first frame and stats come in
    private void connect(String source) {
        record("connect", source);
        startedAt = System.currentTimeMillis();
        playing = true;
        int[] size = getRealVideoSize();
        if (preparedListener != null) preparedListener.onPrepared();
        status(STATUS_PLAYING, source);
        if (streamParamsListener != null) streamParamsListener.onParamsUpdate(streamParams());
        if (frameRenderedListener != null) frameRenderedListener.onFrameRendered();
        retrievedTime = (int) (System.currentTimeMillis() - startedAt);
        if (frameInfoListener != null) frameInfoListener.onFrameMsInfo(retrievedTime, size[0] + "x" + size[1]);
        if (netStatusListener != null) {
            NetStatusInfo info = new NetStatusInfo();
            info.delay = retrievedTime;
            netStatusListener.onNetStatus(info);
        }
        if (statsReportListener != null) statsReportListener.onStatsReport(streamParams());
    }

    private void status(int status, String msg) {
        int[] size = getRealVideoSize();
        if (statusListener != null) statusListener.onStatus(status, 0, size[0], size[1], msg);
        if (statusExListener != null) statusExListener.onStatusEx(status, 0, msg);
    }

    private String streamParams() {
        return "{\"quality\":\"" + quality + "\",\"fps\":" + (frameRate == PlayFrameRate.F30 ? 30 : 60)
                + ",\"kbps\":" + getBitRateKbps() + ",\"h265\":" + isH265() + "}";
    }

    public void pauseStream() {
        playing = false;
        pausedAt = System.currentTimeMillis();
        status(STATUS_PAUSED, "paused");
    }

    public void resumeStream() {
        playing = true;
        status(STATUS_RESUMED, "resumed");
        if (catonListener != null) catonListener.onCaton(System.currentTimeMillis() - pausedAt);
    }

    public void recoverStream() {
        playing = true;
        status(STATUS_RECOVERED, "recovered");
    }

    public void onResume() {
        record("onResume");
    }

    public void onStop() {
        record("onStop");
    }

    public void setActiveState() {
        record("setActiveState");
    }

    // the session ends: the released listener hears it, then the engine drops its listeners
    public void release() {
        record("release");
        playing = false;
        if (releasedListener != null) releasedListener.onReleased(0, 0, true, "released " + uuid);
        statusListener = null;
        statusExListener = null;
        errorListener = null;
        preparedListener = null;
        releasedListener = null;
        gameDataListener = null;
        catonListener = null;
        frameInfoListener = null;
        streamParamsListener = null;
        netStatusListener = null;
        statsReportListener = null;
    }

    public void uninit() {
        record("uninit");
        uuid = null;
    }

    public void sendGameData(byte[] data) {
        record("sendGameData", data);
        if (gameDataListener != null) gameDataListener.onGameData(data);
    }

    public void reportErrcode(int errcode) {
        record("reportErrcode", errcode);
        if (errorListener != null) errorListener.onError(errcode, 0, "app error " + errcode);
    }

    /** A key of the game pad input: its data goes back to the app, and a press vibrates. */
    public void onPadKey(int keyCode, boolean pressed) {
        if (gamePadDataListener != null) gamePadDataListener.onGamePadData(new byte[]{(byte) keyCode, (byte) (pressed ? 1 : 0)});
        if (pressed && is("setGameVibrate") && vibrateDataListener != null) vibrateDataListener.onVibrateData(new byte[]{(byte) keyCode});
    }

    /* settings */

    public void setQuality(PlayQualityLevel quality) {
        record("setQuality", quality);
        this.quality = quality;
    }

    public PlayQualityLevel getQuality() {
        return quality;
    }

    public void setFrameRate(PlayFrameRate frameRate) {
        record("setFrameRate", frameRate);
        this.frameRate = frameRate;
    }

    public PlayFrameRate getFrameRate() {
        return frameRate;
    }

    public void setBitRateEnum(PlayBitRate bitRate) {
        record("setBitRateEnum", bitRate);
        this.bitRate = bitRate;
        bitRateKbps = 0;
    }

    public PlayBitRate getBitRate() {
        return bitRate;
    }

    public void setBitRateKbps(int kbps) {
        record("setBitRateKbps", kbps);
        bitRateKbps = kbps;
    }

    // a set rate, else the one of the bit rate level
    public int getBitRateKbps() {
        return bitRateKbps != 0 ? bitRateKbps : 2000 << bitRate.ordinal();
    }

    public void setStreamParams(PlayQualityLevel quality, PlayFrameRate frameRate, PlayBitRate bitRate, int kbps) {
        record("setStreamParams", quality, frameRate, bitRate, kbps);
        this.quality = quality;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        bitRateKbps = kbps;
    }

    public void setOrientation(PlayOrientation orientation) {
        record("setOrientation", orientation);
        this.orientation = orientation;
    }

    // the picture of the quality level, turned for portrait
    public int[] getRealVideoSize() {
        int[][] sizes = {{854, 480}, {1280, 720}, {1920, 1080}};
        int[] size = sizes[quality.ordinal()];
        return orientation == PlayOrientation.PORTRAIT ? new int[]{size[1], size[0]} : size.clone();
    }

    public void setJoinMethod(PlayMode mode) {
        record("setJoinMethod", mode);
        joinMethod = mode;
    }

    public void setSupportPlayMode(List modes) {
        record("setSupportPlayMode", modes);
        supportPlayModes = modes;
    }

    public void setDevType(DevType type) {
        record("setDevType", type);
        devType = type;
    }

    public void setGameParams(GameType type, String params) {
        record("setGameParams", type, params);
        gameType = type;
    }

    public void setAddressConfig(AddressConfig config) {
        record("setAddressConfig", config.host, config.path);
        addressConfig = config;
    }

    public void setReportExtraParams(ReportParams params) {
        record("setReportExtraParams", params.getPhone(), params.getUser_code(), params.getReportUrl());
        reportParams = params;
    }

    public boolean debug_set(String key, Object value, Object op, Object op1, Object op2) {
        set("debug." + key, value);
        return true;
    }

    public Object debug_get(String key) {
        return settings.get("debug." + key);
    }

    public void setGameType(int type) { set("setGameType", type); }
    public void setFullScreenMode(boolean b) { set("setFullScreenMode", b); }
    public boolean isFullScreen() { return is("setFullScreenMode"); }
    public void setVibrate(boolean b) { set("setVibrate", b); }
    public boolean isVibrateOpend() { return is("setVibrate"); }
    public void setGameVibrate(boolean b) { set("setGameVibrate", b); }
    public boolean isGameVibrateOpend() { return is("setGameVibrate"); }
    public void disableAllInputCmd(boolean b) { set("disableAllInputCmd", b); }
    public boolean isDisableAllInputCmd() { return is("disableAllInputCmd"); }
    public void disableInputMouseAndKeyBoard(boolean b) { set("disableInputMouseAndKeyBoard", b); }
    public boolean isDisableInputMouseAndKeyBoard() { return is("disableInputMouseAndKeyBoard"); }
    public void fullLandScape(boolean b) { set("fullLandScape", b); }
    public boolean isFullLandScape() { return is("fullLandScape"); }
    public void forceH265(boolean b) { set("forceH265", b); }
    public void setPreferHEVC(boolean b) { set("setPreferHEVC", b); }
    public void tryH264(boolean b) { set("tryH264", b); }
    public boolean isH265() { return (is("forceH265") || is("setPreferHEVC")) && !is("tryH264"); }
    public void setIpV6Priority(boolean b) { set("setIpV6Priority", b); }
    public boolean isLsUseIpV6() { return is("setIpV6Priority"); }
    public void setMouseRelativeMode(boolean b) { set("setMouseRelativeMode", b); }
    public boolean isMouseRelativeMode() { return is("setMouseRelativeMode"); }
    public void enableNativeIME(boolean b) { set("enableNativeIME", b); }
    public boolean isNativeIME() { return is("enableNativeIME"); }
    public void showCursor(boolean b) { set("showCursor", b); }
    public boolean isShowCursor() { return is("showCursor"); }
    public boolean isSupport4K(String pdt) { return pdt != null && pdt.toUpperCase().contains("4K"); }
    public void setAudioMute(boolean b) { set("setAudioMute", b); }
    public void setVolume(int v) { set("setVolume", v); }
    public void setContrastRatio(float v) { set("setContrastRatio", v); }
    public void setBrightnessRatio(float v) { set("setBrightnessRatio", v); }
    public void setSaturationRatio(float v) { set("setSaturationRatio", v); }
    public void openFloatViewInput(boolean b) { set("openFloatViewInput", b); }
    public void setKeyEventHandleInSDK(boolean b) { set("setKeyEventHandleInSDK", b); }
    public void disableDecodeFlow() { set("disableDecodeFlow", true); }
    public void setWallPaperID(long id) { set("setWallPaperID", id); }
    public void setEntryUuid(long id) { set("setEntryUuid", id); }
    public void setSessionId(String id) { set("setSessionId", id); }
    public void setRoom(int room) { set("setRoom", room); }
    public void setAreaType(int type) { set("setAreaType", type); }
    public void setTargetUuid(int id) { set("setTargetUuid", id); }
    public void setArchiveId(long id) { set("setArchiveId", id); }
    public void setArchiveName(String name) { set("setArchiveName", name); }
    public void setMeetingId(String id) { set("setMeetingId", id); }
    public void enableVfr(boolean b) { set("enableVfr", b); }
    public void useSDKInputUi(boolean b) { set("useSDKInputUi", b); }
    public void setStreamProtocol(int p) { set("setStreamProtocol", p); }
    public void setNoFreeVPad(boolean b) { set("setNoFreeVPad", b); }
    public void interceptFirstCmdAndConsume(boolean b) { set("interceptFirstCmdAndConsume", b); }
    public void setNativeFullScreen(boolean b) { set("setNativeFullScreen", b); }
    public void setAppToken(String token) { set("setAppToken", token); }
    public void updateToken(String token) { set("setAppToken", token); }
    public void setLogPath(String path) { set("setLogPath", path); }
    public void prepare(String userId) { set("prepare", userId); }
    public void prepare(String userId, String accessToken) { set("prepare", userId + "," + accessToken); }
    public void prepareForParams(String type, String value, String extra) { set("prepareForParams." + type, value); }
    public void prepareForParams(String type, Bundle value) { set("prepareForParams." + type, value); }
    public void prepareForParams(String type, byte[] value, byte[] extra) { set("prepareForParams." + type, value); }
    public void sendInputCoverData(String s) { set("sendInputCoverData", s); }
    public void sendPasteData(String s) { set("sendPasteData", s); }
    public void openUsbDriverService() { set("openUsbDriverService", true); }
    public void openGamePadMouseMode(boolean b) { set("openGamePadMouseMode", b); }
    public void hideSystemMouse(boolean b) { set("hideSystemMouse", b); }
    public void hideParentView(boolean b) { set("hideParentView", b); }
    public void setUserPolicy(int p) { set("setUserPolicy", p); }
    public void queryInputType() { record("queryInputType"); }
    public void getVolumeAsync() { record("getVolumeAsync"); }
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { record("onRequestPermissionsResult", code, Arrays.toString(permissions)); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { record("onActivityResult", requestCode, resultCode); }

    /* queries */

    public String getEngineServerIp() {
        return serverAddress;
    }

    public String getUuId() {
        return uuid;
    }

    public String getChargeId() {
        return "charge-" + uuid;
    }

    public String getQrcodeAddress() {
        return webAddress(false, true);
    }

    public String getWebGamePadAddress() {
        return "http://play.example/gamepad/" + uuid;
    }

    private String webAddress(boolean forceTitle, boolean forQrcode) {
        return "http://play.example/web/" + uuid + "?title=" + forceTitle + "&qrcode=" + forQrcode;
    }

    public int getRetrievedTime() {
        return retrievedTime;
    }

    public int getMaxTotalVPad() {
        return MAX_VPAD;
    }

    public SurfaceView getStreamView() {
        return view != null ? view.surface : null;
    }

    /* asynchronous answers */

    public void getWebAddressAsync(boolean forceTitle, boolean forQrcode, OnWebAddressCallBack callBack) {
        callBack.onResult(0, webAddress(forceTitle, forQrcode));
    }

    public void getMiniProgramParamsAsync(boolean useDefaultUrl, OnWebAddressCallBack callBack) {
        callBack.onResult(0, (useDefaultUrl ? "pages/play/index?" : "") + "uuid=" + uuid);
    }

    public void getScreenShotFile(String rootPath, String imgName, OnResultCallBack callBack) {
        callBack.onResult(playing ? 0 : -1, new File(rootPath, imgName + ".png").getPath());
    }

    public void startScreenshot(OnScreenshotCallBack callBack) {
        callBack.onResult(playing ? 0 : -1, playing ? "screenshot of " + uuid : "no stream");
    }

    public void restartGame(OnRestartGameCallBack callBack) {
        callBack.onResult(0, "restarted " + uuid);
        connect("restart");
    }

    public void updateBaseInfo(JSONObject info, BaseCallBack callBack) {
        baseInfo = info;
        callBack.onResult(0, info.toString());
    }

    /* virtual pads and input devices */

    public void allocateControlVPad(OnControlVPadCallBack callBack, int id) {
        if (devices.size() >= MAX_VPAD || find(id) != null) {
            callBack.onResult(-1, "vpad " + id + " not free");
            return;
        }
        InputEntity pad = new InputEntity();
        pad.id = id;
        pad.name = "vpad-" + id;
        devices.add(pad);
        callBack.onResult(0, pad.name);
    }

    public void releaseControlVPad(OnControlVPadCallBack callBack, int id) {
        InputEntity pad = find(id);
        devices.remove(pad);
        callBack.onResult(pad != null ? 0 : -1, "vpad-" + id);
    }

    public void manageRecycleControlVPad(OnControlVPadCallBack callBack, int startId, int count) {
        int recycled = 0;
        for (int id = startId; id < startId + count; id++) {
            if (devices.remove(find(id))) recycled++;
        }
        callBack.onResult(0, String.valueOf(recycled));
    }

    public List<InputEntity> getAllInputDeviceInfo() {
        return new ArrayList<>(devices);
    }

    public void releaseGamePadAsync(InputEntity entity, OnWebAddressCallBack callBack) {
        InputEntity pad = find(entity.id);
        devices.remove(pad);
        callBack.onResult(pad != null ? 0 : -1, entity.name);
    }

    private InputEntity find(int id) {
        for (InputEntity pad : devices) {
            if (pad.id == id) return pad;
        }
        return null;
    }

    public void getAllUserResourceInfo(OnUserResouceInfoCallBack callBack) {
        if (!playing) {
            callBack.onFailed(1, "no session");
            return;
        }
        UserResourceInfo info = new UserResourceInfo();
        info.uuid = Long.parseLong(uuid);
        info.vPad = devices.size();
        List<UserResourceInfo> infos = new ArrayList<>();
        infos.add(info);
        callBack.onSuccess(infos);
    }

    /* file transfer and permissions */

    public void setFileTransferAction(FileTransferAction action) {
        fileTransferAction = action;
    }

    // the engine asks the app before each step of a transfer
    public void sendFileData(ActionType type, Object obj) {
        record("sendFileData", type, obj);
        lastActionAnswer = fileTransferAction != null && fileTransferAction.onAction(type, obj);
    }

    public void setOnPermissionCallback(OnPermissionListener listener) {
        permissionListener = listener;
    }

    // with auto requests on, the engine asks at once for what it needs (the microphone)
    public void enableAutoRequestPermission(boolean enable) {
        set("enableAutoRequestPermission", enable);
        if (enable && permissionListener != null) {
            permissionRequest = new PermissionRequest.Pending(new String[]{"android.permission.RECORD_AUDIO"}, 100 + permissionRequests++);
            permissionListener.onRequest(permissionRequest);
        }
    }

    /* listeners */

    public void setOnStatusListener(OnPlayStatusListener l) { statusListener = l; }
    public void setOnStatusExListener(OnPlayStatusExListener l) { statusExListener = l; }
    public void setOnErrorListener(OnPlayErrorListener l) { errorListener = l; }
    public void setOnPreparedListener(OnPlayPreparedListener l) { preparedListener = l; }
    public void setOnReleasedListener(OnPlayReleasedListener l) { releasedListener = l; }
    public void setGameDataListener(OnGameDataListener l) { gameDataListener = l; }
    public void setOnCatonListener(OnCatonListener l) { catonListener = l; }
    public void setOnFrameInfoListener(OnFrameInfoListener l) { frameInfoListener = l; }
    public void setOnFrameRenderedListener(OnFrameRenderedListener l) { frameRenderedListener = l; }
    public void setOnStreamParamsListener(OnPlayStreamParamsListener l) { streamParamsListener = l; }
    public void setOnNetStatusListener(OnPlayNetStatusListener l) { netStatusListener = l; }
    public void setOnStatsReportListener(OnStatsReportListener l) { statsReportListener = l; }
    public void setOnGamePadDataBackListener(OnGamePadDataListener l) { gamePadDataListener = l; }
    public void setOnVibrateDataListener(OnVibrateDataListener l) { vibrateDataListener = l; }
}
