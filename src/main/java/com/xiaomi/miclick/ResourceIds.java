/*
 * Gives each name a fixed int ID, one per line, with no methods and no state; every field is
 * final, so none of the values can be reassigned. Each field is a static final int set by a
 * constant expression, so the Java compiler copies the value into every class that reads it. After
 * a value here changes, those classes must be recompiled, or they keep the old number. The values
 * climb by exactly one per line from 0x7F0C0000 to 0x7F0C012E: 303 IDs with no gap and no repeat,
 * so line order and numeric order agree throughout.
 */
package com.xiaomi.miclick;

/**
 * String resource IDs.
 */
public final class ResourceIds {
    /**
     * Start of the run: subtracting 0x7F0C0000 from any ID in this class gives its position in the
     * list, so copy is position 0 and note, 0x7F0C000A, is position 10.
     */
    public static final int copy = 0x7F0C0000;
    /**
     * name through note take ten consecutive IDs, 0x7F0C0001 to 0x7F0C000A. Stepping from one to
     * the next by adding 1 stays correct only while these lines keep this order and no constant is
     * inserted among them.
     */
    public static final int name = 0x7F0C0001;
    public static final int nickname = 0x7F0C0002;
    public static final int company = 0x7F0C0003;
    public static final int title = 0x7F0C0004;
    public static final int phone = 0x7F0C0005;
    public static final int email = 0x7F0C0006;
    public static final int web = 0x7F0C0007;
    public static final int address = 0x7F0C0008;
    public static final int birthday = 0x7F0C0009;
    public static final int note = 0x7F0C000A;
    public static final int add_to_contacts = 0x7F0C000B;
    public static final int recognize = 0x7F0C000C;
    public static final int place_barcode_into_rectangle = 0x7F0C000D;
    /**
     * open_flash_error and close_flash_error sit one apart, 0x7F0C000E and 0x7F0C000F, with open
     * first.
     */
    public static final int open_flash_error = 0x7F0C000E;
    public static final int close_flash_error = 0x7F0C000F;
    public static final int scan_fail = 0x7F0C0010;
    public static final int vcard_prompt = 0x7F0C0011;
    public static final int copy_succeed = 0x7F0C0012;
    public static final int fail_generate_barcode = 0x7F0C0013;
    public static final int scan_result = 0x7F0C0014;
    public static final int flash_lable = 0x7F0C0015;
    public static final int picker_lable = 0x7F0C0016;
    /**
     * The three setting_key_ names take 0x7F0C0017 to 0x7F0C0019; setting_key_mode_silent_open and
     * setting_key_mode_dust_cap are adjacent, so their IDs differ by exactly 1.
     */
    public static final int setting_key_silent = 0x7F0C0017;
    public static final int setting_key_mode_silent_open = 0x7F0C0018;
    public static final int setting_key_mode_dust_cap = 0x7F0C0019;
    public static final int default_toolbox_items = 0x7F0C001A;
    public static final int default_toolbar_items = 0x7F0C001B;
    public static final int app_name = 0x7F0C001C;
    public static final int tab_mikey = 0x7F0C001D;
    public static final int tab_mikey_sprite = 0x7F0C001E;
    public static final int tab_combo = 0x7F0C001F;
    public static final int notify_title_sprite = 0x7F0C0020;
    public static final int notify_content_sprite = 0x7F0C0021;
    public static final int notify_ticker_sprite = 0x7F0C0022;
    public static final int chooser_dust_cap = 0x7F0C0023;
    /**
     * click_type_0 to click_type_10 form an unbroken run of eleven IDs, so click_type_0 + n gives
     * click_type_n for n from 0 to 10; for example 0x7F0C0024 + 7 = 0x7F0C002B, which is
     * click_type_7. The run ends there: click_type_0 + 11 = 0x7F0C002F is action_open_flashlight,
     * not another click type.
     */
    public static final int click_type_0 = 0x7F0C0024;
    public static final int click_type_1 = 0x7F0C0025;
    public static final int click_type_2 = 0x7F0C0026;
    public static final int click_type_3 = 0x7F0C0027;
    public static final int click_type_4 = 0x7F0C0028;
    public static final int click_type_5 = 0x7F0C0029;
    public static final int click_type_6 = 0x7F0C002A;
    public static final int click_type_7 = 0x7F0C002B;
    public static final int click_type_8 = 0x7F0C002C;
    public static final int click_type_9 = 0x7F0C002D;
    public static final int click_type_10 = 0x7F0C002E;
    /**
     * The action_ names from here to action_open_or_close_motion, 0x7F0C002F to 0x7F0C003D, are
     * consecutive; action_open_camera and action_open_camera2 are neighbours at 0x7F0C0032 and
     * 0x7F0C0033.
     */
    public static final int action_open_flashlight = 0x7F0C002F;
    public static final int action_open_other_app = 0x7F0C0030;
    public static final int action_open_mi_route = 0x7F0C0031;
    public static final int action_open_camera = 0x7F0C0032;
    public static final int action_open_camera2 = 0x7F0C0033;
    public static final int action_screen_shot = 0x7F0C0034;
    public static final int action_clear_sms_inbox = 0x7F0C0035;
    public static final int action_clear_call_list = 0x7F0C0036;
    public static final int action_clear_memory = 0x7F0C0037;
    public static final int action_capture_video = 0x7F0C0038;
    public static final int action_lock_screen = 0x7F0C0039;
    public static final int action_qrcode = 0x7F0C003A;
    public static final int action_zero_volume = 0x7F0C003B;
    public static final int action_open_sound_recorder = 0x7F0C003C;
    public static final int action_open_or_close_motion = 0x7F0C003D;
    /**
     * toast_open and toast_close, then toast_audio_record_start and toast_audio_record_stop, each
     * form a pair in which the second ID is the first plus 1: 0x7F0C003E/0x7F0C003F and
     * 0x7F0C0040/0x7F0C0041.
     */
    public static final int toast_open = 0x7F0C003E;
    public static final int toast_close = 0x7F0C003F;
    public static final int toast_audio_record_start = 0x7F0C0040;
    public static final int toast_audio_record_stop = 0x7F0C0041;
    public static final int super_difficult_click = 0x7F0C0042;
    public static final int click_count_union = 0x7F0C0043;
    public static final int action_open_wechat = 0x7F0C0044;
    public static final int action_share_to_wechat = 0x7F0C0045;
    public static final int action_share_to_moment = 0x7F0C0046;
    public static final int action_share_to_weibo = 0x7F0C0047;
    public static final int action_send_text_message = 0x7F0C0048;
    public static final int action_share_to_miliao = 0x7F0C0049;
    public static final int action_share_to_miliao_wall = 0x7F0C004A;
    /**
     * The ten toggle_ names hold 0x7F0C004B to 0x7F0C0054 in the order wifi, bluetooth, shake,
     * ring, gps, data, sleep, bright, flight, nfc. toggle_wifi + 9 is toggle_nfc, and toggle_wifi
     * + 10 lands on action_open_camera360_capture.
     */
    public static final int toggle_wifi = 0x7F0C004B;
    public static final int toggle_bluetooth = 0x7F0C004C;
    public static final int toggle_shake = 0x7F0C004D;
    public static final int toggle_ring = 0x7F0C004E;
    public static final int toggle_gps = 0x7F0C004F;
    public static final int toggle_data = 0x7F0C0050;
    public static final int toggle_sleep = 0x7F0C0051;
    public static final int toggle_bright = 0x7F0C0052;
    public static final int toggle_flight = 0x7F0C0053;
    public static final int toggle_nfc = 0x7F0C0054;
    public static final int action_open_camera360_capture = 0x7F0C0055;
    public static final int action_open_camera360_edit = 0x7F0C0056;
    public static final int action_kuaidi = 0x7F0C0057;
    public static final int action_toolbox = 0x7F0C0058;
    public static final int action_phone = 0x7F0C0059;
    /**
     * category_0 to category_2 are three consecutive IDs, so category_0 + n holds only for n from
     * 0 to 2; category_0 + 3 = 0x7F0C005D is action_close.
     */
    public static final int category_0 = 0x7F0C005A;
    public static final int category_1 = 0x7F0C005B;
    public static final int category_2 = 0x7F0C005C;
    public static final int action_close = 0x7F0C005D;
    public static final int delete_confirm = 0x7F0C005E;
    public static final int delete_gesture = 0x7F0C005F;
    public static final int recommend = 0x7F0C0060;
    public static final int add = 0x7F0C0061;
    public static final int running_notification = 0x7F0C0062;
    public static final int click_to_open = 0x7F0C0063;
    public static final int call_to = 0x7F0C0064;
    public static final int sms_to = 0x7F0C0065;
    public static final int sms_template = 0x7F0C0066;
    /**
     * confirm, cancel and delete follow one another at 0x7F0C0067, 0x7F0C0068 and 0x7F0C0069.
     */
    public static final int confirm = 0x7F0C0067;
    public static final int cancel = 0x7F0C0068;
    public static final int delete = 0x7F0C0069;
    public static final int input_phone = 0x7F0C006A;
    public static final int earphone = 0x7F0C006B;
    public static final int select_device = 0x7F0C006C;
    /**
     * times, rank_prefix and rank_suffix are consecutive, 0x7F0C006D to 0x7F0C006F, with
     * rank_suffix one above rank_prefix.
     */
    public static final int times = 0x7F0C006D;
    public static final int rank_prefix = 0x7F0C006E;
    public static final int rank_suffix = 0x7F0C006F;
    public static final int no_usage = 0x7F0C0070;
    public static final int device_not_recognized = 0x7F0C0071;
    public static final int clean_memory = 0x7F0C0072;
    public static final int close_all = 0x7F0C0073;
    public static final int sms_sent_done = 0x7F0C0074;
    /**
     * cn_0 to cn_9 run from 0x7F0C0075 to 0x7F0C007E, so cn_0 + d gives cn_d for any digit d; for
     * example 0x7F0C0075 + 4 = 0x7F0C0079, which is cn_4. cn_10 at 0x7F0C007F also equals cn_0 +
     * 10. From cn_100 on, the IDs still rise by one each, so they no longer follow the number in
     * the name: cn_0 + 100 = 0x7F0C00D9 is unsupport_title, while cn_100 is 0x7F0C0080.
     */
    public static final int cn_0 = 0x7F0C0075;
    public static final int cn_1 = 0x7F0C0076;
    public static final int cn_2 = 0x7F0C0077;
    public static final int cn_3 = 0x7F0C0078;
    public static final int cn_4 = 0x7F0C0079;
    public static final int cn_5 = 0x7F0C007A;
    public static final int cn_6 = 0x7F0C007B;
    public static final int cn_7 = 0x7F0C007C;
    public static final int cn_8 = 0x7F0C007D;
    public static final int cn_9 = 0x7F0C007E;
    public static final int cn_10 = 0x7F0C007F;
    public static final int cn_100 = 0x7F0C0080;
    public static final int cn_1000 = 0x7F0C0081;
    public static final int cn_10000 = 0x7F0C0082;
    public static final int cn_100000000 = 0x7F0C0083;
    public static final int splash_tip = 0x7F0C0084;
    public static final int default_action_title = 0x7F0C0085;
    /**
     * action_home comes just before the action_key_ block, which runs without a gap from
     * 0x7F0C0087 to 0x7F0C0098.
     */
    public static final int action_home = 0x7F0C0086;
    public static final int action_key_direction = 0x7F0C0087;
    public static final int action_key_enter = 0x7F0C0088;
    /**
     * For back, home, menu and power, the _long constant directly follows its base name, so each
     * long ID is the base ID plus 1; for example action_key_menu is 0x7F0C008D and
     * action_key_menu_long is 0x7F0C008E. The play, call and volume names have no _long partner
     * here.
     */
    public static final int action_key_back = 0x7F0C0089;
    public static final int action_key_back_long = 0x7F0C008A;
    public static final int action_key_home = 0x7F0C008B;
    public static final int action_key_home_long = 0x7F0C008C;
    public static final int action_key_menu = 0x7F0C008D;
    public static final int action_key_menu_long = 0x7F0C008E;
    public static final int action_key_power = 0x7F0C008F;
    public static final int action_key_power_long = 0x7F0C0090;
    public static final int action_key_play_pause = 0x7F0C0091;
    public static final int action_key_play_next = 0x7F0C0092;
    public static final int action_key_play_prev = 0x7F0C0093;
    public static final int action_key_call = 0x7F0C0094;
    public static final int action_key_end_call = 0x7F0C0095;
    public static final int action_key_vol_up = 0x7F0C0096;
    public static final int action_key_vol_down = 0x7F0C0097;
    public static final int action_key_vol = 0x7F0C0098;
    public static final int message_photo_end = 0x7F0C0099;
    public static final int select_camera = 0x7F0C009A;
    public static final int select_direction = 0x7F0C009B;
    public static final int select_vol = 0x7F0C009C;
    /**
     * The four key_direction_ IDs run 0x7F0C009D to 0x7F0C00A0 in the order up, down, left, right,
     * so key_direction_up + 2 is key_direction_left.
     */
    public static final int key_direction_up = 0x7F0C009D;
    public static final int key_direction_down = 0x7F0C009E;
    public static final int key_direction_left = 0x7F0C009F;
    public static final int key_direction_right = 0x7F0C00A0;
    /**
     * front_camera is 0x7F0C00A1, and back_camera takes the next value, 0x7F0C00A2.
     */
    public static final int front_camera = 0x7F0C00A1;
    public static final int back_camera = 0x7F0C00A2;
    public static final int write_pic_fail = 0x7F0C00A3;
    public static final int settings = 0x7F0C00A4;
    public static final int setting_buy = 0x7F0C00A5;
    public static final int app_not_installed = 0x7F0C00A6;
    public static final int setting_toolbar = 0x7F0C00A7;
    public static final int setting_toolbar_desc = 0x7F0C00A8;
    public static final int setting_toolbar_tip = 0x7F0C00A9;
    public static final int setting_inner_sprite = 0x7F0C00AA;
    public static final int task_title_prefix = 0x7F0C00AB;
    public static final int setting_feedback = 0x7F0C00AC;
    public static final int setting_speed_desc = 0x7F0C00AD;
    /**
     * setting_speed_slow and setting_speed_quick are adjacent, 0x7F0C00AE and 0x7F0C00AF, with
     * slow first.
     */
    public static final int setting_speed_slow = 0x7F0C00AE;
    public static final int setting_speed_quick = 0x7F0C00AF;
    public static final int setting_vibrate_desc = 0x7F0C00B0;
    public static final int setting_keeplive_desc = 0x7F0C00B1;
    public static final int setting_speed_text = 0x7F0C00B2;
    public static final int setting_keeplive_text = 0x7F0C00B3;
    public static final int setting_instant_photo_text = 0x7F0C00B4;
    public static final int setting_vibrate_text = 0x7F0C00B5;
    public static final int setting_silent_mode = 0x7F0C00B6;
    public static final int setting_proximity_text = 0x7F0C00B7;
    public static final int setting_proximity_desc = 0x7F0C00B8;
    public static final int setting_silent_mode_default = 0x7F0C00B9;
    public static final int setting_silent_mode_dust_cap = 0x7F0C00BA;
    public static final int setting_silent_mode_desc = 0x7F0C00BB;
    public static final int setting_instant_photo_desc = 0x7F0C00BC;
    public static final int toolbox_outer_desc = 0x7F0C00BD;
    /**
     * setting_speed_max_time, setting_speed_middle_time and setting_speed_min_time are
     * consecutive, 0x7F0C00BE to 0x7F0C00C0, so the ID rises as the name goes from max to min.
     */
    public static final int setting_speed_max_time = 0x7F0C00BE;
    public static final int setting_speed_middle_time = 0x7F0C00BF;
    public static final int setting_speed_min_time = 0x7F0C00C0;
    /**
     * setting_inner_ names come in title/desc pairs for sprite, call, camera, reader and im, from
     * 0x7F0C00C1 to 0x7F0C00CA. In each pair desc = title + 1, so setting_inner_camera_title
     * 0x7F0C00C5 is followed by setting_inner_camera_desc 0x7F0C00C6.
     */
    public static final int setting_inner_sprite_title = 0x7F0C00C1;
    public static final int setting_inner_sprite_desc = 0x7F0C00C2;
    public static final int setting_inner_call_title = 0x7F0C00C3;
    public static final int setting_inner_call_desc = 0x7F0C00C4;
    public static final int setting_inner_camera_title = 0x7F0C00C5;
    public static final int setting_inner_camera_desc = 0x7F0C00C6;
    public static final int setting_inner_reader_title = 0x7F0C00C7;
    public static final int setting_inner_reader_desc = 0x7F0C00C8;
    public static final int setting_inner_im_title = 0x7F0C00C9;
    public static final int setting_inner_im_desc = 0x7F0C00CA;
    /**
     * The four notification_ IDs are consecutive, 0x7F0C00CB to 0x7F0C00CE, with the two
     * notification_control_ names in the middle.
     */
    public static final int notification_recorder_start = 0x7F0C00CB;
    public static final int notification_control_stop = 0x7F0C00CC;
    public static final int notification_control_play = 0x7F0C00CD;
    public static final int notification_recorder_file_location = 0x7F0C00CE;
    public static final int sdcard = 0x7F0C00CF;
    public static final int showSlip = 0x7F0C00D0;
    public static final int close_recorder = 0x7F0C00D1;
    public static final int file_delimiter = 0x7F0C00D2;
    public static final int silent_mode_tip_main = 0x7F0C00D3;
    public static final int update_message = 0x7F0C00D4;
    public static final int silent_mode_tip_sub = 0x7F0C00D5;
    public static final int test_user_entry = 0x7F0C00D6;
    public static final int goto_update = 0x7F0C00D7;
    public static final int know_it = 0x7F0C00D8;
    public static final int unsupport_title = 0x7F0C00D9;
    public static final int unsupport_content = 0x7F0C00DA;
    public static final int action_baidusearch = 0x7F0C00DB;
    public static final int select_baidusearch = 0x7F0C00DC;
    public static final int select_baiduvoicesearch = 0x7F0C00DD;
    public static final int action_search = 0x7F0C00DE;
    public static final int search_cancel_text = 0x7F0C00DF;
    public static final int search_go_text = 0x7F0C00E0;
    public static final int search_baidu_text = 0x7F0C00E1;
    public static final int search_taobao_text = 0x7F0C00E2;
    public static final int search_iciba_text = 0x7F0C00E3;
    public static final int search_select_title = 0x7F0C00E4;
    public static final int wallpaper_action = 0x7F0C00E5;
    /**
     * The eight wallpaper_ names after wallpaper_action run from 0x7F0C00E6 to 0x7F0C00ED, with
     * the three change targets desktop, home and both first.
     */
    public static final int wallpaper_change_desktop = 0x7F0C00E6;
    public static final int wallpaper_change_home = 0x7F0C00E7;
    public static final int wallpaper_change_both = 0x7F0C00E8;
    public static final int wallpaper_change_ok = 0x7F0C00E9;
    public static final int wallpaper_change_home_failed = 0x7F0C00EA;
    public static final int wallpaper_no_more = 0x7F0C00EB;
    public static final int wallpaper_changing = 0x7F0C00EC;
    public static final int wallpaper_change_failed = 0x7F0C00ED;
    public static final int scrennshot_select_title = 0x7F0C00EE;
    public static final int screenshot_full = 0x7F0C00EF;
    public static final int screenshot_crop = 0x7F0C00F0;
    public static final int mikey_sprite_toggle_title = 0x7F0C00F1;
    public static final int webpage_title = 0x7F0C00F2;
    public static final int webpage_input_title = 0x7F0C00F3;
    /**
     * screenkey_title, screenkey_disabled and screenkey_enabled take 0x7F0C00F4 to 0x7F0C00F6,
     * with disabled before enabled.
     */
    public static final int screenkey_title = 0x7F0C00F4;
    public static final int screenkey_disabled = 0x7F0C00F5;
    public static final int screenkey_enabled = 0x7F0C00F6;
    /**
     * The four privacy_mode_ names are consecutive, 0x7F0C00F7 to 0x7F0C00FA, with started one
     * below end.
     */
    public static final int privacy_mode_title = 0x7F0C00F7;
    public static final int privacy_mode_started = 0x7F0C00F8;
    public static final int privacy_mode_end = 0x7F0C00F9;
    public static final int privacy_mode_first_hint = 0x7F0C00FA;
    public static final int combo_standard_title = 0x7F0C00FB;
    public static final int combo_standard_text = 0x7F0C00FC;
    public static final int combo_speed_prefix = 0x7F0C00FD;
    /**
     * combo_speed_slow, combo_speed_medium and combo_speed_fast are consecutive. The step from
     * medium to fast carries over, 0x7F0C00FF + 1 = 0x7F0C0100, with no gap.
     */
    public static final int combo_speed_slow = 0x7F0C00FE;
    public static final int combo_speed_medium = 0x7F0C00FF;
    public static final int combo_speed_fast = 0x7F0C0100;
    public static final int combo_saveas_title = 0x7F0C0101;
    public static final int combo_edit_title = 0x7F0C0102;
    public static final int combo_saveas_name = 0x7F0C0103;
    public static final int combo_saveas_name_empty = 0x7F0C0104;
    public static final int combo_saveas_desc = 0x7F0C0105;
    public static final int combo_customize_desc = 0x7F0C0106;
    public static final int combo_saveas_already_saved_desc = 0x7F0C0107;
    public static final int combo_edit = 0x7F0C0108;
    /**
     * After faq_title come ten faq_ pairs from 0x7F0C010A to 0x7F0C011D, each _text one above its
     * _title. The first pair is faq_speed_title 0x7F0C010A and faq_speed_text 0x7F0C010B; the last
     * is faq_vsm_title 0x7F0C011C and faq_vsm_text 0x7F0C011D.
     */
    public static final int faq_title = 0x7F0C0109;
    public static final int faq_speed_title = 0x7F0C010A;
    public static final int faq_speed_text = 0x7F0C010B;
    public static final int faq_focus_title = 0x7F0C010C;
    public static final int faq_focus_text = 0x7F0C010D;
    public static final int faq_plug_title = 0x7F0C010E;
    public static final int faq_plug_text = 0x7F0C010F;
    public static final int faq_misreq_title = 0x7F0C0110;
    public static final int faq_misreq_text = 0x7F0C0111;
    public static final int faq_comp_title = 0x7F0C0112;
    public static final int faq_comp_text = 0x7F0C0113;
    public static final int faq_voice_title = 0x7F0C0114;
    public static final int faq_voice_text = 0x7F0C0115;
    public static final int faq_slow_title = 0x7F0C0116;
    public static final int faq_slow_text = 0x7F0C0117;
    public static final int faq_quni_title = 0x7F0C0118;
    public static final int faq_quni_text = 0x7F0C0119;
    public static final int faq_stat_title = 0x7F0C011A;
    public static final int faq_stat_text = 0x7F0C011B;
    public static final int faq_vsm_title = 0x7F0C011C;
    public static final int faq_vsm_text = 0x7F0C011D;
    public static final int hint_long_press_del = 0x7F0C011E;
    public static final int hint_mikey_sprite = 0x7F0C011F;
    /**
     * hint_mikey_before_link, hint_mikey_during_link and hint_mikey_after_link are consecutive,
     * 0x7F0C0120 to 0x7F0C0122, in before, during, after order.
     */
    public static final int hint_mikey_before_link = 0x7F0C0120;
    public static final int hint_mikey_during_link = 0x7F0C0121;
    public static final int hint_mikey_after_link = 0x7F0C0122;
    /**
     * enable_mikey_sprite and disable_mikey_sprite sit one apart, as do enable_mad_click and
     * disable_mad_click below, with enable first in both pairs.
     */
    public static final int enable_mikey_sprite = 0x7F0C0123;
    public static final int disable_mikey_sprite = 0x7F0C0124;
    public static final int dialog_title_disable_mikey_sprite = 0x7F0C0125;
    public static final int splash_mikey_sprite = 0x7F0C0126;
    public static final int enable_mad_click = 0x7F0C0127;
    public static final int disable_mad_click = 0x7F0C0128;
    public static final int dialog_title_mad_click = 0x7F0C0129;
    public static final int inner_mikey_btn_text = 0x7F0C012A;
    /**
     * The four madclick_toast names close the run at 0x7F0C012B to 0x7F0C012E.
     */
    public static final int madclick_toast = 0x7F0C012B;
    public static final int madclick_toast_min = 0x7F0C012C;
    public static final int madclick_toast_max = 0x7F0C012D;
    /**
     * Last and highest ID. If two constants in this class shared one value, both names would give
     * the same ID, and a switch using both as case labels would not compile.
     */
    public static final int madclick_toast_illigal = 0x7F0C012E;
}
