package com.example.vispect_blesdk;

/**
 * Each field is a color resource ID of the form 0x7F03 plus an entry index. For example, primary
 * is 2130903040 = 0x7F030000 (entry 0) and text_color_calibration is entry 33 (0x7F030021). Values
 * must match the compiled resource table, or lookups return the wrong color or throw
 * Resources.NotFoundException.
 */
public final class R$color {
    /**
     * These fields are static but not final, so they cannot be used as switch case labels.
     */
    public static int accent = 2130903042;
    public static int bg_color_default = 2130903070;
    public static int black = 2130903043;
    public static int blackText = 2130903051;
    public static int blue = 2130903044;
    public static int btn_color_dvr_selected = 2130903074;
    public static int btn_color_rute_selected = 2130903076;
    public static int btn_color_set_selected = 2130903077;
    public static int btn_color_war_selected = 2130903075;
    public static int color_dangerous = 2130903068;
    public static int color_security = 2130903066;
    public static int color_title_bar = 2130903069;
    public static int color_warning = 2130903067;
    public static int divider = 2130903055;
    public static int gray7a = 2130903061;
    public static int grayee = 2130903062;
    public static int green = 2130903047;
    public static int green27 = 2130903059;
    public static int hintColor = 2130903056;
    public static int main_red_dark = 2130903057;
    public static int mask = 2130903048;
    public static int pink = 2130903050;
    public static int pink_lk = 2130903063;
    public static int primary = 2130903040;
    public static int primary_dark = 2130903041;
    public static int red = 2130903045;
    public static int secondaryProgress = 2130903058;
    public static int table_check = 2130903064;
    public static int textColor = 2130903052;
    public static int textInfoColor = 2130903054;
    public static int text_color_blue = 2130903072;
    public static int text_color_calendar_number = 2130903071;
    public static int text_color_calibration = 2130903073;
    public static int text_color_default = 2130903065;
    public static int transparent = 2130903049;
    public static int vehicle_unseclect = 2130903053;
    public static int white = 2130903046;
    public static int yellowfe = 2130903060;

    public R$color() {
    }
}
