package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.RemoteControlOperation;

import controller.CommandBuilder;

/**
 * 设备远程控制辅助类.
 */
public class DeviceRemoteControlHelper {
    /**
     * Stored here, but remoteControlOperation never reads it.
     */
    Context context;

    public DeviceRemoteControlHelper(Context context) {
        this.context = context;
    }

    /**
     * 远程操作设备APP.
     *
     * @param operdevice 被远程控制设备中的APP行为.
     */
    public void remoteControlOperation(int operdevice) {

        // Maps the RemoteControlOperation codes 0 to 8 onto fixed byte pairs. All pairs use 0x9C
        // except ENTER and EXIT, which use 0x9B. Other values send nothing and raise no error.
        switch (operdevice) {
            case RemoteControlOperation.UP:
                // Every case builds with the false flag and sends asynchronously. The call returns
                // without a device result, so callers cannot learn whether the operation took
                // effect.
                Command command = CommandBuilder.build(false, new int[]{0x9C, 0x04});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                break;
            case RemoteControlOperation.DOWN:
                Command command1 = CommandBuilder.build(false, new int[]{0x9C, 0x08});
                Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
                break;
            case RemoteControlOperation.OK:
                Command command2 = CommandBuilder.build(false, new int[]{0x9C, 0x01});
                Vispect_SDK_AppContext.getInstance().sendAsync(command2.toHexString());
                break;
            case RemoteControlOperation.ENTER:
                Command command3 = CommandBuilder.build(false, new int[]{0x9B, 0x01});
                Vispect_SDK_AppContext.getInstance().sendAsync(command3.toHexString());
                break;
            case RemoteControlOperation.EXIT:
                Command command4 = CommandBuilder.build(false, new int[]{0x9B, 0x02});
                Vispect_SDK_AppContext.getInstance().sendAsync(command4.toHexString());
                break;
            case RemoteControlOperation.START_UP_L:
                // START_UP_L and START_DOWN_L send the same low bits as UP and DOWN, 0x04 and
                // 0x08, with 0x80 also set. STOP_UP_L and STOP_DOWN_L send them with 0x40 set.
                Command command5 = CommandBuilder.build(false, new int[]{0x9C, 0x84});
                Vispect_SDK_AppContext.getInstance().sendAsync(command5.toHexString());
                break;
            case RemoteControlOperation.START_DOWN_L:
                Command command6 = CommandBuilder.build(false, new int[]{0x9C, 0x88});
                Vispect_SDK_AppContext.getInstance().sendAsync(command6.toHexString());
                break;
            case RemoteControlOperation.STOP_UP_L:
                Command command7 = CommandBuilder.build(false, new int[]{0x9C, 0x44});
                Vispect_SDK_AppContext.getInstance().sendAsync(command7.toHexString());
                break;
            case RemoteControlOperation.STOP_DOWN_L:
                Command command8 = CommandBuilder.build(false, new int[]{0x9C, 0x48});
                Vispect_SDK_AppContext.getInstance().sendAsync(command8.toHexString());
                break;
        }
    }
}
