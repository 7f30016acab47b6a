package com.example.vispect_blesdk;

import static com.example.vispect_blesdk.Link.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppDeviceStore;
import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import controller.Vispect_SDK_NETUpdataClient;
import controller.Vispect_SDK_OBDUpdataClient;

import interf.ProgressCallback;
import interf.SocketConnectStateListener;
import interf.onGetTemperatureCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.Vispect_SDK_SocketConnectService;

import standin.Device;
import standin.TcpDevice;

import utils.Vispect_SDK_CodeUtil;

/** The Wi-Fi link, firmware upload and video download against the TCP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /** the 30-byte marker that an upload file starts with, as the upload clients hold it */
    private static final byte[] MARKER = Vispect_SDK_CodeUtil.stringToByte(
            "56697370656374204f424420736f66747761726500000000000000000000");

    private Application app;
    /**
     * Replaced for each test. Tests set its files, wrongMd5 and hold fields and read its received
     * commands, uploads and download requests.
     */
    private TcpDevice tcp;

    /** Records what a transfer reports: progress, "done:" + path, or the error code. */
    private static class Transfer implements ProgressCallback {
        /**
         * Copy-on-write because callbacks can arrive on a client thread while the test thread
         * polls this list in waitFor.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();
        /**
         * volatile for the same reason: onDone writes it on another thread and the test reads it
         * after waiting for "done".
         */
        volatile String path;

        /**
         * Codes are kept as Integer and progress as Long, so List.of(2012) and List.of(34L, ...)
         * must match in type as well as value.
         */
        public void onErro(int code) { events.add(code); }

        public void onProgressChange(long progress) { events.add(progress); }

        /**
         * The md5 is not kept; the download tests compare the saved bytes instead.
         */
        public void onDone(String fileName, String md5) {
            path = fileName;
            events.add("done");
        }
    }

    @Before
    public void device() throws Exception {
        app = start();
        // A static config value, so it is set before any client in the test reads it.
        Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE = TcpDevice.HOST;
        // an upload after closeSocket would go to the device's fixed address: the link is not closed here
        Vispect_SDK_SocketConnectService.isNeedClose = false;
        tcp = new TcpDevice(new Device(false));
    }

    @After
    public void close() throws Exception {
        tcp.close();
    }

    /** Starts the Wi-Fi link as an app does and returns what its state listener heard. */
    private List<String> startWifi() {
        // The tests assert on this list without waiting, so each state must be reported before
        // runStartedService or stopWifiService returns.
        List<String> states = new ArrayList<>();
        Vispect_SDK_SocketConnectService.setConnectStateListener(new SocketConnectStateListener() {
            public void success() { states.add("success"); }

            public void timeout() { states.add("timeout"); }
        });
        Vispect_SDK_SocketConnectService.setCanreconnect(true);
        Vispect_SDK_AppContext.startWifiService();
        // Runs the service that startWifiService asked for, which is where the connect and the
        // state callback happen.
        TcpDevice.runStartedService(app);
        return states;
    }

    @Test
    public void helperJobTravelsOverWifiUntilTheLinkStops() {
        AppDeviceStore.loopInterval = 100;
        List<String> states = startWifi();
        assertEquals(List.of("success"), states);
        // A 27 00 command and the store's connected state both mean the link is up before the
        // helper job is sent.
        waitFor(() -> !tcp.device.received(0x27, 0).isEmpty() && AppDeviceStore.get(app).isConnected());

        List<Float> celsius = new CopyOnWriteArrayList<>();
        new TestingHelper(app).getCPUTemperature(new onGetTemperatureCallback() {
            public void onSuccess(float value) { celsius.add(value); }

            public void onFail(int code) { }
        });
        waitFor(() -> !celsius.isEmpty());
        assertEquals(42.5f, celsius.get(0), 0);
        assertEquals(1, tcp.device.received(0x21, 2).size());

        Vispect_SDK_AppContext.stopWifiService();
        waitFor(() -> !tcp.linkOpen);
        // Stopping the service closes the TCP link and puts the context's mode back to 0.
        assertEquals(0, Vispect_SDK_AppContext.getMode());
    }

    @Test
    public void wifiLinkWithNothingListeningTimesOut() throws Exception {
        tcp.close();
        List<String> states = startWifi();
        Vispect_SDK_AppContext.stopWifiService();
        assertEquals(List.of("timeout"), states);
    }

    private String firmware(boolean marked) throws Exception {
        // 3000 bytes of i*7 vary along the file, so content that arrives out of place differs from
        // what was sent.
        byte[] payload = new byte[3000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 7);
        }
        File file = File.createTempFile("firmware", ".bin");
        // An unmarked file lacks the MARKER prefix; the failure test relies on that to get 2012.
        Files.write(file.toPath(), marked ? concat(MARKER, payload) : payload);
        return file.getPath();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void firmwareArrivesWholeWithItsMd5() throws Exception {
        Transfer net = new Transfer();
        new Vispect_SDK_NETUpdataClient(firmware(true), "NET", net);
        Transfer obd = new Transfer();
        new Vispect_SDK_OBDUpdataClient(firmware(true), "OBD", obd);
        waitFor(() -> tcp.uploads.size() == 2);
        assertEquals(List.of("NET:ok", "OBD:ok"), tcp.uploads);
        for (Transfer t : List.of(net, obd)) {
            // Three progress reports for the 3030-byte marked file, ending at 100, then done.
            assertEquals(List.of(34L, 68L, 100L, "done"), t.events);
        }
    }

    @Test
    public void firmwareWithoutMarkerOrListenerFails() throws Exception {
        Transfer net = new Transfer();
        new Vispect_SDK_NETUpdataClient(firmware(false), "NET", net);
        Transfer obd = new Transfer();
        new Vispect_SDK_OBDUpdataClient(firmware(false), "OBD", obd);
        // Both errors come from inside the constructors: nothing is awaited before these asserts.
        assertEquals(List.of(2012), net.events);
        assertEquals(List.of(2012), obd.events);

        tcp.close();
        net = new Transfer();
        new Vispect_SDK_NETUpdataClient(firmware(true), "NET", net);
        obd = new Transfer();
        new Vispect_SDK_OBDUpdataClient(firmware(true), "OBD", obd);
        // 1060 once nothing listens, again reported before each constructor returns.
        assertEquals(List.of(1060), net.events);
        assertEquals(List.of(1060), obd.events);
    }

    @Test
    public void eachClientDownloadsItsFileIntoTheFolder() throws Exception {
        String[] names = {"video.mp4", "adas.mp4", "crash.mp4", "g2.jpg"};
        for (String name : names) {
            // "video.mp4 contents" repeated 500 times is 9000 bytes; the other names give files of
            // similar size.
            tcp.files.put(name, (name + " contents").repeat(500).getBytes());
        }
        DrivingVideoHelper helper = new DrivingVideoHelper(app);
        Transfer[] transfers = {new Transfer(), new Transfer(), new Transfer(), new Transfer()};
        helper.downloadAVideo(names[0], transfers[0]);
        helper.downADASWarringVideoFile(0, names[1], transfers[1]);
        helper.downCollisionMultiMediaFile(4, names[2], transfers[2]);
        helper.getG2VideoDownloadClient(2, 1, names[3], true, transfers[3]);
        for (int i = 0; i < names.length; i++) {
            Transfer t = transfers[i];
            waitFor(() -> t.events.contains("done"));
            // Every client saves under the carcorder directory with the requested name.
            assertEquals(Vispect_SDK_AppConfig.getCarcorderDir() + names[i], t.path);
            assertArrayEquals(tcp.files.get(names[i]), Files.readAllBytes(new File(t.path).toPath()));
            // The second-last event is 100, the final progress report just before done.
            assertEquals(100L, t.events.get(t.events.size() - 2));
        }
        List<String> kinds = new ArrayList<>();
        for (byte[] request : tcp.downloadRequests) {
            // Takes the name from bytes 10 to 44 and joins the first four bytes as digits; for
            // example the collision call with 4 gives 2400, and the G2 call with 2 and 1 gives
            // 3121.
            kinds.add(new String(request, 10, 35).trim() + ":" + request[0] + request[1] + request[2] + request[3]);
        }
        assertTrue(kinds.containsAll(List.of("video.mp4:0000", "adas.mp4:1000", "crash.mp4:2400", "g2.jpg:3121")));
    }

    @Test
    public void missingFileAndWrongMd5AreErrors() throws Exception {
        DrivingVideoHelper helper = new DrivingVideoHelper(app);
        Transfer missing = new Transfer();
        helper.downloadAVideo("none.mp4", missing);
        waitFor(() -> !missing.events.isEmpty());
        assertEquals(List.of(1063), missing.events);

        tcp.files.put("bad.mp4", new byte[100]);
        tcp.wrongMd5 = true;
        Transfer bad = new Transfer();
        helper.downloadAVideo("bad.mp4", bad);
        waitFor(() -> bad.events.contains(1064));
        assertTrue(!new File(Vispect_SDK_AppConfig.getCarcorderDir() + "bad.mp4").exists());
    }

    @Test
    public void resetDownloadCallbackTakesOverTheRunningDownload() throws Exception {
        tcp.files.put("long.mp4", new byte[20000]);
        tcp.hold = new CountDownLatch(1);
        DrivingVideoHelper helper = new DrivingVideoHelper(app);
        Transfer first = new Transfer();
        helper.downloadAVideo("long.mp4", first);
        // The first event shows the download has begun.
        waitFor(() -> !first.events.isEmpty());

        Transfer other = new Transfer();
        helper.resetDownloadCallback("other.mp4", other);
        // A name other than the running download is refused at once with 1056.
        assertEquals(List.of(1056), other.events);

        Transfer second = new Transfer();
        helper.resetDownloadCallback("long.mp4", second);
        tcp.hold.countDown();
        waitFor(() -> second.events.contains("done"));
        // Once taken over, only the new callback hears done.
        assertTrue(!first.events.contains("done"));
    }
}
