/*
 * Callback that receives one action name as text.
 */
package interf;

public interface OBDVerificationCallback {

    void onHasOperation(String action);

}
