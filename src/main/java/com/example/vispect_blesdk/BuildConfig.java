package com.example.vispect_blesdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
