package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import service.Vispect_SDK_BleService$LocalBinder;

/**
 * 蓝牙服务中回调
 */
public class Vispect_SDK_AppContext$XuServiceConnection implements ServiceConnection {
    private Vispect_SDK_AppContext appContext;

    /**
     * The connection writes straight into the fields of the given context, so it must be built by
     * the context it serves.
     */
    public Vispect_SDK_AppContext$XuServiceConnection(
            Vispect_SDK_AppContext appContext) {
        super();
        this.appContext = appContext;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A null binder is ignored, which is what makes the manual call in start() a no-op.
        if (service != null) {
            appContext.bleService = ((Vispect_SDK_BleService$LocalBinder) service).getService();
            appContext.ble = appContext.bleService.getBle();
            if (appContext.ble != null) {
                // This is only invoked when the service actually supplies a BLE object.
                appContext.ble.adapterEnabled();
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only bleService is cleared, so ble keeps pointing at the last object after a disconnect.
        appContext.bleService = null;
    }
}
