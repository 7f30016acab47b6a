package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;
import app.AppDeviceStore;

import bean.Command;

import controller.CommandBuilder;

/**
 * Opens the device realtime stream. It resends the open command every 2 s until channel 100
 * answers "03", which clears cantoopen.
 */
class DecviceOBDDebugHelper$1 implements Runnable {
    final DecviceOBDDebugHelper outer;

    DecviceOBDDebugHelper$1(DecviceOBDDebugHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        boolean isConnectSuccess = AppDeviceStore
                .get(Vispect_SDK_AppContext.getInstance().getContext()).isConnected();
        // When the device is disconnected, the task returns without changing any flag.
        if (!isConnectSuccess) {
            return;
        }
        // Setting cantClose to false stops any close loop that is still running, so the open and
        // close loops never keep resending together.
        DecviceOBDDebugHelper.cantoopen = true;
        DecviceOBDDebugHelper.cantClose = false;
        while (DecviceOBDDebugHelper.cantoopen) {
            Command command = CommandBuilder.build(new int[]{100, 3});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
