/*
 * Callback that receives a temperature in degrees Celsius, or a failure code.
 */
package interf;

public interface onGetTemperatureCallback {

    void onSuccess(float celsius);

    void onFail(int code);

}
