/*
 * Sends hardware self-test requests to a connected device and hands each reply to the callback the
 * caller gave for that kind of request. Each request method stores its callback in a field of its
 * own and sends a two-byte command built by CommandBuilder, as hex, through the app context. The
 * reply arrives later as a notification from Vispect_SDK_NotifyCenter named by the kind of result.
 * update picks the field by that name, decodes the hex payload to a number and calls onSuccess, or
 * onFail(2011) when the payload is null. Observers are added in the constructor and removed only
 * in finalize.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

import interf.onGet485StatusCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * 设备自检功能模块
 * 包含设备硬件自检的多项功能
 * 通过接口回调返回
 */
public class TestingHelper implements Observer {
    private static final String TAG = "TestingHelper";
    private Context context;
    /**
     * Each callback stays set after its reply, so later notifications of the same name reach it
     * again; a new request of the same kind replaces it, and overlapping requests then both answer
     * the latest caller.
     */
    private onGetTCardStatusCallback getTCardStatusCallback;
    private onGetCellVoltageCallback getCellVoltageCallback;
    private onGetCameraStatusCallback getCameraStatusCallback;
    private onGet485StatusCallback get485StatusCallback;
    private onGetTemperatureCallback getTemperatureCallback;
    private onGetTemperatureCallback getBatteryTemperatureCallback;

    public TestingHelper(Context context) {
        this.context = context;
        // Subscribing here, before any request can be sent, means no reply arrives while nothing
        // is listening for its name.
        Vispect_SDK_NotifyCenter.addObserver("GETSDCARDSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETCPUTEMPERATURE", this);
        Vispect_SDK_NotifyCenter.addObserver("GETCELLVOLTAGE", this);
        Vispect_SDK_NotifyCenter.addObserver("GETCAMERASTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GET485STATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETBATTERYTEMPERATURE", this);
    }

    /**
     * 0x22 0x07
     * 获取T卡状态
     *
     * @param onGetTCardStatusCallback
     */
    public void getTCardStatus(onGetTCardStatusCallback onGetTCardStatusCallback) {
        this.getTCardStatusCallback = onGetTCardStatusCallback;
        // 34 and 7 are the decimal forms of the 0x22 0x07 pair in the doc comment; the other
        // status requests follow the same pattern with 8, 9 and 10.
        Command getTCardStatusCommand = CommandBuilder.build(new int[]{34, 7});
        Vispect_SDK_AppContext.getInstance().sendAsync(getTCardStatusCommand.toHexString());
    }

    /**
     * 0x22 0x08
     * 获取电池电压
     *
     * @param onGetCellVoltageCallback
     */
    public void getCellVoltage(onGetCellVoltageCallback onGetCellVoltageCallback) {
        this.getCellVoltageCallback = onGetCellVoltageCallback;
        Command getCellVoltageCommand = CommandBuilder.build(new int[]{34, 8});
        Vispect_SDK_AppContext.getInstance().sendAsync(getCellVoltageCommand.toHexString());
    }

    /**
     * 0x22 0x09
     * 获取摄像头状态
     *
     * @param onGetCameraStatusCallback
     */
    public void getCameraStatus(onGetCameraStatusCallback onGetCameraStatusCallback) {
        this.getCameraStatusCallback = onGetCameraStatusCallback;
        Command getCameraStatusCommand = CommandBuilder.build(new int[]{34, 9});
        Vispect_SDK_AppContext.getInstance().sendAsync(getCameraStatusCommand.toHexString());
    }

    /**
     * 0x22 0x0A
     * 获取RS485状态
     *
     * @param onGet485StatusCallback
     */
    public void get485Status(onGet485StatusCallback onGet485StatusCallback) {
        this.get485StatusCallback = onGet485StatusCallback;
        Command get485StatusCommand = CommandBuilder.build(new int[]{34, 10});
        Vispect_SDK_AppContext.getInstance().sendAsync(get485StatusCommand.toHexString());
    }

