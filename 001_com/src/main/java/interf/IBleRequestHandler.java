package interf;

import controller.BleCallback;

public interface IBleRequestHandler {

	/**
	 * Each call returns whether the request was started; the result itself arrives through the
	 * BleCallback.
	 */
	public boolean readCharacteristic(
			String serviceUuid, BleCallback bleCallback);

	public boolean connect(
			String serviceAddress);

	public boolean writeCharacteristic(
			String serviceUuid, BleCallback bleCallback);

	public boolean characteristicNotification(
			String serviceUuid, BleCallback bleCallback);

}
