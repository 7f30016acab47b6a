/*
 * Sends one queued command over the channel chosen by the shared static mode, which is read once
 * when the task starts. Mode 0 writes over BLE in pieces of at most 36 characters and pauses after
 * each piece. Mode 1 hands the whole string to the socket service, but only if the device store
 * reports a connection. Any other mode sends nothing. Tasks run one after another on a
 * single-thread executor, so the pauses also hold back the next queued command.
 */
package app;

import android.util.Log;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_SocketConnectService;

import utils.Vispect_SDK_XuLog;

/**
 * 分包发送指令
 */
final class SendTask implements Runnable {


    private final String message;

    SendTask(final Vispect_SDK_AppContext context, String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        switch (Vispect_SDK_AppContext.getMode()) {

            case 0:
                // BLE发送
                String str;
                final String payload = this.message;
                try {
                    Vispect_SDK_XuLog.d("写出的数据：", "AppContext send:" + payload);
                    int packetLength = 36;
                    // Base pause is 500 ms, or 500/5 = 100 ms when fast send is on. The flag is
                    // read again before every sleep, so changing it takes effect in the middle of
                    // a message.
                    int delay = 500;
                    if (payload.length() <= packetLength) {

                        Vispect_SDK_BleService.sendOthersByBLE(payload);

                        try {
                            Vispect_SDK_AppContext context = Vispect_SDK_AppContext.getInstance();
                            if (context.isFastSend()) {
                                Thread.sleep(delay / 5);
                            } else {
                                Thread.sleep(delay);
                            }
                        } catch (InterruptedException e) {
                            // An interrupt only cuts this pause short; the command is already
                            // written and nothing is resent.
                            e.printStackTrace();
                        }

                    } else {
                        int length = payload.length();
                        // Example: an 80-character payload gives 80/36 = 2 full pieces with 8
                        // characters left over. count becomes 3, and the pieces cover 0-36, 36-72
                        // and 72-80.
                        int count = length / packetLength;
                        if (length % packetLength != 0) {
                            count++;
                        }
                        for (int i = 0; i < count; i++) {
                            if (i == count - 1) {
                                // The last piece runs to the end of the string, so a short
                                // remainder is sent as it is, neither padded nor dropped.
                                str = payload.substring(i * packetLength);
                                Vispect_SDK_BleService.sendOthersByBLE(str);
                            } else {
                                str = payload.substring(i * packetLength, packetLength + i * packetLength);
                                Vispect_SDK_BleService.sendOthersByBLE(str);
                            }

                            try {
                                Vispect_SDK_AppContext context = Vispect_SDK_AppContext.getInstance();
                                if (context.isFastSend()) {
                                    Thread.sleep(delay / 5);
                                } else {
                                    Thread.sleep(delay);
                                }
                            } catch (InterruptedException e) {
                                // After an interrupt the loop still goes on and sends the
                                // remaining pieces.
                                e.printStackTrace();
                            }

                        }

                    }
                } catch (Exception e) {
                    // Any failure, including a null message reaching length(), stops only this
                    // command and is logged here instead of leaving run().
                    e.printStackTrace();
                    Log.e("AppContext", "", e);
                }

                break;

            case 1:
                // WIFI发送指令
                String message = this.message;
                AppDeviceStore appDeviceStore = AppDeviceStore.get(Vispect_SDK_AppContext.getInstance().context);
                // Without a connection the command is dropped; it is not retried or queued again.
                if (!appDeviceStore.isConnected()) {
                    Vispect_SDK_XuLog.d("设备未连接");
                    return;
                }
                Vispect_SDK_SocketConnectService.send(message);
                break;

            default:
                break;
        }
    }
}
