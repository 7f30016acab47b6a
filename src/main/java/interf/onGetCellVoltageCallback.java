/*
 * Callback that receives the cell voltage as an int, or a failure code.
 */
package interf;

public interface onGetCellVoltageCallback {

    void onSuccess(int voltage);

    void onFail(int code);

}
