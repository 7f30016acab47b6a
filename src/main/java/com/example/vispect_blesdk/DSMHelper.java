/*
 * Reads and writes the DSM parameter groups of the connected device: shielding hours, start
 * speeds, alarm sensitivity values and sensitivity levels. Each get or set method builds a Command
 * from BLE_DSM_PAPM plus an operation code and sends its hex string through
 * Vispect_SDK_AppContext.sendAsync. Set methods also pass their encoded parameters to
 * CommandBuilder. Replies arrive in update(), which treats the payload as a hex string. Get
 * replies are cut into fixed-width fields and passed to onSuccess, while set replies are a single
 * status code where zero means success.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;

import controller.CommandBuilder;

import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.ResultListner;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * DSM相关
 */
public class DSMHelper implements Observer {

    /**
     * Each request stores its listener and registers this helper under a name equal to the
     * command's second code, for example "16" for OPT_GET_DSM_STARTSPEED_PARM. update() dispatches
     * on that name.
     */
    private Context context;
    /**
     * One listener slot per request kind, written by the matching request method and read in
     * update(); calling the same method again before its reply arrives replaces the slot, so only
     * the newer listener is notified.
     */
    private GetDsmShieldingListener getDsmShieldingListener;
    private ResultListner setDsmShielding;
    private GetDsmStartSpeed getDsmStartSpeed;
    private ResultListner setDsmStartSpeed;
    private GetDsmAlarmSensitivity getDsmAlarmSensitivity;
    private ResultListner setDsmAlarmSensitivity;
    private GetDsmSensitivityLevel getdsmSensitivityLevel;
    private ResultListner setdsmSensitivityLevel;