    /**
     * 获取设备CPU温度
     *
     * @param onGetTemperatureCallback
     */
    public void getCPUTemperature(onGetTemperatureCallback onGetTemperatureCallback) {
        // Battery temperature has a field of its own, so each reply reaches the caller that asked
        // for that sensor.
        this.getTemperatureCallback = onGetTemperatureCallback;
        // 33, 2 is 0x21 0x02, a different first byte from the 0x22 status requests; battery
        // temperature uses 0x21 0x03.
        Command getTemperatureCommand = CommandBuilder.build(new int[]{33, 2});
        Vispect_SDK_AppContext.getInstance().sendAsync(getTemperatureCommand.toHexString());
    }

    /**
     * 获取设备电池温度
     *
     * @param onGetTemperatureCallback
     */
    public void getBatteryTemperature(onGetTemperatureCallback onGetTemperatureCallback) {
        this.getBatteryTemperatureCallback = onGetTemperatureCallback;
        Command getTemperatureCommand = CommandBuilder.build(new int[]{33, 3});
        Vispect_SDK_AppContext.getInstance().sendAsync(getTemperatureCommand.toHexString());
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a NotificationData with a non-null name; anything else throws here or at the
        // name comparison below.
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        String type = data.getName();
        // A notification whose callback is null is dropped without error, so replies arriving
        // before the matching request are lost.
        if (type.equals("GETSDCARDSTATUS")) {
            if (this.getTCardStatusCallback != null) {
                if (data.getObject() == null) {
                    getTCardStatusCallback.onFail(2011);
                    return;
                }
                // The payload is a hex string; stringToByte turns it into bytes and bbToInt into
                // the int passed to the caller unchanged.
                int status = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                getTCardStatusCallback.onSuccess(status);
            }
        } else if (type.equals("GETCPUTEMPERATURE")) {
            if (this.getTemperatureCallback != null) {
                if (data.getObject() == null) {
                    getTemperatureCallback.onFail(2011);
                    return;
                }
                int temperature = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                // The decoded value is divided by 100 as a float, so 3650 reaches the caller as
                // 36.5F and -125 as -1.25F.
                getTemperatureCallback.onSuccess(temperature / 100.0F);
            }
        } else if (type.equals("GETBATTERYTEMPERATURE")) {
            if (this.getBatteryTemperatureCallback != null) {
                if (data.getObject() == null) {
                    getBatteryTemperatureCallback.onFail(2011);
                    return;
                }
                int temperature = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                // Same decoding and scaling as the CPU reading, but delivered only to the battery
                // callback.
                getBatteryTemperatureCallback.onSuccess(temperature / 100.0F);
            }
        } else if (type.equals("GETCELLVOLTAGE")) {
            if (this.getCellVoltageCallback != null) {
                if (data.getObject() == null) {
                    getCellVoltageCallback.onFail(2011);
                    return;
                }
                // Unlike the temperatures, the voltage is passed on unscaled, exactly as bbToInt
                // returns it.
                int voltage = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                getCellVoltageCallback.onSuccess(voltage);
            }
        } else if (type.equals("GETCAMERASTATUS")) {
            if (this.getCameraStatusCallback != null) {
                if (data.getObject() == null) {
                    getCameraStatusCallback.onFail(2011);
                    return;
                }
                int status = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                getCameraStatusCallback.onSuccess(status);
            }
        } else if (type.equals("GET485STATUS")) {
            if (this.get485StatusCallback != null) {
                if (data.getObject() == null) {
                    get485StatusCallback.onFail(2011);
                    return;
                }
                int status = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte((String) data.getObject()));
                get485StatusCallback.onSuccess(status);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Removal happens only when the object is finalized, so until then the helper stays
        // subscribed to all six names.
        Vispect_SDK_NotifyCenter.removeObserver("GETSDCARDSTATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCPUTEMPERATURE", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCELLVOLTAGE", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETCAMERASTATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GET485STATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETBATTERYTEMPERATURE", this);
        super.finalize();
    }

}
