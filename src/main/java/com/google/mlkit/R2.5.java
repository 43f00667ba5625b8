package com.google.mlkit;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * R2 holds resource identifiers as compile-time constants. Every field is static final int with a
 * literal initializer, so javac copies the number into each class that reads it rather than
 * loading the field at run time. A changed value reaches a caller only when that caller is
 * recompiled, and mixing old and new class files yields mismatched identifiers with no error. The
 * class is final and holds only nested constant holders, so there is no state and no instance is
 * needed.
 */
public final class R2 {
    public static final class styleable {
        @StyleableRes
        public static final int Transition_staggered = 11006;
        @StyleableRes
        public static final int Transition_transitionDisable = 11007;
        @StyleableRes
        public static final int Transition_transitionFlags = 11008;
        @StyleableRes
        public static final int UINavigationBar_actionImageTintList = 11009;
        @StyleableRes
        public static final int UINavigationBar_actionTextTintList = 11010;
        @StyleableRes
        public static final int UINavigationBar_divider = 11011;
        @StyleableRes
        public static final int UINavigationBar_navigationIcon = 11012;
        @StyleableRes
        public static final int UINavigationBar_navigationText = 11013;
        @StyleableRes
        public static final int UINavigationBar_title = 11014;
        @StyleableRes
        public static final int UINavigationBar_titleTextStyle = 11015;
        @StyleableRes
        public static final int Variant_constraints = 11016;
        @StyleableRes
        public static final int Variant_region_heightLessThan = 11017;
        @StyleableRes
        public static final int Variant_region_heightMoreThan = 11018;
        @StyleableRes
        public static final int Variant_region_widthLessThan = 11019;
        @StyleableRes
        public static final int Variant_region_widthMoreThan = 11020;
        @StyleableRes
        public static final int VerticalScrollTextView_maxWidth = 11021;
        @StyleableRes
        public static final int VerticalScrollTextView_scrollTextColor = 11022;
        /**
         * View_android_focusable follows the VerticalScrollTextView entries because the shorter
         * name is compared character by character. 'V','i','e','w' matches, then '_' (95) is
         * compared with 'S'... the order here comes from the full names, so View_ and
         * ViewBackgroundHelper_ are not grouped by prefix alone. View_theme at 11027 still comes
         * before ViewBackgroundHelper_android_background at 11028, because '_' sorts after 'B'
         * only when the compared characters differ at that position.
         */
        @StyleableRes
        public static final int View_android_focusable = 11023;
        @StyleableRes
        public static final int View_android_theme = 11024;
        @StyleableRes
        public static final int View_paddingEnd = 11025;
        @StyleableRes
        public static final int View_paddingStart = 11026;
        @StyleableRes
        public static final int View_theme = 11027;
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 11028;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 11029;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 11030;
        @StyleableRes
        public static final int ViewPager2_android_orientation = 11031;
        @StyleableRes
        public static final int ViewStubCompat_android_id = 11032;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 11033;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 11034;
        @StyleableRes
        public static final int ViewfinderView_corner_color = 11035;
        @StyleableRes
        public static final int ViewfinderView_frame_color = 11036;
        @StyleableRes
        public static final int ViewfinderView_label_text = 11037;
        @StyleableRes
        public static final int ViewfinderView_label_text_color = 11038;
        @StyleableRes
        public static final int ViewfinderView_label_text_size = 11039;
        @StyleableRes
        public static final int ViewfinderView_laser_color = 11040;
        @StyleableRes
        public static final int ViewfinderView_mask_color = 11041;
        @StyleableRes
        public static final int ViewfinderView_result_color = 11042;
        @StyleableRes
        public static final int ViewfinderView_result_point_color = 11043;
        @StyleableRes
        public static final int WheelView_isCyclic = 11044;
        @StyleableRes
        public static final int WheelView_isEnable = 11045;
        @StyleableRes
        public static final int WheelView_itemNumber = 11046;
        @StyleableRes
        public static final int WheelView_lineColor = 11047;
        @StyleableRes
        public static final int WheelView_lineHeight = 11048;
        @StyleableRes
        public static final int WheelView_noEmpty = 11049;
        @StyleableRes
        public static final int WheelView_normalTextColor = 11050;
        @StyleableRes
        public static final int WheelView_normalTextSize = 11051;
        @StyleableRes
        public static final int WheelView_scale = 11052;
        @StyleableRes
        public static final int WheelView_selectedTextColor = 11053;
        @StyleableRes
        public static final int WheelView_selectedTextSize = 11054;
        @StyleableRes
        public static final int WheelView_suffix = 11055;
        @StyleableRes
        public static final int WheelView_suffixPadding = 11056;
        @StyleableRes
        public static final int WheelView_unitHeight = 11057;
        /**
         * The customAttrs block comes right after WheelView_unitHeight only because lower-case 'c'
         * sorts after every upper-case letter. When checking where a new name would land, compare
         * it by raw character codes, not alphabetically ignoring case.
         */
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text = 11058;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_fill_password_text_color = 11059;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_input_box_clear_btn_color = 11060;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_1_bg = 11061;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_2_bg = 11062;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_3_bg = 11063;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_4_bg = 11064;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_5_bg = 11065;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_plateform = 11066;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_color = 11067;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_oauth_text_text_color = 11068;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_other_plateform_login_text_color = 11069;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_register_text_color = 11070;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_login_reset_password_text_color = 11071;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_main_bg = 11072;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_next_step_bg = 11073;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_send_sms_code_color = 11074;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_back_text_color = 11075;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_bg = 11076;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_text_color = 11077;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_title = 11078;
        @StyleableRes
        public static final int customAttrs_ali_sdk_openaccount_attrs_title_bar_visibility = 11079;
        /**
         * The inputBox and inputHistory entries share the same attribute suffixes, such as _hint,
         * _inputType and _input_maxLength. They still get separate values: 11080 and 11084 for
         * _hint, 11081 and 11086 for _inputType. Two names never share a number here, so a suffix
         * cannot be used to find its counterpart by arithmetic.
         */
        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_hint = 11080;
        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_inputType = 11081;
        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_input_maxLength = 11082;
        @StyleableRes
        public static final int inputBox_ali_sdk_openaccount_attrs_leftIconText = 11083;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_hint = 11084;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_historyViewId = 11085;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_inputType = 11086;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_input_maxLength = 11087;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_leftIconText = 11088;
        @StyleableRes
        public static final int inputHistory_ali_sdk_openaccount_attrs_storeKey = 11089;
        /**
         * roundedimageview sorts last of all the styleable names, so 11093 is the highest value
         * here. A new name sorting after it would take 11094 and leave every existing value
         * unchanged. Any other insertion renumbers part of the block.
         */
        @StyleableRes
        public static final int roundedimageview_border_inside_color = 11090;
        @StyleableRes
        public static final int roundedimageview_border_outside_color = 11091;
        @StyleableRes
        public static final int roundedimageview_border_outside_padding = 11092;
        @StyleableRes
        public static final int roundedimageview_border_thickness = 11093;
    }

