/*
 * Drives a device's OBD debugging through the notification hub. The four public stream methods
 * store one OBDDebugCallback and post an APP_OBD_DEBUG_OPT code to the hub, and update() receives
 * that code back and runs the matching looping task on the cached executor. Each task resends its
 * OBD_CAN_LISENL command every 2 seconds until update() parses the device reply, clears the static
 * volatile flag that keeps the task looping, and reports the status to the callback. CAN frames,
 * verification events and crack-data results reach their callback fields by the same update()
 * path. The loop flags are static, so every instance of this helper shares them, while the
 * callback fields belong to each instance and the last caller's value wins.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.AppDeviceStore;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;

import controller.CommandBuilder;

import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.SetOBDCrackDataCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * 设备OBD调试辅助类.
 */
public class DecviceOBDDebugHelper implements Observer {

    private static final String TAG = "DecviceOBDDebugHelper";
    private Context context;
    /**
     * Shared by all four stream operations: each open or close call overwrites it, so a reply goes
     * to whoever called last, including the StreamClosedCallback that SetOBDCrackDataTask
     * installs.
     */
    private OBDDebugCallback callback;
    /**
     * Receives only OBDCRACKVALUEPOST events, and only while cantoget is true; setOBDCrackcallback
     * below receives the OBD_CAN_SET result.
     */
    private OBDVerificationCallback verificationCallback;
    private SetOBDCrackDataCallback setOBDCrackcallback;

    /**
     * 设备实时数据流.
     */
    public static volatile boolean cantoopen = true;
    /**
     * cantoopen keeps OpenRealtimeDataStreamTask resending and cantClose keeps
     * CloseRealtimeDataStreamTask resending. Each task sets its own flag true and the other false
     * before looping, and a "03" or "02" reply clears it. They are volatile because executor
     * threads read them while update() writes them.
     */
    public static volatile boolean cantClose = false;
    /**
     * These Runnable objects are built once and reused for every execute call. Posting the same
     * code twice before a reply runs two copies of one loop, and both stop when the shared flag
     * clears.
     */
    Runnable openLisentFosDevice = new OpenRealtimeDataStreamTask(this);
    Runnable closeLisentFosDevice = new CloseRealtimeDataStreamTask(this);

    /**
     * 车辆总线数据流.
     */
    public static volatile boolean cantoopenForOBD = true;
    /**
     * Same scheme as the realtime flags, for the CAN listener: OpenCANListenerTask loops on
     * cantoopenForOBD until a "01" reply, and CloseCANListenerTask loops on cantCloseForOBD until
     * a "00" reply.
     */
    public static volatile boolean cantCloseForOBD = true;
    Runnable openLisentForOBD = new OpenCANListenerTask(this);
    Runnable closeLisentForOBD = new CloseCANListenerTask(this);


    public DecviceOBDDebugHelper(Context context) {
        this.context = context;
        // Registers for five names, so update() receives both the codes this helper posts to
        // itself and the device replies.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OBD_CAN_LISENL), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OBD_CAN_SET), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OBD_CAN_VALUE), this);
        Vispect_SDK_NotifyCenter.addObserver("OBDCRACKVALUEPOST", this);
    }

    /**
     * 打开设备实时数据流
     *
     * @param callback 打开设备实时数据流.
     */
    public void openRealtimeDataStream(OBDDebugCallback callback) {
        this.callback = callback;
        // Code 3 reaches update() through the hub and selects case 3, which executes
        // openLisentFosDevice.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), 3);
    }

    /**
     * 关闭设备实时数据流
     *
     * @param callback 关闭设备实时数据流.
     */
    public void closeRealtimeDataStream(OBDDebugCallback callback) {
        this.callback = callback;
        // Code 2 selects case 2 in update(), which executes closeLisentFosDevice.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), 2);
    }

    /**
     * 打开车辆总线实时数据流
     *
     * @param callback 打开车辆总线实时数据流.
     */
    public void openCANListener(OBDDebugCallback callback) {
        this.callback = callback;
        // The int that oneByteToInt returns must land on update()'s case 1 for openLisentForOBD to
        // run; any value outside 0 to 3 matches no case and nothing is sent.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), Vispect_SDK_CodeUtil.oneByteToInt((byte) 0x01));
    }

    /**
     * 关闭车辆总线实时数据流
     *
     * @param callback 关闭车辆总线实时数据流.
     */
    public void closeCANListener(OBDDebugCallback callback) {
        this.callback = callback;
        // Must land on case 0 for closeLisentForOBD to run.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(BleBase.APP_OBD_DEBUG_OPT), Vispect_SDK_CodeUtil.oneByteToInt((byte) 0x00));
    }

