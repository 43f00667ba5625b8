package com.google.mlkit;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Holds int constants grouped by resource type in nested classes. Every field is static final and
 * set from a literal, so each is a compile-time constant: it can be used in switch cases and
 * annotation arguments, and its value is copied into every class that reads it when that class is
 * compiled.
 */
public final class R2 {
    public static final class id {
        /**
         * Each value must be unique within this class. Two names with the same number could not be
         * told apart, and two switch cases on them would not compile because the labels would be
         * duplicates.
         */
        public static final @IdRes int src_in = 6813;
        public static final @IdRes int src_over = 6814;
        public static final @IdRes int standard = 6815;
        public static final @IdRes int start = 6816;
        public static final @IdRes int startHorizontal = 6817;
        public static final @IdRes int startToEnd = 6818;
        public static final @IdRes int startVertical = 6819;
        /**
         * The order is by character code, not case-blind. That is why startVertical comes before
         * start_record: upper case sorts before the underscore, and the underscore sorts before
         * lower case.
         */
        public static final @IdRes int start_record = 6820;
        public static final @IdRes int staticLayout = 6821;
        public static final @IdRes int staticPostLayout = 6822;
        public static final @IdRes int statusDescribe = 6823;
        public static final @IdRes int statusTxt = 6824;
        public static final @IdRes int status_bar_latest_event_content = 6825;
        public static final @IdRes int statusbarutil_fake_status_bar_view = 6826;
        public static final @IdRes int statusbarutil_translucent_view = 6827;
        public static final @IdRes int step_one = 6828;
        public static final @IdRes int step_two = 6829;
        public static final @IdRes int stop = 6830;
        public static final @IdRes int stretch = 6831;
        public static final @IdRes int submenuarrow = 6832;
        public static final @IdRes int submit_area = 6833;
        public static final @IdRes int successOkBtn = 6834;
        public static final @IdRes int sure = 6835;
        public static final @IdRes int sv_connect_again = 6836;
        public static final @IdRes int switchButton_item_switch = 6837;
        public static final @IdRes int switch_check = 6838;
        public static final @IdRes int switch_wifi = 6839;
        public static final @IdRes int switch_wifi_btn = 6840;
        public static final @IdRes int tabMode = 6841;
        public static final @IdRes int tab_layout = 6842;
        public static final @IdRes int tab_title = 6843;
        public static final @IdRes int tab_title_sum = 6844;
        public static final @IdRes int tab_title_tips = 6845;
        public static final @IdRes int tab_viewpager = 6846;
        public static final @IdRes int tag_accessibility_actions = 6847;
        public static final @IdRes int tag_accessibility_clickable_spans = 6848;
        public static final @IdRes int tag_accessibility_heading = 6849;
        public static final @IdRes int tag_accessibility_pane_title = 6850;
        public static final @IdRes int tag_on_apply_window_listener = 6851;
        public static final @IdRes int tag_on_receive_content_listener = 6852;
        public static final @IdRes int tag_on_receive_content_mime_types = 6853;
        public static final @IdRes int tag_screen_reader_focusable = 6854;
        public static final @IdRes int tag_state_description = 6855;
        public static final @IdRes int tag_transition_group = 6856;
        public static final @IdRes int tag_unhandled_key_event_manager = 6857;
        public static final @IdRes int tag_unhandled_key_listeners = 6858;
        public static final @IdRes int tag_window_insets_animation_callback = 6859;
        /**
         * Names are kept exactly as written even when they differ only slightly from others, such
         * as webview and web_view, or weixin and wechat. Each is a separate constant with its own
         * value.
         */
        public static final @IdRes int taobao = 6860;
        public static final @IdRes int tbv_head = 6861;
        public static final @IdRes int test_checkbox_android_button_tint = 6862;
        public static final @IdRes int test_checkbox_app_button_tint = 6863;
        public static final @IdRes int test_radiobutton_android_button_tint = 6864;
        public static final @IdRes int test_radiobutton_app_button_tint = 6865;
        public static final @IdRes int text = 6866;
        public static final @IdRes int text2 = 6867;
        public static final @IdRes int textDecimal = 6868;
        public static final @IdRes int textNormal = 6869;
        public static final @IdRes int textNumber = 6870;
        public static final @IdRes int textPassword = 6871;
        public static final @IdRes int textPhone = 6872;
        public static final @IdRes int textSpacerNoButtons = 6873;
        public static final @IdRes int textSpacerNoTitle = 6874;
        public static final @IdRes int textUri = 6875;
        public static final @IdRes int textVisiblePassword = 6876;
        public static final @IdRes int text_input_end_icon = 6877;
        public static final @IdRes int text_input_error_icon = 6878;
        public static final @IdRes int text_input_password_toggle = 6879;
        public static final @IdRes int text_input_start_icon = 6880;
        /**
         * textinput_counter follows text_input_start_icon for the same reason: the underscore
         * sorts before the letter i, so all the text_input_ names come first.
         */
        public static final @IdRes int textinput_counter = 6881;
        public static final @IdRes int textinput_error = 6882;
        public static final @IdRes int textinput_helper_text = 6883;
        public static final @IdRes int textinput_placeholder = 6884;
        public static final @IdRes int textinput_prefix_text = 6885;
        public static final @IdRes int textinput_suffix_text = 6886;
        public static final @IdRes int third_guide = 6887;
        public static final @IdRes int tick_tock = 6888;
        public static final @IdRes int time = 6889;
        public static final @IdRes int tip = 6890;
        public static final @IdRes int tip_content = 6891;
        public static final @IdRes int tip_group = 6892;
        public static final @IdRes int tip_title = 6893;
        public static final @IdRes int title = 6894;
        public static final @IdRes int titleContent = 6895;
        public static final @IdRes int titleDividerNoCustom = 6896;
        public static final @IdRes int title_back = 6897;
        public static final @IdRes int title_bar = 6898;
        public static final @IdRes int title_template = 6899;
        public static final @IdRes int toast_tv = 6900;
        public static final @IdRes int top = 6901;
        public static final @IdRes int topPanel = 6902;
        public static final @IdRes int top_bar = 6903;
        public static final @IdRes int touch_outside = 6904;
        public static final @IdRes int transition_current_scene = 6905;
        public static final @IdRes int transition_layout_save = 6906;
        public static final @IdRes int transition_position = 6907;
        public static final @IdRes int transition_scene_layoutid_cache = 6908;
        public static final @IdRes int transition_transform = 6909;
        public static final @IdRes int triangle = 6910;
        public static final @IdRes int tv_add_device = 6911;
        public static final @IdRes int tv_add_robot_tips = 6912;
        public static final @IdRes int tv_betauser_content = 6913;
        public static final @IdRes int tv_bottom_line = 6914;
        public static final @IdRes int tv_cancel = 6915;
        public static final @IdRes int tv_check_sn = 6916;
        public static final @IdRes int tv_connect_success = 6917;
        public static final @IdRes int tv_connect_success_desc = 6918;
        public static final @IdRes int tv_connecting = 6919;
        public static final @IdRes int tv_contact1 = 6920;
        public static final @IdRes int tv_contact2 = 6921;
        public static final @IdRes int tv_content = 6922;
        public static final @IdRes int tv_desc = 6923;
        public static final @IdRes int tv_description = 6924;
        public static final @IdRes int tv_dis_guide = 6925;
        public static final @IdRes int tv_error = 6926;
        public static final @IdRes int tv_error_msg = 6927;
        public static final @IdRes int tv_flash = 6928;
        public static final @IdRes int tv_guide_notice = 6929;
        public static final @IdRes int tv_guide_tips = 6930;
        public static final @IdRes int tv_guide_tips1 = 6931;
        public static final @IdRes int tv_guide_tips2 = 6932;
        public static final @IdRes int tv_iot_error = 6933;
        public static final @IdRes int tv_item_switch_content = 6934;
        public static final @IdRes int tv_item_switch_more = 6935;
        public static final @IdRes int tv_item_switch_title = 6936;
        public static final @IdRes int tv_left = 6937;
        public static final @IdRes int tv_link = 6938;
        public static final @IdRes int tv_location_again = 6939;
        public static final @IdRes int tv_location_fail = 6940;
        public static final @IdRes int tv_max_text_size = 6941;
        public static final @IdRes int tv_name = 6942;
        public static final @IdRes int tv_name_tips = 6943;
        public static final @IdRes int tv_negative = 6944;
        public static final @IdRes int tv_neutral = 6945;
        public static final @IdRes int tv_no_wifi = 6946;
        public static final @IdRes int tv_no_wifi2 = 6947;
        public static final @IdRes int tv_notice = 6948;
        public static final @IdRes int tv_positive = 6949;
        public static final @IdRes int tv_qr = 6950;
        public static final @IdRes int tv_retry = 6951;
        public static final @IdRes int tv_robot = 6952;
        public static final @IdRes int tv_scan = 6953;
        public static final @IdRes int tv_scan_tip = 6954;
        public static final @IdRes int tv_scanner_tip = 6955;
        public static final @IdRes int tv_scroll_item = 6956;
        public static final @IdRes int tv_search_wifi = 6957;
        public static final @IdRes int tv_smart_log = 6958;
        public static final @IdRes int tv_solution = 6959;
        public static final @IdRes int tv_solution_one = 6960;
        public static final @IdRes int tv_solution_two = 6961;
        public static final @IdRes int tv_solve_5g = 6962;
        public static final @IdRes int tv_spot_tips = 6963;
        public static final @IdRes int tv_spot_tips1 = 6964;
        public static final @IdRes int tv_spot_tips2 = 6965;
        public static final @IdRes int tv_step_one = 6966;
        public static final @IdRes int tv_step_three = 6967;
        public static final @IdRes int tv_step_two = 6968;
        public static final @IdRes int tv_sub_content = 6969;
        public static final @IdRes int tv_sub_title = 6970;
        public static final @IdRes int tv_success = 6971;
        public static final @IdRes int tv_tab_title = 6972;
        public static final @IdRes int tv_timeout = 6973;
        public static final @IdRes int tv_tip = 6974;
        public static final @IdRes int tv_tips = 6975;
        public static final @IdRes int tv_title = 6976;
        public static final @IdRes int tv_title1 = 6977;
        public static final @IdRes int tv_title2 = 6978;
        public static final @IdRes int tv_warning = 6979;
        public static final @IdRes int tv_where_qrcode = 6980;
        public static final @IdRes int tv_wifi = 6981;
        public static final @IdRes int txt_title_right = 6982;
        public static final @IdRes int ui_nav_bar_content_view = 6983;
        public static final @IdRes int ui_nav_bar_divider = 6984;
        public static final @IdRes int ui_nav_bar_menu_view = 6985;
        public static final @IdRes int ui_nav_bar_nav_back = 6986;
        public static final @IdRes int unchecked = 6987;
        public static final @IdRes int uniform = 6988;
        public static final @IdRes int unlabeled = 6989;
        public static final @IdRes int up = 6990;
        public static final @IdRes int uploadChosenFiles = 6991;
        public static final @IdRes int uploadFileComplete = 6992;
        public static final @IdRes int uploadFileName = 6993;
        public static final @IdRes int uploadFileProgress = 6994;
        public static final @IdRes int uploadFilesLL = 6995;
        public static final @IdRes int uploadPanel = 6996;
        public static final @IdRes int useLogo = 6997;
        public static final @IdRes int v_scroll_item = 6998;
        public static final @IdRes int view = 6999;
        public static final @IdRes int view_cancel_line = 7000;
        public static final @IdRes int view_item_top_line = 7001;
        public static final @IdRes int view_line = 7002;
        public static final @IdRes int view_neutral_line = 7003;
        public static final @IdRes int view_offset_helper = 7004;
        public static final @IdRes int view_tree_lifecycle_owner = 7005;
        public static final @IdRes int view_tree_on_back_pressed_dispatcher_owner = 7006;
        public static final @IdRes int view_tree_saved_state_registry_owner = 7007;
        public static final @IdRes int view_tree_view_model_store_owner = 7008;
        public static final @IdRes int visible = 7009;
        public static final @IdRes int visible_removing_fragment_view_tag = 7010;
        /**
         * web_view and webview are separate ids, 7011 and 7012. Code that looks up one will not
         * find a view tagged with the other.
         */
        public static final @IdRes int web_view = 7011;
        public static final @IdRes int webview = 7012;
        public static final @IdRes int wechat = 7013;
        public static final @IdRes int weibo = 7014;
        public static final @IdRes int weixin = 7015;
        public static final @IdRes int wide = 7016;
        public static final @IdRes int wifi_list = 7017;
        public static final @IdRes int wifi_name = 7018;
        public static final @IdRes int wifi_password = 7019;
        public static final @IdRes int withText = 7020;
        public static final @IdRes int withinBounds = 7021;
        public static final @IdRes int wrap = 7022;
        public static final @IdRes int wrap_content = 7023;
        public static final @IdRes int wxcircle = 7024;
        /**
         * This is the highest id here. Adding a name that sorts after zero_corner_chip would take
         * 7026 and leave every earlier value unchanged.
         */
        public static final @IdRes int zero_corner_chip = 7025;
    }

