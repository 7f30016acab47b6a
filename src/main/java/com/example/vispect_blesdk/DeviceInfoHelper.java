/*
 * Sends device-information requests without waiting for replies. Each public method hands a task
 * to the shared cached executor, and the task builds its commands with CommandBuilder and sends
 * them through Vispect_SDK_AppContext.sendAsync. When a task sends two commands, it sleeps between
 * them for 100 or 500 ms on the executor thread, so the caller never blocks. Nothing is returned
 * to the caller.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;

import controller.CommandBuilder;

/**
 * 设备信息请求，回复以设备指令号为名字的通知发出
 */
public class DeviceInfoHelper {
    private Context context;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * 请求车辆信息测试（0xA1），未就绪时再请求硬件版本（0xA4）
     */
    public void getCarInfoTestAndHardwareVersion() {
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new CarInfoTestAndHardwareVersionTask(this));
    }

    /**
     * 请求蜂鸣器信息（0x23）和版本（0x32）
     */
    public void getBuzzerInfoAndVersion() {
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new BuzzerInfoAndVersionTask(this));
    }

    /**
     * 请求偏离参数（0x6A）和前碰参数（0x69）
     */
    public void getLDWAndFCWSetting() {
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new LDWAndFCWSettingTask(this));
    }

    static class CarInfoTestAndHardwareVersionTask implements Runnable {
        final DeviceInfoHelper outer;

        CarInfoTestAndHardwareVersionTask(DeviceInfoHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            // This request goes through build(int[]), which appends random bytes after the
            // command; the hardware-version request below uses build(false, ...) instead.
            Command command = CommandBuilder.build(new int[]{BleBase.BLE_CAR_INFO_TEST, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            // isReady is read just after the first send. When it is false, the task waits 500 ms
            // and then asks for the hardware version; otherwise the task ends after one command.
            if (!Vispect_SDK_AppContext.getInstance().isReady()) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the second command is still sent.
                    e.printStackTrace();
                }
                Command command1 = CommandBuilder.build(false, new int[]{BleBase.HARDWARE_VERSION, 0});
                Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
            }
        }
    }

    static class BuzzerInfoAndVersionTask implements Runnable {
        final DeviceInfoHelper outer;

        BuzzerInfoAndVersionTask(DeviceInfoHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            Command command = CommandBuilder.build(new int[]{BleBase.BLE_BUZZER_IFNO, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                // Spaces the two sends 100 ms apart on the executor thread.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short but does not stop the version request.
                e.printStackTrace();
            }

            Command command1 = CommandBuilder.build(new int[]{BleBase.BLE_VERSION_READ, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
        }
    }

    static class LDWAndFCWSettingTask implements Runnable {
        final DeviceInfoHelper outer;

        LDWAndFCWSettingTask(DeviceInfoHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            // Both settings requests use build(false, ...) rather than the builder that appends
            // random bytes.
            Command command = CommandBuilder.build(false, new int[]{BleBase.GET_LDWSETTING_S, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                // An interrupt shortens the gap, and the FCW request is still sent.
                e.printStackTrace();
            }

            Command command1 = CommandBuilder.build(false, new int[]{BleBase.GET_FCWSETTING_S, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
        }
    }

    /**
     * Sends the same request pair with the same 500 ms gap as LDWAndFCWSettingTask.
     */
    static class LDWAndFCWSettingRefreshTask implements Runnable {
        final DeviceInfoHelper outer;

        LDWAndFCWSettingRefreshTask(DeviceInfoHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            Command command = CommandBuilder.build(false, new int[]{BleBase.GET_LDWSETTING_S, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Command command1 = CommandBuilder.build(false, new int[]{BleBase.GET_FCWSETTING_S, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
        }
    }
}