    public static final class style {
        @StyleRes
        public static final int AccountDevice = 8295;
        @StyleRes
        public static final int AccountTa = 8296;
        @StyleRes
        public static final int ActionSheetDialogAnimation = 8297;
        @StyleRes
        public static final int ActionSheetDialogStyle = 8298;
        @StyleRes
        public static final int AlertDialog_AppCompat = 8299;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 8300;
        @StyleRes
        public static final int AliUserMaterialAppThemeBase = 8301;
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 8302;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 8303;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 8304;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 8305;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 8306;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 8307;
        @StyleRes
        public static final int AppTheme = 8308;
        @StyleRes
        public static final int AppTheme_Black = 8309;
        @StyleRes
        public static final int AutoMatch = 8310;
        @StyleRes
        public static final int AutoMatch_Horizontal = 8311;
        @StyleRes
        public static final int AutoMatch_Vertical = 8312;
        @StyleRes
        public static final int AutoWrap = 8313;
        @StyleRes
        public static final int AutoWrap_Horizontal = 8314;
        @StyleRes
        public static final int AutoWrap_Vertical = 8315;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 8316;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 8317;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 8318;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 8319;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 8320;
        @StyleRes
        public static final int Base_CardView = 8321;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (8322) comes before
         * Base_DialogWindowTitle_AppCompat (8323) because 'B' (66) sorts before '_' (95). A sort
         * that ignored underscores or case would swap them and shift the numbers that follow.
         */
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 8322;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 8323;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 8324;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 8325;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 8326;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 8327;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 8328;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 8329;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 8330;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 8331;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 8332;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 8333;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 8334;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 8335;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 8336;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 8337;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 8338;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 8339;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 8340;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 8341;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 8342;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 8343;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 8344;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 8345;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 8346;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 8347;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 8348;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 8349;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 8350;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 8351;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 8352;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 8353;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 8354;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 8355;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 8356;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 8357;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 8358;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 8359;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 8360;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 8361;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 8362;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 8363;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 8364;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 8365;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 8366;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 8367;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 8368;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 8369;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 8370;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 8371;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 8372;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 8373;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 8374;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 8375;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 8376;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 8377;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 8378;
        /**
         * Base_ThemeOverlay_* entries come before every Base_Theme_* entry for the same reason:
         * after "Base_Theme", 'O' sorts before '_'. That is why the overlays occupy 8379 to 8390
         * and Base_Theme_AppCompat starts at 8391.
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 8379;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 8380;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 8381;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 8382;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 8383;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 8384;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 8385;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 8386;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 8387;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 8388;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 8389;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 8390;
        /**
         * The Base_Theme_* block runs from 8391 to 8423, 33 consecutive values. A new Base_Theme_
         * name would land inside it and renumber everything after its position, including the
         * Base_V* entries.
         */
        @StyleRes
        public static final int Base_Theme_AppCompat = 8391;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 8392;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 8393;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 8394;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 8395;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 8396;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 8397;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 8398;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 8399;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 8400;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 8401;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 8402;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 8403;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 8404;
        @StyleRes
        public static final int Base_Theme_MaterialComponents = 8405;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 8406;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 8407;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 8408;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 8409;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 8410;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 8411;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 8412;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 8413;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 8414;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 8415;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 8416;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 8417;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 8418;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 8419;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 8420;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 8421;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 8422;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 8423;
        /**
         * The Base_V11, Base_V12 and Base_V14 entries follow the Base_Theme_* block because 'V'
         * sorts after 'T'. Digits in these names are compared as characters, not numbers. A name
         * starting Base_V2 would therefore sort after every Base_V14 entry, since '2' follows '1'.
         */
        @StyleRes
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 8424;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog = 8425;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 8426;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 8427;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText = 8428;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 8429;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 8430;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 8431;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 8432;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 8433;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 8434;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 8435;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 8436;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 8437;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 8438;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 8439;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 8440;
        /**
         * Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge is the last style shown, at 8441.
         * Nothing in this class reserves the next number, so a later name takes 8442 only if it
         * sorts after this one.
         */
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 8441;
    }
}
