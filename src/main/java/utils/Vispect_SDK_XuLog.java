/*
 * Forwards debug, error and info messages to Android Log, checking the app context's log flag on
 * every call so that switching it takes effect at once.
 */
package utils;

import android.util.Log;

import app.Vispect_SDK_AppContext;

/**
 * 日志输出，只在 Vispect_SDK_AppContext 打开日志时写出
 */
public class Vispect_SDK_XuLog {
    private static final String TAG = "XuLog";

    private static boolean enabled() {
        return Vispect_SDK_AppContext.getInstance().isLogEnabled();
    }

    public static void d(String msg) {
        // The one-argument forms use the fixed tag XuLog; info has no overload that takes a tag.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg) {
        if (enabled()) {
            Log.i(TAG, msg);
        }
    }
}
