package com.google.mlkit;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds int constants grouped by resource kind in nested classes, and is never instantiated for
 * its state since it has no instance fields. Every field is a static final int initialised with a
 * literal, so it is a compile-time constant. Java copies such values into each class that reads
 * them when that class is compiled, so changing a number here affects a caller only after the
 * caller is recompiled too. The same property lets these fields appear in switch case labels and
 * as annotation arguments.
 */
public final class R2 {

    /**
     * Animation constants, numbered 1 to 54 in the order of their names. No constant in the other
     * nested classes reuses a number in this range, so a value alone identifies its entry within
     * this class. Keep new numbers unique for the same reason.
     */
    public static final class anim {
        /**
         * The annotation does not change the value. It lets lint report an int from another group,
         * such as an array or attr constant, passed where an animation resource is expected. Each
         * field below carries the annotation that matches its nested class, so moving a field to
         * another group means changing its annotation as well.
         */
        @AnimRes
        public static final int abc_fade_in = 1;
        @AnimRes
        public static final int abc_fade_out = 2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 3;
        @AnimRes
        public static final int abc_popup_enter = 4;
        @AnimRes
        public static final int abc_popup_exit = 5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 6;
        @AnimRes
        public static final int abc_slide_in_bottom = 7;
        @AnimRes
        public static final int abc_slide_in_top = 8;
        @AnimRes
        public static final int abc_slide_out_bottom = 9;
        @AnimRes
        public static final int abc_slide_out_top = 10;
        @AnimRes
        public static final int abc_tooltip_enter = 11;
        @AnimRes
        public static final int abc_tooltip_exit = 12;
        @AnimRes
        public static final int actionsheet_dialog_in = 13;
        @AnimRes
        public static final int actionsheet_dialog_out = 14;
        @AnimRes
        public static final int base_slide_remain = 15;
        @AnimRes
        public static final int base_slide_right_in = 16;
        @AnimRes
        public static final int base_slide_right_out = 17;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 18;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 19;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation = 20;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 21;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 22;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 23;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 24;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 25;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 26;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 27;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 28;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 29;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 30;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 31;
        @AnimRes
        public static final int design_fab_in = 32;
        @AnimRes
        public static final int design_fab_out = 33;
        @AnimRes
        public static final int design_snackbar_in = 34;
        @AnimRes
        public static final int design_snackbar_out = 35;
        @AnimRes
        public static final int fade_in = 36;
        @AnimRes
        public static final int fade_out = 37;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in = 38;
        /**
         * Short names such as this one and out below are kept exactly as they stand. Code refers
         * to them by these identifiers.
         */
        @AnimRes
        public static final int in = 39;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in = 40;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out = 41;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator = 42;
        @AnimRes
        public static final int out = 43;
        @AnimRes
        public static final int push_up_in = 44;
        @AnimRes
        public static final int push_up_out = 45;
        @AnimRes
        public static final int slide_bottom_in = 46;
        @AnimRes
        public static final int slide_bottom_out = 47;
        @AnimRes
        public static final int slide_remain = 48;
        @AnimRes
        public static final int slide_right_in = 49;
        @AnimRes
        public static final int slide_right_out = 50;
        @AnimRes
        public static final int tooltip_enter = 51;
        @AnimRes
        public static final int tooltip_exit = 52;
        @AnimRes
        public static final int window_back = 53;
        @AnimRes
        public static final int window_out = 54;
    }

