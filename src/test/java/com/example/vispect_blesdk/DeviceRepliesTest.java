/*
 * Logs in to a Device through loggedIn(), drives one helper per test and checks each reply as the
 * helper's listener reports it. Results implements every callback interface and appends what it is
 * given to got, a copy-on-write list that next() consumes in arrival order, so a test can call a
 * helper and assert its reply on the following line. Tests also read the requests the Device
 * recorded, push alarms, CAN data and raw frames, and watch notification names through observe().
 */
package com.example.vispect_blesdk;

import static com.example.vispect_blesdk.Link.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bean.DVRInfo;
import bean.Vispect_SDK_CarInfo;

import interf.DrivingVideoOperationListener;
import interf.G2DrivingVideoOperationListener;
import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.OBDDebugCallback;
import interf.OnWifiOpenListener;
import interf.ResultListner;
import interf.SetOBDCrackDataCallback;
import interf.onGet485StatusCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BlePeripheral;
import standin.Device;

/** Each helper's request reaches the stand-in over BLE and its reply comes back through dispatch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepliesTest {
    /**
     * Copy-on-write, so callbacks can append from another thread while the test thread reads and
     * removes entries.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();

    /**
     * One instance serves every helper; the onSuccess(), onSuccess(int) and onSuccess(float)
     * overloads keep values apart by type, so 26 stays an Integer and 42.5 a Float.
     */
    private class Results implements ResultListner, onGetTCardStatusCallback, onGetCellVoltageCallback,
            onGetCameraStatusCallback, onGet485StatusCallback, onGetTemperatureCallback, OBDDebugCallback,
            SetOBDCrackDataCallback, DrivingVideoOperationListener, G2DrivingVideoOperationListener, OnWifiOpenListener {
        public void onSuccess() { got.add("ok"); }

        public void onFail(int code) { got.add(code); }

        public void onSuccess(int value) { got.add(value); }

        public void onSuccess(float celsius) { got.add(celsius); }

        public void onGetResult(boolean result) { got.add(result); }

        public void onGetCANData(byte[] index, byte[] value) { got.add(Arrays.toString(index) + Arrays.toString(value)); }

        public void onGetVideoList(ArrayList list) {
            List<String> names = new ArrayList<>();
            for (Object info : list) {
                // Entries that are not DVRInfo are read as bean.G2DVRInfo; either way only the
                // name is kept, so lists compare as plain strings.
                names.add(info instanceof DVRInfo ? ((DVRInfo) info).getName() : ((bean.G2DVRInfo) info).getName());
            }
            got.add(names);
        }

        public void onLockOrUnlockResult(boolean result) { got.add(result); }

        public void onLast() { got.add("last"); }
    }

    private final Results results = new Results();

    /** Waits for the next result and takes it. */
    private Object next() {
        // Blocks until some callback has appended, then removes the oldest entry, so results are
        // consumed first in, first out.
        waitFor(() -> !got.isEmpty());
        return got.remove(0);
    }

    @Test
    public void carInfoHelperReadsTheVehicleData() {
        Device device = loggedIn().device;
        // Only the light entry 0x1F00 is set here; the expected speed, engine speed and voltage
        // come from the Device's own vehicle data.
        device.vehicle.put(0x1F00, "2");
        CarInfoHelper helper = new CarInfoHelper(app());
        List<Vispect_SDK_CarInfo> infos = new CopyOnWriteArrayList<>();
        helper.getCarinfo(infos::add);
        waitFor(() -> infos.size() == 1);
        // Changed before the second read, so the asserted 88 shows that getCarInfoDataByF1 fetched
        // fresh data.
        device.vehicle.put(0x900, "88");
        helper.getCarInfoDataByF1(infos::add);
        waitFor(() -> infos.size() == 2);
        assertEquals("64", infos.get(0).getVehicleSpeed());
        assertEquals("2100", infos.get(0).getEngineSpeed());
        assertEquals("12.6", infos.get(0).getBatteryVoltage());
        assertEquals("2", infos.get(0).getLight_L_R());
        assertEquals("88", infos.get(1).getVehicleSpeed());
        // The Device must have seen exactly one request with command 0x28 and option 2.
        assertEquals(1, device.received(0x28, 2).size());
    }

    @Test
    public void dsmSettingsRoundTrip() {
        Device device = loggedIn().device;
        DSMHelper dsm = new DSMHelper(app());
        dsm.setDsmShieldingTime(results, 1, 2, 3, 4, 5, 6, 7, 8, 0);
        assertEquals("ok", next());
        dsm.getDsmShieldingTime(new GetDsmShieldingListener() {
            public void onSuccess(int a, int b, int c, int d, int e, int f, int g, int h, int r) { got.add(List.of(a, b, c, d, e, f, g, h, r)); }

            public void onFail() { got.add("fail"); }
        });
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 0), next());
        dsm.setDsmStartSpeed(results, 90, 60, 50, 40, 30, 20, 3, 2, 1);
        assertEquals("ok", next());
        dsm.getDsmStartSpeed(new GetDsmStartSpeed() {
            public void onSuccess(int a, int b, int c, int d, int e, int f, int g, int h, int i) { got.add(List.of(a, b, c, d, e, f, g, h, i)); }

            public void onFail() { got.add("fail"); }
        });
        assertEquals(List.of(90, 60, 50, 40, 30, 20, 3, 2, 1), next());
        dsm.setDsmAlarmSensitivity(results, 300, 1, 2, 3, 4, 5, 6, 7, 65535);
        assertEquals("ok", next());
        dsm.getDsmAlarmSensitivity(new GetDsmAlarmSensitivity() {
            public void onSuccess(int a, int b, int c, int d, int e, int f, int g, int h, int i) { got.add(List.of(a, b, c, d, e, f, g, h, i)); }

            public void onFail() { got.add("fail"); }
        });
        assertEquals(List.of(300, 1, 2, 3, 4, 5, 6, 7, 65535), next());
        dsm.setDSMSensitivityLevel(3, 1, 2, 0, results);
        assertEquals("ok", next());
        dsm.getDSMSensitivityLevel(new GetDsmSensitivityLevel() {
            public void onSuccess(int a, int b, int c, int d) { got.add(List.of(a, b, c, d)); }

            public void onFail() { got.add("fail"); }
        });
        assertEquals(List.of(3, 1, 2, 0), next());

        // a refused set reports the device's hex status as its code
        device.dsmSetStatus = 0x1a;
        // 0x1a is 26 in decimal, the code each of the four setters must now pass to onFail.
        dsm.setDsmShieldingTime(results, 1, 2, 3, 4, 5, 6, 7, 8, 0);
        assertEquals(26, next());
        dsm.setDsmStartSpeed(results, 90, 60, 50, 40, 30, 20, 3, 2, 1);
        assertEquals(26, next());
        dsm.setDsmAlarmSensitivity(results, 300, 1, 2, 3, 4, 5, 6, 7, 65535);
        assertEquals(26, next());
        dsm.setDSMSensitivityLevel(3, 1, 2, 0, results);
        assertEquals(26, next());
    }

    @Test
    public void obdDebugStreamsCanValuesAndActions() {
        Device device = loggedIn().device;
        DecviceOBDDebugHelper obd = new DecviceOBDDebugHelper(app());
        obd.openRealtimeDataStream(results);
        assertEquals(true, next());
        obd.closeRealtimeDataStream(results);
        assertEquals(true, next());
        obd.openCANListener(results);
        assertEquals(true, next());
        // pushCan must report true, and the listener must receive the index and value arrays
        // unchanged.
        assertTrue(device.pushCan(new byte[]{0, 0, 1, 2}, new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        assertEquals("[0, 0, 1, 2][1, 2, 3, 4, 5, 6, 7, 8]", next());
        obd.closeCANListener(results);
        assertEquals(true, next());
        // Closing the CAN listener must also clear the Device's busStreamOpen flag; a pushed
        // stream operation 1 then reports true and sets the flag again.
        assertEquals(false, device.busStreamOpen);
        device.pushStreamOperation(1);
        assertEquals(true, next());
        assertTrue(device.busStreamOpen);

        device.vehicle.put(0x1F00, "1");
        // With 0x1F00 at "1" the first item reported must be LIGHTLEFT; after 0x1F00 becomes "4",
        // BRAKE must appear at some point, so the check polls the list instead of taking the next
        // item.
        obd.startVerification(50, got::add);
        assertEquals("LIGHTLEFT", next());
        device.vehicle.put(0x1F00, "4");
        waitFor(() -> got.contains("BRAKE"));
        obd.stopVerification();

        obd.setOBDCrackData("0102", results);
        waitFor(() -> got.contains("ok"));
        // Only the first two bytes of the last action are compared, and they must match the 0102
        // just sent.
        assertArrayEquals(new byte[]{1, 2}, Arrays.copyOf(device.lastObdAction, 2));
        // With actions refused, the second setOBDCrackData must report code 1091.
        device.acceptObdAction = false;
        obd.setOBDCrackData("0103", results);
        waitFor(() -> got.contains(1091));
    }

    @Test
    public void remoteControlSendsTheOperationsCodes() {
        Device device = loggedIn().device;
        DeviceRemoteControlHelper remote = new DeviceRemoteControlHelper(app());
        // Operations 0, 3 and 8 must give one request each for 0x9C/0x48, 0x9C/0x04 and 0x9B/0x01;
        // the check waits only for 0x9C/0x48, so the other two must already be in by then.
        remote.remoteControlOperation(0);
        remote.remoteControlOperation(3);
        remote.remoteControlOperation(8);
        waitFor(() -> device.received(0x9C, 0x48).size() == 1);
        assertEquals(1, device.received(0x9C, 0x04).size());
        assertEquals(1, device.received(0x9B, 0x01).size());
    }

    @Test
    public void deviceInfoRequestsAreAnswered() {
        Device device = loggedIn().device;
        // Clears the requests recorded during login, so each count below starts at zero.
        device.requests.clear();
        List<Object> version = observe("50");
        List<Object> fcw = observe("105");
        DeviceInfoHelper info = new DeviceInfoHelper(app());
        info.getCarInfoTestAndHardwareVersion();
        info.getBuzzerInfoAndVersion();
        info.getLDWAndFCWSetting();
        // The wait also needs one 0xA4 request, and afterwards 0xA1, 0x23, 0x32, 0x6A and 0x69
        // must each have been sent exactly once.
        waitFor(() -> !version.isEmpty() && !fcw.isEmpty() && device.received(0xA4, 0).size() == 1);
        assertEquals("56312e30", version.get(0));
        for (int cmd : new int[]{0xA1, 0x23, 0x32, 0x6A, 0x69}) {
            assertEquals(1, device.received(cmd, 0).size());
        }
    }

    @Test
    public void warringHelperTurnsAlarmsIntoCodes() {
        Device device = loggedIn().device;
        WarringHelper warring = new WarringHelper(app());
        warring.start(got::add);
        // Four alarm values and one error must yield exactly five codes, in the order asserted
        // below.
        device.pushAlarm(0x01, 0x0A, 0x0B, 0x09);
        device.pushError(1);
        waitFor(() -> got.size() == 5);
        assertEquals(List.of(10, 14, 21, 18, 19), got);
        warring.stop();
        device.pushAlarm(0x02);
        // idle lets any pending delivery run, so an alarm that still reached the callback after
        // stop() would change the count.
        idle();
        assertEquals(5, got.size());
    }

    @Test
    public void testingHelperReadsStatusesAndTemperatures() {
        Device device = loggedIn().device;
        TestingHelper testing = new TestingHelper(app());
        testing.getTCardStatus(results);
        assertEquals(1, next());
        testing.getCellVoltage(results);
        assertEquals(3700, next());
        testing.getCameraStatus(results);
        assertEquals(1, next());
        // both asked before either answers: each reply reaches its own caller
        List<Float> battery = new CopyOnWriteArrayList<>();
        testing.getCPUTemperature(results);
        testing.getBatteryTemperature(new onGetTemperatureCallback() {
            public void onSuccess(float celsius) { battery.add(celsius); }

            public void onFail(int code) { }
        });
        // The CPU value 42.5 must arrive through results and the battery value -1.25 through the
        // separate callback.
        assertEquals(42.5f, next());
        waitFor(() -> !battery.isEmpty());
        assertEquals(List.of(-1.25f), battery);
        testing.get485Status(results);
        assertEquals(0, next());
        // Without status entry 10 the 485 request must fail with code 2011.
        device.statuses.remove(10);
        testing.get485Status(results);
        assertEquals(2011, next());
    }

    @Test
    public void drivingVideoHelperListsLocksAndOpensWifi() {
        Device device = loggedIn().device;
        device.videos.put(0, List.of("a.mp4", "b.mp4", "c.mp4"));
        device.videos.put(1, List.of("adas.mp4"));
        device.videos.put(2, List.of("crash.mp4"));
        device.videos.put(5, List.of("g2.mp4"));
        device.videos.put(6, List.of("g2alarm.jpg"));
        device.locked.put("b.mp4", false);
        DrivingVideoHelper videos = new DrivingVideoHelper(app());
        // The arguments are a page index and a page size: three videos in pages of two give a and
        // b, then c, and page 2 is empty so onLast fires.
        videos.getVideos(0, 2, results);
        assertEquals(List.of("a.mp4", "b.mp4"), next());
        videos.getVideos(1, 2, results);
        assertEquals(List.of("c.mp4"), next());
        videos.getVideos(2, 2, results);
        assertEquals("last", next());
        // The list keys 1, 2, 5 and 6 feed the ADAS, collision, G2 record and G2 alarm listings;
        // the trailing 1 passed to the G2 calls is not asserted.
        videos.getADASWarringVideos(0, 5, results);
        assertEquals(List.of("adas.mp4"), next());
        videos.getCollisionVideos(0, 5, results);
        assertEquals(List.of("crash.mp4"), next());
        videos.getG2RecordVideo(0, 5, 1, results);
        assertEquals(List.of("g2.mp4"), next());
        videos.getG2AlarmVideo(0, 5, 1, results);
        assertEquals(List.of("g2alarm.jpg"), next());

        DVRInfo b = new DVRInfo();
        b.setName("b.mp4");
        // Locking and unlocking must each report true and flip the Device's locked entry for
        // b.mp4.
        videos.lockeorunlock(b, true, results);
        assertEquals(true, next());
        assertEquals(true, device.locked.get("b.mp4"));
        videos.lockeorunlock(b, false, results);
        assertEquals(true, next());
        assertEquals(false, device.locked.get("b.mp4"));

        videos.getVideosType(got::add);
        assertEquals(2, next());
        videos.openDeviceWifi(results);
        assertEquals("ok", next());
    }

    @Test
    public void badFramesReachNoObserverAndUnknownCommandsKeepTheirNumber() {
        BlePeripheral peripheral = loggedIn();
        List<Object> posted = observe("119");
        // CMD 77 OPT 00 DATA 05: sum 1B+0E+01+02+03+04+77+05 = 00AF
        peripheral.notifyBytes(new byte[]{0x1b, 0, 0, 0x0e, 1, 2, 3, 4, 0x77, 0, 5, 0, (byte) 0xae, 0x1e});
        // The first frame carries 00AE, one below the 00AF it sums to, so it must be dropped; this
        // one has data 06 and checksum 00B0, which matches its own sum.
        peripheral.notifyBytes(new byte[]{0x1b, 0, 0, 0x0e, 1, 2, 3, 4, 0x77, 0, 6, 0, (byte) 0xb0, 0x1e});
        waitFor(() -> !posted.isEmpty());
        // 0x77 is 119 in decimal, the name the unknown command is posted under, and only the valid
        // frame's data 06 arrives.
        assertEquals(List.of("06"), posted);
    }
}
