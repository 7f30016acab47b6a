/*
 * Wraps one Android GATT characteristic so the library can pass it around; each call reads the
 * value and UUID from the wrapped characteristic.
 */
package controller;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * 一个 GATT 特征
 */
public class BleCallback {
    private final BluetoothGattCharacteristic characteristic;

    public BleCallback(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public byte[] getValue() {
        return characteristic.getValue();
    }

    public UUID getUuid() {
        return characteristic.getUuid();
    }
}
