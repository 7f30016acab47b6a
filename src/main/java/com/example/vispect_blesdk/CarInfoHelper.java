/*
 * Requests the vehicle's basic condition data over BLE and hands it to a GetCarInfoListener as a
 * Vispect_SDK_CarInfo. Each request method stores the listener and registers this helper with
 * Vispect_SDK_NotifyCenter under a notification name. Unless the app context is in fast-send mode,
 * it then sends a command built from BLE_CAR_CONDITION_INFO. update() matches the name,
 * unregisters it so one registration serves one reply, and hands the reply map to an AsyncTask
 * whose worker thread builds the info object and calls the listener.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.AsyncTask;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;
import bean.Vispect_SDK_CarInfo;

import controller.CommandBuilder;

import interf.GetCarInfoListener;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;

/**
 * 车辆基础信息处理类
 * 
 */
public class CarInfoHelper implements Observer {

    private Context context;

    public CarInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * Shared by both request paths; a later call replaces it, so only the most recent listener
     * receives a result.
     */
    GetCarInfoListener listener;

    public void getCarinfo(GetCarInfoListener listener) {
        this.listener = listener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.BLE_CAR_CONDITION_INFO), this);
        // In fast-send mode only the observer is registered and nothing is sent from here, so the
        // reply has to be triggered by some other sender.
        if (!Vispect_SDK_AppContext.getInstance().isFastSend()) {
            sendToGetCarInfo();
        }
    }

    public void getCarInfoDataByF1(GetCarInfoListener listener) {

        this.listener = listener;

        Vispect_SDK_NotifyCenter.addObserver("GETCARINFODATABYF1", this);
        if (!Vispect_SDK_AppContext.getInstance().isFastSend()) {
            sendToGetCarInfoByF1();
        }

    }

    /**
     * 请求车辆基础数据
     */
    private void sendToGetCarInfo() {
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CAR_CONDITION_INFO, 1});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 通过F1请求车辆基础数据
     */
    private void sendToGetCarInfoByF1() {

        // Same command family as sendToGetCarInfo with second code 2 instead of 1; its reply is
        // expected under the GETCARINFODATABYF1 name.
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CAR_CONDITION_INFO, 2});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    @Override
    public void update(Observable observable, Object data) {
        Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;
        // Both branches do the same work; the observer is removed once the task has started, so
        // later notifications under that name are ignored until a new request registers again.
        if (String.valueOf(BleBase.BLE_CAR_CONDITION_INFO).equalsIgnoreCase(notificationData.getName())) {
            UpdateTask task = new UpdateTask();
            task.execute((HashMap) notificationData.getObject());
            Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(BleBase.BLE_CAR_CONDITION_INFO), this);
        } else if ("GETCARINFODATABYF1".equalsIgnoreCase(notificationData.getName())) {
            UpdateTask task = new UpdateTask();
            task.execute((HashMap) notificationData.getObject());
            Vispect_SDK_NotifyCenter.removeObserver("GETCARINFODATABYF1", this);
        }
    }

    class UpdateTask extends AsyncTask<HashMap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(HashMap... params) {
            try {
                // Any exception while building the info, such as a map value that is not a String,
                // is printed and swallowed, and the listener is then never called.
                setData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Runs on the AsyncTask worker thread, so onGetCarInfoData is invoked off the main thread;
     * keys missing from the map leave the matching field null.
     */
    void setData(HashMap map) {
        Vispect_SDK_CarInfo info = new Vispect_SDK_CarInfo();
        info.setCoolantTemperature((String) map.get(BleBase.KEY_CAR_INFO_TEMPERATURE));
        info.setEngineSpeed((String) map.get(BleBase.KEY_CAR_INFO_RPM));
        info.setInstaneousFuel((String) map.get(BleBase.KEY_CAR_INFO_INSTANT_CONSUMPTION));
        info.setODO((String) map.get(BleBase.KEY_CAR_INFO_ODO));
        info.setVehicleSpeed((String) map.get(BleBase.KEY_CAR_INFO_SPEED));
        info.setRemainingFuel((String) map.get(BleBase.KEY_CAR_INFO_OIL_REMAINING));
        info.setBatteryVoltage((String) map.get(BleBase.KEY_CAR_INFO_VOLTAGE));
        info.setFuelConsumption100Km((String) map.get(BleBase.KEY_CAR_INFO_AVG_CONSUMPTION));
        info.setFuelConnsumption((String) map.get(BleBase.KEY_CAR_INFO_CONSUMPTION_INFO));
        info.setLight_L_R((String) map.get(BleBase.LIGHT_L_R));
        if (listener != null) {
            listener.onGetCarInfoData(info);
        }
    }

}
