/*
 * Callback that carries one ADAS warning code.
 */
package interf;

public interface ADASEventListener {

    void onWarring(int code);

}
