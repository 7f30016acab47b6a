/*
 * Bluetooth operations performed on a device chosen by address: scanning, connecting, service
 * discovery, and characteristic reads, writes, notifications and indications.
 */
package interf;

import controller.BleCallback;

import java.util.ArrayList;
import java.util.UUID;

import service.Vispect_SDK_BleGattService;

public interface IBle {

    boolean startScan();

    void stopScan();

    boolean adapterEnabled();

    void disconnect(String address);

    ArrayList getServices(String address);

    boolean requestReadCharacteristic(String address, BleCallback ch);

    boolean discoverServices(String address);

    Vispect_SDK_BleGattService getService(String address, UUID srvcID);

    boolean requestCharacteristicNotification(String address, BleCallback ch);

    /**
     * Vispect_SDK_BleService.sendOthersByBLE passes null for passWord.
     */
    boolean requestWriteCharacteristic(String address, BleCallback ch, String passWord);

    boolean requestConnect(String address);

    String getBTAdapterMacAddr();

    boolean requestIndication(String address, BleCallback ch);

    boolean requestStopNotification(String address, BleCallback ch);

    boolean setNotification(String address);
}
