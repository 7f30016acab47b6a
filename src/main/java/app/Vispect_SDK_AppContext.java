/*
 * Holds the SDK's process-wide state and starts its transports. start stores the Android context,
 * makes this object the shared instance, binds the BLE service and creates two thread pools.
 * Commands pass through sendAsync onto the single-thread executor. There each SendTask reads the
 * static mode, which startWifiService sets to 1 and stopWifiService sets back to 0. The binding
 * callback fills bleService and ble once the service connects, while the remaining flags and
 * values are stored and returned without checks.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import interf.IBle;
import interf.OnDeviceConnectionStateChange;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_SocketConnectService;

public final class Vispect_SDK_AppContext {

    /**
     * Whichever object last ran start replaces this. If none exists, getInstance creates one with
     * no context.
     */
    private static Vispect_SDK_AppContext instance;

    private boolean ready = false;

    Context context;

    private ExecutorService cachedExecutor;

    private long lastSendTime = -1L;

    private boolean paused = false;

    private boolean stopped = false;

    private OnDeviceConnectionStateChange listener;

    private boolean bleConnected = false;

    IBle ble;

    Vispect_SDK_BleService bleService;
    private XuServiceConnection serviceConnection = new XuServiceConnection(this);

    private ExecutorService singleExecutor;

    private boolean waiting = false;

    /**
     * Package-visible and read by SendTask before each pause, which it shortens from 500 to 100
     * ms.
     */
    boolean fastSend = false;

    /**
     * Static and volatile, so a change made by startWifiService or stopWifiService on one thread
     * is seen by SendTask on the executor thread; 0 selects BLE and 1 selects the socket.
     */
    static volatile int mode = 0;

    private boolean logEnabled = false;

    private boolean sendEnabled = true;


    public final void start(Context context) {

        this.context = context;
        instance = this;

        // 开启蓝牙服务
        serviceConnection.onServiceConnected(null, null);
        serviceConnection.onServiceDisconnected(null);
        Intent gattServiceIntent = new Intent(this.context, Vispect_SDK_BleService.class);
        // Binding is asynchronous, so bleService and ble are filled later by the callback, not by
        // the time this call returns.
        this.context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 启动线程池
        cachedExecutor = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
    }


    public static void startWifiService() {

        // Set before the service starts so that commands taken from the queue from now on go over
        // the socket. The Intent relies on the context saved by start.
        mode = 1;
        Intent wifiServiceIntent = new Intent(getInstance().context, Vispect_SDK_SocketConnectService.class);
        // 开启WiFi服务
        getInstance().context.startService(wifiServiceIntent);

    }

    public static void stopWifiService() {

        mode = 0;
        // Commands taken from the queue after this go over BLE again, while a task that is already
        // running keeps the mode it read.
        Vispect_SDK_SocketConnectService.closeSocket();

    }


    public static Vispect_SDK_AppContext getInstance() {
        if (instance == null) {
            instance = new Vispect_SDK_AppContext();
        }
        return instance;
    }

    public final Context getContext() {
        return context;
    }

    public final void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public final boolean isWaiting() {
        return waiting;
    }

    public final boolean isLogEnabled() {
        return logEnabled;
    }

    public final void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public final void onIntEvent(int size) {
    }

    public final IBle getBle() {
        return ble;
    }

    public final boolean isFastSend() {
        return fastSend;
    }

    public final void setFastSend(boolean fastSend) {
        this.fastSend = fastSend;
    }

    public final void onStringEvent(String name) {
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final synchronized void sendAsync(final String cmd) {
        // The single-thread executor runs commands one at a time in submission order, including
        // each task's pauses. BLE pieces of commands sent through here therefore do not
        // interleave.
        singleExecutor.execute(new SendTask(this, cmd));
    }

    public final ExecutorService getCachedExecutor() {
        return cachedExecutor;
    }

    public final OnDeviceConnectionStateChange getListener() {
        return listener;
    }

    public final void setListener(OnDeviceConnectionStateChange listener) {
        this.listener = listener;
    }

    public final boolean isBleConnected() {
        return bleConnected;
    }

    public final void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
    }

    public static int getMode() {
        return mode;
    }

    public static void reset() {
    }


    public final long getLastSendTime() {
        return lastSendTime;
    }

    public final void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public final boolean isSendEnabled() {
        return sendEnabled;
    }

    public final void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }


    public final boolean isPaused() {
        return paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * 蓝牙服务中回调
     */
    public static class XuServiceConnection implements ServiceConnection {
        private Vispect_SDK_AppContext appContext;

        public XuServiceConnection(
                Vispect_SDK_AppContext appContext) {
            super();
            this.appContext = appContext;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                // The binder is cast to the BLE service's LocalBinder, so a binder of any other
                // type throws ClassCastException here.
                appContext.bleService = ((Vispect_SDK_BleService.LocalBinder) service).getService();
                appContext.ble = appContext.bleService.getBle();
                // adapterEnabled is called only when the service supplies a BLE object.
                if (appContext.ble != null) {
                    appContext.ble.adapterEnabled();
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only bleService is cleared; ble keeps the last object the service returned.
            appContext.bleService = null;
        }
    }
}
