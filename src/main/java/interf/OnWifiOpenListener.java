/*
 * Callback for opening the device WiFi. CommandBuilder reports failure codes 1-255, or -1 when the
 * reply has no data.
 */
package interf;

public interface OnWifiOpenListener {

    void onSuccess();

    void onFail(int code);

}
