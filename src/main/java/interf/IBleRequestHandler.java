/*
 * Requests keyed by a device address string: connect, plus read, write and characteristic
 * notification that take a BleCallback, each returning a boolean.
 */
package interf;

import controller.BleCallback;

public interface IBleRequestHandler {

	public boolean readCharacteristic(
			String address, BleCallback bleCallback);

	public boolean connect(
			String address);

	public boolean writeCharacteristic(
			String address, BleCallback bleCallback);

	public boolean characteristicNotification(
			String address, BleCallback bleCallback);

}
