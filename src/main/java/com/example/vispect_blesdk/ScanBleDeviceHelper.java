/*
 * Runs a Bluetooth LE scan for a caller and passes on only devices whose advertisement carries one
 * of three known UUID fragments. starScanDevice registers a broadcast receiver with the service's
 * intent filter and then starts scanning through the IBle held by the app context. Results and
 * failures come back as broadcasts that the receiver turns into listener calls, with failures
 * reported as numeric codes rather than exceptions. The scaning flag pairs each registration with
 * exactly one unregistration in stopScanDevice, so start and stop are meant to alternate.
 */
package com.example.vispect_blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.BleBase;

import interf.IBle;
import interf.OnScanDeviceLisetener;

import java.util.ArrayList;

import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_XuLog;

public class ScanBleDeviceHelper {
	private static final String TAG = "ScanBleDeviceHelper";
	private static final int REQUEST_ENABLE_BT=1;
	/**
	 * Per instance, like the receiver it guards: each helper registers and unregisters its own.
	 */
	private boolean scaning = false;
	Context context;
	IBle mBle;
	OnScanDeviceLisetener scanlister;
	/**
	 * The receiver reads this only for a null check, and stopScanDevice clears it.
	 */
	ArrayList <BLEDevice> devicelist = new ArrayList<BLEDevice>();
	
	public ScanBleDeviceHelper(Context context,OnScanDeviceLisetener scanlister){
		this.scanlister = scanlister;
		this.context = context;
	}
	/**
	 * Replaces the listener even while a scan is running, so a second call sends the current
	 * scan's results to the new listener without registering the receiver again.
	 */
	public void starScanDevice(OnScanDeviceLisetener scanlister) {
		Log.d("BleScanActivity","starScanDevice");
		this.scanlister = scanlister;
		
		if(scaning == false){
			
			// The receiver is registered before scanning starts so that broadcasts sent as soon as
			// the scan begins are not missed.
			this.context.registerReceiver(mBleReceiver,
					Vispect_SDK_BleService.getIntentFilter());
			openBluetoothScanDevice();
			// Set even when the scan could not start (code 1013), which keeps stopScanDevice able
			// to unregister the receiver that was registered above.
			scaning = true;
		}
	}
   public void stopScanDevice(){
	   // Without this check, a stop with no matching start would unregister a receiver Android
	   // does not hold, which throws IllegalArgumentException.
	   if(scaning== true){
		   context.unregisterReceiver(mBleReceiver);
		   scanLeDevice(false);
		   devicelist.clear();
		   scaning = false;
	   }
   }
	/**
	 * When the adapter is off, the listener gets 1010 first but a scan is still attempted; when it
	 * is on, a scan from the previously fetched IBle is stopped before the new one starts.
	 */
	void openBluetoothScanDevice() {
        final BluetoothAdapter mbluetooth = BluetoothAdapter.getDefaultAdapter();
        if (!(mbluetooth.isEnabled())) {
        	//蓝牙未打开时先通知失败，仍然尝试扫描
        	if(scanlister!=null)
        		scanlister.onFail(1010);
            scanLeDevice(true);
        } else {
        	
        	// mBle still holds the instance fetched by the last scanLeDevice call; before any scan
        	// it is null and this step is skipped.
        	if (mBle != null) {
        		mBle.stopScan();
        	}
            scanLeDevice(true);
        }
    }
    private void scanLeDevice(final boolean enable) {
    	// Fetched anew on every call, so start and stop both act on whatever IBle the app context
    	// holds at that moment.
    	mBle = Vispect_SDK_AppContext.getInstance().getBle();
    	Log.d("BleScanActivity","scanLeDevice："+enable);
    	// With no IBle the listener gets 1013 and nothing is started or stopped.
    	if(mBle ==null){
    		
    		if(scanlister!=null){
    			scanlister.onFail(1013);
    		}
    		return ;
    	}
        if (enable) {
            if (mBle != null) {
                mBle.startScan();
                Log.d("BleScanActivity","startScan()");
            }
        } else {
            if (mBle != null) mBle.stopScan();
        }
    }

	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if(devicelist==null)
            	return ;
            // Actions are compared as literal strings; any action not matched here is ignored.
            if ("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
            	if(scanlister!=null){
            		scanlister.onFail(1011);
            	}
                
            } else if ("com.xtremeprog.sdk.ble.device_found".equals(action)) {
            	 Bundle extras = intent.getExtras();
            	 BluetoothDevice bluetoothdevice = extras.getParcelable("DEVICE");
            	 int rssi = extras.getInt("RSSI");
            	 
            	 StringBuffer sb = new StringBuffer();
            	 byte[] scan_record = extras.getByteArray("SCAN_RECORD");
            	 // Each byte becomes two lowercase hex digits, with negative bytes shown unsigned,
            	 // so bytes {0x02, -1} give "02ff".
            	 for (byte byte_temp : scan_record) {
					sb.append(String.format("%02x", byte_temp));
				}
            	 //广播数据中包含指定UUID片段时才回调发现设备
            	 boolean isaddforuuid = false;
            	 // contains is case-sensitive, so a fragment matches only in the same lowercase
            	 // hex form as the text built above; any one of the three fragments is enough.
            	 if(sb.toString().contains(BleBase.S_UUID)){
            		 isaddforuuid = true;
            	 }
            	 else if (sb.toString().contains(BleBase.V_UUID)) {
					isaddforuuid = true;
				}
            	 else if (sb.toString().contains(BleBase.V_UUID_1)) {
 					isaddforuuid = true;
 				}
            	 // A device object is built for every found broadcast but reaches the listener
            	 // only when a fragment matched.
            	 BLEDevice device  = new BLEDevice();
            	 device.setBluetoothDevice(bluetoothdevice);
            	 device.setRssi(rssi);
            	 if(isaddforuuid){
            		 Vispect_SDK_XuLog.d(TAG, "find a new device !"+"  address:"+device.getBluetoothDevice().getAddress());
                	 if(scanlister!=null){
                		 scanlister.onFindDevice(device);
                	 }
            	 }
                 
            } else if ("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action)) {
            	if(scanlister!=null)
            		scanlister.onFail(1012);
                
            }
        }
    };

    
}
