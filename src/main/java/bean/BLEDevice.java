/*
 * A single scan result: the Android BluetoothDevice, its signal strength and a connection flag
 * that starts false.
 */
package bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的设备
 */
public class BLEDevice {
    private BluetoothDevice bluetoothDevice;
    /**
     * Set from scans; this class has no getter for it.
     */
    private int rssi;
    private boolean conntect = false;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConntect() {
        return conntect;
    }

    public void setConntect(boolean conntect) {
        this.conntect = conntect;
    }
}
