/*
 * Callback that receives the TCard status as an int, or a failure code.
 */
package interf;

public interface onGetTCardStatusCallback {

    void onSuccess(int status);

    void onFail(int code);

}
