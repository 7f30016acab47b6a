/*
 * Callback giving six integer settings on success, or an integer failure code.
 */
package interf;

public interface onGetCameraParamCallback {

    void onSuccess(int light, int volume, int dsm, int adas, int side, int realView);
    
    void onFail(int code);
}
