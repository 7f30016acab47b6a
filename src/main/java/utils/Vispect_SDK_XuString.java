/*
 * Small string helpers: an emptiness test, a millisecond timestamp, and appending a line to a log
 * file in the app's files directory.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Vispect_SDK_XuString {
    private static final String LOG_FILE = "ble_log.txt";

    public static boolean isEmpty(String str) {
        // A whitespace-only string counts as non-empty.
        return str == null || str.length() == 0;
    }

    public static String getNowTime() {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * 把一行日志追加到应用 files 目录下的日志文件，没有 Context 时什么也不做
     */
    public static synchronized void saveToFile(Context context, String line) {
        if (context == null) {
            return;
        }
        // Opens in append mode; the method lock stops lines written from two threads from
        // interleaving.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
