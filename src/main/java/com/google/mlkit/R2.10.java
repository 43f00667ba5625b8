package com.google.mlkit;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Every field in these nested classes is static final and set from an int literal, so Java treats
 * each one as a compile-time constant. That is why they can be used as annotation arguments and as
 * switch case labels. It also means javac copies the number into every class that uses it. After a
 * value changes here, each of those classes must be recompiled, or it keeps the old number.
 */
public final class R2 {
  /**
   * Holds 168 entries with the values 63 through 230, each one more than the last. Names are
   * sorted by character code, not by dictionary order: uppercase letters come before '_', and '_'
   * comes before lowercase letters. So barLength (173) precedes bar_background (174), which
   * precedes barrierAllowsGoneWidgets (175). If a name is inserted, every later value in this
   * class must move up by one to keep the run unbroken.
   */
  public static final class attr {
    @AttrRes public static final int actionBarDivider = 63;
    @AttrRes public static final int actionBarItemBackground = 64;
    @AttrRes public static final int actionBarPopupTheme = 65;
    @AttrRes public static final int actionBarSize = 66;
    @AttrRes public static final int actionBarSplitStyle = 67;
    @AttrRes public static final int actionBarStyle = 68;
    @AttrRes public static final int actionBarTabBarStyle = 69;
    @AttrRes public static final int actionBarTabStyle = 70;
    @AttrRes public static final int actionBarTabTextStyle = 71;
    @AttrRes public static final int actionBarTheme = 72;
    @AttrRes public static final int actionBarWidgetTheme = 73;
    @AttrRes public static final int actionButtonStyle = 74;
    @AttrRes public static final int actionDropDownStyle = 75;
    @AttrRes public static final int actionImageTintList = 76;
    @AttrRes public static final int actionLayout = 77;
    @AttrRes public static final int actionMenuTextAppearance = 78;
    @AttrRes public static final int actionMenuTextColor = 79;
    @AttrRes public static final int actionModeBackground = 80;
    @AttrRes public static final int actionModeCloseButtonStyle = 81;
    @AttrRes public static final int actionModeCloseContentDescription = 82;
    @AttrRes public static final int actionModeCloseDrawable = 83;
    @AttrRes public static final int actionModeCopyDrawable = 84;
    @AttrRes public static final int actionModeCutDrawable = 85;
    @AttrRes public static final int actionModeFindDrawable = 86;
    @AttrRes public static final int actionModePasteDrawable = 87;
    @AttrRes public static final int actionModePopupWindowStyle = 88;
    @AttrRes public static final int actionModeSelectAllDrawable = 89;
    @AttrRes public static final int actionModeShareDrawable = 90;
    @AttrRes public static final int actionModeSplitBackground = 91;
    @AttrRes public static final int actionModeStyle = 92;
    @AttrRes public static final int actionModeTheme = 93;
    @AttrRes public static final int actionModeWebSearchDrawable = 94;
    @AttrRes public static final int actionOverflowButtonStyle = 95;
    @AttrRes public static final int actionOverflowMenuStyle = 96;
    @AttrRes public static final int actionProviderClass = 97;
    @AttrRes public static final int actionTextColorAlpha = 98;
    @AttrRes public static final int actionTextTintList = 99;
    @AttrRes public static final int actionViewClass = 100;
    @AttrRes public static final int activityChooserViewStyle = 101;
    @AttrRes public static final int alertDialogButtonGroupStyle = 102;
    @AttrRes public static final int alertDialogCenterButtons = 103;
    @AttrRes public static final int alertDialogStyle = 104;
    @AttrRes public static final int alertDialogTheme = 105;
    /**
     * This prefix forms one contiguous run of 28 entries, 106 through 133. It falls between
     * alertDialogTheme and alignOnlyOneLine because '_' sorts before 'g' at the fourth character.
     */
    @AttrRes public static final int ali_sdk_openaccount_attrs_fill_password_text = 106;
    @AttrRes public static final int ali_sdk_openaccount_attrs_fill_password_text_color = 107;
    @AttrRes public static final int ali_sdk_openaccount_attrs_hint = 108;
    @AttrRes public static final int ali_sdk_openaccount_attrs_historyViewId = 109;
    @AttrRes public static final int ali_sdk_openaccount_attrs_inputType = 110;
    @AttrRes public static final int ali_sdk_openaccount_attrs_input_box_clear_btn_color = 111;
    @AttrRes public static final int ali_sdk_openaccount_attrs_input_maxLength = 112;
    @AttrRes public static final int ali_sdk_openaccount_attrs_leftIconText = 113;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_1_bg = 114;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_2_bg = 115;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_3_bg = 116;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_4_bg = 117;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_5_bg = 118;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_plateform = 119;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_text_color = 120;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_oauth_text_text_color = 121;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_other_plateform_login_text_color = 122;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_register_text_color = 123;
    @AttrRes public static final int ali_sdk_openaccount_attrs_login_reset_password_text_color = 124;
    @AttrRes public static final int ali_sdk_openaccount_attrs_main_bg = 125;
    @AttrRes public static final int ali_sdk_openaccount_attrs_next_step_bg = 126;
    @AttrRes public static final int ali_sdk_openaccount_attrs_send_sms_code_color = 127;
    @AttrRes public static final int ali_sdk_openaccount_attrs_storeKey = 128;
    @AttrRes public static final int ali_sdk_openaccount_attrs_title_bar_back_text_color = 129;
    @AttrRes public static final int ali_sdk_openaccount_attrs_title_bar_bg = 130;
    @AttrRes public static final int ali_sdk_openaccount_attrs_title_bar_text_color = 131;
    @AttrRes public static final int ali_sdk_openaccount_attrs_title_bar_title = 132;
    @AttrRes public static final int ali_sdk_openaccount_attrs_title_bar_visibility = 133;
    @AttrRes public static final int alignOnlyOneLine = 134;
    @AttrRes public static final int allowStacking = 135;
    @AttrRes public static final int alpha = 136;
    @AttrRes public static final int alphabeticModifiers = 137;
    @AttrRes public static final int altSrc = 138;
    /**
     * animate_relativeTo comes before animationMode because at the seventh character 'e' sorts
     * before 'i'. The trailing underscore part plays no role in the order.
     */
    @AttrRes public static final int animate_relativeTo = 139;
    @AttrRes public static final int animationMode = 140;
    @AttrRes public static final int antiAlias = 141;
    @AttrRes public static final int appBarLayoutStyle = 142;
    @AttrRes public static final int applyMotionScene = 143;
    @AttrRes public static final int arcMode = 144;
    @AttrRes public static final int arrowHeadLength = 145;
    @AttrRes public static final int arrowShaftLength = 146;
    @AttrRes public static final int attributeName = 147;
    @AttrRes public static final int autoAdjustTextSize = 148;
    @AttrRes public static final int autoCompleteTextViewStyle = 149;
    @AttrRes public static final int autoPlay = 150;
    @AttrRes public static final int autoSizeMaxTextSize = 151;
    @AttrRes public static final int autoSizeMinTextSize = 152;
    @AttrRes public static final int autoSizePresetSizes = 153;
    @AttrRes public static final int autoSizeStepGranularity = 154;
    @AttrRes public static final int autoSizeTextType = 155;
    @AttrRes public static final int autoTransition = 156;
    @AttrRes public static final int backColor = 157;
    @AttrRes public static final int backWidth = 158;
    @AttrRes public static final int background = 159;
    @AttrRes public static final int backgroundColor = 160;
    @AttrRes public static final int backgroundInsetBottom = 161;
    @AttrRes public static final int backgroundInsetEnd = 162;
    @AttrRes public static final int backgroundInsetStart = 163;
    @AttrRes public static final int backgroundInsetTop = 164;
    @AttrRes public static final int backgroundOverlayColorAlpha = 165;
    @AttrRes public static final int backgroundSplit = 166;
    @AttrRes public static final int backgroundStacked = 167;
    @AttrRes public static final int backgroundTint = 168;
    @AttrRes public static final int backgroundTintMode = 169;
    @AttrRes public static final int badgeGravity = 170;
    @AttrRes public static final int badgeStyle = 171;
    @AttrRes public static final int badgeTextColor = 172;
    @AttrRes public static final int barLength = 173;
    /**
     * bar_background follows barLength because '_' sorts after the uppercase 'L'. It precedes
     * barrierAllowsGoneWidgets because '_' sorts before the lowercase 'r'.
     */
    @AttrRes public static final int bar_background = 174;
    @AttrRes public static final int barrierAllowsGoneWidgets = 175;
    @AttrRes public static final int barrierDirection = 176;
    @AttrRes public static final int barrierMargin = 177;
    @AttrRes public static final int behavior_autoHide = 178;
    @AttrRes public static final int behavior_autoShrink = 179;
    @AttrRes public static final int behavior_draggable = 180;
    @AttrRes public static final int behavior_expandedOffset = 181;
    @AttrRes public static final int behavior_fitToContents = 182;
    @AttrRes public static final int behavior_halfExpandedRatio = 183;
    @AttrRes public static final int behavior_hideable = 184;
    @AttrRes public static final int behavior_overlapTop = 185;
    @AttrRes public static final int behavior_peekHeight = 186;
    @AttrRes public static final int behavior_saveFlags = 187;
    @AttrRes public static final int behavior_skipCollapsed = 188;
    /**
     * The same character order puts borderWidth (189) before border_inside_color (190), and
     * border_outside_padding (192) before border_thickness (193). borderlessButtonStyle (194)
     * comes last of the group because 'l' is lowercase.
     */
    @AttrRes public static final int borderWidth = 189;
    @AttrRes public static final int border_inside_color = 190;
    @AttrRes public static final int border_outside_color = 191;
    @AttrRes public static final int border_outside_padding = 192;
    @AttrRes public static final int border_thickness = 193;
    @AttrRes public static final int borderlessButtonStyle = 194;
    @AttrRes public static final int bottomAppBarStyle = 195;
    @AttrRes public static final int bottomNavigationStyle = 196;
    @AttrRes public static final int bottomSheetDialogTheme = 197;
    @AttrRes public static final int bottomSheetStyle = 198;
    @AttrRes public static final int boxBackgroundColor = 199;
    @AttrRes public static final int boxBackgroundMode = 200;
    @AttrRes public static final int boxCollapsedPaddingTop = 201;
    @AttrRes public static final int boxCornerRadiusBottomEnd = 202;
    @AttrRes public static final int boxCornerRadiusBottomStart = 203;
    @AttrRes public static final int boxCornerRadiusTopEnd = 204;
    @AttrRes public static final int boxCornerRadiusTopStart = 205;
    @AttrRes public static final int boxStrokeColor = 206;
    @AttrRes public static final int boxStrokeErrorColor = 207;
    @AttrRes public static final int boxStrokeWidth = 208;
    @AttrRes public static final int boxStrokeWidthFocused = 209;
    @AttrRes public static final int brightness = 210;
    @AttrRes public static final int buttonBarButtonStyle = 211;
    @AttrRes public static final int buttonBarNegativeButtonStyle = 212;
    @AttrRes public static final int buttonBarNeutralButtonStyle = 213;
    @AttrRes public static final int buttonBarPositiveButtonStyle = 214;
    @AttrRes public static final int buttonBarStyle = 215;
    @AttrRes public static final int buttonCompat = 216;
    @AttrRes public static final int buttonGravity = 217;
    @AttrRes public static final int buttonIconDimen = 218;
    @AttrRes public static final int buttonPanelSideLayout = 219;
    @AttrRes public static final int buttonSize = 220;
    @AttrRes public static final int buttonStyle = 221;
    @AttrRes public static final int buttonStyleSmall = 222;
    @AttrRes public static final int buttonTint = 223;
    @AttrRes public static final int buttonTintMode = 224;
    @AttrRes public static final int cardBackgroundColor = 225;
    @AttrRes public static final int cardCornerRadius = 226;
    @AttrRes public static final int cardElevation = 227;
    @AttrRes public static final int cardForegroundColor = 228;
    @AttrRes public static final int cardMaxElevation = 229;
    @AttrRes public static final int cardPreventCornerOverlap = 230;
  }
  /**
   * Holds 9 entries, 1235 through 1243, one apart. Values 231 to 1234 are not used by any class
   * here. A new bool entry therefore goes after 1243 without touching the attr range. It must
   * still stay below 1494, where color begins.
   */
  public static final class bool {
    @BoolRes public static final int abc_action_bar_embed_tabs = 1235;
    @BoolRes public static final int abc_action_bar_embed_tabs_pre_jb = 1236;
    @BoolRes public static final int abc_action_bar_expanded_action_views_exclusive = 1237;
    @BoolRes public static final int abc_allow_stacked_button_bar = 1238;
    @BoolRes public static final int abc_config_actionMenuItemAllCaps = 1239;
    @BoolRes public static final int abc_config_allowActionMenuItemTextWithIcon = 1240;
    @BoolRes public static final int abc_config_closeDialogWhenTouchOutside = 1241;
    @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1242;
    @BoolRes public static final int mtrl_btn_textappearance_all_caps = 1243;
  }
  /**
   * Holds 132 entries, 1494 through 1625, one apart, in the same character-code order as attr.
   */
  public static final class color {
    @ColorRes public static final int material_blue_grey_900 = 1494;
    @ColorRes public static final int material_blue_grey_950 = 1495;
    @ColorRes public static final int material_cursor_color = 1496;
    @ColorRes public static final int material_deep_teal_200 = 1497;
    @ColorRes public static final int material_deep_teal_500 = 1498;
    @ColorRes public static final int material_grey_100 = 1499;
    @ColorRes public static final int material_grey_300 = 1500;
    /**
     * Digits in names are compared as characters, not as numbers. material_grey_50 (1501)
     * therefore lands after material_grey_300 (1500), because '5' sorts after '3'. It lands before
     * material_grey_600 (1502) because '5' sorts before '6'.
     */
    @ColorRes public static final int material_grey_50 = 1501;
    @ColorRes public static final int material_grey_600 = 1502;
    @ColorRes public static final int material_grey_800 = 1503;
    @ColorRes public static final int material_grey_850 = 1504;
    @ColorRes public static final int material_grey_900 = 1505;
    @ColorRes public static final int material_on_background_disabled = 1506;
    @ColorRes public static final int material_on_background_emphasis_high_type = 1507;
    @ColorRes public static final int material_on_background_emphasis_medium = 1508;
    @ColorRes public static final int material_on_primary_disabled = 1509;
    @ColorRes public static final int material_on_primary_emphasis_high_type = 1510;
    @ColorRes public static final int material_on_primary_emphasis_medium = 1511;
    @ColorRes public static final int material_on_surface_disabled = 1512;
    @ColorRes public static final int material_on_surface_emphasis_high_type = 1513;
    @ColorRes public static final int material_on_surface_emphasis_medium = 1514;
    @ColorRes public static final int material_on_surface_stroke = 1515;
    @ColorRes public static final int material_slider_active_tick_marks_color = 1516;
    @ColorRes public static final int material_slider_active_track_color = 1517;
    @ColorRes public static final int material_slider_halo_color = 1518;
    @ColorRes public static final int material_slider_inactive_tick_marks_color = 1519;
    @ColorRes public static final int material_slider_inactive_track_color = 1520;
    @ColorRes public static final int material_slider_thumb_color = 1521;
    @ColorRes public static final int material_timepicker_button_background = 1522;
    @ColorRes public static final int material_timepicker_button_stroke = 1523;
    @ColorRes public static final int material_timepicker_clock_text_color = 1524;
    @ColorRes public static final int material_timepicker_clockface = 1525;
    @ColorRes public static final int material_timepicker_modebutton_tint = 1526;
    /**
     * The mtrl_ entries start right after material_timepicker_modebutton_tint (1526). Comparing
     * "mate" with "mtrl", 'a' sorts before 't' at the second character, so the whole mtrl_ run
     * follows the material_ run and starts at 1527.
     */
    @ColorRes public static final int mtrl_bottom_nav_colored_item_tint = 1527;
    @ColorRes public static final int mtrl_bottom_nav_item_tint = 1528;
    @ColorRes public static final int mtrl_btn_bg_color_disabled = 1529;
    @ColorRes public static final int mtrl_btn_bg_color_selector = 1530;
    @ColorRes public static final int mtrl_btn_ripple_color = 1531;
    @ColorRes public static final int mtrl_btn_stroke_color_selector = 1532;
    @ColorRes public static final int mtrl_btn_text_btn_bg_color_selector = 1533;
    @ColorRes public static final int mtrl_btn_text_btn_ripple_color = 1534;
    @ColorRes public static final int mtrl_btn_text_color_disabled = 1535;
    @ColorRes public static final int mtrl_btn_text_color_selector = 1536;
    @ColorRes public static final int mtrl_btn_transparent_bg_color = 1537;
    @ColorRes public static final int mtrl_calendar_item_stroke_color = 1538;
    @ColorRes public static final int mtrl_calendar_selected_range = 1539;
    @ColorRes public static final int mtrl_card_view_foreground = 1540;
    @ColorRes public static final int mtrl_card_view_ripple = 1541;
    @ColorRes public static final int mtrl_chip_background_color = 1542;
    @ColorRes public static final int mtrl_chip_close_icon_tint = 1543;
    @ColorRes public static final int mtrl_chip_ripple_color = 1544;
    @ColorRes public static final int mtrl_chip_surface_color = 1545;
    @ColorRes public static final int mtrl_chip_text_color = 1546;
    @ColorRes public static final int mtrl_choice_chip_background_color = 1547;
    @ColorRes public static final int mtrl_choice_chip_ripple_color = 1548;
    @ColorRes public static final int mtrl_choice_chip_text_color = 1549;
    @ColorRes public static final int mtrl_error = 1550;
    @ColorRes public static final int mtrl_fab_bg_color_selector = 1551;
    @ColorRes public static final int mtrl_fab_icon_text_color_selector = 1552;
    @ColorRes public static final int mtrl_fab_ripple_color = 1553;
    @ColorRes public static final int mtrl_filled_background_color = 1554;
    @ColorRes public static final int mtrl_filled_icon_tint = 1555;
    @ColorRes public static final int mtrl_filled_stroke_color = 1556;
    @ColorRes public static final int mtrl_indicator_text_color = 1557;
    @ColorRes public static final int mtrl_navigation_bar_colored_item_tint = 1558;
    @ColorRes public static final int mtrl_navigation_bar_colored_ripple_color = 1559;
    @ColorRes public static final int mtrl_navigation_bar_item_tint = 1560;
    @ColorRes public static final int mtrl_navigation_bar_ripple_color = 1561;
    @ColorRes public static final int mtrl_navigation_item_background_color = 1562;
    @ColorRes public static final int mtrl_navigation_item_icon_tint = 1563;
    @ColorRes public static final int mtrl_navigation_item_text_color = 1564;
    @ColorRes public static final int mtrl_on_primary_text_btn_text_color_selector = 1565;
    @ColorRes public static final int mtrl_on_surface_ripple_color = 1566;
    @ColorRes public static final int mtrl_outlined_icon_tint = 1567;
    @ColorRes public static final int mtrl_outlined_stroke_color = 1568;
    @ColorRes public static final int mtrl_popupmenu_overlay_color = 1569;
    @ColorRes public static final int mtrl_scrim_color = 1570;
    @ColorRes public static final int mtrl_tabs_colored_ripple_color = 1571;
    @ColorRes public static final int mtrl_tabs_icon_color_selector = 1572;
    @ColorRes public static final int mtrl_tabs_icon_color_selector_colored = 1573;
    @ColorRes public static final int mtrl_tabs_legacy_text_color_selector = 1574;
    @ColorRes public static final int mtrl_tabs_ripple_color = 1575;
    @ColorRes public static final int mtrl_text_btn_text_color_selector = 1576;
    @ColorRes public static final int mtrl_textinput_default_box_stroke_color = 1577;
    @ColorRes public static final int mtrl_textinput_disabled_color = 1578;
    @ColorRes public static final int mtrl_textinput_filled_box_default_background_color = 1579;
    @ColorRes public static final int mtrl_textinput_focused_box_stroke_color = 1580;
    @ColorRes public static final int mtrl_textinput_hovered_box_stroke_color = 1581;
    @ColorRes public static final int notification_action_color_filter = 1582;
    @ColorRes public static final int notification_icon_bg_color = 1583;
    @ColorRes public static final int notification_material_background_media_default_color = 1584;
    @ColorRes public static final int possible_result_points = 1585;
    @ColorRes public static final int primary_dark_material_dark = 1586;
    @ColorRes public static final int primary_dark_material_light = 1587;
    @ColorRes public static final int primary_material_dark = 1588;
    @ColorRes public static final int primary_material_light = 1589;
    @ColorRes public static final int primary_text_default_material_dark = 1590;
    @ColorRes public static final int primary_text_default_material_light = 1591;
    @ColorRes public static final int primary_text_disabled_material_dark = 1592;
    @ColorRes public static final int primary_text_disabled_material_light = 1593;
    @ColorRes public static final int radiobutton_themeable_attribute_color = 1594;
    @ColorRes public static final int result_point_color = 1595;
    @ColorRes public static final int result_points = 1596;
    @ColorRes public static final int result_view = 1597;
    @ColorRes public static final int ripple_material_dark = 1598;
    @ColorRes public static final int ripple_material_light = 1599;
    @ColorRes public static final int scan_border = 1600;
    @ColorRes public static final int secondary_text_default_material_dark = 1601;
    @ColorRes public static final int secondary_text_default_material_light = 1602;
    @ColorRes public static final int secondary_text_disabled_material_dark = 1603;
    @ColorRes public static final int secondary_text_disabled_material_light = 1604;
    @ColorRes public static final int status_text = 1605;
    @ColorRes public static final int switch_thumb_disabled_material_dark = 1606;
    @ColorRes public static final int switch_thumb_disabled_material_light = 1607;
    @ColorRes public static final int switch_thumb_material_dark = 1608;
    @ColorRes public static final int switch_thumb_material_light = 1609;
    @ColorRes public static final int switch_thumb_normal_material_dark = 1610;
    @ColorRes public static final int switch_thumb_normal_material_light = 1611;
    /**
     * teal_700 precedes test_mtrl_calendar_day because 'a' sorts before 's' at the third
     * character. The numeric suffix never takes part in that comparison.
     */
    @ColorRes public static final int teal_700 = 1612;
    @ColorRes public static final int test_mtrl_calendar_day = 1613;
    @ColorRes public static final int test_mtrl_calendar_day_selected = 1614;
    @ColorRes public static final int title_color = 1615;
    @ColorRes public static final int tooltip_background_dark = 1616;
    @ColorRes public static final int tooltip_background_light = 1617;
    @ColorRes public static final int ui_nav_bar_color_accent = 1618;
    @ColorRes public static final int ui_nav_bar_color_control = 1619;
    @ColorRes public static final int view_mask = 1620;
    @ColorRes public static final int viewfinder_frame = 1621;
    @ColorRes public static final int viewfinder_laser = 1622;
    @ColorRes public static final int viewfinder_mask = 1623;
    /**
     * white precedes white_fefefe because a name that is a prefix of another sorts first. This
     * gives white 1624 and white_fefefe 1625, the last and highest value in the class.
     */
    @ColorRes public static final int white = 1624;
    @ColorRes public static final int white_fefefe = 1625;
  }
}
