package service;

import android.os.Binder;

/**
 * 绑定蓝牙服务时返回的 Binder
 */
public class Vispect_SDK_BleService$LocalBinder extends Binder {
    private final Vispect_SDK_BleService service;

    public Vispect_SDK_BleService$LocalBinder(Vispect_SDK_BleService service) {
        this.service = service;
    }

    public Vispect_SDK_BleService getService() {
        return service;
    }
}
