/*
 * Socket connection callback: connected, or timed out.
 */
package interf;

public interface SocketConnectStateListener {

    void success();

    void timeout();

}
