package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;
import app.AppDeviceStore;

import bean.Command;

import controller.CommandBuilder;

/**
 * Closes the device realtime stream. It resends the close command every 2 s until channel 100
 * answers "02", which clears cantClose.
 */
class DecviceOBDDebugHelper$2 implements Runnable {
    final DecviceOBDDebugHelper outer;

    DecviceOBDDebugHelper$2(DecviceOBDDebugHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        boolean isConnectSuccess = AppDeviceStore
                .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
        if (!isConnectSuccess) {
            return;
        }

        // Setting cantoopen to false stops a running open loop before the close loop starts
        // resending.
        DecviceOBDDebugHelper.cantoopen = false;
        DecviceOBDDebugHelper.cantClose = true;
        while (DecviceOBDDebugHelper.cantClose) {
            Command command = CommandBuilder.build(new int[]{100, 2});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
