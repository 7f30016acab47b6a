package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;
import app.AppDeviceStore;

import bean.Command;

import controller.CommandBuilder;

/**
 * Closes the bus data stream. It resends the command every 2 s until channel 100 answers "00",
 * which clears cantCloseForOBD.
 */
class DecviceOBDDebugHelper$4 implements Runnable {
    final DecviceOBDDebugHelper outer;

    DecviceOBDDebugHelper$4(DecviceOBDDebugHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        boolean isConnectSuccess = AppDeviceStore
                .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
        if (!isConnectSuccess) {
            return;
        }

        // Setting cantoopenForOBD to false stops a running bus-open loop before closing.
        DecviceOBDDebugHelper.cantoopenForOBD = false;
        DecviceOBDDebugHelper.cantCloseForOBD = true;
        while (DecviceOBDDebugHelper.cantCloseForOBD) {
            Command command = CommandBuilder.build(new int[]{100, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
