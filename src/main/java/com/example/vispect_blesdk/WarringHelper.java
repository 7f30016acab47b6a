/*
 * Turns alarm and fault notifications from Vispect_SDK_NotifyCenter into ADASEventCode calls on a
 * single listener. start stores the listener and subscribes to three notification names; stop
 * clears the listener and unsubscribes, so calls pair as start then stop. In update, an ADAS push
 * carries a list of type bytes, each mapped to zero, one or two codes. The other two names each
 * raise a single code without reading any payload.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Handler;

import bean.ADASEventCode;
import bean.BleBase;

import interf.ADASEventListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * 报警接收模块
 * 用于接收各种报警信息
 * 通过接口回调返回
 */
public class WarringHelper implements Observer {
    private static final String TAG = "WarringHelper";
    private byte lastwarn = 0;
    Context context;
    ADASEventListener listener;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the helper must be created
     * on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();

    public WarringHelper(Context context) {
        this.context = context;
    }

    public void start(ADASEventListener adasEventListener) {
        this.listener = adasEventListener;
        // Alarm reports arrive under the name "64", which is 0x40 in decimal; device faults under
        // "DEVICEERRO".
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.BLE_ADAS_PUSH), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.EXITUPDA_S), this);
        Vispect_SDK_NotifyCenter.addObserver(BleBase.DEVICEERRO, this);
    }

    public void stop() {
        // Cleared before unsubscribing, so a notification delivered during removal finds no
        // listener and is ignored.
        this.listener = null;
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(BleBase.BLE_ADAS_PUSH), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(BleBase.EXITUPDA_S), this);
        Vispect_SDK_NotifyCenter.removeObserver(BleBase.DEVICEERRO, this);
    }

    @Override
    public void update(Observable observable, Object o) {
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) o;
        if (String.valueOf(BleBase.BLE_ADAS_PUSH).equalsIgnoreCase(data.getName())) {
            // A null payload is dropped; a non-null one must be a non-empty ArrayList of Byte,
            // since element 0 is read before the loop.
            if (data.getObject() == null) {
                return;
            }
            ArrayList<Byte> warr = (ArrayList<Byte>) data.getObject();
            Vispect_SDK_XuLog.e(TAG, "get a war :" + warr.get(0));
            //将设备上报的报警类型转换为回调报警码
            for (Byte b : warr) {
                Vispect_SDK_XuLog.e(TAG, "报警信息类型：" + b);
                // The switch unboxes the Byte, so a null element in the list throws.
                switch (b) {
                    case 0x01:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.DLD);
                        break;
                    case 0x02:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.DLF);
                        break;
                    case 0x03:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.DRD);
                        break;
                    case 0x04:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.DRF);
                        break;
                    case 0x05:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CCH);
                        break;
                    case 0x06:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CCL);
                        break;
                    case 0x07:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CPH);
                        break;
                    case 0x08:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CPL);
                        break;
                    // With no break, type 0x0A raises CCH and then also LRNS.
                    case 0x0A:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CCH);
                        //继续执行下一分支
                    case 0x15:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.LRNS);
                        break;
                    case 0x0B:
                        if (this.listener != null)
                            this.listener.onWarring(ADASEventCode.CCM);
                        break;
                }
            }
        } else if (String.valueOf(BleBase.EXITUPDA_S).equalsIgnoreCase(data.getName())) {
            // No payload is read for this name or for the device fault name below.
            if (this.listener != null)
                this.listener.onWarring(ADASEventCode.DGE);
        } else if (BleBase.DEVICEERRO.equalsIgnoreCase(data.getName())) {
            //设备故障
            if (this.listener != null)
                this.listener.onWarring(ADASEventCode.DCE);
        }
    }
}
