/*
 * Checks frame building and frame validation against hand-worked hex: the length and checksum
 * fields, the escaping of 1B, 1E and 1C inside a frame, signed versus unsigned checksum bytes
 * under fastSend, and the rejection of frames whose checksum or length field is off by one.
 */
package bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import controller.CommandBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Vispect_SDK_CodeUtil;

/** Frames worked out by hand from protocol.md, for the device id 1b1e1c05. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Before
    public void deviceId() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the device id is stored before the context is started on
        // the next line.
        app.getSharedPreferences("vispect_sdk_device", Context.MODE_PRIVATE).edit()
                .putString("device_id", "1b1e1c05").commit();
        new Vispect_SDK_AppContext().start(app);
    }

    /**
     * In the escaped output 1B becomes 1C 01, 1E becomes 1C 02 and 1C becomes 1C 03, while the
     * length field 0D still counts the 13 bytes before escaping.
     */
    @Test
    public void frameHasLengthEscapesAndSignedChecksum() {
        // 1B 00 | 00 0D | 1B 1E 1C 05 42 1B | sum 1B+0D+1B+1E+1C+05+42+1B = 00DF | 1E, escaped
        assertEquals("1b00000d1c011c021c0305421c0100df1e",
                CommandBuilder.build(false, new int[]{0x42, 0x1B}).toHexString());
        // bytes 9C 84 count -100 and -124: 0x82 - 224 = -94 = FFA2
        assertEquals("1b00000d1c011c021c03059c84ffa21e",
                CommandBuilder.build(false, new int[]{0x9C, 0x84}).toHexString());
    }

    @Test
    public void fastSendSumsUnsignedBytes() {
        Vispect_SDK_AppContext.getInstance().setFastSend(true);
        // 0x82 + 0x9C + 0x84 = 0x1A2
        assertEquals("1b00000d1c011c021c03059c8401a21e",
                CommandBuilder.build(false, new int[]{0x9C, 0x84}).toHexString());
    }

    @Test
    public void randomByteAndDataFollowTheCodes() {
        // Only the prefix is compared, because the random byte, and so the checksum, change from
        // run to run.
        String hex = CommandBuilder.build("0a0b", new int[]{0x42, 0x01}).toHexString();
        // length 4 + 2 codes + 2 data + 1 random + 7 = 16
        assertTrue(hex, hex.startsWith("1b0000101c011c021c030542010a0b"));
    }

    @Test
    public void checkBleDataAcceptsOnlyWholeFrames() {
        String good = "1b00000d1b1e1c0542" + "1b00df1e";
        assertTrue(Vispect_SDK_CodeUtil.checkBleData(Vispect_SDK_CodeUtil.stringToByte(good), good));
        String badSum = "1b00000d1b1e1c0542" + "1b00de1e";
        assertFalse(Vispect_SDK_CodeUtil.checkBleData(Vispect_SDK_CodeUtil.stringToByte(badSum), badSum));
        // Its checksum 00E0 is correct for the altered length byte 0E, so only the length-field
        // check can reject this frame.
        String badLength = "1b00000e1b1e1c0542" + "1b00e01e";
        assertFalse(Vispect_SDK_CodeUtil.checkBleData(Vispect_SDK_CodeUtil.stringToByte(badLength), badLength));
    }
}
