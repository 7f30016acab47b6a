/*
 * Drives a BLE login to one device through connection, service discovery and the login exchange,
 * and reports one outcome to the caller's BleLoginListener. LoginDevice requests the connection
 * and registers a broadcast receiver and NotifyCenter observers. The receiver calls
 * displayGattServices on the BLELOGIN action; that method installs the result callbacks, starts
 * the service's init and arms a repeating relogin runnable. update handles the login-success,
 * work-state and exit-update notifications and sends follow-up commands. In the receiver, the
 * callbacks and update, each path that reports clears relogin and nulls listener, so a later event
 * finds no listener and reports nothing.
 */
package com.example.vispect_blesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.AppDeviceStore;
import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.BleBase;
import bean.Command;

import controller.BleCallback;
import controller.CommandBuilder;

import interf.BleLoginListener;
import interf.IBle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_Utils;
import utils.Vispect_SDK_XuLog;

public class LoginDeviceHelper implements Observer{
	/**
	 * Used to register and unregister mBleReceiver and handed to AppDeviceStore on login success.
	 */
	Context context;
	IBle mBle;
	BLEDevice currDevice;
	/**
	 * Null means no outcome is pending; reporting paths null it after their call so the caller
	 * hears at most once from them.
	 */
	BleLoginListener listener;
	/**
	 * Gate read by reloginrunnable; clearing it stops the retry chain at the next run even when
	 * the runnable was not removed from the handler.
	 */
	boolean relogin = false;
	/**
	 * Static, so one Handler serves every instance; its no-argument constructor binds it to the
	 * looper of the thread that first loads this class.
	 */
	static Handler myhandler = new Handler();
    private static final String TAG = "LoginDeviceHelper";
 
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * Rebuilt by each displayGattServices call as one list of characteristics per service, in
     * service order.
     */
    private ArrayList mGattCharacteristics = new ArrayList();
    
 
    
    // Repeats the login request every 3 seconds while a relogin is pending.
    private Runnable reloginrunnable = new Runnable() {
		public void run() {
			if(relogin){
				Vispect_SDK_XuLog.e("写出的数据：", "我重新登录了一次");
				// Notification is re-enabled on the current device's address before the login
				// request is sent again.
				mBle.setNotification(currDevice.getBluetoothDevice().getAddress());
				Vispect_SDK_BleService.loginToBle();
				myhandler.postDelayed(reloginrunnable, 3000);
			}
		}
	};

    /**
     * Takes the IBle from the app context singleton, so that singleton must already hold one when
     * this helper is built.
     */
    public LoginDeviceHelper(Context context){
    	this.context = context;
    	mBle = Vispect_SDK_AppContext.getInstance().getBle();
    }
    
    /**
     * Stops the retry loop and disconnects, but leaves the receiver and listener in place; if a
     * disconnect broadcast then reaches the receiver, a still-set listener gets 1023.
     */
    public void cancelLogin()
    {
    	relogin = false;
    	myhandler.removeCallbacks(reloginrunnable);
    	if(currDevice != null && currDevice.isConntect()){
    		mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
    		Vispect_SDK_XuLog.d(TAG, "cancelLogin");
    	}
    }

