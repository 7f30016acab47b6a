package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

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
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new DeviceInfoHelper$1(this));
    }

    /**
     * 请求蜂鸣器信息（0x23）和版本（0x32）
     */
    public void getBuzzerInfoAndVersion() {
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new DeviceInfoHelper$2(this));
    }

    /**
     * 请求偏离参数（0x6A）和前碰参数（0x69）
     */
    public void getLDWAndFCWSetting() {
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new DeviceInfoHelper$3(this));
    }
}
