package com.google.mlkit;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Every field here is a static final int with a constant initializer, so each one is a
 * compile-time constant. Java copies the number into any class that reads it when that class is
 * compiled. Changing a value here has no effect on already compiled callers until they are
 * recompiled too. Being constants, the fields can also be used as switch case labels and as
 * annotation arguments.
 */
public final class R2 {

    /**
     * String resource ids run as one unbroken sequence from 7345 to 7618, which is 274 entries.
     * Each id is one more than the previous one, in the ASCII order of the field names. Inserting
     * a name in the middle therefore shifts every later value in this class up by one.
     */
    public static final class string {

        @StringRes
        public static final int abc_action_bar_home_description=7345;
        @StringRes
        public static final int abc_action_bar_home_description_format=7346;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format=7347;
        @StringRes
        public static final int abc_action_bar_up_description=7348;
        @StringRes
        public static final int abc_action_menu_overflow_description=7349;
        @StringRes
        public static final int abc_action_mode_done=7350;
        @StringRes
        public static final int abc_activity_chooser_view_see_all=7351;
        /**
         * The name order is ASCII, not dictionary order. Here "activitychooserview" follows
         * "activity_chooser_view" (7351 then 7352) because the underscore, code 95, sorts before
         * any lowercase letter.
         */
        @StringRes
        public static final int abc_activitychooserview_choose_application=7352;
        @StringRes
        public static final int abc_capital_off=7353;
        @StringRes
        public static final int abc_capital_on=7354;
        @StringRes
        public static final int abc_font_family_body_1_material=7355;
        @StringRes
        public static final int abc_font_family_body_2_material=7356;
        @StringRes
        public static final int abc_font_family_button_material=7357;
        @StringRes
        public static final int abc_font_family_caption_material=7358;
        @StringRes
        public static final int abc_font_family_display_1_material=7359;
        @StringRes
        public static final int abc_font_family_display_2_material=7360;
        @StringRes
        public static final int abc_font_family_display_3_material=7361;
        @StringRes
        public static final int abc_font_family_display_4_material=7362;
        @StringRes
        public static final int abc_font_family_headline_material=7363;
        @StringRes
        public static final int abc_font_family_menu_material=7364;
        @StringRes
        public static final int abc_font_family_subhead_material=7365;
        @StringRes
        public static final int abc_font_family_title_material=7366;
        @StringRes
        public static final int abc_menu_alt_shortcut_label=7367;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label=7368;
        @StringRes
        public static final int abc_menu_delete_shortcut_label=7369;
        @StringRes
        public static final int abc_menu_enter_shortcut_label=7370;
        @StringRes
        public static final int abc_menu_function_shortcut_label=7371;
        @StringRes
        public static final int abc_menu_meta_shortcut_label=7372;
        @StringRes
        public static final int abc_menu_shift_shortcut_label=7373;
        @StringRes
        public static final int abc_menu_space_shortcut_label=7374;
        @StringRes
        public static final int abc_menu_sym_shortcut_label=7375;
        @StringRes
        public static final int abc_prepend_shortcut_label=7376;
        @StringRes
        public static final int abc_search_hint=7377;
        @StringRes
        public static final int abc_searchview_description_clear=7378;
        @StringRes
        public static final int abc_searchview_description_query=7379;
        @StringRes
        public static final int abc_searchview_description_search=7380;
        @StringRes
        public static final int abc_searchview_description_submit=7381;
        @StringRes
        public static final int abc_searchview_description_voice=7382;
        @StringRes
        public static final int abc_shareactionprovider_share_with=7383;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application=7384;
        @StringRes
        public static final int abc_toolbar_collapse_description=7385;
        @StringRes
        public static final int account_auth_login=7386;
        @StringRes
        public static final int account_auth_login_failed=7387;
        @StringRes
        public static final int account_cancel=7388;
        @StringRes
        public static final int account_change_password=7389;
        @StringRes
        public static final int account_choose_find_pwd_style=7390;
        @StringRes
        public static final int account_choose_find_pwd_style_email=7391;
        @StringRes
        public static final int account_choose_find_pwd_style_phone=7392;
        @StringRes
        public static final int account_choose_register_style=7393;
        @StringRes
        public static final int account_choose_register_style_email=7394;
        @StringRes
        public static final int account_choose_register_style_phone=7395;
        @StringRes
        public static final int account_complete=7396;
        @StringRes
        public static final int account_continue=7397;
        @StringRes
        public static final int account_country_code=7398;
        @StringRes
        public static final int account_data_exception=7399;
        @StringRes
        public static final int account_email_verify_code=7400;
        @StringRes
        public static final int account_error_time=7401;
        @StringRes
        public static final int account_find_password=7402;
        @StringRes
        public static final int account_forget_password=7403;
        @StringRes
        public static final int account_get_accesstoken_error=7404;
        @StringRes
        public static final int account_get_country_error=7405;
        @StringRes
        public static final int account_get_userinfo_exception=7406;
        @StringRes
        public static final int account_hot_country=7407;
        @StringRes
        public static final int account_input_new_passwrod=7408;
        @StringRes
        public static final int account_input_password=7409;
        @StringRes
        public static final int account_loading_loginout=7410;
        @StringRes
        public static final int account_login=7411;
        @StringRes
        public static final int account_login_exception=7412;
        @StringRes
        public static final int account_login_failed=7413;
        @StringRes
        public static final int account_login_success=7414;
        @StringRes
        public static final int account_logout_failed=7415;
        @StringRes
        public static final int account_logout_success=7416;
        @StringRes
        public static final int account_name_hint=7417;
        @StringRes
        public static final int account_network_anomaly=7418;
        @StringRes
        public static final int account_next=7419;
        @StringRes
        public static final int account_not_login=7420;
        @StringRes
        public static final int account_password_hint=7421;
        @StringRes
        public static final int account_phone=7422;
        @StringRes
        public static final int account_phone_number=7423;
        @StringRes
        public static final int account_phone_register=7424;
        @StringRes
        public static final int account_register=7425;
        @StringRes
        public static final int account_register_free=7426;
        @StringRes
        public static final int account_reset_pwd=7427;
        @StringRes
        public static final int account_select_country_code=7428;
        @StringRes
        public static final int account_send_email_code=7429;
        @StringRes
        public static final int account_send_verify_code=7430;
        @StringRes
        public static final int account_sms_verify_code=7431;
        @StringRes
        public static final int account_ssl_error=7432;
        @StringRes
        public static final int account_sure=7433;
        @StringRes
        public static final int account_user_name=7434;
        @StringRes
        public static final int action_add_app_keys=7435;
        @StringRes
        public static final int action_apply=7436;
        @StringRes
        public static final int action_bind_app_key=7437;
        @StringRes
        public static final int action_clear_publication=7438;
        @StringRes
        public static final int action_composition_data=7439;
        @StringRes
        public static final int action_connect=7440;
        @StringRes
        public static final int action_disconnect=7441;
        @StringRes
        public static final int action_generic_off=7442;
        @StringRes
        public static final int action_generic_on=7443;
        @StringRes
        public static final int action_generic_read_state=7444;
        @StringRes
        public static final int action_reset_network=7445;
        @StringRes
        public static final int action_reset_node=7446;
        @StringRes
        public static final int action_scanner=7447;
        @StringRes
        public static final int action_send=7448;
        @StringRes
        public static final int action_set_publish_address=7449;
        @StringRes
        public static final int action_settings=7450;
        @StringRes
        public static final int action_subscribe_address=7451;
        @StringRes
        public static final int action_unbind_app_key=7452;
        @StringRes
        public static final int action_unsubscribe_address=7453;
        @StringRes
        public static final int action_view_added_keys=7454;
        @StringRes
        public static final int action_view_app_keys=7455;
        /**
         * The ali_sdk_ names sort before the alisdk_ names further down for the same reason: the
         * underscore comes before "s". That is why 7456 to 7570 precede 7571.
         */
        @StringRes
        public static final int ali_sdk_openaccount_cancel=7456;
        @StringRes
        public static final int ali_sdk_openaccount_confirm=7457;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_icon_arrow_down=7458;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_icon_arrow_up=7459;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_icon_eye=7460;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_icon_eye_open=7461;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_loading_progress_message=7462;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_network_not_available_message=7463;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_system_exception=7464;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_activity_basewebviewactivity_strings_menulist_copy=7465;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_alert_msg_after_login=7466;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_back_message=7467;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_close_message=7468;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_go_email_register_check=7469;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_go_email_register_check_no=7470;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_go_email_register_check_yes=7471;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_iknow=7472;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_jaq_default_verify_error=7473;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_jaq_nocapcha_verify_error=7474;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_jaq_sms_verify_error=7475;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_mobile=7476;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_mobile_or_login_id=7477;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_network_exception=7478;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_offline_exception=7479;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_qr_confirm_title_bar=7480;
        @StringRes
        public static final int ali_sdk_openaccount_dynamic_text_system_exception=7481;
        @StringRes
        public static final int ali_sdk_openaccount_email_code_success_hint=7482;
        @StringRes
        public static final int ali_sdk_openaccount_icon_alipay=7483;
        @StringRes
        public static final int ali_sdk_openaccount_icon_back=7484;
        @StringRes
        public static final int ali_sdk_openaccount_icon_check_code=7485;
        @StringRes
        public static final int ali_sdk_openaccount_icon_clear=7486;
        @StringRes
        public static final int ali_sdk_openaccount_icon_mobile=7487;
        @StringRes
        public static final int ali_sdk_openaccount_icon_password=7488;
        @StringRes
        public static final int ali_sdk_openaccount_icon_qq=7489;
        @StringRes
        public static final int ali_sdk_openaccount_icon_qr_close=7490;
        @StringRes
        public static final int ali_sdk_openaccount_icon_qr_scan=7491;
        @StringRes
        public static final int ali_sdk_openaccount_icon_qr_text=7492;
        @StringRes
        public static final int ali_sdk_openaccount_icon_refresh_check_code=7493;
        @StringRes
        public static final int ali_sdk_openaccount_icon_sms_code=7494;
        @StringRes
        public static final int ali_sdk_openaccount_icon_taobao=7495;
        @StringRes
        public static final int ali_sdk_openaccount_icon_user=7496;
        @StringRes
        public static final int ali_sdk_openaccount_icon_weibo=7497;
        @StringRes
        public static final int ali_sdk_openaccount_icon_weixin=7498;
        @StringRes
        public static final int ali_sdk_openaccount_login_icon_qr_password=7499;
        @StringRes
        public static final int ali_sdk_openaccount_ssl_error_info=7500;
        @StringRes
        public static final int ali_sdk_openaccount_ssl_error_title=7501;
        @StringRes
        public static final int ali_sdk_openaccount_text_account_device=7502;
        @StringRes
        public static final int ali_sdk_openaccount_text_account_nonexist=7503;
        @StringRes
        public static final int ali_sdk_openaccount_text_account_security_info=7504;
        @StringRes
        public static final int ali_sdk_openaccount_text_account_security_title=7505;
        @StringRes
        public static final int ali_sdk_openaccount_text_agree=7506;
        @StringRes
        public static final int ali_sdk_openaccount_text_alipay=7507;
        @StringRes
        public static final int ali_sdk_openaccount_text_already_register=7508;
        @StringRes
        public static final int ali_sdk_openaccount_text_change_mobile=7509;
        @StringRes
        public static final int ali_sdk_openaccount_text_check_code=7510;
        @StringRes
        public static final int ali_sdk_openaccount_text_checkcode=7511;
        @StringRes
        public static final int ali_sdk_openaccount_text_checkmail=7512;
        @StringRes
        public static final int ali_sdk_openaccount_text_confirm=7513;
        @StringRes
        public static final int ali_sdk_openaccount_text_confirm_login=7514;
        @StringRes
        public static final int ali_sdk_openaccount_text_confirm_pwd=7515;
        @StringRes
        public static final int ali_sdk_openaccount_text_confirm_register=7516;
        @StringRes
        public static final int ali_sdk_openaccount_text_count_down=7517;
        @StringRes
        public static final int ali_sdk_openaccount_text_delete=7518;
        @StringRes
        public static final int ali_sdk_openaccount_text_device_current=7519;
        @StringRes
        public static final int ali_sdk_openaccount_text_device_logintime=7520;
        @StringRes
        public static final int ali_sdk_openaccount_text_device_name=7521;
        @StringRes
        public static final int ali_sdk_openaccount_text_device_not_del_current=7522;
        @StringRes
        public static final int ali_sdk_openaccount_text_email_register=7523;
        @StringRes
        public static final int ali_sdk_openaccount_text_email_reset_password=7524;
        @StringRes
        public static final int ali_sdk_openaccount_text_enter_check_code=7525;
        @StringRes
        public static final int ali_sdk_openaccount_text_enter_mobile=7526;
        @StringRes
        public static final int ali_sdk_openaccount_text_exit=7527;
        @StringRes
        public static final int ali_sdk_openaccount_text_exit_register=7528;
        @StringRes
        public static final int ali_sdk_openaccount_text_find_password=7529;
        @StringRes
        public static final int ali_sdk_openaccount_text_forget_password=7530;
        @StringRes
        public static final int ali_sdk_openaccount_text_free_register=7531;
        @StringRes
        public static final int ali_sdk_openaccount_text_login=7532;
        /**
         * The name loginId (7533) comes before login_password (7534) because an uppercase "I" (73)
         * sorts before an underscore (95).
         */
        @StringRes
        public static final int ali_sdk_openaccount_text_loginId=7533;
        @StringRes
        public static final int ali_sdk_openaccount_text_login_password=7534;
        @StringRes
        public static final int ali_sdk_openaccount_text_login_with_sms_code=7535;
        @StringRes
        public static final int ali_sdk_openaccount_text_mail=7536;
        @StringRes
        public static final int ali_sdk_openaccount_text_mobile_country_code_subfix=7537;
        @StringRes
        public static final int ali_sdk_openaccount_text_mobile_country_default_code=7538;
        @StringRes
        public static final int ali_sdk_openaccount_text_mobile_country_search_hint=7539;
        @StringRes
        public static final int ali_sdk_openaccount_text_mobile_country_title=7540;
        @StringRes
        public static final int ali_sdk_openaccount_text_new_password=7541;
        @StringRes
        public static final int ali_sdk_openaccount_text_new_pwd=7542;
        @StringRes
        public static final int ali_sdk_openaccount_text_next_step=7543;
        @StringRes
        public static final int ali_sdk_openaccount_text_no_password_login=7544;
        @StringRes
        public static final int ali_sdk_openaccount_text_not_register=7545;
        @StringRes
        public static final int ali_sdk_openaccount_text_other_plateform_login=7546;
        @StringRes
        public static final int ali_sdk_openaccount_text_password=7547;
        @StringRes
        public static final int ali_sdk_openaccount_text_protocol=7548;
        @StringRes
        public static final int ali_sdk_openaccount_text_qq=7549;
        @StringRes
        public static final int ali_sdk_openaccount_text_qr_login_title_bar=7550;
        @StringRes
        public static final int ali_sdk_openaccount_text_register=7551;
        @StringRes
        public static final int ali_sdk_openaccount_text_register_confirm=7552;
        @StringRes
        public static final int ali_sdk_openaccount_text_register_hot_regions=7553;
        @StringRes
        public static final int ali_sdk_openaccount_text_register_password_rule=7554;
        @StringRes
        public static final int ali_sdk_openaccount_text_reset_password=7555;
        @StringRes
        public static final int ali_sdk_openaccount_text_reset_password_rule=7556;
        @StringRes
        public static final int ali_sdk_openaccount_text_send_sms_code=7557;
        @StringRes
        public static final int ali_sdk_openaccount_text_sendmail=7558;
        @StringRes
        public static final int ali_sdk_openaccount_text_set_account_info=7559;
        @StringRes
        public static final int ali_sdk_openaccount_text_set_password=7560;
        @StringRes
        public static final int ali_sdk_openaccount_text_set_pwd=7561;
        @StringRes
        public static final int ali_sdk_openaccount_text_sms_code=7562;
        @StringRes
        public static final int ali_sdk_openaccount_text_sms_login=7563;
        @StringRes
        public static final int ali_sdk_openaccount_text_sms_register=7564;
        @StringRes
        public static final int ali_sdk_openaccount_text_taobao=7565;
        @StringRes
        public static final int ali_sdk_openaccount_text_username=7566;
        @StringRes
        public static final int ali_sdk_openaccount_text_weibo=7567;
        @StringRes
        public static final int ali_sdk_openaccount_text_weixin=7568;
        @StringRes
        public static final int ali_sdk_openaccount_text_whether_to_login=7569;
        @StringRes
        public static final int ali_sdk_openaccount_text_whether_to_register=7570;
        /**
         * Each numbered message code normally has four consecutive ids in the order action,
         * message, name, type. For example, 10000 takes 7571 to 7574. Codes that do not appear,
         * such as 10001, take no ids, so 10002 starts directly at 7575.
         */
        @StringRes
        public static final int alisdk_openaccount_message_10000_action=7571;
        @StringRes
        public static final int alisdk_openaccount_message_10000_message=7572;
        @StringRes
        public static final int alisdk_openaccount_message_10000_name=7573;
        @StringRes
        public static final int alisdk_openaccount_message_10000_type=7574;
        @StringRes
        public static final int alisdk_openaccount_message_10002_action=7575;
        @StringRes
        public static final int alisdk_openaccount_message_10002_message=7576;
        @StringRes
        public static final int alisdk_openaccount_message_10002_name=7577;
        @StringRes
        public static final int alisdk_openaccount_message_10002_type=7578;
        @StringRes
        public static final int alisdk_openaccount_message_10003_action=7579;
        @StringRes
        public static final int alisdk_openaccount_message_10003_message=7580;
        @StringRes
        public static final int alisdk_openaccount_message_10003_name=7581;
        @StringRes
        public static final int alisdk_openaccount_message_10003_type=7582;
        @StringRes
        public static final int alisdk_openaccount_message_10004_action=7583;
        @StringRes
        public static final int alisdk_openaccount_message_10004_message=7584;
        @StringRes
        public static final int alisdk_openaccount_message_10004_name=7585;
        @StringRes
        public static final int alisdk_openaccount_message_10004_type=7586;
        @StringRes
        public static final int alisdk_openaccount_message_10010_action=7587;
        @StringRes
        public static final int alisdk_openaccount_message_10010_message=7588;
        @StringRes
        public static final int alisdk_openaccount_message_10010_name=7589;
        @StringRes
        public static final int alisdk_openaccount_message_10010_type=7590;
        @StringRes
        public static final int alisdk_openaccount_message_10011_action=7591;
        @StringRes
        public static final int alisdk_openaccount_message_10011_message=7592;
        @StringRes
        public static final int alisdk_openaccount_message_10011_name=7593;
        @StringRes
        public static final int alisdk_openaccount_message_10011_type=7594;
        @StringRes
        public static final int alisdk_openaccount_message_10012_action=7595;
        @StringRes
        public static final int alisdk_openaccount_message_10012_message=7596;
        @StringRes
        public static final int alisdk_openaccount_message_10012_name=7597;
        @StringRes
        public static final int alisdk_openaccount_message_10012_type=7598;
        @StringRes
        public static final int alisdk_openaccount_message_10013_action=7599;
        @StringRes
        public static final int alisdk_openaccount_message_10013_message=7600;
        @StringRes
        public static final int alisdk_openaccount_message_10013_name=7601;
        @StringRes
        public static final int alisdk_openaccount_message_10013_type=7602;
        @StringRes
        public static final int alisdk_openaccount_message_10014_action=7603;
        @StringRes
        public static final int alisdk_openaccount_message_10014_message=7604;
        @StringRes
        public static final int alisdk_openaccount_message_10014_name=7605;
        @StringRes
        public static final int alisdk_openaccount_message_10014_type=7606;
        /**
         * Code 10016 has three entries here (7607 to 7609), with no _name field. That is why 10017
         * starts at 7610, one lower than four ids per code would give.
         */
        @StringRes
        public static final int alisdk_openaccount_message_10016_action=7607;
        @StringRes
        public static final int alisdk_openaccount_message_10016_message=7608;
        @StringRes
        public static final int alisdk_openaccount_message_10016_type=7609;
        @StringRes
        public static final int alisdk_openaccount_message_10017_action=7610;
        @StringRes
        public static final int alisdk_openaccount_message_10017_message=7611;
        @StringRes
        public static final int alisdk_openaccount_message_10017_name=7612;
        @StringRes
        public static final int alisdk_openaccount_message_10017_type=7613;
        @StringRes
        public static final int alisdk_openaccount_message_10018_action=7614;
        @StringRes
        public static final int alisdk_openaccount_message_10018_message=7615;
        @StringRes
        public static final int alisdk_openaccount_message_10018_name=7616;
        @StringRes
        public static final int alisdk_openaccount_message_10018_type=7617;
        /**
         * This is the highest string id, 7618. Code 10019 has only its _action entry in this
         * class.
         */
        @StringRes
        public static final int alisdk_openaccount_message_10019_action=7618;
    }

