/*
 * Converts between bytes, big-endian integers and hex text, and validates an unescaped received
 * frame by its header, footer, length field and a 16-bit checksum whose byte signedness follows
 * the app context's fastSend flag.
 */
package utils;

import app.Vispect_SDK_AppContext;

import bean.BleBase;

/**
 * 十六进制字符串、字节和整数之间的转换，以及收到的帧的检查
 */
public class Vispect_SDK_CodeUtil {

    /** 两个字节的大端整数（无符号） */
    public static int bbToInt(byte[] b) {
        // Masking stops sign extension: {0xFF, 0xA2} gives 65442, not a negative value.
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }

    /** 四个字节的大端整数 */
    public static int bbbbToint(byte[] b) {
        // The top byte is not reduced, so a b[0] of 0x80 or more yields a negative int.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    /** 小写十六进制，每个字节两位，没有分隔符 */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static byte[] stringToByte(String hex) {
        // An odd-length string drops its last digit, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static int getUnsignedintbyB(byte b) {
        return b & 0xff;
    }

    public static int oneByteToInt(byte b) {
        return b & 0xff;
    }

    /** 低16位，大端 */
    public static byte[] intToBb(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToByteArray16(int value) {
        return intToBb(value);
    }

    /** len 位的十六进制，不足补0 */
    public static String intToStr(int value, int len) {
        // The width is only a minimum: intToStr(13, 4) is "000d", but a wider value is not cut.
        return String.format("%0" + len + "x", value);
    }

    /** 从 begin 开始取 count 个字节 */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /** 文字的 ASCII 十六进制，补 00 到 len 个字节 */
    public static String transToCode(String text, int len) {
        StringBuilder sb = new StringBuilder(bytesToString(text.getBytes()));
        while (sb.length() < len * 2) {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 检查去掉转义后的帧：1B 开头，1E 结尾，长度字段等于帧长，校验和正确
     */
    public static boolean checkBleData(byte[] frame, String hex) {
        int n = frame.length;
        if (n < 7 || frame[0] != BleBase.BLE_HEADER_START || frame[n - 1] != BleBase.BLE_FOOTER) {
            return false;
        }
        // Bytes 2 and 3 must hold the whole frame length, for example 00 0D for a 13-byte frame.
        if (bbToInt(subBytes(frame, 2, 2)) != n) {
            return false;
        }
        boolean unsigned = Vispect_SDK_AppContext.getInstance().isFastSend();
        int sum = BleBase.BLE_HEADER_START;
        // Sums from the length field up to, but not including, the two checksum bytes; byte 1 is
        // never added.
        for (int i = 2; i < n - 3; i++) {
            sum += unsigned ? frame[i] & 0xff : frame[i];
        }
        return (sum & 0xffff) == bbToInt(subBytes(frame, n - 3, 2));
    }
}
