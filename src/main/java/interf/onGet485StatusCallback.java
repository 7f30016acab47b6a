/*
 * Callback that receives the 485 status as an int, or a failure code.
 */
package interf;

public interface onGet485StatusCallback {

    void onSuccess(int status);

    void onFail(int code);

}