    public DSMHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取DSM屏蔽时间段
     */
    public void getDsmShieldingTime(GetDsmShieldingListener getDsmShieldingListener) {
        this.getDsmShieldingListener = getDsmShieldingListener;
        // Registration comes before sendAsync so that a quick reply is not posted before this
        // helper is listening.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_DSM_SHIELDING_TIME),
                this);
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_GET_DSM_SHIELDING_TIME});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 设置DSM屏蔽时间段
     *
     * @param startTime1 起始时间段1的开始小时
     * @param endTime1 起始时间段1的结束小时
     * @param startTime2 起始时间段2的开始小时
     * @param endTime2 起始时间段2的结束小时
     * @param startTime3 起始时间段3的开始小时
     * @param endTime3 起始时间段3的结束小时
     * @param startTime4 起始时间段4的开始小时
     * @param endTime4 起始时间段4的结束小时
     * @param reserve 保留位
     */
    public void setDsmShieldingTime(ResultListner setDsmShielding, int startTime1, int endTime1, int startTime2, int endTime2, int startTime3, int endTime3, int startTime4, int endTime4, int reserve) {
        this.setDsmShielding = setDsmShielding;
        // Nine values, each formatted by intToStr with width 2, are concatenated in the same order
        // in which update() reads the shielding reply back as two-hex-digit fields. Keep both
        // orders aligned when editing either side.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(startTime1, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(endTime1, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(startTime2, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(endTime2, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(startTime3, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(endTime3, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(startTime4, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(endTime4, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(reserve, 2));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_SET_DSM_SHIELDING_TIME),
                this);
        Command command = CommandBuilder.build(stringBuffer.toString(), new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_SET_DSM_SHIELDING_TIME});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }

    /**
     * 获取DSM起始车速
     */
    public void getDsmStartSpeed(GetDsmStartSpeed getDsmStartSpeed) {
        // Same pattern as getDsmShieldingTime: store the listener, register under
        // OPT_GET_DSM_STARTSPEED_PARM, then send the two-code command.
        this.getDsmStartSpeed = getDsmStartSpeed;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_DSM_STARTSPEED_PARM),
                this);
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_GET_DSM_STARTSPEED_PARM});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }

    /**
     * 设置DSM起始车速
     */
    public void setDsmStartSpeed(ResultListner setDsmStartSpeed, int highWay, int carSpeed, int carTiredSpeed, int fastRun, int slowly, int tied, int alert1, int alert2, int alert3) {
        this.setDsmStartSpeed = setDsmStartSpeed;
        // Same nine-field, width-2 layout as the shielding setter; update() reads the start-speed
        // reply in this order, highWay first and alert3 last.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(highWay, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(carSpeed, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(carTiredSpeed, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(fastRun, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(slowly, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(tied, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(alert1, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(alert2, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(alert3, 2));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_SET_DSM_STARTSPEED_PARM),
                this);
        Command command = CommandBuilder.build(stringBuffer.toString(), new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_SET_DSM_STARTSPEED_PARM});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }


    /**
     * 获取DSM报警灵敏度信号
     */
    public void getDsmAlarmSensitivity(GetDsmAlarmSensitivity getDsmAlarmSensitivity) {
        this.getDsmAlarmSensitivity = getDsmAlarmSensitivity;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_DSM_ALARM_SENSITIVITY),
                this);
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_GET_DSM_ALARM_SENSITIVITY});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }

    /**
     * 设置DSM报警灵敏度信号
     */
    public void setDsmAlarmSensitivity(ResultListner setDsmAlarmSensitivity, int reduceSpeed, int reduceAccelerationDis, int avertDis, int startBrakeDis, int accident, int frequentBracke, int frequentSteering, int roadAccident, int fatigue) {
        this.setDsmAlarmSensitivity = setDsmAlarmSensitivity;

        // Each value goes through intToByteArray16 and bytesToString rather than intToStr. The
        // matching get reply is parsed in four-hex-digit fields, so each value spans 16 bits; for
        // example 30 appears in a reply as the field 001E.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(reduceSpeed)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(reduceAccelerationDis)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(avertDis)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(startBrakeDis)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(accident)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(frequentBracke)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(frequentSteering)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(roadAccident)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(fatigue)));

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_SET_DSM_ALARM_SENSITIVITY),
                this);
        Command command = CommandBuilder.build(stringBuffer.toString(), new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_SET_DSM_ALARM_SENSITIVITY});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 查询DSM灵敏度级别
     */
    public void getDSMSensitivityLevel(GetDsmSensitivityLevel getdsmSensitivityLevel) {
        this.getdsmSensitivityLevel = getdsmSensitivityLevel;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_DSM_SENSITIVITY),
                this);
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_GET_DSM_SENSITIVITY});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 设置DSM灵敏度级别
     */
    public void setDSMSensitivityLevel(int levelHighWay, int levelCity, int levelJam, int reserve, ResultListner setdsmSensitivityLevel) {
        // Four width-2 values matching the four two-digit fields parsed from the level reply;
        // unlike the other setters, the listener is the last parameter here.
        this.setdsmSensitivityLevel = setdsmSensitivityLevel;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(levelHighWay, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(levelCity, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(levelJam, 2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(reserve, 2));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_SET_DSM_SENSITIVITY),
                this);
        Command command = CommandBuilder.build(stringBuffer.toString(), new int[]{BleBase.BLE_DSM_PAPM, BleBase.OPT_SET_DSM_SENSITIVITY});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * Dispatches by comparing the notification name, case-insensitively, with the decimal string
     * of each operation code; a name that matches none is ignored. The payload is cast to String,
     * so any other object type throws ClassCastException.
     */
    @Override
    public void update(Observable observable, Object data) {
        Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;

        if (String.valueOf(BleBase.OPT_GET_DSM_SHIELDING_TIME).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            if (result != null) {
                // Only a null payload reaches onFail(). A payload shorter than 18 characters
                // throws StringIndexOutOfBoundsException and a non-hex one throws
                // NumberFormatException. Example: a reply starting 0812 gives startTime1 0x08 = 8
                // and endTime1 0x12 = 18.
                int startTime1 = Integer.valueOf(result.substring(0, 2), 16);
                int endTime1 = Integer.valueOf(result.substring(2, 4), 16);
                int startTime2 = Integer.valueOf(result.substring(4, 6), 16);
                int endTime2 = Integer.valueOf(result.substring(6, 8), 16);
                int startTime3 = Integer.valueOf(result.substring(8, 10), 16);
                int endTime3 = Integer.valueOf(result.substring(10, 12), 16);
                int startTime4 = Integer.valueOf(result.substring(12, 14), 16);
                int endTime4 = Integer.valueOf(result.substring(14, 16), 16);
                int reserve = Integer.valueOf(result.substring(16, 18), 16);
                getDsmShieldingListener.onSuccess(startTime1, endTime1, startTime2, endTime2, startTime3, endTime3, startTime4, endTime4, reserve);
            } else {
                getDsmShieldingListener.onFail();
            }
        } else if (String.valueOf(BleBase.OPT_SET_DSM_SHIELDING_TIME).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            // A set reply is one status value parsed as hex: 00 gives 0 and onSuccess(), and 03
            // gives 3 and onFail(3). With no null check, a null payload throws
            // NumberFormatException rather than calling onFail.
            int i = Integer.valueOf(result, 16);
            if (i == 0x00) {
                setDsmShielding.onSuccess();
            } else {
                setDsmShielding.onFail(i);
            }
        } else if (String.valueOf(BleBase.OPT_GET_DSM_STARTSPEED_PARM).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            if (result != null) {
                // Same two-digit layout and 18-character minimum as the shielding reply, in the
                // order setDsmStartSpeed writes the values.
                int highWay = Integer.valueOf(result.substring(0, 2), 16);
                int carSpeed = Integer.valueOf(result.substring(2, 4), 16);
                int carTiredS = Integer.valueOf(result.substring(4, 6), 16);
                int fastRun = Integer.valueOf(result.substring(6, 8), 16);
                int slowly = Integer.valueOf(result.substring(8, 10), 16);
                int tied = Integer.valueOf(result.substring(10, 12), 16);
                int alert1 = Integer.valueOf(result.substring(12, 14), 16);
                int alert2 = Integer.valueOf(result.substring(14, 16), 16);
                int alert3 = Integer.valueOf(result.substring(16, 18), 16);
                getDsmStartSpeed.onSuccess(highWay, carSpeed, carTiredS, fastRun, slowly, tied, alert1, alert2, alert3);
            } else {
                getDsmStartSpeed.onFail();
            }
        } else if (String.valueOf(BleBase.OPT_SET_DSM_STARTSPEED_PARM).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            // Status handling is the same as in the shielding setter branch.
            int i = Integer.valueOf(result, 16);
            if (i == 0x00) {
                setDsmStartSpeed.onSuccess();
            } else {
                setDsmStartSpeed.onFail(i);
            }
        } else if (String.valueOf(BleBase.OPT_GET_DSM_ALARM_SENSITIVITY).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            if (result != null) {
                // Nine four-digit fields, so the reply needs at least 36 characters. For example
                // 001E in positions 0 to 4 yields reduceSpeed 30, and the largest field, FFFF,
                // yields 65535.
                int reduceSpeed = Integer.valueOf(result.substring(0, 4), 16);
                int reduceAccelerationDis = Integer.valueOf(result.substring(4, 8), 16);
                int avertDis = Integer.valueOf(result.substring(8, 12), 16);
                int startBrakeDis = Integer.valueOf(result.substring(12, 16), 16);
                int accident = Integer.valueOf(result.substring(16, 20), 16);
                int frequentBracke = Integer.valueOf(result.substring(20, 24), 16);
                int frequentSteering = Integer.valueOf(result.substring(24, 28), 16);
                int roadAccident = Integer.valueOf(result.substring(28, 32), 16);
                int fatigue = Integer.valueOf(result.substring(32, 36), 16);
                getDsmAlarmSensitivity.onSuccess(reduceSpeed, reduceAccelerationDis, avertDis, startBrakeDis, accident, frequentBracke, frequentSteering, roadAccident, fatigue);
            } else {
                getDsmAlarmSensitivity.onFail();
            }
        } else if (String.valueOf(BleBase.OPT_SET_DSM_ALARM_SENSITIVITY).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            int i = Integer.valueOf(result, 16);
            if (i == 0x00) {
                setDsmAlarmSensitivity.onSuccess();
            } else {
                setDsmAlarmSensitivity.onFail(i);
            }
        } else if (String.valueOf(BleBase.OPT_GET_DSM_SENSITIVITY).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            if (result != null) {
                // Four two-digit fields need at least 8 characters; a reply 03020100 gives levels
                // 3, 2 and 1 and reserve 0.
                int levelHighWay = Integer.valueOf(result.substring(0, 2), 16);
                int levelCity = Integer.valueOf(result.substring(2, 4), 16);
                int levelJam = Integer.valueOf(result.substring(4, 6), 16);
                int reserve = Integer.valueOf(result.substring(6, 8), 16);
                getdsmSensitivityLevel.onSuccess(levelHighWay, levelCity, levelJam, reserve);
            } else {
                getdsmSensitivityLevel.onFail();
            }
        } else if (String.valueOf(BleBase.OPT_SET_DSM_SENSITIVITY).equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();

            // Same status rule as the other set branches: zero calls onSuccess, and any other
            // parsed value is passed to onFail.
            int i = Integer.valueOf(result, 16);
            if (i == 0x00) {
                setdsmSensitivityLevel.onSuccess();
            } else {
                setdsmSensitivityLevel.onFail(i);
            }
        }
    }

}
