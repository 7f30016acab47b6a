/*
 * Drives the scan and login helpers against BlePeripheral objects on Robolectric's Bluetooth
 * shadows and asserts the exact events each listener records. The scan tests collect found
 * addresses and failure codes in one ordered list, and the login tests go through login(), which
 * also records connection states. Error cases each expect one code, such as a disabled adapter, a
 * null device, a disconnect during login, missing services or an address already connected.
 */
package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import interf.OnScanDeviceLisetener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BlePeripheral;
import standin.Device;

import static com.example.vispect_blesdk.Link.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    /**
     * Failure codes are stored as strings so that they share one ordered list with found
     * addresses.
     */
    private final List<String> scanEvents = new ArrayList<>();

    private final OnScanDeviceLisetener scanListener = new OnScanDeviceLisetener() {
        public void onFail(int code) { scanEvents.add(String.valueOf(code)); }

        public void onFindDevice(BLEDevice device) { scanEvents.add(device.getBluetoothDevice().getAddress()); }
    };

    @Test
    public void scanFindsOnlyDevicesWhoseRecordHoldsAFragment() {
        Application app = start();
        BlePeripheral v = new BlePeripheral(ADDRESS, new Device(false));
        BlePeripheral s = new BlePeripheral("AA:BB:CC:DD:EE:02", new Device(true));
        BlePeripheral other = new BlePeripheral("AA:BB:CC:DD:EE:03", new Device(false));
        ScanBleDeviceHelper scan = new ScanBleDeviceHelper(app, scanListener);
        scan.starScanDevice(scanListener);
        v.advertise(v.scanRecord());
        s.advertise(s.scanRecord());
        // This record is written by hand rather than taken from scanRecord(), and the expected
        // list shows it must produce no event.
        other.advertise(new byte[]{0x02, 0x01, 0x06, 0x03, 0x03, 0x0f, 0x18});
        idle();
        scan.stopScanDevice();
        assertEquals(List.of(ADDRESS, "AA:BB:CC:DD:EE:02"), scanEvents);
    }

    @Test
    public void twoScanHelpersEachFindAndStopOnTheirOwn() {
        // Both helpers share one listener, so a single advertisement seen by each must appear
        // twice.
        Application app = start();
        BlePeripheral v = new BlePeripheral(ADDRESS, new Device(false));
        ScanBleDeviceHelper first = new ScanBleDeviceHelper(app, scanListener);
        ScanBleDeviceHelper second = new ScanBleDeviceHelper(app, scanListener);
        first.starScanDevice(scanListener);
        second.starScanDevice(scanListener);
        v.advertise(v.scanRecord());
        idle();
        second.stopScanDevice();
        first.stopScanDevice();
        assertEquals(List.of(ADDRESS, ADDRESS), scanEvents);
    }

    @Test
    public void scanWithBluetoothOffReports1010() {
        Application app = start();
        // The adapter is disabled before the helper is built, and 1010 must be the first event.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ScanBleDeviceHelper scan = new ScanBleDeviceHelper(app, scanListener);
        scan.starScanDevice(scanListener);
        scan.stopScanDevice();
        assertEquals("1010", scanEvents.get(0));
    }

    @Test
    public void scanWithoutBoundBleReports1013() {
        // Starts a fresh context directly instead of through start(), and only checks that 1013
        // appears somewhere among the events.
        new Vispect_SDK_AppContext().start(app());
        idle();
        ScanBleDeviceHelper scan = new ScanBleDeviceHelper(app(), scanListener);
        scan.starScanDevice(scanListener);
        scan.stopScanDevice();
        assertTrue(scanEvents.contains("1013"));
    }

    /**
     * Shared by the login tests: calls start(), records every connection state through the context
     * listener, logs in, waits for the first outcome event and releases the helper; a successful
     * login must have reported exactly one state, 1.
     */
    private Outcome login(Device device, boolean services) {
        start();
        BlePeripheral peripheral = new BlePeripheral(ADDRESS, device);
        // false makes the peripheral offer no services, the case expected to end in 1024.
        peripheral.offerServices = services;
        List<Integer> states = new ArrayList<>();
        Vispect_SDK_AppContext.getInstance().setListener(states::add);
        LoginDeviceHelper helper = new LoginDeviceHelper(app());
        Outcome outcome = new Outcome();
        helper.LoginDevice(bleDevice(peripheral), outcome);
        waitFor(() -> !outcome.events.isEmpty());
        helper.release();
        if (outcome.events.contains("success")) {
            assertEquals(List.of(1), states);
        }
        return outcome;
    }

    @Test
    public void vModelLogsIn() {
        assertEquals(List.of("success"), login(new Device(false), true).events);
    }

    @Test
    public void sModelLogsIn() {
        Device device = new Device(true);
        assertEquals(List.of("success"), login(device, true).events);
        // Without updateState set, the S model must get one 0xDB request and no 0xDE request.
        assertEquals(1, device.received(0xDB, 0).size());
        assertEquals(0, device.received(0xDE, 0).size());
    }

    @Test
    public void sModelInTheUpdateAreaLeavesItAndLogsIn() {
        Device device = new Device(true);
        // With updateState 1 the login sends exactly one 0xDE request and still ends in success.
        device.updateState = 1;
        assertEquals(List.of("success"), login(device, true).events);
        assertEquals(1, device.received(0xDE, 0).size());
    }

    @Test
    public void refusedLoginReportsPasswordError() {
        Device device = new Device(false);
        // refuseLogin makes the login end in the password outcome instead of success.
        device.refuseLogin = true;
        assertEquals(List.of("password"), login(device, true).events);
    }

    @Test
    public void deviceWithoutTheServicesReports1024() {
        assertEquals(List.of("1024"), login(new Device(false), false).events);
    }

    @Test
    public void disconnectDuringLoginReports1023() {
        start();
        BlePeripheral peripheral = new BlePeripheral(ADDRESS, new Device(false));
        LoginDeviceHelper helper = new LoginDeviceHelper(app());
        Outcome outcome = new Outcome();
        helper.LoginDevice(bleDevice(peripheral), outcome);
        // Disconnects right after the call, before any waiting, so the link drops during login and
        // 1023 must be the only event.
        peripheral.disconnect();
        waitFor(() -> !outcome.events.isEmpty());
        assertEquals(List.of("1023"), outcome.events);
    }

    @Test
    public void aNewLoginLetsGoOfTheOldConnection() {
        start();
        LoginDeviceHelper helper = new LoginDeviceHelper(app());
        Outcome first = new Outcome();
        helper.LoginDevice(bleDevice(new BlePeripheral(ADDRESS, new Device(false))), first);
        waitFor(() -> !first.events.isEmpty());
        // the same helper, another device: dropping the first does not fail the second login
        BlePeripheral other = new BlePeripheral("AA:BB:CC:DD:EE:02", new Device(false));
        Outcome second = new Outcome();
        helper.LoginDevice(bleDevice(other), second);
        waitFor(() -> !second.events.isEmpty());
        // idle lets the drop of the first connection finish, so any late event from it would show
        // up in second.events.
        idle();
        assertEquals(List.of("success"), second.events);
        // another helper, the connected address: refused, and the old connection is closed
        Outcome third = new Outcome();
        // There is no wait here: the 1021 refusal must be reported on the calling thread before
        // LoginDevice returns.
        new LoginDeviceHelper(app()).LoginDevice(bleDevice(other), third);
        assertEquals("1021", third.events.get(0));
        assertTrue(shadowOf(shadowOf(other.bluetoothDevice).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void loginWithoutDeviceReports1020() {
        start();
        LoginDeviceHelper helper = new LoginDeviceHelper(app());
        Outcome outcome = new Outcome();
        // Nothing waits, so 1020 must already be reported when the assertion runs.
        helper.LoginDevice(null, outcome);
        helper.release();
        assertEquals(List.of("1020"), outcome.events);
    }
}
