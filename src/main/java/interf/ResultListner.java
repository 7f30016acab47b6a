/*
 * General callback: success, or failure with an int code.
 */
package interf;

public interface ResultListner {

    void onSuccess();

    void onFail(int code);

}
