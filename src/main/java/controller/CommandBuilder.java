/*
 * Handles both directions of device traffic. The build methods turn command codes into a packed
 * Command through Content and Command.buildPacket. dispatch takes a checked reply frame, reads the
 * command and option bytes at fixed offsets, and slices out the data between them and the
 * checksum. It then switches on the command to choose a notification name and payload, or calls
 * the login or WiFi listener held in static fields. Listeners set with setCallback and setLister
 * are shared by every caller, and each new set replaces the previous one.
 */
package controller;

import bean.BleBase;
import bean.Command;
import bean.Content;
import bean.DVRInfo;
import bean.G2DVRInfo;

import interf.BleLoginListener;
import interf.OnWifiOpenListener;

import java.util.ArrayList;
import java.util.HashMap;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * 组装发给设备的指令，并把设备回复的帧分发成通知
 */
public class CommandBuilder {
    private static final String TAG = "CommandBuilder";
    /** 文件列表中每个文件名占的字节数 */
    private static final int FILE_NAME_LENGTH = 28;

    /**
     * Login listener, used only for the wrong-password case; a successful login goes out as a
     * notification instead.
     */
    private static BleLoginListener callback;
    /**
     * WiFi-open listener, called only for the open option of the WiFi control command.
     */
    private static OnWifiOpenListener lister;

    /** 指令后追加随机字节 */
    public static Command build(int[] codes) {
        Content content = new Content();
        content.fillFromIntsWithRandom(codes);
        return pack(content);
    }

    public static Command build(boolean procedure, int[] codes) {
        Content content = new Content();
        content.fillFromInts(procedure, codes);
        return pack(content);
    }

    /** data 是放在指令后的十六进制数据 */
    public static Command build(String data, int[] codes) {
        Content content = new Content();
        content.fillFromHexString(true, data, codes);
        return pack(content);
    }

    private static Command pack(Content content) {
        Command command = new Command();
        command.setContent(content);
        command.buildPacket();
        return command;
    }

    public static void setCallback(BleLoginListener listener) {
        callback = listener;
    }

    public static void setLister(OnWifiOpenListener listener) {
        lister = listener;
    }

