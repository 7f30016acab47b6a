/*
 * Holds one TCP socket to host:port; CreateConnection must run before the stream getters, and
 * shutDownConnection closes it.
 */
package utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP 客户端
 */
public class Vispect_SDK_ClientSocket {
    /**
     * Milliseconds, used as both the connect and the read timeout, so a blocked read throws
     * SocketTimeoutException after three seconds.
     */
    private static final int TIMEOUT = 3000;
    private final String host;
    private final int port;
    private Socket socket;

    public Vispect_SDK_ClientSocket(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void CreateConnection() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), TIMEOUT);
        socket.setSoTimeout(TIMEOUT);
    }

    public DataInputStream getMessageStream() throws IOException {
        return new DataInputStream(socket.getInputStream());
    }

    public OutputStream getOutpu() throws IOException {
        return socket.getOutputStream();
    }

    public void shutDownConnection() {
        try {
            // Lets shutdown run even if CreateConnection never did; close errors are printed, not
            // thrown.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
