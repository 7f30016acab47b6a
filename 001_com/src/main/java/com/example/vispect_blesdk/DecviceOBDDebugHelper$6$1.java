package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

import interf.OBDDebugCallback;
import interf.SetOBDCrackDataCallback;

/**
 * Continues setOBDCrackData once the realtime stream has closed. It sends the value, then reopens
 * the stream.
 */
class DecviceOBDDebugHelper$6$1 implements OBDDebugCallback {
    final DecviceOBDDebugHelper$6 outer;
    private final String nowOBDValue;
    private final SetOBDCrackDataCallback callback;

    DecviceOBDDebugHelper$6$1(DecviceOBDDebugHelper$6 task, String str, SetOBDCrackDataCallback setOBDCrackDataCallback) {
        this.outer = task;
        this.nowOBDValue = str;
        this.callback = setOBDCrackDataCallback;
    }

    @Override
    public void onGetResult(boolean result) {
        if (result) {
            try {
                // Waits 1 s after a successful close before sending the value.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Command command = CommandBuilder.build(this.nowOBDValue, new int[]{0x63, 0x00});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        } else if (this.callback != null) {
            // Failure code 1090 means the stream failed to close. Code 1091, reported through
            // channel 99, means the device rejected the value.
            this.callback.onFail(1090);
        }

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The stream is reopened in both outcomes. The null callback means the open result is
        // dropped, and it also replaces the helper's stored callback.
        this.outer.outer.openRealtimeDataStream(null);
    }

    @Override
    public void onGetCANData(byte[] byteArray, byte[] byteArray2) {
    }
}
