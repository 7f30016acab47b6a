package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

/**
 * Polls for vehicle actions while verification is active. The sleep between polls is the interval
 * given to startVerification.
 */
class DecviceOBDDebugHelper$5 implements Runnable {
    final DecviceOBDDebugHelper outer;
    private final long interval;

    DecviceOBDDebugHelper$5(DecviceOBDDebugHelper helper, long interval) {
        this.outer = helper;
        this.interval = interval;
    }

    @Override
    public void run() {
        long oldTime = System.currentTimeMillis();
        // a later startVerification call moves newtime forward and ends this loop
        while (outer.cantoget && outer.newtime - oldTime <= 10) {
            // The command sent depends on whether getLastSendTime is at least 13000. The sub-code
            // is 2 in that case and 1 otherwise.
            if (Vispect_SDK_AppContext.getInstance().getLastSendTime() >= 13000) {
                Command command = CommandBuilder.build(new int[]{40, 2});
                Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
            } else {
                Command command = CommandBuilder.build(new int[]{40, 1});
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
