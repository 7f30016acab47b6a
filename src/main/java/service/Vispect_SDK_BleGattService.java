/*
 * Wraps an Android GATT service. getCharacteristics builds a new list of new BleCallback wrappers
 * on every call, so two calls never share wrappers.
 */
package service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import controller.BleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 一个 GATT 服务
 */
public class Vispect_SDK_BleGattService {
    private final BluetoothGattService service;

    public Vispect_SDK_BleGattService(BluetoothGattService service) {
        this.service = service;
    }

    public UUID getUuid() {
        return service.getUuid();
    }

    /**
     * The order matches the list the Android service returns.
     */
    public List<BleCallback> getCharacteristics() {
        List<BleCallback> list = new ArrayList<BleCallback>();
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            list.add(new BleCallback(c));
        }
        return list;
    }
}