    /**
     * While true, "OBDCRACKVALUEPOST" notifications are forwarded to verificationCallback. The
     * polling task in VerificationTask also stops once this is false.
     */
    boolean cantoget = false;

    /**
     * 车辆OBD 数据验证.
     *
     * @param frequency            发送间隔，数值越小，发送频率越高.
     * @param verificationCallback 车辆OBD 数据验证结果返回.
     */
    public void startVerification(long frequency, OBDVerificationCallback verificationCallback) {
        this.verificationCallback = verificationCallback;
        // Set before the fast-send check, so in fast-send mode incoming events are still forwarded
        // even though no polling task starts.
        cantoget = true;
        if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
            //当前处于极速传输模式
            return;
        }

        // Stamped just before the new task records its own start time, which lets that task pass
        // its loop test while older tasks fail theirs.
        newtime = System.currentTimeMillis();
        // frequency becomes the Thread.sleep interval in milliseconds. A negative value makes
        // Thread.sleep throw IllegalArgumentException, which the task does not catch, so the task
        // ends after its first send.
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new VerificationTask(this, frequency));
    }

    /**
     * Written by startVerification and read by each VerificationTask to tell whether a newer task
     * has started.
     */
    long newtime = 0;

    /**
     * 停止车辆OBD 数据验证.
     */
    public void stopVerification() {
        // The polling loop sees this on its next check, after its current sleep, so one more
        // command can still go out.
        cantoget = false;
        if (verificationCallback != null) {
            verificationCallback = null;
        }
    }

    /**
     * 发送车辆OBD 动作.
     *
     * @param nowOBDValue 车辆OBD 动作.
     */
    public void setOBDCrackData(String nowOBDValue, SetOBDCrackDataCallback SetOBDCrackcallback) {
        this.setOBDCrackcallback = SetOBDCrackcallback;
        // Runs on the executor because the close, send, reopen chain in SetOBDCrackDataTask and
        // its StreamClosedCallback sleeps between its steps.
        Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(new SetOBDCrackDataTask(this, nowOBDValue, SetOBDCrackcallback));
    }

    /**
     * 更新.
     *
     * @param observable 更新对象.
     * @param object     通知数据.
     */
    @Override
    public void update(Observable observable, Object object) {
        // Every registered name is assumed to carry a NotificationData, and names are matched
        // without regard to case.
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) object;
        if (String.valueOf(BleBase.OBD_CAN_LISENL).equalsIgnoreCase(data.getName())) {

            String backInfo = (String) data.getObject();
            // The reply has the form "code;status". For example, "03;0000" gives commandTell "03"
            // and openOrNot "0000", which counts as success. A string with no ';' throws
            // ArrayIndexOutOfBoundsException at getInfo[1].
            String[] getInfo = backInfo.split(";");
            String commandTell = getInfo[0];
            String openOrNot = getInfo[1];
            if (commandTell.equals("02")) {
                // Any "02" reply ends the close loop, so a failure status stops the retries too
                // and is reported as false.
                cantClose = false;
                if (openOrNot.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }

                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }

                return;
            } else if (commandTell.equals("03")) {
                // This branch has no return, but the "01" and "00" checks below cannot match "03",
                // so handling ends here in effect.
                cantoopen = false;
                if (openOrNot.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }

            }
            // "01" and "00" answer the CAN listener open and close. Codes that match none of the
            // four are ignored.
            if (commandTell.equals("01")) {
                cantoopenForOBD = false;
                if (openOrNot.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }

                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }

                return;
            } else if (commandTell.equals("00")) {
                cantCloseForOBD = false;
                if (openOrNot.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }

                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
                return;
            }

        } else if (String.valueOf(BleBase.APP_OBD_DEBUG_OPT).equalsIgnoreCase(data.getName())) {
            // Unboxes the posted Integer. Values other than 0 to 3 are logged and then dropped by
            // the switch.
            int operNum = (int) data.getObject();
            Vispect_SDK_XuLog.e(TAG, "收到操作指令：" + operNum);
            switch (operNum) {
                case 3:
                    Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(openLisentFosDevice);
                    break;
                case 2:
                    Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(closeLisentFosDevice);
                    break;

                case 1:
                    Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(openLisentForOBD);
                    break;
                case 0:
                    Vispect_SDK_AppContext.getInstance().getCachedExecutor().execute(closeLisentForOBD);
                    break;
            }


        } else if (String.valueOf(BleBase.OBD_CAN_VALUE).equalsIgnoreCase(data.getName())) {

            String canData = (String) data.getObject();
            // The payload is a hex string turned into bytes. The part from offset 0 becomes the
            // index and the part from offset 4 becomes the value.
            byte[] canByte = Vispect_SDK_CodeUtil.stringToByte(canData);

            byte[] saveIndex = Vispect_SDK_CodeUtil.subBytes(canByte, 0, 4);
            byte[] value = Vispect_SDK_CodeUtil.subBytes(canByte, 4, 8);
            if (callback != null) {
                callback.onGetCANData(saveIndex, value);
            }
        } else if ("OBDCRACKVALUEPOST".equalsIgnoreCase(data.getName())) {

            String nowCar = (String) data.getObject();
            // Events are dropped unless verification is active, and only the four listed operation
            // names are forwarded.
            if (cantoget == true) {
                if (nowCar.equals("LIGHTRIGHT")) {
                    //向右转向灯
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("LIGHTRIGHT");
                    }
                } else if (nowCar.equals("LIGHTLEFT")) {
                    //向左转向灯
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("LIGHTLEFT");
                    }

                } else if (nowCar.equals("WIPER")) {
                    //雨刷
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("WIPER");
                    }

                } else if (nowCar.equals("BRAKE")) {
                    //踩下刹车
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("BRAKE");
                    }

                }

            }
        } else if (String.valueOf(BleBase.OBD_CAN_SET).equalsIgnoreCase(data.getName())) {
            String backInfo = (String) data.getObject();
            // "0000" means success. Any other status reports 1091, which keeps it apart from the
            // 1090 that StreamClosedCallback reports when the stream could not be closed.
            if (backInfo.equals("0000")) {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onSuccess();
                }

            } else {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onFail(1091);
                }
            }
            return;
        }
    }

    /**
     * Checks the connection once, at the start. If no device is connected it returns without
     * sending and leaves the flags unchanged.
     */
    static class OpenRealtimeDataStreamTask implements Runnable {
        final DecviceOBDDebugHelper outer;

        OpenRealtimeDataStreamTask(DecviceOBDDebugHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            boolean isConnectSuccess = AppDeviceStore
                    .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
            if (!isConnectSuccess) {
                return;
            }
            DecviceOBDDebugHelper.cantoopen = true;
            // Clearing cantClose stops a close loop that may still be retrying, so open and close
            // commands do not alternate.
            DecviceOBDDebugHelper.cantClose = false;
            while (DecviceOBDDebugHelper.cantoopen) {
                Command command = CommandBuilder.build(new int[]{BleBase.OBD_CAN_LISENL, 3});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                try {
                    // With no reply, the loop keeps resending every 2 seconds until a "03" reply
                    // or a close task clears cantoopen.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class CloseRealtimeDataStreamTask implements Runnable {
        final DecviceOBDDebugHelper outer;

        CloseRealtimeDataStreamTask(DecviceOBDDebugHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            boolean isConnectSuccess = AppDeviceStore
                    .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
            if (!isConnectSuccess) {
                return;
            }

            DecviceOBDDebugHelper.cantoopen = false;
            // Clearing cantoopen stops a pending open loop. The loop below runs until a "02" reply
            // or an open task clears cantClose.
            DecviceOBDDebugHelper.cantClose = true;
            while (DecviceOBDDebugHelper.cantClose) {
                Command command = CommandBuilder.build(new int[]{BleBase.OBD_CAN_LISENL, 2});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class OpenCANListenerTask implements Runnable {
        final DecviceOBDDebugHelper outer;

        OpenCANListenerTask(DecviceOBDDebugHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            boolean isConnectSuccess = AppDeviceStore
                    .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
            if (!isConnectSuccess) {
                return;
            }
            DecviceOBDDebugHelper.cantoopenForOBD = true;
            // Mirrors the realtime open task, for the CAN listener: it loops until a "01" reply or
            // a close task clears cantoopenForOBD.
            DecviceOBDDebugHelper.cantCloseForOBD = false;
            while (DecviceOBDDebugHelper.cantoopenForOBD) {
                Command command = CommandBuilder.build(new int[]{BleBase.OBD_CAN_LISENL, 1});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static class CloseCANListenerTask implements Runnable {
        final DecviceOBDDebugHelper outer;

        CloseCANListenerTask(DecviceOBDDebugHelper helper) {
            this.outer = helper;
        }

        @Override
        public void run() {
            boolean isConnectSuccess = AppDeviceStore
                    .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
            if (!isConnectSuccess) {
                return;
            }

            DecviceOBDDebugHelper.cantoopenForOBD = false;
            // Loops until a "00" reply or an open task clears cantCloseForOBD.
            DecviceOBDDebugHelper.cantCloseForOBD = true;
            while (DecviceOBDDebugHelper.cantCloseForOBD) {
                Command command = CommandBuilder.build(new int[]{BleBase.OBD_CAN_LISENL, 0});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Polls the device for car-condition data at the given interval. The replies come back as
     * OBDCRACKVALUEPOST events, which update() forwards.
     */
    static class VerificationTask implements Runnable {
        final DecviceOBDDebugHelper outer;
        private final long interval;

        VerificationTask(DecviceOBDDebugHelper helper, long interval) {
            this.outer = helper;
            this.interval = interval;
        }

        @Override
        public void run() {
            // Example: a task started at time 1000 keeps running while newtime is still 1000. A
            // second call at time 5000 sets newtime to 5000, so for the old task 5000 - 1000 =
            // 4000 > 10 and it exits. For the new task newtime minus its own start is at most 0,
            // so it keeps going.
            long oldTime = System.currentTimeMillis();
            // a later startVerification call moves newtime forward and ends this loop
            while (outer.cantoget && outer.newtime - oldTime <= 10) {
                // Checked on every pass, so the second command byte (2 or 1) can change between
                // sends as getLastSendTime() changes.
                if (Vispect_SDK_AppContext.getInstance().getLastSendTime() >= 13000) {
                    Command command = CommandBuilder.build(new int[]{BleBase.BLE_CAR_CONDITION_INFO, 2});
                    Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                } else {
                    Command command = CommandBuilder.build(new int[]{BleBase.BLE_CAR_CONDITION_INFO, 1});
                    Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the realtime stream first. The rest of the chain runs in StreamClosedCallback when
     * the close result arrives.
     */
    static class SetOBDCrackDataTask implements Runnable {
        final DecviceOBDDebugHelper outer;
        private final String nowOBDValue;
        private final SetOBDCrackDataCallback callback;

        SetOBDCrackDataTask(DecviceOBDDebugHelper helper, String nowOBDValue, SetOBDCrackDataCallback setOBDCrackDataCallback) {
            this.outer = helper;
            this.nowOBDValue = nowOBDValue;
            this.callback = setOBDCrackDataCallback;
        }

        @Override
        public void run() {
            // This callback replaces any OBDDebugCallback the caller had set. After this, stream
            // results reach StreamClosedCallback instead.
            this.outer.closeRealtimeDataStream(new StreamClosedCallback(this, this.nowOBDValue, this.callback));
        }

        /**
         * onGetResult is called from update(), so its sleeps hold up the thread delivering that
         * notification, not the executor.
         */
        static class StreamClosedCallback implements OBDDebugCallback {
            final SetOBDCrackDataTask outer;
            private final String nowOBDValue;
            private final SetOBDCrackDataCallback callback;

            StreamClosedCallback(SetOBDCrackDataTask task, String nowOBDValue, SetOBDCrackDataCallback setOBDCrackDataCallback) {
                this.outer = task;
                this.nowOBDValue = nowOBDValue;
                this.callback = setOBDCrackDataCallback;
            }

            @Override
            public void onGetResult(boolean result) {
                // Only a successful close leads to the OBD_CAN_SET send. Its outcome arrives later
                // as an OBD_CAN_SET notification to setOBDCrackcallback.
                if (result) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // nowOBDValue is passed to CommandBuilder together with the OBD_CAN_SET code,
                    // so it goes out as part of the same command.
                    Command command = CommandBuilder.build(this.nowOBDValue, new int[]{BleBase.OBD_CAN_SET, 0x00});
                    Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
                } else if (this.callback != null) {
                    // A failed close skips the send and reports 1090 directly. The stream is still
                    // reopened below in both cases.
                    this.callback.onFail(1090);
                }

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // outer.outer steps from the task to the helper. Passing null leaves no callback
                // set, so the "03" reply is not reported, and the caller's earlier
                // OBDDebugCallback is not restored.
                this.outer.outer.openRealtimeDataStream(null);
            }

            @Override
            public void onGetCANData(byte[] index, byte[] value) {
            }
        }
    }
}
