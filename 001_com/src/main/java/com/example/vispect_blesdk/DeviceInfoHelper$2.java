package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

/**
 * Sends command 35, then command 50 after 100 ms.
 */
class DeviceInfoHelper$2 implements Runnable {
    final DeviceInfoHelper outer;

    DeviceInfoHelper$2(DeviceInfoHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        Command command = CommandBuilder.build(new int[]{35, 0});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        try {
            // Keeps the two sends 100 ms apart instead of sending them back to back.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Command command1 = CommandBuilder.build(new int[]{50, 0});
        Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
    }
}