    /**
     * Returns as soon as the connect request is made; the outcome arrives later through
     * mBleReceiver, the service callbacks or update.
     */
    public void LoginDevice(BLEDevice device, BleLoginListener listener)
    {
    	relogin = false;
    	myhandler.removeCallbacks(reloginrunnable);
        // Any earlier connection is dropped before currDevice is replaced, so the old address is
        // still reachable here, and before the new listener is set and the receiver registered,
        // so the old device's disconnect does not end the new login.
        if(currDevice != null && currDevice.isConntect()){
        	mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
        	Vispect_SDK_XuLog.d(TAG, "发现之前的gatt已连接 现在开始断开");
    	}
        this.listener = listener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.WORK_NOW_S), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.EXITUPDA_S), this);
        Vispect_SDK_NotifyCenter.addObserver("BLE_LOGIN_SUCCESS", this);
        // The receiver is registered on every login call; several paths unregister it again, and
        // release accepts a receiver that one of them already unregistered.
        context.registerReceiver(mBleReceiver,Vispect_SDK_BleService.getIntentFilter());

        currDevice = device;
        
        // The observers and receiver are already registered at this point, so even after this
        // early 1020 failure release is still needed to remove them.
        if(currDevice == null){
        	Vispect_SDK_XuLog.e(TAG, "device == null");
        	relogin = false;
        	if(listener != null) listener.onFail(1020);
        	return;
        }
        
        // The boolean only tells whether the request was accepted; on true the login continues
        // when the BLELOGIN broadcast arrives.
        boolean mIsConnectSuccess = mBle.requestConnect(currDevice.getBluetoothDevice().getAddress());
        if(mIsConnectSuccess){
        	Vispect_SDK_XuLog.e(TAG, "request connect success");
        	return;
        }else{
        	relogin = false;
        	if(listener != null) listener.onFail(1021);
        	return;
        }
    }
    
    
    final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
		// Each action is tested by its own if, so one intent is matched against all four actions
		// in turn.
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action)) {
				if(currDevice != null){
					currDevice.setConntect(true);
				}
			}
			if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action)) {
				Vispect_SDK_XuLog.e("写出的数据", "收到设备断开的广播");
				// A disconnect at any stage ends the login with 1023; the receiver stays
				// registered until release or another path unregisters it.
				relogin = false;
				if(currDevice != null){
					currDevice.setConntect(false);
				}
				if (listener != null) {
					relogin = false;
					listener.onFail(1023);
					listener = null;
				}
			}
			// An exception thrown here before displayGattServices reaches its end is swallowed,
			// leaving the relogin loop unarmed and no result reported.
			if ("BLELOGIN".equals(action)) {
				try {
					if(currDevice != null){
						displayGattServices(mBle.getServices(currDevice.getBluetoothDevice().getAddress()));
					}else{
						relogin = false;
						Vispect_SDK_XuLog.e(TAG, "currDevice == null");
						if (listener != null) {
							listener.onFail(1020);
							listener = null;
						}
					}
				} catch (Exception e) {
					// ignored
				}
			}
			// Compared against the action string exactly as spelled; a failed notification
			// subscription ends the login with 1028.
			if("OPERATION_FATL".equals(action)){
				Vispect_SDK_XuLog.d(TAG, "订阅通知失败");
				if(listener != null){
					relogin = false;
					listener.onFail(1028);
					listener = null;
				}
			}
		}
	};

    @SuppressWarnings("deprecation")
	final void displayGattServices(List<Vispect_SDK_BleGattService> gattServices) {
    	// The connected flag is cleared before the null check, so a null service list still leaves
    	// it false and returns before any callback or retry is set up.
    	Vispect_SDK_AppContext.getInstance().setBleConnected(false);
    	Vispect_SDK_XuLog.e("写出的数据", "我调用了一次");
        if (gattServices == null) return;
        String uuid = null;
        String unknownServiceString = "noknow";
        String unknownCharaString = "noknow";
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData
                = new ArrayList<ArrayList<HashMap<String, String>>>();
        mGattCharacteristics = new ArrayList();

        // Loops through available GATT Services.
        for (Vispect_SDK_BleGattService gattService : gattServices) {
            HashMap<String, String> currentServiceData = new HashMap<String, String>();
            // The uppercased UUID string is the key for the name lookup; an absent key gives the
            // name "noknow".
            uuid = gattService.getUuid().toString().toUpperCase();
            currentServiceData.put(
                    LIST_NAME, Vispect_SDK_Utils.BLE_SERVICES.containsKey(uuid) ? Vispect_SDK_Utils.BLE_SERVICES.get(uuid) : unknownServiceString);
            currentServiceData.put(LIST_UUID, uuid);
            gattServiceData.add(currentServiceData);

            ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                    new ArrayList<HashMap<String, String>>();
            List<BleCallback> gattCharacteristics =
                    gattService.getCharacteristics();
            ArrayList<BleCallback> arrayList = new ArrayList();

            // Loops through available Characteristics.
            for (BleCallback bleCallback : gattCharacteristics) {
            	arrayList.add(bleCallback);
                HashMap<String, String> currentCharaData = new HashMap<String, String>();
                uuid = bleCallback.getUuid().toString().toUpperCase();
                currentCharaData.put(
                        LIST_NAME, Vispect_SDK_Utils.BLE_CHARACTERISTICS.containsKey(uuid) ? Vispect_SDK_Utils.BLE_CHARACTERISTICS.get(uuid) : unknownCharaString);
                currentCharaData.put(LIST_UUID, uuid);
                gattCharacteristicGroupData.add(currentCharaData);
            }
            mGattCharacteristics.add(arrayList);
            gattCharacteristicData.add(gattCharacteristicGroupData);
        }
        // Only the password-error callback acts here; it forwards to the caller and ends the
        // login, the other three do nothing.
        CommandBuilder.setCallback(new BleLoginListener() {
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onPassworderro() {
				relogin = false;
				if(listener != null){
					listener.onPassworderro();
					listener = null;
				}
			}
			
			@Override
			public void onNotService() {
				
			}
			
			@Override
			public void onFail(int errorcode) {
				
			}
		});

        // Missing-service (1024) and service failures end the login and unregister the receiver.
        Vispect_SDK_BleService.setListener(new BleLoginListener() {
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onPassworderro() {
				
			}
			
			@Override
			public void onNotService() {
				relogin = false;
				if(listener != null){
					listener.onFail(1024);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
				Vispect_SDK_XuLog.e(TAG, "device not find service");
			}
			
			@Override
			public void onFail(int errorcode) {
				relogin = false;
				if(listener != null){
					listener.onFail(errorcode);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
				Vispect_SDK_XuLog.e(TAG, "login fail");
			}
		});
        // Starts the login on the service, then arms the retry: with no result, retries fire at
        // about 5 s, 8 s, 11 s after this call and so on, each 3000 ms apart, until relogin is
        // cleared.
        Vispect_SDK_BleService.initBLE(currDevice.getBluetoothDevice().getAddress());
    	relogin = true;
    	myhandler.postDelayed(reloginrunnable, 5000);
    }
    
    /**
     * Drops the receiver, listener and the three observers but leaves relogin and the handler
     * untouched; cancelLogin is what stops the retry loop.
     */
    public void release()
    {
    	try {
    		context.unregisterReceiver(mBleReceiver);
    	} catch (IllegalArgumentException e) {
    		// already unregistered when the login ended
    	}
    	listener = null;
    	Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(BleBase.WORK_NOW_S), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(BleBase.EXITUPDA_S), this);
        Vispect_SDK_NotifyCenter.removeObserver("BLE_LOGIN_SUCCESS", this);
    }

	@Override
	public void update(Observable o, Object arg) {
		// Every notification argument is assumed to be NotificationData; any other type throws
		// ClassCastException here.
		Vispect_SDK_NotifyCenter.NotificationData msgNotify = (Vispect_SDK_NotifyCenter.NotificationData) arg;
		if("BLE_LOGIN_SUCCESS".equalsIgnoreCase(msgNotify.getName())){
			Vispect_SDK_XuLog.e(TAG, "ble login success");
			
			AppDeviceStore.setContext(context);
			// currDevice is dereferenced without a null check, so this path relies on LoginDevice
			// having stored a non-null device.
			AppDeviceStore.setDeviceName(currDevice.getBluetoothDevice().getName());
			Vispect_SDK_AppContext.getInstance().onStringEvent(currDevice.getBluetoothDevice().getAddress());
			// Reposts the connected action through NotifyCenter, not as an Android broadcast, so
			// mBleReceiver does not see it.
			Vispect_SDK_NotifyCenter.postNotification("com.xtremeprog.sdk.ble.gatt_connected", null);

			// Without fast send the login finishes here; with fast send a WORK_S command is sent
			// and the WORK_NOW_S reply decides the outcome.
			if(!Vispect_SDK_AppContext.getInstance().isFastSend()){
				if(listener != null){
					relogin = false;
					myhandler.removeCallbacks(reloginrunnable);
					listener.onSuccess();
					listener = null;
					AppDeviceStore.setContext(Vispect_SDK_AppContext.getInstance().getContext());
					AppDeviceStore.setLoginDeviceName(currDevice.getBluetoothDevice().getName());
					// The receiver is unregistered only when a listener was still waiting; release
					// tolerates the receiver already being gone.
					context.unregisterReceiver(mBleReceiver);
					if(!Vispect_SDK_AppContext.getInstance().isFastSend()){
						Command order = CommandBuilder.build(new int[]{BleBase.BLE_BUZZER_IFNO, 0x00});
						Vispect_SDK_AppContext.getInstance().sendAsync(order.toHexString());
					}
					if (Vispect_SDK_AppContext.getInstance().getListener() != null) {
						Vispect_SDK_AppContext.getInstance().getListener()
								.onConnectionStateChange(1);
					}
					// The version read and the later 0x25 command run on the cached executor, so
					// the 500 ms pause between them does not block the thread delivering this
					// notification.
					Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new Runnable() {
						public void run() {
							Command order = CommandBuilder.build(new int[]{BleBase.BLE_VERSION_READ, 0x00});
							Vispect_SDK_AppContext.getInstance().sendAsync(order.toHexString());
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							order = CommandBuilder.build(new int[]{0x25, 0x02});
							Vispect_SDK_AppContext.getInstance().sendAsync(order.toHexString());
						}
					});
					
				}
			}else{
					// Listener and relogin stay as they are here, so the retry loop keeps running
					// until the WORK_NOW_S reply arrives.
					Command order = CommandBuilder.build(false,new int[]{BleBase.WORK_S, 0x00});
					Vispect_SDK_AppContext.getInstance().sendAsync(order.toHexString());
			}
		}
		if(String.valueOf(BleBase.WORK_NOW_S).equalsIgnoreCase(msgNotify.getName())){
			// The payload is cast to String; a null payload would throw at the equals call below.
			String errorcode = (String)msgNotify.getObject();
			Vispect_SDK_XuLog.d(TAG, "BB result:"+errorcode);
			// Reply "02" sends four commands with 200 ms pauses on the notifying thread, then
			// reports success; unlike the non-fast-send path the receiver is not unregistered
			// here.
			if(errorcode.equals("02")){
				Command b = CommandBuilder.build(false, new int[]{155,02});
				Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				b = CommandBuilder.build( new int[]{BleBase.OBD_CAN_LISENL,0});
				Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				try {
					Thread.sleep(200);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				b =  CommandBuilder.build( new int[]{BleBase.OBD_CAN_LISENL,3});
				Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				try {
					Thread.sleep(200);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				 b = CommandBuilder.build(false,new int[]{BleBase.HARDWARE_VERSION,0});
				Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				if(listener != null){
					relogin = false;
					listener.onSuccess();
					listener = null;
					if (Vispect_SDK_AppContext.getInstance().getListener() != null) {
						Vispect_SDK_AppContext.getInstance().getListener()
								.onConnectionStateChange(1);
					}
				}
			}else{
				// Any other reply either fails with 1026 when the app context reports ready, or
				// sends CANLEUPDA_S and keeps the listener for a later notification.
				Vispect_SDK_XuLog.d(TAG, "发现S款设备当前的生成正在处于IAP区");
				if(Vispect_SDK_AppContext.getInstance().isReady()){
					if(listener != null){
						relogin = false;
						listener.onFail(1026);
						Vispect_SDK_XuLog.d(TAG, "返回 BLE_DEVICE_UPDATEING 错误");
						listener = null;
					}
				}else{
					Command b = CommandBuilder.build(false, new int[]{BleBase.CANLEUPDA_S, 0x00});
					Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				}
			}
		}
		// Reply "01" sends command 155 and reports success; any other reply fails with 1027; both
		// paths unregister the receiver only if a listener was waiting.
		if(String.valueOf(BleBase.EXITUPDA_S).equalsIgnoreCase(msgNotify.getName())){
			String errorcode = (String)msgNotify.getObject();
			Vispect_SDK_XuLog.d(TAG, "BE result:"+errorcode);
			if(errorcode.equals("01")){
				Command b = CommandBuilder.build(false, new int[]{155,02});
				Vispect_SDK_AppContext.getInstance().sendAsync(b.toHexString());
				if(listener != null){
					relogin = false;
					listener.onSuccess();
					context.unregisterReceiver(mBleReceiver);
					if (Vispect_SDK_AppContext.getInstance().getListener() != null) {
						Vispect_SDK_AppContext.getInstance().getListener()
								.onConnectionStateChange(1);
					}
					listener = null;
				}
			}else{
				if(listener != null){
					relogin = false;
					listener.onFail(1027);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
			}
		}
	}
}
