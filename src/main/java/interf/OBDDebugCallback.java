/*
 * Callback for an OBD debug result, and for raw CAN index and value bytes.
 */
package interf;

public interface OBDDebugCallback {

    void onGetResult(boolean result);

    void onGetCANData(byte[] index, byte[] value);

}
