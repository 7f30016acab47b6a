package com.example.vispect_blesdk;

/**
 * Dimension IDs start at 0x7F040000, and activity_horizontal_margin is entry 0.
 */
public final class R$dimen {
    public static int activity_horizontal_margin = 2130968576;
    public static int activity_vertical_margin = 2130968577;

    public R$dimen() {
    }
}
