package com.example.vispect_blesdk;

/**
 * No attribute IDs are declared, so the class holds only this constructor.
 */
public final class R$attr {
    public R$attr() {
    }
}