    /**
     * 分发一个已检查过的帧：1B 00 LEN(2) ID(4) CMD OPT DATA.. SUM(2) 1E
     *
     * @param source 0 蓝牙，1 WiFi
     */
    public static void dispatch(String hex, byte[] frame, int source) {
        // The command is at offset 8, the option at 9, and the data runs from 10 up to the last
        // three bytes. For a 16-byte frame, 16 - 13 = 3 data bytes sit at offsets 10 to 12.
        byte cmd = frame[8];
        int opt = frame[9] & 0xff;
        byte[] data = Vispect_SDK_CodeUtil.subBytes(frame, 10, frame.length - 13);
        // Empty data gives a null value rather than an empty string, so receivers see null for
        // replies with no body.
        String value = data.length == 0 ? null : Vispect_SDK_CodeUtil.bytesToString(data);
        Vispect_SDK_XuLog.d(TAG, "source " + source + " receive:" + hex);
        switch (cmd & 0xff) {
            case BleBase.BLE_INIT_ADMIN:
                // Login succeeds only when the first data byte is 0. Any other first byte, or no
                // data at all, counts as a wrong password, and when no listener is set that case
                // is dropped.
                if (data.length > 0 && data[0] == 0) {
                    Vispect_SDK_NotifyCenter.postNotification("BLE_LOGIN_SUCCESS", null);
                } else if (callback != null) {
                    callback.onPassworderro();
                }
                break;
            case BleBase.BLE_WIFI_CONTROL:
                // The listener hears only the open option. A nonzero first byte becomes its error
                // code (1-255), and a reply with no data gives -1. The notification below is
                // posted for every option.
                if (opt == BleBase.PARAM_BLE_WIFI_CONTROL_OPEN && lister != null) {
                    if (data.length > 0 && data[0] == 0) {
                        lister.onSuccess();
                    } else {
                        lister.onFail(data.length > 0 ? data[0] & 0xff : -1);
                    }
                }
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(cmd), value);
                break;
            case 0x21:
                // Option 2 gives the CPU temperature and option 3 the battery temperature; options
                // 0 and 1 map to null and nothing is posted.
                post(opt, value, null, null, "GETCPUTEMPERATURE", "GETBATTERYTEMPERATURE");
                break;
            case 0x22:
                // The option is shifted down by 7, so options 7 to 10 pick SD card, cell voltage,
                // camera and 485 status. For example, option 9 becomes index 2, which is
                // GETCAMERASTATUS.
                post(opt - 7, value, "GETSDCARDSTATUS", "GETCELLVOLTAGE", "GETCAMERASTATUS", "GET485STATUS");
                break;
            case BleBase.BLE_CARCORDER_LIST:
                if (opt == BleBase.OPT_GET_G2_RECORD_LIST || opt == BleBase.OPT_GET_G2_ALARM_LIST) {
                    // The list stays null when the data holds no complete 28-byte name, so an
                    // empty reply posts null rather than an empty list.
                    ArrayList<G2DVRInfo> g2List = null;
                    for (String name : fileNames(data)) {
                        G2DVRInfo info = new G2DVRInfo();
                        info.setName(name);
                        if (g2List == null) g2List = new ArrayList<G2DVRInfo>();
                        g2List.add(info);
                    }
                    // G2 lists are posted under the option number written as text.
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(opt), g2List);
                } else {
                    ArrayList<DVRInfo> list = null;
                    for (String name : fileNames(data)) {
                        DVRInfo info = new DVRInfo();
                        info.setName(name);
                        if (list == null) list = new ArrayList<DVRInfo>();
                        list.add(info);
                    }
                    // Options 0, 1 and 2 post the plain list, the ADAS warning videos and the
                    // collision videos; any other option posts nothing.
                    post(opt, list, String.valueOf(BleBase.BLE_CARCORDER_LIST), "GETADASWARRINGVIDEOS", "GETCOLLISIONVIDEOS");
                }
                break;
            case BleBase.BLE_CARCORDER_LOCK:
                if (opt == BleBase.OPT_GET_VIDEOS_TYPE) {
                    // The payload is the first data byte widened as a signed int, so 0x80 gives
                    // -128; with no data it is null.
                    Vispect_SDK_NotifyCenter.postNotification("GETVIDEOSTYPE", data.length == 0 ? null : (int) data[0]);
                } else {
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(cmd), value);
                }
                break;
            case BleBase.BLE_CAR_CONDITION_INFO:
                HashMap<Integer, String> map = new HashMap<Integer, String>();
                // Records are a 2-byte key, a 1-byte length, then that many value bytes. The loop
                // stops once fewer than 3 bytes remain. For example, key bytes followed by 02 '3'
                // '1' store "31" and advance i by 5.
                for (int i = 0; i + 3 <= data.length; ) {
                    int key = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, i, 2));
                    int len = data[i + 2] & 0xff;
                    // The value is decoded with the default charset, and a length byte that
                    // reaches past the data makes this constructor throw.
                    map.put(key, new String(data, i + 3, len));
                    i += 3 + len;
                }
                // Options 1 and 2 post the same map under two names. Option 0 maps to null and is
                // skipped, but the light check below still runs for every option.
                post(opt, map, null, String.valueOf(BleBase.BLE_CAR_CONDITION_INFO), "GETCARINFODATABYF1");
                String light = map.get(BleBase.LIGHT_L_R);
                String[] actions = {"LIGHTLEFT", "LIGHTRIGHT", "WIPER", "BRAKE"};
                // A light value of 1 to 4 picks left light, right light, wiper or brake, so "3"
                // gives WIPER. Any other value, or no entry, posts nothing.
                if (light != null && light.matches("[1-4]")) {
                    Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", actions[Integer.parseInt(light) - 1]);
                }
                break;
            case BleBase.BLE_ADAS_PUSH:
                ArrayList<Byte> alarms = null;
                // Each data byte becomes one alarm entry; with no data, null is posted.
                for (byte b : data) {
                    if (alarms == null) alarms = new ArrayList<Byte>();
                    alarms.add(b);
                }
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.BLE_ADAS_PUSH), alarms);
                break;
            case 0x41:
                // Only a nonzero first byte is reported as a device error, passed as a signed int.
                if (data.length > 0 && data[0] != 0) {
                    Vispect_SDK_NotifyCenter.postNotification(BleBase.DEVICEERRO, (int) data[0]);
                }
                break;
            case BleBase.BLE_DSM_PAPM:
                // DSM parameter replies are named by the option number, not by the command.
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(opt), value);
                break;
            case BleBase.OBD_CAN_LISENL:
                // The option is written as two lowercase hex digits and a semicolon, so option
                // 0x0A with value V gives "0a;V". A null value becomes the text null.
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.OBD_CAN_LISENL), String.format("%02x;%s", opt, value));
                break;
            case BleBase.APP_OBD_DEBUG_OPT:
                // The payload is the option as an Integer, and the data is ignored.
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), opt);
                break;
            default:
                // 0x63 → "99"，0x65 → "101"，0xBB → "-69"，0xBE → "-66" 等
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(cmd), value);
                break;
        }
    }

    /** 按选项选名字发通知，没有名字的选项不发 */
    private static void post(int index, Object payload, String... names) {
        // Negative indexes, out-of-range indexes and null names are skipped without notice, which
        // is how unknown options get dropped.
        if (index >= 0 && index < names.length && names[index] != null) {
            Vispect_SDK_NotifyCenter.postNotification(names[index], payload);
        }
    }

    /** 每 28 个字节一个文件名，读到第一个 00 为止 */
    private static ArrayList<String> fileNames(byte[] data) {
        ArrayList<String> names = new ArrayList<String>();
        // Only whole 28-byte slots are read. With 60 bytes of data, two names are read and the
        // last 4 bytes are ignored.
        for (int i = 0; i + FILE_NAME_LENGTH <= data.length; i += FILE_NAME_LENGTH) {
            int end = i;
            while (end < i + FILE_NAME_LENGTH && data[end] != 0) end++;
            names.add(new String(data, i, end - i));
        }
        return names;
    }
}
