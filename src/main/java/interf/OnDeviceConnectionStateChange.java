/*
 * Callback that receives a new device connection state as an int.
 */
package interf;

public interface OnDeviceConnectionStateChange {

    void onConnectionStateChange(int state);

}
