package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

/**
 * Sends command 161 first. Command -92 follows only when the context is not yet ready.
 */
class DeviceInfoHelper$1 implements Runnable {
    final DeviceInfoHelper outer;

    DeviceInfoHelper$1(DeviceInfoHelper helper) {
        this.outer = helper;
    }

    @Override
    public void run() {
        Command command = CommandBuilder.build(new int[]{161, 0});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        if (!Vispect_SDK_AppContext.getInstance().isReady()) {
            try {
                // Waits 500 ms so the follow-up command does not go out right on top of the first
                // one.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Command command1 = CommandBuilder.build(false, new int[]{-92, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command1.toHexString());
        }
    }
}
