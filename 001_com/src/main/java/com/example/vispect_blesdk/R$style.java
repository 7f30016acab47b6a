package com.example.vispect_blesdk;

/**
 * Style IDs start at 0x7F070000, and v_divider (entry 2) comes before h_divider (entry 3).
 */
public final class R$style {
    public static int AppBaseTheme = 2131165184;
    public static int AppTheme = 2131165185;
    public static int full_screen_dialog = 2131165189;
    public static int h_divider = 2131165187;
    public static int v_divider = 2131165186;
    public static int wrap_wrap = 2131165188;

    public R$style() {
    }
}
