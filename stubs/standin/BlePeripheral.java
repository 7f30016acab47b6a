package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import bean.BleBase;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.Robolectric;

import service.Vispect_SDK_BleService;

/**
 * STAND-IN for the camera's BLE radio, on Robolectric's Bluetooth shadows: it advertises, offers
 * the V or S model's GATT services, connects after connectGatt returns, hands the bytes written to
 * it to a {@link Device} and notifies the answers in pieces of at most 20 bytes.
 * {@link #host} is the host's part that Android does for an app and Robolectric does not.
 */
public class BlePeripheral {
    public final Device device;
    public final BluetoothDevice bluetoothDevice;
    /** false: the device offers none of the library's services */
    public boolean offerServices = true;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;

    /**
     * Bluetooth on, the BLE feature, and the library's bound BLE service created and handed to
     * its connection, as Android would do; call before Vispect_SDK_AppContext.start.
     */
    public static void host(Application application) {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Vispect_SDK_BleService service = Robolectric.buildService(Vispect_SDK_BleService.class).create().get();
        Intent intent = new Intent(application, Vispect_SDK_BleService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, Vispect_SDK_BleService.class), service.onBind(intent));
    }

    public BlePeripheral(String address, Device device) {
        this.device = device;
        this.bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(this::connected);
        device.out = this::notifyBytes;
    }

    /** The scan record of a device of this model, holding the fragment that the scan looks for. */
    public byte[] scanRecord() {
        byte[] flags = {0x02, 0x01, 0x06};
        byte[] ad = device.sModel
                // complete list of 128-bit service UUIDs: the S service, little-endian
                ? new byte[]{0x11, 0x07, (byte) 0xfb, 0x34, (byte) 0x9b, 0x5f, (byte) 0x80, 0, 0, (byte) 0x80,
                        0, 0x10, 0, 0, (byte) 0xe9, (byte) 0xfe, 0, 0}
                // manufacturer data with the V model's mark
                : new byte[]{0x09, (byte) 0xff, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef};
        byte[] record = Arrays.copyOf(flags, flags.length + ad.length);
        System.arraycopy(ad, 0, record, flags.length, ad.length);
        return record;
    }

    /** Delivers one advertisement to the running scan. */
    public void advertise(byte[] scanRecord) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(bluetoothDevice, -60, scanRecord);
    }

    /** The link drops. */
    public void disconnect() {
        main.post(() -> shadowOf(gatt).notifyDisconnection(bluetoothDevice.getAddress()));
    }

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        if (!offerServices) {
            service("00001800-0000-1000-8000-00805F9B34FB", "00002A00-0000-1000-8000-00805F9B34FB", BluetoothGattCharacteristic.PROPERTY_READ);
        } else if (device.sModel) {
            BluetoothGattService s = service(BleBase.BLE_SERVICE_S, BleBase.BLE_CHARACTERISTIC__S_1, write);
            String[] n = {BleBase.BLE_CHARACTERISTIC__N_1, BleBase.BLE_CHARACTERISTIC__N_2, BleBase.BLE_CHARACTERISTIC__N_3,
                    BleBase.BLE_CHARACTERISTIC__N_4, BleBase.BLE_CHARACTERISTIC__N_5, BleBase.BLE_CHARACTERISTIC__N_6,
                    BleBase.BLE_CHARACTERISTIC__N_7};
            for (String uuid : n) {
                characteristic(s, uuid, notify);
            }
            notifier = s.getCharacteristic(UUID.fromString(BleBase.BLE_CHARACTERISTIC__N_1));
        } else {
            notifier = service(BleBase.BLE_SERVICE_OPERATION, BleBase.BLE_CHARACTERISTIC_OPERATION_1, write | notify)
                    .getCharacteristics().get(0);
            service(BleBase.BLE_SERVICE_ADAS, BleBase.BLE_CHARACTERISTIC_ADAS_1, notify);
            service(BleBase.BLE_SERVICE_CARINFO, BleBase.BLE_CHARACTERISTIC_CARINFO_1, notify);
        }
        // connectGatt stores the gatt only after it returns: connect afterwards
        main.post(() -> {
            app = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new Forwarder());
            shadowOf(gatt).notifyConnection(bluetoothDevice.getAddress());
        });
    }

    private BluetoothGattService service(String serviceUuid, String characteristicUuid, int properties) {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(s, characteristicUuid, properties);
        shadowOf(gatt).addDiscoverableService(s);
        return s;
    }

    private void characteristic(BluetoothGattService s, String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(Vispect_SDK_BleService.DESC_CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        s.addCharacteristic(c);
    }

    /** Notifies these bytes as the device sends them, in pieces of at most 20 bytes. */
    public void notifyBytes(byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            byte[] piece = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            main.post(() -> {
                notifier.setValue(piece);
                app.onCharacteristicChanged(gatt, notifier);
            });
        }
    }

    /** Forwards every callback to the library's and takes what the library writes. */
    private class Forwarder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            device.feed(written);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }
    }
}