    /**
     * Style ids form their own sequence, 9162 to 9174, which is 13 entries. They follow the same
     * one-per-name, ASCII-ordered rule as the string class. The numbers are unrelated to the
     * string range, so the two kinds must not be mixed up.
     */
    public static final class style {

        @StyleRes
        public static final int text_51px_60d1e0=9162;

        @StyleRes
        public static final int text_51px_a7a9ac=9163;

        @StyleRes
        public static final int text_51px_bold_253746=9164;

        @StyleRes
        public static final int transtuentDialog=9165;

        /**
         * The ui__navigationBar_ group runs from 9166 to 9174 in one block. Adding a style
         * anywhere before its end renumbers the rest of the group.
         */
        @StyleRes
        public static final int ui__navigationBar=9166;

        @StyleRes
        public static final int ui__navigationBar_ContentView=9167;

        @StyleRes
        public static final int ui__navigationBar_ImageControl=9168;

        @StyleRes
        public static final int ui__navigationBar_MenuView=9169;

        @StyleRes
        public static final int ui__navigationBar_NavigationBack=9170;

        @StyleRes
        public static final int ui__navigationBar_TextControl=9171;

        @StyleRes
        public static final int ui__navigationBar_Title=9172;

        @StyleRes
        public static final int ui__navigationBar_TitleTextAppearance=9173;

        /**
         * The name divider (9174) sorts last, after TitleTextAppearance (9173), because lowercase
         * letters come after all uppercase ones in ASCII.
         */
        @StyleRes
        public static final int ui__navigationBar_divider=9174;

    }

}
