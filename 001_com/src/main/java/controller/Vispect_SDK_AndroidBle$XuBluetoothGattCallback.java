package controller;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.GattOperation;
import bean.GattOperationType;

import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

class Vispect_SDK_AndroidBle$XuBluetoothGattCallback extends BluetoothGattCallback {

		/**标记是否在等待登陆*/
		private boolean loginPending = true;
		/** 说明几个写描述者过程完成了*/
		private int descriptorWriteCount = 0;
		private Vispect_SDK_AndroidBle bleController;

	  /**
	   * Keeps the login state for one controller across connections; the constructor creates
	   * exactly one instance.
	   */
	  Vispect_SDK_AndroidBle$XuBluetoothGattCallback(Vispect_SDK_AndroidBle bleController)
	  {
	    this.bleController = bleController;
	  }
	
	  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
	  {
	    if (gatt != null)
	    {
	      String address = gatt.getDevice().getAddress();
	      Vispect_SDK_XuLog.e("AndroidBle", "onConnectionStateChange()       status:" + status + "    newState:" + newState);

	      // Cleared on every state change, so the S service must be detected again at each
	      // discovery.
	      Vispect_SDK_AppContext.getInstance().setFastSend(false);
	      // 2 is STATE_CONNECTED and 0 is STATE_DISCONNECTED. A new connection rearms the login
	      // wait and counts its descriptor writes from zero.
	      if (newState == 2)
	      {
	        bleController.mService.bleGattConnected(gatt.getDevice());
	        loginPending = true;
	        descriptorWriteCount = 0;
	      }
	      else if (newState == 0)
	      {
	        // Usually a no-op if disconnect() already removed the entry; the service is notified
	        // either way.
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
	      // 0 is GATT_SUCCESS.
	      if(status != 0){
	    	  bleController.mService.requestProcessed(address, GattOperationType.DISCOVER_SERVICE, false);
	    	  return;
	      }
	      List<BluetoothGattService> services = bleController.getSupportedGattServices(gatt);
	      for (BluetoothGattService gattService : services)
	      {
	        BluetoothGattService s = gattService;
	        UUID serviceUuid = s.getUuid();
			if(serviceUuid.equals(UUID.fromString(BleBase.BLE_SERVICE_S))) {
						
				Vispect_SDK_XuLog.e("AndroidBle","发现了S款的服务");
				// Must be set before the notification request is queued, because the subscription
				// path reads this flag.
				Vispect_SDK_AppContext.getInstance().setFastSend(true);
	        }
	      }
	      // The operation carries a null callback; the subscription itself works from fixed
	      // service UUIDs.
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
	      if (status != 0)
	      {
	        bleController.mService.requestProcessed(address, GattOperationType.READ_CHARACTERISTIC, false);
	        return;
	      }
	      Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicRead调用了：");

	      // Status is always 0 here; failures go through requestProcessed() instead.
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
	        stringBuilder.append(String.format("%02x", new Object[] { Byte.valueOf(byteChar[i]) }));
	        // Integer.toHexString sign-extends negative bytes, so (byte)0xA5 is logged as
	        // "ffffffa5".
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
	      if (status != 0)
	      {
	        Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicWrite()检测到不可以写数据    status：" + status);
	        bleController.mService.requestProcessed(address, GattOperationType.WRITE_CHARACTERISTIC, false);
	        return;
	      }
	      Vispect_SDK_XuLog.e("AndroidBle", "onCharacteristicWrite()检测到可以去写数据了");
	      Vispect_SDK_XuLog.d("写出的数据：", new String(Hex.encodeHex(characteristic.getValue())));
	      // Each successful write is also appended to a file with a timestamp.
	      Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() + ":写出的数据      " + new String(Hex.encodeHex(characteristic.getValue())));
	      bleController.mService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic
	        .getUuid().toString(), status);
	    }
	  }

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,BluetoothGattDescriptor descriptor, int status) {
		if (gatt == null) return ;

		// Writes are counted whatever their status, and only while a login is still pending.
		if(loginPending) {
				/** 启动的时候订阅特征操作次数一次 */ 
				descriptorWriteCount++;
				if(Vispect_SDK_AppContext.getInstance().isFastSend()) {
					// In fast-send mode the fourth descriptor write triggers login once and clears
					// the wait. In the other mode nothing here sends login, so the count keeps
					// growing.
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
