/*
 * Keeps device state for the whole process: a single shared instance that carries the connection
 * flag, plus static fields for the device id, the names and the polling interval. init loads the
 * device id from SharedPreferences; when none is stored, it creates a random 32-hex-digit id and
 * saves it. getDeviceId returns null until init or setContext has run. checkService copies the
 * WiFi socket service's state into the shared flag, and the Bluetooth service's connect handler
 * also sets that flag through setConnected.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import service.Vispect_SDK_SocketConnectService;

/**
 * 进程内唯一的设备状态：连接标志、本机设备id（保存在 SharedPreferences）、设备名
 */
public final class AppDeviceStore {
    private static final String PREFS = "vispect_sdk_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /** 实时数据轮询的间隔（毫秒） */
    public static long loopInterval = 1000L;

    private static final AppDeviceStore store = new AppDeviceStore();
    private static String deviceId;
    private static String deviceName;
    private static String loginDeviceName;

    /**
     * volatile, so a write from one thread is seen by readers on other threads.
     */
    private volatile boolean connected = false;

    private AppDeviceStore() {
    }

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static AppDeviceStore get(Context context) {
        return store;
    }

    public static AppDeviceStore getInstance(Context context) {
        return get(context);
    }

    /**
     * 读出保存的设备id，没有时生成一个（32位十六进制）并保存
     */
    public static synchronized void init(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String saved = prefs.getString(KEY_DEVICE_ID, null);
            // When nothing is stored, an id already held in memory from an earlier call with a
            // null context is saved instead of a new one, so the id does not change.
            if (saved == null) {
                saved = deviceId != null ? deviceId : newDeviceId();
                // apply writes in the background; the id is used from memory straight away.
                prefs.edit().putString(KEY_DEVICE_ID, saved).apply();
            }
            deviceId = saved;
        } else if (deviceId == null) {
            deviceId = newDeviceId();
        }
    }

    private static String newDeviceId() {
        // A random UUID with its four dashes removed, which leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void setContext(Context context) {
        init(context);
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static void setLoginDeviceName(String name) {
        loginDeviceName = name;
    }

    /** 记录WiFi连接是否可用 */
    public static void checkService(Context context) {
        // Overwrites the shared flag with the socket's state at this moment, which can replace a
        // true set by a Bluetooth connect.
        store.connected = Vispect_SDK_SocketConnectService.isConnect();
    }

    public static long getLoopInterval() {
        return loopInterval;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
