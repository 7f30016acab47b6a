/*
 * Receives Bluetooth events through its public methods and reacts to each one. Connection events
 * reset per-connection state and queue service discovery, request results free the queue, and
 * notifications feed the frame assembler. A queued request whose execute returns true keeps
 * current set until requestProcessed, bleCharacteristicRead or bleCharacteristicWrite clears it,
 * so requests never overlap. The static methods act on the last created instance and the last
 * connected address, so onCreate and a connection must come first. initBLE checks for known
 * services before loginToBle sends the login command.
 */
package service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import app.AppDeviceStore;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.GattOperation;
import bean.GattOperationType;

import controller.BleCallback;
import controller.CommandBuilder;
import controller.Vispect_SDK_AndroidBle;

import interf.BleLoginListener;
import interf.IBle;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 蓝牙服务：持有 Vispect_SDK_AndroidBle，按顺序执行 GATT 请求，发出蓝牙广播，把设备通知的数据拼成帧后分发
 */
public class Vispect_SDK_BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * UUID of the standard Client Characteristic Configuration descriptor, which turns
     * notifications on.
     */
    public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The broadcast actions this service sends; getIntentFilter registers all seven.
     */
    public static final String BLE_NOT_SUPPORTED = "com.xtremeprog.sdk.ble.not_supported";
    public static final String BLE_NO_BT_ADAPTER = "com.xtremeprog.sdk.ble.no_bt_adapter";
    public static final String BLE_DEVICE_FOUND = "com.xtremeprog.sdk.ble.device_found";
    public static final String BLE_GATT_CONNECTED = "com.xtremeprog.sdk.ble.gatt_connected";
    public static final String BLE_GATT_DISCONNECTED = "com.xtremeprog.sdk.ble.gatt_disconnected";
    public static final String BLE_LOGIN = "BLELOGIN";
    public static final String BLE_OPERATION_FAIL = "OPERATION_FATL";

    /**
     * Set in onCreate. The static methods read it, and they throw NullPointerException if no
     * service has been created.
     */
    private static Vispect_SDK_BleService instance;
    /**
     * Shared login listener; initBLE reports missing services to it.
     */
    private static BleLoginListener listener;
    /** 当前连接的设备地址 */
    private static String address;

    private Vispect_SDK_AndroidBle mBle;

    /** GATT 请求队列：一次只执行一个 */
    private final LinkedList<GattOperation> requests = new LinkedList<GattOperation>();
    /**
     * The request that has started and is still waiting for its callback, or null when none is in
     * progress. It is guarded by the requests lock.
     */
    private GattOperation current;
    /**
     * True while execute runs, so a callback that arrives in the middle cannot start a second
     * request.
     */
    private boolean executing = false;
    /** 本次连接是否已经发出过 BLELOGIN */
    private boolean loginSent = false;

    /**
     * Collects bytes from a 1B onward across several notifications, because one frame can span
     * more than one notification.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mBle = new Vispect_SDK_AndroidBle(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that hands out this same service.
        return new LocalBinder(this);
    }

    public IBle getBle() {
        return mBle;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLE_NOT_SUPPORTED);
        filter.addAction(BLE_NO_BT_ADAPTER);
        filter.addAction(BLE_DEVICE_FOUND);
        filter.addAction(BLE_GATT_CONNECTED);
        filter.addAction(BLE_GATT_DISCONNECTED);
        filter.addAction(BLE_LOGIN);
        filter.addAction(BLE_OPERATION_FAIL);
        return filter;
    }

    public static void setListener(BleLoginListener bleLoginListener) {
        listener = bleLoginListener;
    }

    /**
     * 设备提供了已知的服务才登录，否则回调 onNotService
     */
    public static void initBLE(String addr) {
        boolean found = false;
        // Only the services discovered for addr count, and a null result is treated as none found.
        List<Vispect_SDK_BleGattService> services = instance.mBle.getServices(addr);
        if (services != null) {
            for (Vispect_SDK_BleGattService s : services) {
                // A single known service UUID is enough; the loop does not stop early, but |=
                // keeps found true.
                found |= BleBase.BLE_SERVICE_SET.contains(s.getUuid());
            }
        }
        if (!found) {
            if (listener != null) {
                // With no listener set, the missing-service case passes without notice and no
                // login is sent.
                listener.onNotService();
            }
            return;
        }
        loginToBle();
    }

    public static void loginToBle() {
        // The login command is sent through Vispect_SDK_AppContext.sendAsync, and the reply is
        // handled later in CommandBuilder.dispatch as BLE_LOGIN_SUCCESS or onPassworderro.
        Vispect_SDK_AppContext.getInstance().sendAsync(CommandBuilder.build(new int[]{BleBase.BLE_INIT_ADMIN, 0x00}).toHexString());
    }

    /**
     * 把一段十六进制数据写到已连接设备的写特征
     */
    public static void sendOthersByBLE(String hex) {
        // Fast-send mode picks the S service and its write characteristic; otherwise the operation
        // service and its characteristic are used.
        boolean s = Vispect_SDK_AppContext.getInstance().isFastSend();
        Vispect_SDK_BleGattService service = instance.mBle.getService(address,
                UUID.fromString(s ? BleBase.BLE_SERVICE_S : BleBase.BLE_SERVICE_OPERATION));
        UUID write = UUID.fromString(s ? BleBase.BLE_CHARACTERISTIC__S_1 : BleBase.BLE_CHARACTERISTIC_OPERATION_1);
        // Every characteristic whose UUID matches gets the value and a write request.
        for (BleCallback ch : service.getCharacteristics()) {
            if (ch.getUuid().equals(write)) {
                // The hex text is turned into bytes and stored on the characteristic before the
                // write is requested.
                ch.getCharacteristic().setValue(Vispect_SDK_CodeUtil.stringToByte(hex));
                instance.mBle.requestWriteCharacteristic(address, ch, null);
            }
        }
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public void bleNotSupported() {
        broadcast(BLE_NOT_SUPPORTED);
    }

    public void bleNoBtAdapter() {
        broadcast(BLE_NO_BT_ADAPTER);
    }

    public void foundBleDevice(String name, String addr, int rssi, byte[] scanRecord) {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        Intent intent = new Intent(BLE_DEVICE_FOUND);
        intent.putExtra("DEVICE", manager.getAdapter().getRemoteDevice(addr));
        intent.putExtra("RSSI", rssi);
        intent.putExtra("SCAN_RECORD", scanRecord);
        sendBroadcast(intent);
    }

    public void bleGattConnected(BluetoothDevice device) {
        // Kept for later writes and for the discovery request queued below.
        address = device.getAddress();
        synchronized (requests) {
            // A new connection allows one more login broadcast. The flag shares the requests lock
            // with bleWiteLogin.
            loginSent = false;
        }
        AppDeviceStore.getInstance(this).setConnected(true);
        broadcast(BLE_GATT_CONNECTED);
        // Service discovery is queued right after connecting. Its execute returns false, so the
        // queue moves on without waiting for it.
        addBleRequest(new GattOperation(GattOperationType.DISCOVER_SERVICE, address));
    }

    public void bleGattDisConnected(String addr) {
        synchronized (requests) {
            // Pending requests and the one in flight are dropped, so nothing queued for the old
            // connection runs later.
            requests.clear();
            current = null;
        }
        broadcast(BLE_GATT_DISCONNECTED);
    }

    /** 服务已发现并订阅，可以登录了（每次连接只发一次） */
    public void bleWiteLogin() {
        synchronized (requests) {
            // loginSent is checked and set under the requests lock, so two threads cannot both get
            // past this point.
            if (loginSent) {
                return;
            }
            loginSent = true;
        }
        broadcast(BLE_LOGIN);
    }

    public void bleWiteDescriptorFail() {
        broadcast(BLE_OPERATION_FAIL);
    }

    public void addBleRequest(GattOperation operation) {
        synchronized (requests) {
            requests.add(operation);
        }
        // processNext returns at once if a request is already running, so adding a request never
        // waits for the queue.
        processNext();
    }

    /**
     * Any outcome, success or failure, frees the queue for the next request.
     */
    public void requestProcessed(String addr, GattOperationType type, boolean success) {
        Vispect_SDK_XuLog.d(TAG, "request processed:" + type + " " + success);
        finished();
    }

    /**
     * Reads and writes finish the current request whatever their status.
     */
    public void bleCharacteristicRead(String addr, String uuid, int status, byte[] value) {
        finished();
    }

    public void bleCharacteristicWrite(String addr, String uuid, int status) {
        finished();
    }

    /**
     * 把通知的数据从 1B 到 1E 拼成一帧，去掉转义，检查通过后分发
     */
    public void bleCharacteristicChanged(String addr, String uuid, byte[] value) {
        for (byte b : value) {
            // A 1B starts a new frame and drops any unfinished bytes that came before it.
            if (b == BleBase.BLE_HEADER_START) {
                received.reset();
            }
            received.write(b);
            // A 1E ends the frame even if no 1B came first, and the raw buffer is then cleared.
            if (b == BleBase.BLE_FOOTER) {
                byte[] raw = received.toByteArray();
                received.reset();
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                for (int i = 0; i < raw.length; i++) {
                    // 1C 01 stands for 1B, 1C 02 stands for 1E, and 1C followed by any other byte
                    // gives 1C and consumes that byte, so a 1C just before the closing 1E takes
                    // the 1E with it. Example: 1B 00 1C 01 ... 1E becomes 1B 00 1B ... 1E.
                    if (raw[i] == 0x1C && i + 1 < raw.length) {
                        i++;
                        frame.write(raw[i] == 0x01 ? BleBase.BLE_HEADER_START : raw[i] == 0x02 ? BleBase.BLE_FOOTER : 0x1C);
                    } else {
                        frame.write(raw[i]);
                    }
                }
                byte[] bytes = frame.toByteArray();
                String hex = Vispect_SDK_CodeUtil.bytesToString(bytes);
                // Only frames that pass checkBleData reach dispatch, with source 0 for Bluetooth.
                if (Vispect_SDK_CodeUtil.checkBleData(bytes, hex)) {
                    CommandBuilder.dispatch(hex, bytes, 0);
                } else {
                    Vispect_SDK_XuLog.e(TAG, "bad frame:" + hex);
                }
            }
        }
    }

    /**
     * Called when a request's callback arrives: it frees the slot and starts the next request.
     */
    private void finished() {
        synchronized (requests) {
            current = null;
        }
        processNext();
    }

    /**
     * 执行队首的请求。回调可能在请求调用中同步到达（并在别的线程到达），所以用 executing 防止重入
     */
    private void processNext() {
        while (true) {
            GattOperation operation;
            synchronized (requests) {
                // Returns while a request is running or waiting for its callback, or when the
                // queue is empty, so only one request is in progress at a time.
                if (executing || current != null || requests.isEmpty()) {
                    return;
                }
                operation = requests.removeFirst();
                current = operation;
                executing = true;
            }
            boolean waitCallback = false;
            try {
                // true means the request waits for a callback, which will later call finished.
                waitCallback = execute(operation);
            } finally {
                synchronized (requests) {
                    executing = false;
                    // If the callback arrived inside execute, finished has already cleared
                    // current, but its processNext returned because executing was true; this loop
                    // then picks up the next request itself. The current == operation check keeps
                    // a cleared or replaced slot as it is.
                    if (!waitCallback && current == operation) {
                        current = null;
                    }
                }
            }
        }
    }

    /** 返回 true 表示要等回调才能执行下一个 */
    private boolean execute(GattOperation operation) {
        // CONNECT_GATT, DISCOVER_SERVICE and CHARACTERISTIC_NOTIFICATION never wait. Reads and
        // writes wait only when mBle's call returns true.
        switch (operation.type) {
            case CONNECT_GATT:
                mBle.connect(operation.key);
                return false;
            case DISCOVER_SERVICE:
                mBle.discoverServices(operation.key);
                return false;
            case CHARACTERISTIC_NOTIFICATION:
                mBle.characteristicNotification(operation.key, operation.callback);
                return false;
            case READ_CHARACTERISTIC:
                return mBle.readCharacteristic(operation.key, operation.callback);
            case WRITE_CHARACTERISTIC:
                return mBle.writeCharacteristic(operation.key, operation.callback);
            default:
                return false;
        }
    }

    /**
     * 绑定蓝牙服务时返回的 Binder
     */
    public static class LocalBinder extends Binder {
        private final Vispect_SDK_BleService service;

        public LocalBinder(Vispect_SDK_BleService service) {
            this.service = service;
        }

        public Vispect_SDK_BleService getService() {
            return service;
        }
    }
}
