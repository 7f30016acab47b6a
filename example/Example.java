/*
 * Runs one JUnit test that takes the library through four steps in order: scan, login, a
 * vehicle-info read and a DSM start-speed read. Each callback prints a line and records its step
 * name in done. await pumps the Robolectric main looper and sleeps until that name appears, so a
 * step starts only after the one before it has reported. Login uses the first device the scan
 * returned, and login.release() is called once the last step has printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.Vispect_SDK_CarInfo;

import com.example.vispect_blesdk.CarInfoHelper;
import com.example.vispect_blesdk.DSMHelper;
import com.example.vispect_blesdk.LoginDeviceHelper;
import com.example.vispect_blesdk.ScanBleDeviceHelper;

import interf.BleLoginListener;
import interf.GetDsmStartSpeed;
import interf.OnScanDeviceLisetener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BlePeripheral;
import standin.Device;

/**
 * The example: an app's use of the library, with Robolectric as the Android host and the device
 * stand-in of stubs/ as the camera. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Step names whose callbacks have printed. It is a CopyOnWriteArrayList because callbacks can
     * add to it while the test thread is polling it.
     */
    private final List<String> done = new CopyOnWriteArrayList<>();

    /** Lets the main looper and the library's threads work until this step has printed. */
    private void await(String step) throws InterruptedException {
        // The loop allows up to 1500 rounds with a 10 ms sleep each, so a step gets roughly 15
        // seconds plus looper work before the test fails.
        for (int i = 0; i < 1500 && !done.contains(step); i++) {
            // Runs the main-looper tasks queued so far, so work posted to the main thread is
            // delivered while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // When the budget runs out, the test fails and the message names the step that never
        // printed.
        if (!done.contains(step)) {
            throw new AssertionError("no " + step);
        }
    }

    private void print(String step, String text) {
        System.out.println(step + ": " + text);
        // The step is recorded after it has printed, so await returns only once the line is out.
        done.add(step);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part (Android does it for an app) and the camera, a stand-in.
        BlePeripheral.host(app);
        BlePeripheral camera = new BlePeripheral("AA:BB:CC:DD:EE:01", new Device(false));

        // What an app does.
        Vispect_SDK_AppContext.getInstance().start(app);
        // Runs whatever start posted to the main looper before the scan begins.
        shadowOf(Looper.getMainLooper()).idle();

        List<BLEDevice> found = new CopyOnWriteArrayList<>();
        OnScanDeviceLisetener scanListener = new OnScanDeviceLisetener() {
            public void onFail(int code) { print("scan", "failed " + code); }

            public void onFindDevice(BLEDevice device) {
                found.add(device);
                print("scan", "found device " + device.getBluetoothDevice().getAddress());
            }
        };
        ScanBleDeviceHelper scan = new ScanBleDeviceHelper(app, scanListener);
        scan.starScanDevice(scanListener);
        // The camera advertises only after the scan has started, so the scan is there to report
        // it.
        camera.advertise(camera.scanRecord());
        await("scan");
        // Scanning stops after a device has been reported and before the login starts.
        scan.stopScanDevice();

        LoginDeviceHelper login = new LoginDeviceHelper(app);
        // If the scan ended through onFail, found is empty and get(0) throws
        // IndexOutOfBoundsException.
        login.LoginDevice(found.get(0), new BleLoginListener() {
            public void onSuccess() { print("login", "success"); }

            public void onPassworderro() { print("login", "wrong password"); }

            public void onNotService() { print("login", "not the device's services"); }

            public void onFail(int errorcode) { print("login", "failed " + errorcode); }
        });
        // Each of the four login outcomes records the step, so await returns on a failure as well;
        // only the printed line tells the outcomes apart.
        await("login");

        new CarInfoHelper(app).getCarinfo((Vispect_SDK_CarInfo info) -> print("vehicle",
                "speed " + info.getVehicleSpeed() + ", engine speed " + info.getEngineSpeed()
                        + ", coolant " + info.getCoolantTemperature() + ", fuel left " + info.getRemainingFuel()
                        + ", battery " + info.getBatteryVoltage() + ", odometer " + info.getODO()));
        await("vehicle");

        new DSMHelper(app).getDsmStartSpeed(new GetDsmStartSpeed() {
            public void onSuccess(int highWay, int carSpeed, int carTiredSpeed, int fastRun, int slowly, int tied,
                                  int alert1, int alert2, int alert3) {
                print("DSM start speed", "highway " + highWay + ", car " + carSpeed + ", tired " + carTiredSpeed);
            }

            public void onFail() { print("DSM start speed", "failed"); }
        });
        await("DSM start speed");
        login.release();
    }
}
