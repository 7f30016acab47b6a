package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;

import service.Vispect_SDK_SocketConnectService;

/**
 * STAND-IN for the camera's TCP side on 127.0.0.1 (shared/protocol.md): 9001 carries frames to
 * and from a {@link Device}; 9002 takes a firmware upload and checks the header's length and MD5
 * against what arrives; 9003 serves the files it holds. {@link #runStartedService} is the host's
 * part that Android does for an app and Robolectric does not.
 */
public class TcpDevice implements Closeable {
    public static final String HOST = "127.0.0.1";
    public final Device device;
    /** files served on 9003, by name */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** 9003 announces a wrong MD5 */
    public volatile boolean wrongMd5 = false;
    /** when set, 9003 sends the first half of a file and waits for it before the rest */
    public volatile CountDownLatch hold;
    /** the 100-byte headers of the download requests */
    public final List<byte[]> downloadRequests = new CopyOnWriteArrayList<>();
    /** each upload as "type:ok" when its length and MD5 match the header, else "type:bad" */
    public final List<String> uploads = new CopyOnWriteArrayList<>();
    public volatile boolean linkOpen = false;
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private final List<Thread> acceptors = new CopyOnWriteArrayList<>();

    private interface Connection {
        void handle(Socket socket) throws Exception;
    }

    public TcpDevice(Device device) throws IOException {
        this.device = device;
        serve(9001, this::realTime);
        serve(9002, this::upload);
        serve(9003, this::download);
    }

    /** Runs the service that the library asked to start, as Android would. */
    public static void runStartedService(Application application) {
        Intent intent = shadowOf(application).getNextStartedService();
        // Unlike Android, which runs onHandleIntent on the IntentService's own worker thread, this
        // runs it on the calling thread, so the call returns only once the intent has been
        // handled.
        Robolectric.buildIntentService(Vispect_SDK_SocketConnectService.class, intent).create().handleIntent();
    }

    private void serve(int port, Connection connection) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(HOST, port));
        open.add(server);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    open.add(socket);
                    new Thread(() -> {
                        try (socket) {
                            connection.handle(socket);
                        } catch (Exception e) {
                            // the client went away
                        }
                    }).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        acceptors.add(accept);
    }

    private void realTime(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        device.out = frame -> {
            try {
                synchronized (out) {
                    out.write(frame);
                }
            } catch (IOException e) {
                // the link is closed
            }
        };
        linkOpen = true;
        InputStream in = socket.getInputStream();
        byte[] buf = new byte[1024];
        int read;
        try {
            while ((read = in.read(buf)) != -1) {
                device.feed(Arrays.copyOf(buf, read));
            }
        } finally {
            linkOpen = false;
        }
    }

    private void upload(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[100];
        in.readFully(head);
        long length = Long.parseLong(text(head, 0, 10));
        String md5 = text(head, 10, 35);
        String type = text(head, 45, 55);
        byte[] payload = in.readAllBytes();
        boolean ok = payload.length == length && md5(payload).equals(md5);
        uploads.add(type + (ok ? ":ok" : ":bad"));
    }

    private void download(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] request = new byte[100];
        in.readFully(request);
        downloadRequests.add(request);
        byte[] file = files.get(text(request, 10, 35));
        byte[] head = new byte[100];
        String length = String.valueOf(file == null ? 0 : file.length);
        System.arraycopy(length.getBytes(), 0, head, 10 - length.length(), length.length());
        if (file != null) {
            String md5 = md5(wrongMd5 ? new byte[]{1} : file);
            System.arraycopy(md5.getBytes(), 0, head, 10, md5.length());
        }
        OutputStream out = socket.getOutputStream();
        out.write(head);
        if (file != null) {
            CountDownLatch wait = hold;
            out.write(file, 0, file.length / 2);
            out.flush();
            if (wait != null) {
                wait.await();
            }
            out.write(file, file.length / 2, file.length - file.length / 2);
        }
        out.flush();
    }

    private static String text(byte[] bytes, int from, int count) {
        return new String(bytes, from, count).replace("\0", "").trim();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public void close() throws IOException {
        for (Closeable c : new ArrayList<>(open)) {
            c.close();
        }
        // a port stops listening only once the thread blocked in its accept has left it
        for (Thread accept : acceptors) {
            try {
                accept.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }
}