    public static final class drawable {
        /**
         * Values again rise by one in name order. The first is 5681 and the last is 5795, so 5795
         * - 5681 + 1 = 115 entries with no gaps.
         */
        public static final @DrawableRes int abc_ab_share_pack_mtrl_alpha = 5681;
        public static final @DrawableRes int abc_action_bar_item_background_material = 5682;
        public static final @DrawableRes int abc_btn_borderless_material = 5683;
        public static final @DrawableRes int abc_btn_check_material = 5684;
        public static final @DrawableRes int abc_btn_check_material_anim = 5685;
        public static final @DrawableRes int abc_btn_check_to_on_mtrl_000 = 5686;
        public static final @DrawableRes int abc_btn_check_to_on_mtrl_015 = 5687;
        public static final @DrawableRes int abc_btn_colored_material = 5688;
        public static final @DrawableRes int abc_btn_default_mtrl_shape = 5689;
        public static final @DrawableRes int abc_btn_radio_material = 5690;
        public static final @DrawableRes int abc_btn_radio_material_anim = 5691;
        public static final @DrawableRes int abc_btn_radio_to_on_mtrl_000 = 5692;
        public static final @DrawableRes int abc_btn_radio_to_on_mtrl_015 = 5693;
        public static final @DrawableRes int abc_btn_rating_star_off_mtrl_alpha = 5694;
        public static final @DrawableRes int abc_btn_rating_star_on_mtrl_alpha = 5695;
        /**
         * The numeric suffixes such as 00001 and 00012 are part of the names and are sorted as
         * text, not as numbers. Padding with zeros keeps their text order the same as their
         * numeric order.
         */
        public static final @DrawableRes int abc_btn_switch_to_on_mtrl_00001 = 5696;
        public static final @DrawableRes int abc_btn_switch_to_on_mtrl_00012 = 5697;
        public static final @DrawableRes int abc_cab_background_internal_bg = 5698;
        public static final @DrawableRes int abc_cab_background_top_material = 5699;
        public static final @DrawableRes int abc_cab_background_top_mtrl_alpha = 5700;
        public static final @DrawableRes int abc_control_background_material = 5701;
        public static final @DrawableRes int abc_dialog_material_background = 5702;
        public static final @DrawableRes int abc_dialog_material_background_dark = 5703;
        public static final @DrawableRes int abc_dialog_material_background_light = 5704;
        public static final @DrawableRes int abc_edit_text_material = 5705;
        public static final @DrawableRes int abc_ic_ab_back_material = 5706;
        public static final @DrawableRes int abc_ic_ab_back_mtrl_am_alpha = 5707;
        public static final @DrawableRes int abc_ic_arrow_drop_right_black_24dp = 5708;
        public static final @DrawableRes int abc_ic_clear_material = 5709;
        public static final @DrawableRes int abc_ic_clear_mtrl_alpha = 5710;
        public static final @DrawableRes int abc_ic_commit_search_api_mtrl_alpha = 5711;
        public static final @DrawableRes int abc_ic_go_search_api_material = 5712;
        public static final @DrawableRes int abc_ic_go_search_api_mtrl_alpha = 5713;
        public static final @DrawableRes int abc_ic_menu_copy_mtrl_am_alpha = 5714;
        public static final @DrawableRes int abc_ic_menu_cut_mtrl_alpha = 5715;
        public static final @DrawableRes int abc_ic_menu_moreoverflow_mtrl_alpha = 5716;
        public static final @DrawableRes int abc_ic_menu_overflow_material = 5717;
        public static final @DrawableRes int abc_ic_menu_paste_mtrl_am_alpha = 5718;
        public static final @DrawableRes int abc_ic_menu_selectall_mtrl_alpha = 5719;
        public static final @DrawableRes int abc_ic_menu_share_mtrl_alpha = 5720;
        public static final @DrawableRes int abc_ic_search_api_material = 5721;
        public static final @DrawableRes int abc_ic_search_api_mtrl_alpha = 5722;
        public static final @DrawableRes int abc_ic_star_black_16dp = 5723;
        public static final @DrawableRes int abc_ic_star_black_36dp = 5724;
        public static final @DrawableRes int abc_ic_star_black_48dp = 5725;
        public static final @DrawableRes int abc_ic_star_half_black_16dp = 5726;
        public static final @DrawableRes int abc_ic_star_half_black_36dp = 5727;
        public static final @DrawableRes int abc_ic_star_half_black_48dp = 5728;
        public static final @DrawableRes int abc_ic_voice_search_api_material = 5729;
        public static final @DrawableRes int abc_ic_voice_search_api_mtrl_alpha = 5730;
        public static final @DrawableRes int abc_item_background_holo_dark = 5731;
        public static final @DrawableRes int abc_item_background_holo_light = 5732;
        public static final @DrawableRes int abc_list_divider_material = 5733;
        public static final @DrawableRes int abc_list_divider_mtrl_alpha = 5734;
        public static final @DrawableRes int abc_list_focused_holo = 5735;
        public static final @DrawableRes int abc_list_longpressed_holo = 5736;
        public static final @DrawableRes int abc_list_pressed_holo_dark = 5737;
        public static final @DrawableRes int abc_list_pressed_holo_light = 5738;
        public static final @DrawableRes int abc_list_selector_background_transition_holo_dark = 5739;
        public static final @DrawableRes int abc_list_selector_background_transition_holo_light = 5740;
        public static final @DrawableRes int abc_list_selector_disabled_holo_dark = 5741;
        public static final @DrawableRes int abc_list_selector_disabled_holo_light = 5742;
        public static final @DrawableRes int abc_list_selector_holo_dark = 5743;
        public static final @DrawableRes int abc_list_selector_holo_light = 5744;
        public static final @DrawableRes int abc_menu_hardkey_panel_mtrl_mult = 5745;
        public static final @DrawableRes int abc_popup_background_mtrl_mult = 5746;
        public static final @DrawableRes int abc_ratingbar_full_material = 5747;
        public static final @DrawableRes int abc_ratingbar_indicator_material = 5748;
        public static final @DrawableRes int abc_ratingbar_material = 5749;
        public static final @DrawableRes int abc_ratingbar_small_material = 5750;
        public static final @DrawableRes int abc_scrubber_control_off_mtrl_alpha = 5751;
        public static final @DrawableRes int abc_scrubber_control_to_pressed_mtrl_000 = 5752;
        public static final @DrawableRes int abc_scrubber_control_to_pressed_mtrl_005 = 5753;
        public static final @DrawableRes int abc_scrubber_primary_mtrl_alpha = 5754;
        public static final @DrawableRes int abc_scrubber_track_mtrl_alpha = 5755;
        public static final @DrawableRes int abc_seekbar_thumb_material = 5756;
        public static final @DrawableRes int abc_seekbar_tick_mark_material = 5757;
        public static final @DrawableRes int abc_seekbar_track_material = 5758;
        public static final @DrawableRes int abc_spinner_mtrl_am_alpha = 5759;
        public static final @DrawableRes int abc_spinner_textfield_background_material = 5760;
        public static final @DrawableRes int abc_star_black_48dp = 5761;
        public static final @DrawableRes int abc_star_half_black_48dp = 5762;
        public static final @DrawableRes int abc_switch_thumb_material = 5763;
        public static final @DrawableRes int abc_switch_track_mtrl_alpha = 5764;
        public static final @DrawableRes int abc_tab_indicator_material = 5765;
        public static final @DrawableRes int abc_tab_indicator_mtrl_alpha = 5766;
        public static final @DrawableRes int abc_text_cursor_material = 5767;
        public static final @DrawableRes int abc_text_select_handle_left_mtrl = 5768;
        public static final @DrawableRes int abc_text_select_handle_left_mtrl_dark = 5769;
        public static final @DrawableRes int abc_text_select_handle_left_mtrl_light = 5770;
        public static final @DrawableRes int abc_text_select_handle_middle_mtrl = 5771;
        public static final @DrawableRes int abc_text_select_handle_middle_mtrl_dark = 5772;
        public static final @DrawableRes int abc_text_select_handle_middle_mtrl_light = 5773;
        public static final @DrawableRes int abc_text_select_handle_right_mtrl = 5774;
        public static final @DrawableRes int abc_text_select_handle_right_mtrl_dark = 5775;
        public static final @DrawableRes int abc_text_select_handle_right_mtrl_light = 5776;
        public static final @DrawableRes int abc_textfield_activated_mtrl_alpha = 5777;
        public static final @DrawableRes int abc_textfield_default_mtrl_alpha = 5778;
        public static final @DrawableRes int abc_textfield_search_activated_mtrl_alpha = 5779;
        public static final @DrawableRes int abc_textfield_search_default_mtrl_alpha = 5780;
        public static final @DrawableRes int abc_textfield_search_material = 5781;
        public static final @DrawableRes int abc_vector_test = 5782;
        /**
         * add_device_bg follows abc_vector_test because the names are compared character by
         * character, and the d in add sorts after the b in abc.
         */
        public static final @DrawableRes int add_device_bg = 5783;
        public static final @DrawableRes int ai_map_clean_btn_selector = 5784;
        public static final @DrawableRes int alert_dialog_bg = 5785;
        public static final @DrawableRes int ali_sdk_openaccount_bg_corners_button = 5786;
        public static final @DrawableRes int ali_sdk_openaccount_bg_corners_white = 5787;
        public static final @DrawableRes int ali_sdk_openaccount_bg_dotted_line_gray = 5788;
        public static final @DrawableRes int ali_sdk_openaccount_bg_main_button = 5789;
        public static final @DrawableRes int ali_sdk_openaccount_bg_main_button_white = 5790;
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_alipay = 5791;
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_qq = 5792;
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_taobao = 5793;
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_weibo = 5794;
        /**
         * This is the highest drawable value here. A name that sorts after it would take 5796,
         * which stays below the first id value of 6813, so the two ranges still would not meet.
         */
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_weixin = 5795;
    }
}
