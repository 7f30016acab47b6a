package com.example.vispect_blesdk;

public final class R {
}
