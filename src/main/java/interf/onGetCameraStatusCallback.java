/*
 * Callback that receives the camera status as an int, or a failure code.
 */
package interf;

public interface onGetCameraStatusCallback {

    void onSuccess(int status);

    void onFail(int code);

}
