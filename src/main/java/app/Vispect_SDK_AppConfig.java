/*
 * Holds the device's WiFi-mode address and returns the folder for downloaded recordings, creating
 * that folder under the app's files directory when it is missing.
 */
package app;

import java.io.File;

public class Vispect_SDK_AppConfig {
    /** 设备在WiFi模式下的地址 */
    public static String SOCKET_STREAM_SERVICE_HOST_WIFI_MODE = "192.168.43.1";

    /** 行车记录仪文件目录（应用 files 目录下），以分隔符结尾 */
    public static String getCarcorderDir() {
        File dir = new File(Vispect_SDK_AppContext.getInstance().getContext().getFilesDir(), "carcorder");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
