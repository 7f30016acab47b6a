/*
 * Turns a Content's bytes into one framed packet: a fixed two-byte start, a two-byte length, the
 * content, a two-byte checksum and a 0x1E end byte. setContent stores the content, buildPacket
 * assembles and escapes the frame into the bytes list, and toHexString prints that list, so the
 * three calls go in that order.
 */
package bean;

import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public class Command {
    private Content content;

    private ArrayList<Byte> bytes = new ArrayList<>();

    /**
     * 根据指令要求封装数据
     */
    public final void buildPacket() {
        bytes.clear();
        ArrayList<Byte> packetArray = new ArrayList<Byte>();
        //add start byte 1B
        packetArray.add(BleBase.BLE_HEADER_START);
        //add start byte 00
        packetArray.add((byte) 0x00);

        // add length
        if (content == null || content.getData().size() == 0) {
            //内容数据长度为0
            bytes.add((byte) 0x00);
            bytes.add((byte) 0x00);

        } else {
            // The length is content size plus 7, which is the count of unescaped non-content bytes
            // written here (1B, 00, two length, two checksum, 1E). It is split high byte then low
            // byte: 3 content bytes give 10, formatted as "000a", producing bytes 0x00 0x0A. Empty
            // content gets 0000 instead.
            String lengthStr = String.format("%04x", content.getData().size() + 7);
            bytes.add(Integer.valueOf(lengthStr.substring(0, 2), 16).byteValue());
            bytes.add(Integer.valueOf(lengthStr.substring(2, 4), 16).byteValue());
        }

        // append content
        appendContent();
        // append check sum
        appendChecksum();

        // Only the length, content and checksum are escaped: 1B, 1E and 1C become 1C 01, 1C 02 and
        // 1C 03, so the frame's end bytes stay unique. Escaping 1C as well keeps a real 1C 01 in
        // the data from being read as 1B.
        for (int i = 0; i < bytes.size(); i++) {
            //描述 1B
            if (bytes.get(i) == BleBase.BLE_HEADER_START) {
                packetArray.add((byte) 0x1C);
                packetArray.add((byte) 0x01);
                //描述 1E
            } else if (bytes.get(i) == BleBase.BLE_FOOTER) {
                packetArray.add((byte) 0x1C);
                packetArray.add((byte) 0x02);
                //描述 1C
            } else if (bytes.get(i) == 0x1C) {
                packetArray.add((byte) 0x1C);
                packetArray.add((byte) 0x03);
            } else {
                packetArray.add(bytes.get(i));
            }
        }
        //add end byte 1E
        packetArray.add(BleBase.BLE_FOOTER);
        bytes.clear();
        bytes.addAll(packetArray);
    }

    /**
     * append content
     */
    private void appendContent() {
        if (content == null || content.getData().size() == 0) {
            return;
        }
        for (Byte aData : content.getData()) {
            bytes.add(aData);
        }
    }

    /**
     * append check sum
     */
    private void appendChecksum() {
        // fast send
        int sum = 0;
        sum += BleBase.BLE_HEADER_START;
        // Fast send adds unsigned byte values, while the other branch adds signed ones, so 0xFF
        // adds 255 in one and -1 in the other. The sum starts at 0x1B and covers the length and
        // content, but not the 0x00 byte.
        if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
            for (Byte aByte : bytes) {
                sum += Vispect_SDK_CodeUtil.getUnsignedintbyB(aByte);
            }
            byte[] bb = Vispect_SDK_CodeUtil.intToBb(sum);
            bytes.add(bb[0]);
            bytes.add(bb[1]);
        } else {
            for (Byte aByte : bytes) {
                sum += aByte;
            }
            byte[] bb = Vispect_SDK_CodeUtil.intToBb(sum);
            bytes.add(bb[0]);
            bytes.add(bb[1]);
        }
    }

    /**
     * 以16进制字符串的方式输出
     */
    public final String toHexString() {
        StringBuffer hexString = new StringBuffer();
        // %02x on a Byte prints a negative value as two unsigned digits, so -1 prints as ff.
        // Before buildPacket has run, the list is empty and the result is an empty string.
        for (Byte aByte : bytes) {
            //按照 16进制的字符串 进行封装  如果是1B 则为 1b
            hexString.append(String.format("%02x", aByte));
        }
        return hexString.toString();
    }


    public static void main(String[] args) {
        Command packet = new Command();
        packet.buildPacket();
        Vispect_SDK_XuLog.d(packet.toHexString());
    }

    public final void setContent(Content aContent) {
        content = aContent;
    }
}
