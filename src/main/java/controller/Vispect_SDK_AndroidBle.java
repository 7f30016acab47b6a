/*
 * Wraps the Android Bluetooth LE adapter and per-device GATT connections for a BLE service object,
 * which both receives every result and queues GATT work. Scanning uses the adapter's
 * LeScanCallback API. A connection is keyed by device address in mBluetoothGatts, and each
 * per-device method looks it up there. Methods prefixed request mostly check their arguments and
 * queue a GattOperation with the service, while the unprefixed methods call BluetoothGatt
 * directly. The nested callback forwards connection, discovery, read, write and change events to
 * the service. After discovery it sets the fast-send flag, which picks one of two subscription
 * layouts, and queues a notification operation; in fast-send mode the fourth descriptor write
 * triggers the login command.
 */
package controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.AppDeviceStore;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.GattOperation;
import bean.GattOperationType;

import interf.IBle;
import interf.IBleRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/// BLE
public class Vispect_SDK_AndroidBle implements IBle ,IBleRequestHandler {
	
	
	protected static final String TAG = "AndroidBle";
	
	/**
	 * Taken from the system BluetoothManager; stays null when the device has no adapter or the BLE
	 * feature check stops the constructor first.
	 */
	private BluetoothAdapter mBtAdapter;
	/**
	 * One open BluetoothGatt per device address; connect adds entries, disconnect removes them,
	 * and lookups that find nothing make callers return false or null.
	 */
	private Map<String, BluetoothGatt> mBluetoothGatts;
	/**
	 * Package-private so the static callback class can reach it as bleController.mService.
	 */
	Vispect_SDK_BleService mService; 
	private Vispect_SDK_BleService mbleService;
    private Handler mhandler = new Handler();
    /** ble搜索的回调 */
	private XuLeScanCallback mLeScanCallback = new XuLeScanCallback();
	/** 手机系统的回调 */
	private XuBluetoothGattCallback mGattCallback = new XuBluetoothGattCallback(this);
	/** ble新的api */
	private ScanCallback bleScanCallback;
	
	private static ArrayList arrayNtfCharList = new ArrayList();


	/**
	 * Without the BLE system feature the service is told and construction stops before the adapter
	 * and the connection map are assigned.
	 */
	public Vispect_SDK_AndroidBle(final Vispect_SDK_BleService service) {
		mService = service;
		if (!mService.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			mService.bleNotSupported();
			return;
		}
		final BluetoothManager btManager = (BluetoothManager) mService
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = btManager.getAdapter();

		if (mBtAdapter == null){
			mService.bleNoBtAdapter();
		}

		mBluetoothGatts = new HashMap<String, BluetoothGatt>();
		// Each call below passes null and so stops at the callback's null guard (onLeScan logs
		// first); none of them reaches the service.
		mLeScanCallback.onLeScan(null, 0, null);
		mGattCallback.onCharacteristicChanged(null, null);
		mGattCallback.onCharacteristicRead(null, null, 0);
		mGattCallback.onCharacteristicWrite(null, null, 0);
		mGattCallback.onConnectionStateChange(null, 0, 0);
		mGattCallback.onDescriptorWrite(null, null, 0);
		mGattCallback.onServicesDiscovered(null, 0);
	}

	@Override
	public boolean startScan() {
		try{
	    	return mBtAdapter.startLeScan(mLeScanCallback);
	    }catch(Exception e){
	    	e.printStackTrace();
	    	Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API开始扫描出错了 错误:"+e.getMessage());
	    	return mBtAdapter.startLeScan(mLeScanCallback);
	    }
	}

	@Override
	public void stopScan() {
		try{
	    	mBtAdapter.stopLeScan(mLeScanCallback);
	    }catch(Exception e){
	    	e.printStackTrace();
	    	Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API停止扫描出错了 错误:"+e.getMessage());
	    	mBtAdapter.stopLeScan(mLeScanCallback);
	    }
	}

	@Override
	public boolean adapterEnabled() {
		boolean enabled = false;
		if (mBtAdapter!= null)
			enabled = mBtAdapter.isEnabled();
		return enabled;
	}

