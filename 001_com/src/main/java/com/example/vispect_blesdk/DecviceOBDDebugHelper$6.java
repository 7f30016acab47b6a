package com.example.vispect_blesdk;

import interf.SetOBDCrackDataCallback;

/**
 * Closes the realtime stream first. The rest of the chain runs in $6$1 when the close result
 * arrives.
 */
class DecviceOBDDebugHelper$6 implements Runnable {
    final DecviceOBDDebugHelper outer;
    private final String nowOBDValue;
    private final SetOBDCrackDataCallback callback;

    DecviceOBDDebugHelper$6(DecviceOBDDebugHelper helper, String str, SetOBDCrackDataCallback setOBDCrackDataCallback) {
        this.outer = helper;
        this.nowOBDValue = str;
        this.callback = setOBDCrackDataCallback;
    }

    @Override
    public void run() {
        // This callback replaces any OBDDebugCallback the caller had set. After this, stream
        // results reach $6$1 instead.
        this.outer.closeRealtimeDataStream(new DecviceOBDDebugHelper$6$1(this, this.nowOBDValue, this.callback));
    }
}
