package standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * STAND-IN for the camera's UDP side on 127.0.0.1:9004 (shared/protocol.md): it answers each
 * datagram with the datagrams it is given, sent to the sender, and can send more later.
 */
public class UdpDevice implements Closeable {
    private final DatagramSocket socket;
    private final byte[][] answer;
    private volatile SocketAddress client;
    public volatile int received = 0;

    public UdpDevice(byte[]... answer) throws IOException {
        this.answer = answer;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 9004));
        Thread thread = new Thread(() -> {
            byte[] buf = new byte[2048];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                    client = packet.getSocketAddress();
                    received++;
                    for (byte[] datagram : answer) {
                        send(datagram);
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Sends one datagram to the client that last wrote. */
    public void send(byte[] datagram) throws IOException {
        socket.send(new DatagramPacket(datagram, datagram.length, client));
    }

    @Override
    public void close() {
        socket.close();
    }
}
