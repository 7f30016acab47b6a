/*
 * Callback for setting OBD crack data: success or an error code.
 */
package interf;

public interface SetOBDCrackDataCallback {

    void onSuccess();

    void onFail(int code);

}
