package com.example.vispect_blesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import interf.BleLoginListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.BlePeripheral;
import standin.Device;

import utils.Vispect_SDK_NotifyCenter;

/** What the tests share: the host started as an app starts it, waiting, and a logged-in link. */
final class Link {
    /**
     * Must be a valid colon-separated MAC address, because BluetoothAdapter.getRemoteDevice throws
     * on any other form.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The host's part, then the library started as an app starts it. The helpers of earlier tests
     * stay registered in the process-wide notification center: they are dropped first.
     */
    static Application start() {
        try {
            // The field is looked up by name and read as a static. If it is renamed, every test
            // fails here with an AssertionError.
            Field observers = Vispect_SDK_NotifyCenter.class.getDeclaredField("observables");
            observers.setAccessible(true);
            ((Map<?, ?>) observers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = app();
        // This must come before start, so that the bound BLE service is registered by the time the
        // library binds it.
        BlePeripheral.host(app);
        new Vispect_SDK_AppContext().start(app);
        // Runs what start posted to the main looper; under Robolectric that work waits until the
        // looper is idled.
        idle();
        return app;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the library also works on real threads). */
    static void waitFor(BooleanSupplier condition) {
        // Polls for at most 15 s. The 10 ms sleep between rounds gives the library's own threads
        // time to run. On timeout fail throws, so this never returns normally.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static BLEDevice bleDevice(BlePeripheral peripheral) {
        BLEDevice device = new BLEDevice();
        device.setBluetoothDevice(peripheral.bluetoothDevice);
        return device;
    }

    /** Records what a login reports: "success", "password" or the failure code. */
    static class Outcome implements BleLoginListener {
        final List<String> events = new ArrayList<>();

        public void onSuccess() { events.add("success"); }

        public void onPassworderro() { events.add("password"); }

        public void onNotService() { events.add("noservice"); }

        public void onFail(int errorcode) { events.add(String.valueOf(errorcode)); }
    }

    /**
     * Starts the library, logs in to a new V model stand-in over BLE, waits for the commands that
     * follow a login (the last is 25 02) and returns the stand-in's radio.
     */
    static BlePeripheral loggedIn() {
        start();
        Device device = new Device(false);
        BlePeripheral peripheral = new BlePeripheral(ADDRESS, device);
        LoginDeviceHelper login = new LoginDeviceHelper(app());
        Outcome outcome = new Outcome();
        login.LoginDevice(bleDevice(peripheral), outcome);
        // Waits for any outcome, not only success, so a refused login shows up with its events
        // rather than as a timeout.
        waitFor(() -> !outcome.events.isEmpty());
        login.release();
        if (!outcome.events.equals(List.of("success"))) {
            fail("login: " + outcome.events);
        }
        waitFor(() -> device.received(0x25, 0x02).size() == 1);
        idle(); // its answer was posted before the device recorded the request
        return peripheral;
    }

    /** Observes one notification name and keeps its payloads. */
    static List<Object> observe(String name) {
        // A thread-safe list, because observers may be called from library threads while the test
        // reads it.
        List<Object> payloads = new CopyOnWriteArrayList<>();
        Vispect_SDK_NotifyCenter.addObserver(name,
                (o, arg) -> payloads.add(((Vispect_SDK_NotifyCenter.NotificationData) arg).getObject()));
        return payloads;
    }
}