	@Override
	public boolean connect(String addr) {
		final BluetoothDevice device = mBtAdapter.getRemoteDevice(addr);
		final BluetoothGatt gatt = device.connectGatt(mService, false,
				mGattCallback);
		if (gatt == null) {
			mBluetoothGatts.remove(addr);
			return false;
		}
		mBluetoothGatts.put(addr, gatt);
		return true;
	}

	@Override
	public synchronized void disconnect(String address) {
		if (mBluetoothGatts.containsKey(address) == false)
			return;
		
		BluetoothGatt gatt = mBluetoothGatts.remove(address);
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			
			AppDeviceStore.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setConnected(false);
			Vispect_SDK_AppContext.getInstance().setWaiting(false);
			Vispect_SDK_XuLog.d(TAG, "执行到了设备断开的指令");
		}
	}


	@Override
	public ArrayList getServices(String address) {
		final BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt == null)
			return null;
		ArrayList list = new ArrayList();
		List<BluetoothGattService> services = gatt.getServices();
		for(BluetoothGattService s: services) {
			list.add(new Vispect_SDK_BleGattService(s));
		}
		return list;
	}


	@Override
	public boolean requestReadCharacteristic(String address, BleCallback ch) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt == null || ch == null)
			return false;
		
		mService.addBleRequest(new GattOperation(GattOperationType.READ_CHARACTERISTIC, gatt.getDevice().getAddress(), ch));
		return true;

	}
	
	@Override
    public boolean readCharacteristic(String address,BleCallback ch) {
        final BluetoothGatt gatt = mBluetoothGatts.get(address);
        if ( gatt == null )
        	return false;
        return gatt.readCharacteristic(ch.getCharacteristic());
    }

	@Override
	public boolean discoverServices(String address) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt == null)
			return false;
		boolean result = gatt.discoverServices();
		//发现服务失败了的话必须断开连接
	    if(!result){
	    	disconnect(address);
	    }
		return result;
	}




	@Override
	public Vispect_SDK_BleGattService getService(String address, UUID srvcID) {
		try{
			BluetoothGatt gatt = mBluetoothGatts.get(address);
			if (gatt == null)
				return null;
			BluetoothGattService s = gatt.getService(srvcID);
			if (s == null)
				return null;
			return new Vispect_SDK_BleGattService(s);
		}catch(Exception e){
			return null;
		}
	}
	

	@Override
	public boolean requestCharacteristicNotification(String address, BleCallback ch) {
		Vispect_SDK_XuLog.d(TAG, "先调用了requestCharacteristicNotification");
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if ((gatt == null) || (ch == null))
			return false;
		return true;
	}

	@Override
	public boolean characteristicNotification(String address, BleCallback ch) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		boolean result = false;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + true);
		try {
			if(Vispect_SDK_AppContext.getInstance().isFastSend()) {
				result = subscribeForS(gatt, true);
			}else {
				result = subscribeForV(gatt, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mService.bleWiteLogin();
		//发个收到通知
		Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
		return result;
	}

	@Override
	public boolean requestWriteCharacteristic(String address, BleCallback ch,String passWord) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if ((gatt == null) || (ch == null)) {
			
			if (gatt == null) {
				Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:gatt = null");
			}
			if (ch == null) {
				Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:characteristic = null");
			}
			return false;
		}else {
			Vispect_SDK_XuLog.d(TAG, "data："+Vispect_SDK_CodeUtil.bytesToString(ch.getValue()));
			mService.addBleRequest(new GattOperation(GattOperationType.WRITE_CHARACTERISTIC, gatt.getDevice().getAddress(), ch,passWord));
			return true;
		}

	}

	@Override
	public boolean writeCharacteristic(String address, BleCallback ch) {
		boolean result = false;
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt == null) {
			Vispect_SDK_XuLog.e(TAG, "writeCharacteristic:gatt == null");
			return false;
		}
		if (ch == null) {
			Vispect_SDK_XuLog.e(TAG, "characteristic== null");
			return false;
		}
		try {
			result = gatt.writeCharacteristic(ch.getCharacteristic());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean requestConnect(String address) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		// An existing connection is closed and false returned without queuing; only a call with
		// no entry queues CONNECT_GATT.
		if (gatt != null) {
			disconnect(address);
			return false;
		}
		mService.addBleRequest(new GattOperation(GattOperationType.CONNECT_GATT, address));
		return true;
	}

	@Override
	public String getBTAdapterMacAddr() {
		if (mBtAdapter != null) {
			return mBtAdapter.getAddress();
		} else {
			return null;
		}
	}

	@Override
	public boolean requestIndication(String address, BleCallback ch) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if ((gatt == null) || (ch == null))
			return false;
		mService.addBleRequest(new GattOperation(GattOperationType.CHARACTERISTIC_INDICATION, gatt.getDevice().getAddress(),
				ch));
		return true;
	}

	@Override
	public boolean requestStopNotification(String address, BleCallback ch) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if ((gatt == null) || (ch == null))
			return false;
		return true;
	}
	
	
	/**
	 * Used by onServicesDiscovered to walk the discovered services.
	 */
	public List getSupportedGattServices(BluetoothGatt gatt) {
		if (gatt == null) return null;

		return gatt.getServices();
	}
	
	@Override
	public boolean setNotification(String address){
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		boolean result = false;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + true);
		try {
			if(Vispect_SDK_AppContext.getInstance().isFastSend()) {
				result = subscribeForS(gatt, true);
			}else {
				result = subscribeForV(gatt, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Subscribes to one fixed characteristic in each of three services by enabling it locally and
	 * writing ENABLE_NOTIFICATION_VALUE to its CCC descriptor. Android runs one GATT operation at
	 * a time and writeDescriptor returns false while another is pending, so each write is followed
	 * by a sleep on the calling thread. A missing service throws NullPointerException to the
	 * caller.
	 */
	private boolean subscribeForV(BluetoothGatt gatt, boolean enable) {
		byte[] config = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

		boolean resultChara = false;
		boolean resultCharb = false;
		boolean writeChara = false;
		boolean writeCharb = false;
        chara = gatt
                .getService(UUID.fromString(BleBase.BLE_SERVICE_OPERATION))
                .getCharacteristic(UUID.fromString(BleBase.BLE_CHARACTERISTIC_OPERATION_1));
		resultChara = gatt.setCharacteristicNotification(chara, enable);

		BluetoothGattDescriptor gattDescGPS = chara
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (gattDescGPS != null) {
			gattDescGPS.setValue(config);
			writeChara = gatt.writeDescriptor(gattDescGPS);
			SystemClock.sleep(100);
		} else {
			writeChara = true;
			Vispect_SDK_XuLog.e(TAG, "用户操作的描述者写失败了");
		}

		charb = gatt.getService(UUID.fromString(BleBase.BLE_SERVICE_ADAS))
				.getCharacteristic(UUID.fromString(BleBase.BLE_CHARACTERISTIC_ADAS_1));
		resultCharb = gatt.setCharacteristicNotification(charb, true);

		BluetoothGattDescriptor gattDescADAS = charb
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (gattDescADAS != null) {
			gattDescADAS.setValue(config);
			writeCharb = gatt.writeDescriptor(gattDescADAS);
			SystemClock.sleep(100);
		} else {
			writeCharb = true;
			Vispect_SDK_XuLog.e(TAG, "ADAS信息的描述者写失败了");
		}
        charc = gatt
                .getService(UUID.fromString(BleBase.BLE_SERVICE_CARINFO))
                .getCharacteristic(UUID.fromString(BleBase.BLE_CHARACTERISTIC_CARINFO_1));
		// The third characteristic's enable and write results are not kept, so only the first two
		// decide the return value.
		gatt.setCharacteristicNotification(charc, true);

		BluetoothGattDescriptor gattDescBC = charc
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (gattDescBC != null) {
			gattDescBC.setValue(config);
			gatt.writeDescriptor(gattDescBC);
			SystemClock.sleep(150);
		} else {
			Vispect_SDK_XuLog.e(TAG, "GPS信息的描述者写失败了");
		}
		// The service hears of a failed local enable; failed descriptor writes only show up in the
		// return value.
		if (!resultChara || !resultCharb)
			mService.bleWiteDescriptorFail();
		if (writeChara && writeCharb && resultChara && resultCharb) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Subscribes to every characteristic of service S whose properties are exactly notify, and
	 * returns the outcome of the last descriptor write. Example: five characteristics with two
	 * notify-only ones give two descriptor writes and 500 ms of sleep. The method then returns the
	 * second write's result, and it returns false when none match. A missing service throws
	 * NullPointerException.
	 */
	private boolean subscribeForS(BluetoothGatt gatt, boolean enable) {
		boolean result = false;
		if (gatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}

		BluetoothGattService bgService = gatt.getService(UUID.fromString(BleBase.BLE_SERVICE_S));
		
		List<BluetoothGattCharacteristic> list = bgService
				.getCharacteristics();
		
		for (int i = 0; i < list.size(); i++) {
			BluetoothGattCharacteristic bc = list.get(i);
			// Because of the exact match, a characteristic that combines notify with other property
			// bits is skipped.
			if (bc.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
				result = gatt.setCharacteristicNotification(
						bc, enable);

				Vispect_SDK_XuLog.e(TAG, "订阅结果:"+result+"        characteristic:"+bc.getUuid());

				BluetoothGattDescriptor gb = bc
						.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
				// Returning here leaves the remaining characteristics unsubscribed.
				if(gb == null) return false;

				if(!gb.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return false;
				result = gatt.writeDescriptor(gb);
			}
			
			try {
				// Runs after every characteristic, matched or not, to space out queued descriptor
				// writes.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Hold the three characteristics found by the latest subscribeForV call.
	 */
	BluetoothGattCharacteristic chara = null;
	BluetoothGattCharacteristic charb = null;
	BluetoothGattCharacteristic charc = null;
	
	/**
	 * Pauses 20 ms, enables the characteristic locally, then writes its CCC descriptor. It returns
	 * false when the local enable fails or no descriptor exists. A caught NullPointerException or
	 * IllegalArgumentException makes it return true.
	 */
	private boolean setCharacteristicNotification(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (gatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		boolean result = gatt.setCharacteristicNotification(characteristic,
				enabled);

		Vispect_SDK_XuLog.e(TAG, "订阅结果:" + result + "        characteristic:"
				+ characteristic.getUuid());

		try {
			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
			if ((descriptor == null) || !result) {
				Vispect_SDK_XuLog.e(TAG, "descriptor is null");
				return false;
			}

			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			return gatt.writeDescriptor(descriptor);
		} catch (NullPointerException e) {
			Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
			e.printStackTrace();
		}
		return true;
	}
	
	/** 扫描的Ble设备的回调 */
	private class XuLeScanCallback implements LeScanCallback {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (device == null || device.getAddress() == null || Vispect_SDK_XuString.isEmpty(device.getAddress())) {
				Vispect_SDK_XuLog.d("得到错误的去搜索扫描到的蓝牙设备值");
				return;
			}
			Vispect_SDK_XuLog.d("@@@XuLeScanCallback:"+device.getName() + "/" + device.getAddress());
			mService.foundBleDevice(device.getName(), device.getAddress(), rssi, scanRecord);
		}

	}

	/**
	 * Turns system GATT events into service calls; loginPending and descriptorWriteCount carry the
	 * login handshake across successive descriptor writes on one connection.
	 */
	static class XuBluetoothGattCallback extends BluetoothGattCallback {

			/**标记是否在等待登陆*/
			private boolean loginPending = true;
			/** 说明几个写描述者过程完成了*/
			private int descriptorWriteCount = 0;
			private Vispect_SDK_AndroidBle bleController;

		  XuBluetoothGattCallback(Vispect_SDK_AndroidBle bleController)
		  {
		    this.bleController = bleController;
		  }
		
		  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		  {
		    if (gatt != null)
		    {
		      String address = gatt.getDevice().getAddress();
		      Vispect_SDK_XuLog.e("AndroidBle", "onConnectionStateChange()       status:" + status + "    newState:" + newState);

		      // Cleared on every state change, so only the next successful onServicesDiscovered
		      // can turn fast-send mode back on.
		      Vispect_SDK_AppContext.getInstance().setFastSend(false);
		      // A new connection rearms the login wait and counts its descriptor writes from zero.
		      if (newState == BluetoothProfile.STATE_CONNECTED)
		      {
		        bleController.mService.bleGattConnected(gatt.getDevice());
		        loginPending = true;
		        descriptorWriteCount = 0;
		      }
		      else if (newState == BluetoothProfile.STATE_DISCONNECTED)
		      {
		        // Closes and forgets the gatt before the service hears of the loss; other states
		        // such as connecting only clear the flag.
		        bleController.disconnect(address);
		        bleController.mService.bleGattDisConnected(address);
		      }
		    }
		  }

		  public void onServicesDiscovered(BluetoothGatt gatt, int status)
		  {
		    if (gatt != null)
		    {
		      String address = gatt.getDevice().getAddress();
		      if(status != BluetoothGatt.GATT_SUCCESS){
		    	  bleController.mService.requestProcessed(address, GattOperationType.DISCOVER_SERVICE, false);
		    	  return;
		      }
		      List<BluetoothGattService> services = bleController.getSupportedGattServices(gatt);
		      for (BluetoothGattService gattService : services)
		      {
		        UUID serviceUuid = gattService.getUuid();
				if(serviceUuid.equals(UUID.fromString(BleBase.BLE_SERVICE_S))) {
							
					Vispect_SDK_XuLog.e("AndroidBle","发现了S款的服务");
					Vispect_SDK_AppContext.getInstance().setFastSend(true);
		        }
		      }
		      bleController.mService.addBleRequest(
		    		  new GattOperation(GattOperationType.CHARACTERISTIC_NOTIFICATION, gatt.getDevice().getAddress(), null));
		    }
		  }

		  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		  {
		    if (gatt != null)
		    {
		      String address = gatt.getDevice().getAddress();
		      Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicRead()       status:" + status);
		      if (status != BluetoothGatt.GATT_SUCCESS)
		      {
		        bleController.mService.requestProcessed(address, GattOperationType.READ_CHARACTERISTIC, false);
		        return;
		      }
		      Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicRead调用了：");

		      bleController.mService.bleCharacteristicRead(gatt.getDevice().getAddress(), characteristic
		        .getUuid().toString(), status, characteristic.getValue());
		    }
		  }

		  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		  {
		    if (gatt != null)
		    {
		      String address = gatt.getDevice().getAddress();
		      long times = System.currentTimeMillis();
		      byte[] byteChar = characteristic.getValue();
		      StringBuilder stringBuilder = new StringBuilder();
		      for (int i = 0; i < byteChar.length; i++)
		      {
		        stringBuilder.append(String.format("%02x", byteChar[i]));
		        Vispect_SDK_XuLog.d(" time :" + times + "     bytes：" + i + "     =" + Integer.toHexString(byteChar[i]));
		      }
		      bleController.mService.bleCharacteristicChanged(address, characteristic
		        .getUuid().toString(), characteristic.getValue());
		    }
		  }

		  public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		  {
		    if (gatt != null)
		    {
		      String address = gatt.getDevice().getAddress();
		      if (status != BluetoothGatt.GATT_SUCCESS)
		      {
		        Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicWrite()检测到不可以写数据    status：" + status);
		        bleController.mService.requestProcessed(address, GattOperationType.WRITE_CHARACTERISTIC, false);
		        return;
		      }
		      Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicWrite()检测到可以去写数据了");
		      Vispect_SDK_XuLog.d("写出的数据：", new String(Hex.encodeHex(characteristic.getValue())));
		      Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() + ":写出的数据      " + new String(Hex.encodeHex(characteristic.getValue())));
		      bleController.mService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic
		        .getUuid().toString(), status);
		    }
		  }

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor, int status) {
			if (gatt == null) return ;

			// Counts descriptor writes only until login is sent. In fast-send mode the fourth
			// write sends the login command and the CONNCTEN notification, then counting stops
			// until the next connection. In the other mode the count grows but never triggers
			// anything.
			if(loginPending) {
					/** 启动的时候订阅特征操作次数一次 */ 
					descriptorWriteCount++;
					if(Vispect_SDK_AppContext.getInstance().isFastSend()) {
						if(descriptorWriteCount>=4) {
							//发送登陆的指令
							bleController.mService.bleWiteLogin();
							Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
							//登陆指令发送完毕
							loginPending = false;
							descriptorWriteCount = 0;
						}
					}
						
					}
				
			
		}
	}
}
