package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;
import app.AppDeviceStore;

import bean.Command;

import controller.CommandBuilder;

/**
 * Opens the bus data stream. It resends the command every 2 s until channel 100 answers "01",
 * which clears cantoopenForOBD.
 */
class DecviceOBDDebugHelper$3 implements Runnable {
    final DecviceOBDDebugHelper outer;

    DecviceOBDDebugHelper$3(DecviceOBDDebugHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        boolean isConnectSuccess = AppDeviceStore
                .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
        if (!isConnectSuccess) {
            return;
        }
        // Setting cantCloseForOBD to false stops a running bus-close loop, so the open and close
        // commands do not interleave.
        DecviceOBDDebugHelper.cantoopenForOBD = true;
        DecviceOBDDebugHelper.cantCloseForOBD = false;
        while (DecviceOBDDebugHelper.cantoopenForOBD) {
            Command command = CommandBuilder.build(new int[]{100, 1});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
