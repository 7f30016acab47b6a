package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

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

        // Maps operdevice 0 to 8 onto fixed byte pairs. All pairs use 0x9C except cases 3 and 4,
        // which use 0x9B. Other values send nothing and raise no error.
        switch (operdevice) {
            case 0:
                // Every case builds with the false flag and sends asynchronously. The call returns
                // without a device result, so callers cannot learn whether the operation took
                // effect.
                Command command = CommandBuilder.build(false, new int[]{0x9C, 0x04});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                break;
            case 1:
                Command command1 = CommandBuilder.build(false, new int[]{0x9C, 0x08});
                Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
                break;
            case 2:
                Command command2 = CommandBuilder.build(false, new int[]{0x9C, 0x01});
                Vispect_SDK_AppContext.getInstance().sendAsync(command2.toHexString());
                break;
            case 3:
                Command command3 = CommandBuilder.build(false, new int[]{0x9B, 0x01});
                Vispect_SDK_AppContext.getInstance().sendAsync(command3.toHexString());
                break;
            case 4:
                Command command4 = CommandBuilder.build(false, new int[]{0x9B, 0x02});
                Vispect_SDK_AppContext.getInstance().sendAsync(command4.toHexString());
                break;
            case 5:
                // Cases 5 and 6 send the same low bits as cases 0 and 1, 0x04 and 0x08, with 0x80
                // also set. Cases 7 and 8 send them with 0x40 set.
                Command command5 = CommandBuilder.build(false, new int[]{0x9C, 0x84});
                Vispect_SDK_AppContext.getInstance().sendAsync(command5.toHexString());
                break;
            case 6:
                Command command6 = CommandBuilder.build(false, new int[]{0x9C, 0x88});
                Vispect_SDK_AppContext.getInstance().sendAsync(command6.toHexString());
                break;
            case 7:
                Command command7 = CommandBuilder.build(false, new int[]{0x9C, 0x44});
                Vispect_SDK_AppContext.getInstance().sendAsync(command7.toHexString());
                break;
            case 8:
                Command command8 = CommandBuilder.build(false, new int[]{0x9C, 0x48});
                Vispect_SDK_AppContext.getInstance().sendAsync(command8.toHexString());
                break;
        }
    }
}
