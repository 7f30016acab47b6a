package com.example.vispect_blesdk;

public final class R {
    /**
     * No attribute IDs are declared, so the class holds only this constructor.
     */
    public static final class attr {
        public attr() {
        }
    }

    /**
     * Each field is a color resource ID of the form 0x7F03 plus an entry index. For example, primary
     * is 2130903040 = 0x7F030000 (entry 0) and text_color_calibration is entry 33 (0x7F030021). Values
     * must match the compiled resource table, or lookups return the wrong color or throw
     * Resources.NotFoundException.
     */
    public static final class color {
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

        public color() {
        }
    }

    /**
     * Dimension IDs start at 0x7F040000, and activity_horizontal_margin is entry 0.
     */
    public static final class dimen {
        public static int activity_horizontal_margin = 2130968576;
        public static int activity_vertical_margin = 2130968577;

        public dimen() {
        }
    }

    /**
     * ic_launcher is 2130837504 = 0x7F020000, the first drawable entry.
     */
    public static final class drawable {
        public static int ic_launcher = 2130837504;

        public drawable() {
        }
    }

    /**
     * splash_mills has the lower ID (0x7F050000), and span_count follows as entry 1.
     */
    public static final class integer {
        public static int span_count = 2131034113;
        public static int splash_mills = 2131034112;

        public integer() {
        }
    }