    /**
     * Array constants, numbered 55 to 62, continuing from the last animation value without a gap.
     * Inserting an entry here with a number already used by anim or attr would make two different
     * resources share one int. Lint checks the annotation type, not uniqueness, so it would not
     * catch that clash.
     */
    public static final class array {
        /**
         * Marked as an array resource. Passing this where an animation or attr id is expected is
         * reported by lint but still compiles, because the type is plain int.
         */
        @ArrayRes
        public static final int arr_publication_resolution = 55;
        @ArrayRes
        public static final int cn_area_code = 56;
        @ArrayRes
        public static final int cn_languages_code = 57;
        @ArrayRes
        public static final int cn_languages_name = 58;
        @ArrayRes
        public static final int en_area_code = 59;
        @ArrayRes
        public static final int languages_code = 60;
        @ArrayRes
        public static final int languages_name = 61;
        /**
         * This name sorts after the language arrays because the ordering compares character codes.
         * That places region_EU last, with the highest array number.
         */
        @ArrayRes
        public static final int region_EU = 62;
    }

    /**
     * Attribute constants, numbered 949 to 1234 in ascending order of their names, one apart. The
     * ordering compares character codes, so showTitle comes before show_back_button: an uppercase
     * letter sorts below an underscore. Every value here is unique across the whole class, and
     * that uniqueness is the rule to keep when adding an entry.
     */
    public static final class attr {
        /**
         * Marked as an attribute resource. Lint uses the annotation to separate these from the
         * animation and array ints above, which share the same Java type.
         */
        @AttrRes
        public static final int showTitle = 949;
        @AttrRes
        public static final int show_back_button = 950;
        @AttrRes
        public static final int show_divider = 951;
        @AttrRes
        public static final int shrinkMotionSpec = 952;
        @AttrRes
        public static final int singleChoiceItemLayout = 953;
        @AttrRes
        public static final int singleLine = 954;
        @AttrRes
        public static final int singleSelection = 955;
        @AttrRes
        public static final int sizePercent = 956;
        @AttrRes
        public static final int sizeToFit = 957;
        @AttrRes
        public static final int sl_cornerRadius = 958;
        @AttrRes
        public static final int sl_dx = 959;
        @AttrRes
        public static final int sl_dy = 960;
        @AttrRes
        public static final int sl_shadowColor = 961;
        @AttrRes
        public static final int sl_shadowRadius = 962;
        @AttrRes
        public static final int sliderStyle = 963;
        @AttrRes
        public static final int slv_infoarea_loading_background = 964;
        @AttrRes
        public static final int slv_infoarea_loading_height = 965;
        @AttrRes
        public static final int slv_infoarea_loading_size = 966;
        @AttrRes
        public static final int slv_infoarea_tip_background = 967;
        @AttrRes
        public static final int slv_infoarea_tip_size = 968;
        @AttrRes
        public static final int slv_loading_icon = 969;
        @AttrRes
        public static final int slv_loading_icon_size = 970;
        @AttrRes
        public static final int slv_loadtip_icon = 971;
        @AttrRes
        public static final int slv_loadtip_icon_roate_duration = 972;
        @AttrRes
        public static final int slv_loadtip_icon_size = 973;
        @AttrRes
        public static final int slv_loadview_location = 974;
        @AttrRes
        public static final int slv_tip2icon_space = 975;
        @AttrRes
        public static final int slv_tip_color = 976;
        @AttrRes
        public static final int slv_tip_text = 977;
        @AttrRes
        public static final int slv_tip_textsize = 978;
        @AttrRes
        public static final int slv_tipview_location = 979;
        @AttrRes
        public static final int snackbarButtonStyle = 980;
        @AttrRes
        public static final int snackbarStyle = 981;
        @AttrRes
        public static final int snackbarTextViewStyle = 982;
        /**
         * Attribute names such as source, values, theme and title also occur as ordinary words
         * elsewhere. They are distinguished from any other constant only by living in this nested
         * class, so qualify them as R2.attr when they are referenced.
         */
        @AttrRes
        public static final int source = 983;
        @AttrRes
        public static final int spanCount = 984;
        @AttrRes
        public static final int spinBars = 985;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 986;
        @AttrRes
        public static final int spinnerStyle = 987;
        @AttrRes
        public static final int splitTrack = 988;
        @AttrRes
        public static final int srcCompat = 989;
        @AttrRes
        public static final int stackFromEnd = 990;
        @AttrRes
        public static final int staggered = 991;
        @AttrRes
        public static final int startIconCheckable = 992;
        @AttrRes
        public static final int startIconContentDescription = 993;
        @AttrRes
        public static final int startIconDrawable = 994;
        @AttrRes
        public static final int startIconTint = 995;
        @AttrRes
        public static final int startIconTintMode = 996;
        @AttrRes
        public static final int startText = 997;
        @AttrRes
        public static final int state_above_anchor = 998;
        @AttrRes
        public static final int state_collapsed = 999;
        @AttrRes
        public static final int state_collapsible = 1000;
        @AttrRes
        public static final int state_dragged = 1001;
        @AttrRes
        public static final int state_liftable = 1002;
        @AttrRes
        public static final int state_lifted = 1003;
        @AttrRes
        public static final int statusBarBackground = 1004;
        @AttrRes
        public static final int statusBarForeground = 1005;
        @AttrRes
        public static final int statusBarScrim = 1006;
        @AttrRes
        public static final int strokeColor = 1007;
        @AttrRes
        public static final int strokeWidth = 1008;
        @AttrRes
        public static final int subMenuArrow = 1009;
        @AttrRes
        public static final int submitBackground = 1010;
        @AttrRes
        public static final int subtitle = 1011;
        @AttrRes
        public static final int subtitleCentered = 1012;
        @AttrRes
        public static final int subtitleTextAppearance = 1013;
        @AttrRes
        public static final int subtitleTextColor = 1014;
        @AttrRes
        public static final int subtitleTextStyle = 1015;
        @AttrRes
        public static final int suffix = 1016;
        @AttrRes
        public static final int suffixPadding = 1017;
        @AttrRes
        public static final int suffixText = 1018;
        @AttrRes
        public static final int suffixTextAppearance = 1019;
        @AttrRes
        public static final int suffixTextColor = 1020;
        @AttrRes
        public static final int suggestionRowLayout = 1021;
        @AttrRes
        public static final int swipeEnable = 1022;
        @AttrRes
        public static final int switchAnimationDuration = 1023;
        @AttrRes
        public static final int switchBackground = 1024;
        @AttrRes
        public static final int switchMinWidth = 1025;
        @AttrRes
        public static final int switchPadding = 1026;
        @AttrRes
        public static final int switchStyle = 1027;
        @AttrRes
        public static final int switchTextAppearance = 1028;
        @AttrRes
        public static final int switchThumb = 1029;
        @AttrRes
        public static final int switchThumbPadding = 1030;
        @AttrRes
        public static final int tabBackground = 1031;
        @AttrRes
        public static final int tabContentStart = 1032;
        @AttrRes
        public static final int tabGravity = 1033;
        @AttrRes
        public static final int tabIconTint = 1034;
        @AttrRes
        public static final int tabIconTintMode = 1035;
        @AttrRes
        public static final int tabIndicator = 1036;
        @AttrRes
        public static final int tabIndicatorAnimationDuration = 1037;
        @AttrRes
        public static final int tabIndicatorAnimationMode = 1038;
        @AttrRes
        public static final int tabIndicatorColor = 1039;
        @AttrRes
        public static final int tabIndicatorFullWidth = 1040;
        @AttrRes
        public static final int tabIndicatorGravity = 1041;
        @AttrRes
        public static final int tabIndicatorHeight = 1042;
        @AttrRes
        public static final int tabInlineLabel = 1043;
        @AttrRes
        public static final int tabMaxWidth = 1044;
        @AttrRes
        public static final int tabMinWidth = 1045;
        @AttrRes
        public static final int tabMode = 1046;
        @AttrRes
        public static final int tabPadding = 1047;
        @AttrRes
        public static final int tabPaddingBottom = 1048;
        @AttrRes
        public static final int tabPaddingEnd = 1049;
        @AttrRes
        public static final int tabPaddingStart = 1050;
        @AttrRes
        public static final int tabPaddingTop = 1051;
        @AttrRes
        public static final int tabRippleColor = 1052;
        @AttrRes
        public static final int tabSelectedTextColor = 1053;
        @AttrRes
        public static final int tabStyle = 1054;
        @AttrRes
        public static final int tabTextAppearance = 1055;
        @AttrRes
        public static final int tabTextColor = 1056;
        @AttrRes
        public static final int tabUnboundedRipple = 1057;
        @AttrRes
        public static final int targetId = 1058;
        @AttrRes
        public static final int telltales_tailColor = 1059;
        @AttrRes
        public static final int telltales_tailScale = 1060;
        @AttrRes
        public static final int telltales_velocityMode = 1061;
        @AttrRes
        public static final int textAllCaps = 1062;
        @AttrRes
        public static final int textAppearanceBody1 = 1063;
        @AttrRes
        public static final int textAppearanceBody2 = 1064;
        @AttrRes
        public static final int textAppearanceButton = 1065;
        @AttrRes
        public static final int textAppearanceCaption = 1066;
        @AttrRes
        public static final int textAppearanceHeadline1 = 1067;
        @AttrRes
        public static final int textAppearanceHeadline2 = 1068;
        @AttrRes
        public static final int textAppearanceHeadline3 = 1069;
        @AttrRes
        public static final int textAppearanceHeadline4 = 1070;
        @AttrRes
        public static final int textAppearanceHeadline5 = 1071;
        @AttrRes
        public static final int textAppearanceHeadline6 = 1072;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 1073;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled = 1074;
        @AttrRes
        public static final int textAppearanceListItem = 1075;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 1076;
        @AttrRes
        public static final int textAppearanceListItemSmall = 1077;
        @AttrRes
        public static final int textAppearanceOverline = 1078;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 1079;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 1080;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 1081;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 1082;
        @AttrRes
        public static final int textAppearanceSubtitle1 = 1083;
        @AttrRes
        public static final int textAppearanceSubtitle2 = 1084;
        @AttrRes
        public static final int textColor = 1085;
        @AttrRes
        public static final int textColorAlertDialogListItem = 1086;
        @AttrRes
        public static final int textColorError = 1087;
        @AttrRes
        public static final int textColorFrg = 1088;
        @AttrRes
        public static final int textColorSearchUrl = 1089;
        @AttrRes
        public static final int textEndPadding = 1090;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled = 1091;
        @AttrRes
        public static final int textInputStyle = 1092;
        @AttrRes
        public static final int textLocale = 1093;
        @AttrRes
        public static final int textSelectedColorFrg = 1094;
        @AttrRes
        public static final int textSize = 1095;
        @AttrRes
        public static final int textSizeNormalFrg = 1096;
        @AttrRes
        public static final int textSizeSelectedFrg = 1097;
        @AttrRes
        public static final int textStartPadding = 1098;
        @AttrRes
        public static final int theme = 1099;
        @AttrRes
        public static final int themeLineHeight = 1100;
        @AttrRes
        public static final int thickness = 1101;
        @AttrRes
        public static final int thumbColor = 1102;
        @AttrRes
        public static final int thumbElevation = 1103;
        @AttrRes
        public static final int thumbRadius = 1104;
        @AttrRes
        public static final int thumbStrokeColor = 1105;
        @AttrRes
        public static final int thumbStrokeWidth = 1106;
        @AttrRes
        public static final int thumbTextPadding = 1107;
        @AttrRes
        public static final int thumbTint = 1108;
        @AttrRes
        public static final int thumbTintMode = 1109;
        @AttrRes
        public static final int tickColor = 1110;
        @AttrRes
        public static final int tickColorActive = 1111;
        @AttrRes
        public static final int tickColorInactive = 1112;
        @AttrRes
        public static final int tickMark = 1113;
        @AttrRes
        public static final int tickMarkTint = 1114;
        @AttrRes
        public static final int tickMarkTintMode = 1115;
        @AttrRes
        public static final int tickVisible = 1116;
        @AttrRes
        public static final int tint = 1117;
        @AttrRes
        public static final int tintMode = 1118;
        @AttrRes
        public static final int title = 1119;
        @AttrRes
        public static final int titleBgColor = 1120;
        @AttrRes
        public static final int titleBottomlineVisable = 1121;
        @AttrRes
        public static final int titleCentered = 1122;
        @AttrRes
        public static final int titleCollapseMode = 1123;
        @AttrRes
        public static final int titleEnabled = 1124;
        @AttrRes
        public static final int titleMargin = 1125;
        @AttrRes
        public static final int titleMarginBottom = 1126;
        @AttrRes
        public static final int titleMarginEnd = 1127;
        @AttrRes
        public static final int titleMarginStart = 1128;
        @AttrRes
        public static final int titleMarginTop = 1129;
        @AttrRes
        public static final int titleMargins = 1130;
        @AttrRes
        public static final int titlePaddingFrg = 1131;
        @AttrRes
        public static final int titleStr = 1132;
        @AttrRes
        public static final int titleText = 1133;
        @AttrRes
        public static final int titleTextAppearance = 1134;
        @AttrRes
        public static final int titleTextColor = 1135;
        @AttrRes
        public static final int titleTextLeft = 1136;
        @AttrRes
        public static final int titleTextLeftColor = 1137;
        @AttrRes
        public static final int titleTextLeftPic = 1138;
        @AttrRes
        public static final int titleTextLeftSize = 1139;
        @AttrRes
        public static final int titleTextPic = 1140;
        @AttrRes
        public static final int titleTextRight = 1141;
        @AttrRes
        public static final int titleTextRightColor = 1142;
        @AttrRes
        public static final int titleTextRightPic = 1143;
        @AttrRes
        public static final int titleTextRightSize = 1144;
        @AttrRes
        public static final int titleTextSize = 1145;
        @AttrRes
        public static final int titleTextStyle = 1146;
        @AttrRes
        public static final int title_color = 1147;
        @AttrRes
        public static final int title_image = 1148;
        @AttrRes
        public static final int title_size = 1149;
        @AttrRes
        public static final int title_text = 1150;
        @AttrRes
        public static final int title_text_bold = 1151;
        @AttrRes
        public static final int title_text_color = 1152;
        @AttrRes
        public static final int title_text_size = 1153;
        @AttrRes
        public static final int tl_divider_color = 1154;
        @AttrRes
        public static final int tl_divider_padding = 1155;
        @AttrRes
        public static final int tl_divider_width = 1156;
        @AttrRes
        public static final int tl_indicator_color = 1157;
        @AttrRes
        public static final int tl_indicator_corner_radius = 1158;
        @AttrRes
        public static final int tl_indicator_gravity = 1159;
        @AttrRes
        public static final int tl_indicator_height = 1160;
        @AttrRes
        public static final int tl_indicator_margin_bottom = 1161;
        @AttrRes
        public static final int tl_indicator_margin_left = 1162;
        @AttrRes
        public static final int tl_indicator_margin_right = 1163;
        @AttrRes
        public static final int tl_indicator_margin_top = 1164;
        @AttrRes
        public static final int tl_indicator_style = 1165;
        @AttrRes
        public static final int tl_indicator_width = 1166;
        @AttrRes
        public static final int tl_indicator_width_equal_title = 1167;
        @AttrRes
        public static final int tl_tab_padding = 1168;
        @AttrRes
        public static final int tl_tab_space_equal = 1169;
        @AttrRes
        public static final int tl_tab_width = 1170;
        @AttrRes
        public static final int tl_textAllCaps = 1171;
        @AttrRes
        public static final int tl_textBold = 1172;
        @AttrRes
        public static final int tl_textSelectColor = 1173;
        @AttrRes
        public static final int tl_textUnselectColor = 1174;
        @AttrRes
        public static final int tl_textsize = 1175;
        @AttrRes
        public static final int tl_underline_color = 1176;
        @AttrRes
        public static final int tl_underline_gravity = 1177;
        @AttrRes
        public static final int tl_underline_height = 1178;
        @AttrRes
        public static final int toolbarId = 1179;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 1180;
        @AttrRes
        public static final int toolbarStyle = 1181;
        @AttrRes
        public static final int tooltipForegroundColor = 1182;
        @AttrRes
        public static final int tooltipFrameBackground = 1183;
        @AttrRes
        public static final int tooltipStyle = 1184;
        @AttrRes
        public static final int tooltipText = 1185;
        @AttrRes
        public static final int touchAnchorId = 1186;
        @AttrRes
        public static final int touchAnchorSide = 1187;
        @AttrRes
        public static final int touchRegionId = 1188;
        @AttrRes
        public static final int track = 1189;
        @AttrRes
        public static final int trackColor = 1190;
        @AttrRes
        public static final int trackColorActive = 1191;
        @AttrRes
        public static final int trackColorInactive = 1192;
        @AttrRes
        public static final int trackCornerRadius = 1193;
        @AttrRes
        public static final int trackHeight = 1194;
        @AttrRes
        public static final int trackThickness = 1195;
        @AttrRes
        public static final int trackTint = 1196;
        @AttrRes
        public static final int trackTintMode = 1197;
        @AttrRes
        public static final int transitionDisable = 1198;
        @AttrRes
        public static final int transitionEasing = 1199;
        @AttrRes
        public static final int transitionFlags = 1200;
        @AttrRes
        public static final int transitionPathRotate = 1201;
        @AttrRes
        public static final int transitionShapeAppearance = 1202;
        @AttrRes
        public static final int triggerId = 1203;
        @AttrRes
        public static final int triggerReceiver = 1204;
        @AttrRes
        public static final int triggerSlack = 1205;
        @AttrRes
        public static final int ttcIndex = 1206;
        @AttrRes
        public static final int unitHeight = 1207;
        @AttrRes
        public static final int useCompatPadding = 1208;
        @AttrRes
        public static final int useMaterialThemeColors = 1209;
        @AttrRes
        public static final int values = 1210;
        @AttrRes
        public static final int verticalOffset = 1211;
        @AttrRes
        public static final int viewInflaterClass = 1212;
        @AttrRes
        public static final int visibilityMode = 1213;
        @AttrRes
        public static final int visibleItemNum = 1214;
        @AttrRes
        public static final int voiceIcon = 1215;
        @AttrRes
        public static final int warmth = 1216;
        @AttrRes
        public static final int waveDecay = 1217;
        @AttrRes
        public static final int waveOffset = 1218;
        @AttrRes
        public static final int wavePeriod = 1219;
        @AttrRes
        public static final int waveShape = 1220;
        @AttrRes
        public static final int waveVariesBy = 1221;
        @AttrRes
        public static final int windowActionBar = 1222;
        @AttrRes
        public static final int windowActionBarOverlay = 1223;
        @AttrRes
        public static final int windowActionModeOverlay = 1224;
        @AttrRes
        public static final int windowFixedHeightMajor = 1225;
        @AttrRes
        public static final int windowFixedHeightMinor = 1226;
        @AttrRes
        public static final int windowFixedWidthMajor = 1227;
        @AttrRes
        public static final int windowFixedWidthMinor = 1228;
        @AttrRes
        public static final int windowMinWidthMajor = 1229;
        @AttrRes
        public static final int windowMinWidthMinor = 1230;
        @AttrRes
        public static final int windowNoTitle = 1231;
        @AttrRes
        public static final int yearSelectedStyle = 1232;
        @AttrRes
        public static final int yearStyle = 1233;
        /**
         * Last attribute constant, with the highest value in the class. A new attribute whose name
         * sorts after this one would take the next number if the existing pattern is kept.
         */
        @AttrRes
        public static final int yearTodayStyle = 1234;
    }
}
