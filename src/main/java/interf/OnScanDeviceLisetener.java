/*
 * Scan callback: a device that was found, or a failure with a code.
 */
package interf;

import bean.BLEDevice;

public interface OnScanDeviceLisetener {

    void onFail(int code);

    void onFindDevice(BLEDevice device);

}
