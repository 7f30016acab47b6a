package com.example.vispect_blesdk;

/**
 * splash_mills has the lower ID (0x7F050000), and span_count follows as entry 1.
 */
public final class R$integer {
    public static int span_count = 2131034113;
    public static int splash_mills = 2131034112;

    public R$integer() {
    }
}
