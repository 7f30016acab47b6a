package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

/**
 * Sends command 106, then command 105 after 500 ms, both built with the false flag.
 */
class DeviceInfoHelper$4 implements Runnable {
    final DeviceInfoHelper outer;

    DeviceInfoHelper$4(DeviceInfoHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        Command command = CommandBuilder.build(false, new int[]{106, 0});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        try {
            // The 500 ms gap separates the two sends.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Command command1 = CommandBuilder.build(false, new int[]{105, 0});
        Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
    }
}
