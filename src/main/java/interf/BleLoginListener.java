/*
 * Login outcome callback: success, wrong password, services not found, or failure with a code.
 */
package interf;

public interface BleLoginListener {

    void onSuccess();

    void onPassworderro();

    void onNotService();

    void onFail(int errorcode);

}