    /**
     * Each field is a string resource ID: 0x7F06 in the high half and the entry index in the low half.
     * app_name is 2131099648 = 0x7F060000 (entry 0), and updated_at is 2131099781 = 0x7F060085 (entry
     * 133). Fields are sorted by name rather than by ID, so the next free entry cannot be read from
     * the last line.
     */
    public static final class string {
        /**
         * Field names are case-sensitive and must equal the resource names exactly. That is why July
         * keeps its capital while the other months are lower case; code that names R.string.july would
         * not compile.
         */
        public static int July = 2131099761;
        public static int about_help = 2131099738;
        public static int about_this_app = 2131099737;
        public static int about_updates = 2131099739;
        public static int addfriend_searc_hit = 2131099690;
        public static int addfriend_title = 2131099689;
        public static int adjustments_bot = 2131099742;
        public static int adjustments_center = 2131099741;
        public static int adjustments_save = 2131099743;
        public static int adjustments_tips = 2131099707;
        public static int adjustments_top = 2131099740;
        public static int app_name = 2131099648;
        public static int april = 2131099758;
        public static int august = 2131099762;
        public static int bleinfo_application_software = 2131099777;
        public static int bleinfo_hardware_version = 2131099775;
        public static int bleinfo_software_system = 2131099776;
        public static int calibration_btn_step1 = 2131099716;
        public static int calibration_step1 = 2131099709;
        public static int calibration_step2 = 2131099710;
        public static int calibration_step3 = 2131099711;
        public static int calibration_tips_step1_a = 2131099713;
        public static int calibration_tips_step1_b = 2131099714;
        public static int calibration_tips_step1_c = 2131099715;
        public static int calibration_tips_step3_a = 2131099718;
        public static int calibration_tips_step3_b = 2131099719;
        public static int calibration_tips_step3_c = 2131099720;
        public static int calibration_title_adjustments = 2131099712;
        public static int calibration_title_step_3 = 2131099717;
        public static int camera_adjustment = 2131099703;
        public static int cancel = 2131099650;
        public static int cube_views_load_more_click_to_load_more = 2131099699;
        public static int cube_views_load_more_error = 2131099700;
        public static int cube_views_load_more_loaded_empty = 2131099698;
        public static int december = 2131099766;
        public static int deletefriend_title = 2131099691;
        public static int discover_map = 2131099676;
        public static int discover_share_my_route = 2131099674;
        public static int discover_title = 2131099673;
        public static int discover_view_ta_route = 2131099675;
        public static int drive = 2131099728;
        public static int february = 2131099756;
        public static int friday = 2131099752;
        public static int january = 2131099755;
        public static int june = 2131099760;
        public static int loading = 2131099649;
        public static int loadmore = 2131099780;
        public static int login = 2131099769;
        public static int login_email = 2131099767;
        public static int login_forget_password = 2131099770;
        public static int login_password = 2131099768;
        public static int login_success = 2131099773;
        public static int march = 2131099757;
        public static int may = 2131099759;
        public static int mine_choose_from_photos = 2131099683;
        public static int mine_driving_videos = 2131099678;
        public static int mine_friends = 2131099680;
        public static int mine_route_analysis = 2131099687;
        public static int mine_save_photo = 2131099684;
        public static int mine_setting = 2131099681;
        public static int mine_share_my_route = 2131099679;
        public static int mine_share_your_route = 2131099685;
        public static int mine_take_photo = 2131099682;
        public static int mine_title = 2131099677;
        public static int mine_user_agreement = 2131099686;
        public static int mine_warning_record = 2131099688;
        public static int monday = 2131099748;
        public static int month = 2131099747;
        /**
         * The neighbouring IDs loading, cancel, yes, no and skip are entries 1 to 5. Swapping the
         * values of yes and no would silently exchange those labels wherever they appear.
         */
        public static int no = 2131099652;
        public static int not_find_service = 2131099774;
        public static int november = 2131099765;
        public static int october = 2131099764;
        public static int refreshing = 2131099779;
        public static int register = 2131099771;
        public static int register_tologin = 2131099772;
        public static int release_to_refresh = 2131099778;
        public static int road_live_choose_drive = 2131099661;
        public static int road_live_connect = 2131099656;
        public static int road_live_connect_s = 2131099657;
        public static int road_live_connect_success = 2131099662;
        public static int road_live_connectdrive = 2131099659;
        public static int road_live_live_action_mode = 2131099660;
        public static int road_live_notconnect = 2131099655;
        public static int road_live_tile = 2131099654;
        public static int road_live_unconnect = 2131099658;
        public static int saturday = 2131099753;
        public static int september = 2131099763;
        public static int setting_about = 2131099705;
        public static int setting_adjustments = 2131099702;
        public static int setting_calibration = 2131099708;
        /**
         * The prefix setting_parmater is part of the resource name itself. Renaming it in this class
         * alone would break every reference to the field while the resource keeps its old name.
         */
        public static int setting_parmater = 2131099727;
        public static int setting_parmater_edit_ble_name = 2131099731;
        public static int setting_parmater_edit_ble_pas = 2131099729;
        public static int setting_parmater_edit_wifi_name = 2131099732;
        public static int setting_parmater_edit_wifi_pas = 2131099730;
        public static int setting_parmater_updata_apk = 2131099734;
        public static int setting_parmater_updata_ota = 2131099733;
        public static int setting_singout = 2131099706;
        public static int setting_vehicle_information = 2131099701;
        public static int setting_volume = 2131099704;
        public static int skip = 2131099653;
        public static int sunday = 2131099754;
        public static int thursday = 2131099751;
        public static int tuesday = 2131099749;
        public static int updated_at = 2131099781;
        public static int vehicle_ODO = 2131099667;
        public static int vehicle_battery_voltage = 2131099670;
        public static int vehicle_coolant_temperature = 2131099664;
        public static int vehicle_engine_speed = 2131099665;
        public static int vehicle_fuel_consumption = 2131099672;
        public static int vehicle_fuel_consumption_100KM = 2131099671;
        public static int vehicle_info_height = 2131099744;
        public static int vehicle_info_length = 2131099746;
        public static int vehicle_info_width = 2131099745;
        public static int vehicle_instantaneous_fuel_consumption = 2131099666;
        public static int vehicle_remaining_fuel = 2131099669;
        public static int vehicle_title = 2131099663;
        public static int vehicle_vehicle_speed = 2131099668;
        public static int videos_batch_management = 2131099693;
        public static int videos_checkall = 2131099697;
        public static int videos_choose_a_date = 2131099692;
        public static int videos_delete = 2131099696;
        public static int videos_lock_unlock = 2131099694;
        public static int videos_save_to_phone = 2131099695;
        public static int volume_hight = 2131099736;
        public static int volume_low = 2131099735;
        /**
         * The spellings sensivitivity and speend also belong to the resource names and must match them
         * letter for letter.
         */
        public static int warning_setting_sensivitivity_level = 2131099722;
        public static int warning_setting_starting_speend = 2131099723;
        /**
         * Here _20 is entry 77 and _50 is entry 76, so ID order does not follow field order even
         * within one group.
         */
        public static int warning_setting_starting_speend_20 = 2131099725;
        public static int warning_setting_starting_speend_50 = 2131099724;
        public static int warning_setting_starting_speend_tips = 2131099726;
        public static int warning_setting_title = 2131099721;
        public static int wednesday = 2131099750;
        public static int yes = 2131099651;

        public string() {
        }
    }

    /**
     * Style IDs start at 0x7F070000, and v_divider (entry 2) comes before h_divider (entry 3).
     */
    public static final class style {
        public static int AppBaseTheme = 2131165184;
        public static int AppTheme = 2131165185;
        public static int full_screen_dialog = 2131165189;
        public static int h_divider = 2131165187;
        public static int v_divider = 2131165186;
        public static int wrap_wrap = 2131165188;

        public style() {
        }
    }
}
