package com.example.vispect_blesdk;

/**
 * ic_launcher is 2130837504 = 0x7F020000, the first drawable entry.
 */
public final class R$drawable {
    public static int ic_launcher = 2130837504;

    public R$drawable() {
    }
}
