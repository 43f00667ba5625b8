package com.google.mlkit;

import androidx.annotation.StyleableRes;

/**
 * Styleable resource id constants for the layout and view attributes
 * from LinearLayoutCompat through NavigationView.
 */
public final class R2 {
    /**
     * Each constant below is a compile-time int, so the Java compiler copies its value into every
     * class that reads it. A changed value only reaches callers once they are recompiled. Names
     * follow Styleable_attribute. The class holds 259 values from 0x27d1 (10193) to 0x28d7
     * (10455). That span covers 263 numbers, four of which are skipped, and every value in it is
     * distinct.
     */
    public static final class styleable {
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 0x000027d1;

        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 0x000027d2;

        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x000027d3;

        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 0x000027d4;

        /**
         * Values 0x27d5 through 0x27d8 are not declared in this class. Adding one to
         * LinearLayoutCompat_showDividers (0x27d4) therefore does not give
         * LinearProgressIndicator_indeterminateAnimationType (0x27d9). Look each id up by name
         * rather than by arithmetic on a neighbour.
         */
        @StyleableRes
        public static final int LinearProgressIndicator_indeterminateAnimationType = 0x000027d9;

        @StyleableRes
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x000027da;

        /**
         * LinkItem spans 0x27db to 0x27e4, which is 10 values. linkTitleTextSize comes last
         * because "Size" sorts after "Pic", not beside the other Size attributes.
         */
        @StyleableRes
        public static final int LinkItem_linkTitleText = 0x000027db;

        @StyleableRes
        public static final int LinkItem_linkTitleTextColor = 0x000027dc;

        @StyleableRes
        public static final int LinkItem_linkTitleTextContent = 0x000027dd;

        @StyleableRes
        public static final int LinkItem_linkTitleTextContentColor = 0x000027de;

        @StyleableRes
        public static final int LinkItem_linkTitleTextContentSize = 0x000027df;

        @StyleableRes
        public static final int LinkItem_linkTitleTextLink = 0x000027e0;

        @StyleableRes
        public static final int LinkItem_linkTitleTextLinkColor = 0x000027e1;

        @StyleableRes
        public static final int LinkItem_linkTitleTextLinkSize = 0x000027e2;

        @StyleableRes
        public static final int LinkItem_linkTitleTextPic = 0x000027e3;

        @StyleableRes
        public static final int LinkItem_linkTitleTextSize = 0x000027e4;

        /**
         * LinkSimpleLoadView runs from 0x27e5 to 0x27f4, which is 16 values. The slv_ prefix is
         * part of each attribute name as written and is kept unchanged in the constant.
         */
        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_background = 0x000027e5;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_height = 0x000027e6;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_loading_size = 0x000027e7;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_tip_background = 0x000027e8;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_infoarea_tip_size = 0x000027e9;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loading_icon = 0x000027ea;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loading_icon_size = 0x000027eb;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon = 0x000027ec;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon_roate_duration = 0x000027ed;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadtip_icon_size = 0x000027ee;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_loadview_location = 0x000027ef;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip2icon_space = 0x000027f0;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_color = 0x000027f1;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_text = 0x000027f2;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tip_textsize = 0x000027f3;

        @StyleableRes
        public static final int LinkSimpleLoadView_slv_tipview_location = 0x000027f4;

        @StyleableRes
        public static final int LinkSwitchButton_switchAnimationDuration = 0x000027f5;

        @StyleableRes
        public static final int LinkSwitchButton_switchBackground = 0x000027f6;

        @StyleableRes
        public static final int LinkSwitchButton_switchThumb = 0x000027f7;

        @StyleableRes
        public static final int LinkSwitchButton_switchThumbPadding = 0x000027f8;

        /**
         * Both values carry the android_ prefix, so they index framework-namespace attributes.
         * They sit between LinkSwitchButton (ending at 0x27f8) and LoadingImageView (starting at
         * 0x27fb).
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 0x000027f9;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 0x000027fa;

        @StyleableRes
        public static final int LoadingImageView_circleCrop = 0x000027fb;

        @StyleableRes
        public static final int LoadingImageView_imageAspectRatio = 0x000027fc;

        @StyleableRes
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x000027fd;

        /**
         * The LottieAnimationView block runs from 0x27fe to 0x280d, which is 16 values. Its last
         * entry is the value immediately before the MaterialAlertDialog block.
         */
        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 0x000027fe;

        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheComposition = 0x000027ff;

        @StyleableRes
        public static final int LottieAnimationView_lottie_colorFilter = 0x00002800;

        @StyleableRes
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 0x00002801;

        @StyleableRes
        public static final int LottieAnimationView_lottie_fallbackRes = 0x00002802;

        @StyleableRes
        public static final int LottieAnimationView_lottie_fileName = 0x00002803;

        @StyleableRes
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 0x00002804;

        @StyleableRes
        public static final int LottieAnimationView_lottie_loop = 0x00002805;

        @StyleableRes
        public static final int LottieAnimationView_lottie_progress = 0x00002806;

        @StyleableRes
        public static final int LottieAnimationView_lottie_rawRes = 0x00002807;

        @StyleableRes
        public static final int LottieAnimationView_lottie_renderMode = 0x00002808;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatCount = 0x00002809;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatMode = 0x0000280a;

        @StyleableRes
        public static final int LottieAnimationView_lottie_scale = 0x0000280b;

        @StyleableRes
        public static final int LottieAnimationView_lottie_speed = 0x0000280c;

        @StyleableRes
        public static final int LottieAnimationView_lottie_url = 0x0000280d;

        /**
         * The MaterialAlertDialogTheme constants are declared ahead of the MaterialAlertDialog
         * ones, but their values (0x2812 to 0x2816) are higher than that group's (0x280e to
         * 0x2811). Source order sorts "Theme" before "_" because a capital letter sorts lower than
         * an underscore. Values follow the styleable name instead, so declaration order does not
         * tell you value order.
         */
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 0x00002812;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 0x00002813;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 0x00002814;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 0x00002815;

        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 0x00002816;

        /**
         * These four values (0x280e to 0x2811) continue directly after
         * LottieAnimationView_lottie_url (0x280d), not after the MaterialAlertDialogTheme block
         * declared just above them.
         */
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom = 0x0000280e;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd = 0x0000280f;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart = 0x00002810;

        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop = 0x00002811;

        /**
         * This is the only MaterialAutoCompleteTextView entry, and its value 0x2817 sits between
         * the last MaterialAlertDialogTheme value (0x2816) and the first MaterialButton value
         * (0x2818).
         */
        @StyleableRes
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x00002817;

        /**
         * These three values (0x282d to 0x282f) follow MaterialButton_strokeWidth (0x282c), which
         * is declared further down. Reordering the source does not change which value belongs to
         * which name.
         */
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 0x0000282d;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_selectionRequired = 0x0000282e;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 0x0000282f;

        /**
         * MaterialButton spans 0x2818 to 0x282c, which is 21 values. The six android_ entries sort
         * ahead of backgroundTint here because "android_" sorts before "backgroundTint".
         */
        @StyleableRes
        public static final int MaterialButton_android_background = 0x00002818;

        @StyleableRes
        public static final int MaterialButton_android_checkable = 0x00002819;

        @StyleableRes
        public static final int MaterialButton_android_insetBottom = 0x0000281a;

        @StyleableRes
        public static final int MaterialButton_android_insetLeft = 0x0000281b;

        @StyleableRes
        public static final int MaterialButton_android_insetRight = 0x0000281c;

        @StyleableRes
        public static final int MaterialButton_android_insetTop = 0x0000281d;

        @StyleableRes
        public static final int MaterialButton_backgroundTint = 0x0000281e;

        @StyleableRes
        public static final int MaterialButton_backgroundTintMode = 0x0000281f;

        @StyleableRes
        public static final int MaterialButton_cornerRadius = 0x00002820;

        @StyleableRes
        public static final int MaterialButton_elevation = 0x00002821;

        @StyleableRes
        public static final int MaterialButton_icon = 0x00002822;

        @StyleableRes
        public static final int MaterialButton_iconGravity = 0x00002823;

        @StyleableRes
        public static final int MaterialButton_iconPadding = 0x00002824;

        @StyleableRes
        public static final int MaterialButton_iconSize = 0x00002825;

        @StyleableRes
        public static final int MaterialButton_iconTint = 0x00002826;

        @StyleableRes
        public static final int MaterialButton_iconTintMode = 0x00002827;

        @StyleableRes
        public static final int MaterialButton_rippleColor = 0x00002828;

        @StyleableRes
        public static final int MaterialButton_shapeAppearance = 0x00002829;

        @StyleableRes
        public static final int MaterialButton_shapeAppearanceOverlay = 0x0000282a;

        @StyleableRes
        public static final int MaterialButton_strokeColor = 0x0000282b;

        @StyleableRes
        public static final int MaterialButton_strokeWidth = 0x0000282c;

        /**
         * The MaterialCalendarItem values (0x283a to 0x2843) start right after
         * MaterialCalendar_yearTodayStyle (0x2839). The MaterialCalendar block is declared below
         * this one but has the lower values.
         */
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetBottom = 0x0000283a;

        @StyleableRes
        public static final int MaterialCalendarItem_android_insetLeft = 0x0000283b;

        @StyleableRes
        public static final int MaterialCalendarItem_android_insetRight = 0x0000283c;

        @StyleableRes
        public static final int MaterialCalendarItem_android_insetTop = 0x0000283d;

        @StyleableRes
        public static final int MaterialCalendarItem_itemFillColor = 0x0000283e;

        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearance = 0x0000283f;

        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 0x00002840;

        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeColor = 0x00002841;

        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeWidth = 0x00002842;

        @StyleableRes
        public static final int MaterialCalendarItem_itemTextColor = 0x00002843;

        /**
         * The MaterialCalendar_ block (0x2830 to 0x2839) comes straight after
         * MaterialButtonToggleGroup_singleSelection (0x282f).
         */
        @StyleableRes
        public static final int MaterialCalendar_android_windowFullscreen = 0x00002830;

        @StyleableRes
        public static final int MaterialCalendar_dayInvalidStyle = 0x00002831;

        @StyleableRes
        public static final int MaterialCalendar_daySelectedStyle = 0x00002832;

        @StyleableRes
        public static final int MaterialCalendar_dayStyle = 0x00002833;

        @StyleableRes
        public static final int MaterialCalendar_dayTodayStyle = 0x00002834;

        @StyleableRes
        public static final int MaterialCalendar_nestedScrollable = 0x00002835;

        @StyleableRes
        public static final int MaterialCalendar_rangeFillColor = 0x00002836;

        @StyleableRes
        public static final int MaterialCalendar_yearSelectedStyle = 0x00002837;

        @StyleableRes
        public static final int MaterialCalendar_yearStyle = 0x00002838;

        @StyleableRes
        public static final int MaterialCalendar_yearTodayStyle = 0x00002839;

        /**
         * MaterialCardView starts at 0x2844, one past the last MaterialCalendarItem value
         * (0x2843), and runs to 0x284f.
         */
        @StyleableRes
        public static final int MaterialCardView_android_checkable = 0x00002844;

        @StyleableRes
        public static final int MaterialCardView_cardForegroundColor = 0x00002845;

        @StyleableRes
        public static final int MaterialCardView_checkedIcon = 0x00002846;

        @StyleableRes
        public static final int MaterialCardView_checkedIconMargin = 0x00002847;

        @StyleableRes
        public static final int MaterialCardView_checkedIconSize = 0x00002848;

        @StyleableRes
        public static final int MaterialCardView_checkedIconTint = 0x00002849;

        /**
         * The same attribute under two styleables gets two ids. This value is 0x284a, while
         * MaterialButton_rippleColor is 0x2828. Use the constant whose styleable prefix matches
         * the one the attributes were obtained with.
         */
        @StyleableRes
        public static final int MaterialCardView_rippleColor = 0x0000284a;

        @StyleableRes
        public static final int MaterialCardView_shapeAppearance = 0x0000284b;

        @StyleableRes
        public static final int MaterialCardView_shapeAppearanceOverlay = 0x0000284c;

        @StyleableRes
        public static final int MaterialCardView_state_dragged = 0x0000284d;

        @StyleableRes
        public static final int MaterialCardView_strokeColor = 0x0000284e;

        @StyleableRes
        public static final int MaterialCardView_strokeWidth = 0x0000284f;

        @StyleableRes
        public static final int MaterialCheckBox_buttonTint = 0x00002850;

        @StyleableRes
        public static final int MaterialCheckBox_useMaterialThemeColors = 0x00002851;

        /**
         * MaterialComponentsTheme is the largest block in this class. It covers 0x2852 to 0x2871,
         * which is 0x20 or 32 values.
         */
        @StyleableRes
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 0x00002852;

        @StyleableRes
        public static final int MaterialComponentsTheme_bottomSheetStyle = 0x00002853;

        @StyleableRes
        public static final int MaterialComponentsTheme_chipGroupStyle = 0x00002854;

        @StyleableRes
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 0x00002855;

        @StyleableRes
        public static final int MaterialComponentsTheme_chipStyle = 0x00002856;

        @StyleableRes
        public static final int MaterialComponentsTheme_colorAccent = 0x00002857;

        @StyleableRes
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 0x00002858;

        @StyleableRes
        public static final int MaterialComponentsTheme_colorPrimary = 0x00002859;

        @StyleableRes
        public static final int MaterialComponentsTheme_colorPrimaryDark = 0x0000285a;

        @StyleableRes
        public static final int MaterialComponentsTheme_colorSecondary = 0x0000285b;

        @StyleableRes
        public static final int MaterialComponentsTheme_editTextStyle = 0x0000285c;

        @StyleableRes
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 0x0000285d;

        @StyleableRes
        public static final int MaterialComponentsTheme_materialButtonStyle = 0x0000285e;

        @StyleableRes
        public static final int MaterialComponentsTheme_materialCardViewStyle = 0x0000285f;

        @StyleableRes
        public static final int MaterialComponentsTheme_navigationViewStyle = 0x00002860;

        @StyleableRes
        public static final int MaterialComponentsTheme_scrimBackground = 0x00002861;

        @StyleableRes
        public static final int MaterialComponentsTheme_snackbarButtonStyle = 0x00002862;

        @StyleableRes
        public static final int MaterialComponentsTheme_tabStyle = 0x00002863;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceBody1 = 0x00002864;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceBody2 = 0x00002865;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceButton = 0x00002866;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceCaption = 0x00002867;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 0x00002868;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 0x00002869;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 0x0000286a;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 0x0000286b;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 0x0000286c;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 0x0000286d;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceOverline = 0x0000286e;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 0x0000286f;

        @StyleableRes
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 0x00002870;

        @StyleableRes
        public static final int MaterialComponentsTheme_textInputStyle = 0x00002871;

        @StyleableRes
        public static final int MaterialRadioButton_buttonTint = 0x00002872;

        @StyleableRes
        public static final int MaterialRadioButton_useMaterialThemeColors = 0x00002873;

        @StyleableRes
        public static final int MaterialShape_shapeAppearance = 0x00002874;

        @StyleableRes
        public static final int MaterialShape_shapeAppearanceOverlay = 0x00002875;

        @StyleableRes
        public static final int MaterialTextAppearance_android_letterSpacing = 0x00002876;

        @StyleableRes
        public static final int MaterialTextAppearance_android_lineHeight = 0x00002877;

        /**
         * This value (0x2878) is separate from MaterialTextAppearance_android_lineHeight (0x2877).
         * The android_ prefix marks the framework-namespace attribute, and the unprefixed name
         * marks the other namespace. Reading one does not read the other.
         */
        @StyleableRes
        public static final int MaterialTextAppearance_lineHeight = 0x00002878;

        @StyleableRes
        public static final int MaterialTextView_android_lineHeight = 0x00002879;

        @StyleableRes
        public static final int MaterialTextView_android_textAppearance = 0x0000287a;

        /**
         * MaterialTextView likewise keeps android_lineHeight (0x2879) and lineHeight (0x287b) as
         * two separate ids, with android_textAppearance (0x287a) between them.
         */
        @StyleableRes
        public static final int MaterialTextView_lineHeight = 0x0000287b;

        @StyleableRes
        public static final int MaterialTimePicker_clockIcon = 0x0000287c;

        @StyleableRes
        public static final int MaterialTimePicker_keyboardIcon = 0x0000287d;

        @StyleableRes
        public static final int MaterialToolbar_navigationIconTint = 0x0000287e;

        @StyleableRes
        public static final int MaterialToolbar_subtitleCentered = 0x0000287f;

        @StyleableRes
        public static final int MaterialToolbar_titleCentered = 0x00002880;

        /**
         * The six MenuGroup values (0x2881 to 0x2886) all carry the android_ prefix and continue
         * straight on from MaterialToolbar_titleCentered (0x2880).
         */
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 0x00002881;

        @StyleableRes
        public static final int MenuGroup_android_enabled = 0x00002882;

        @StyleableRes
        public static final int MenuGroup_android_id = 0x00002883;

        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 0x00002884;

        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 0x00002885;

        @StyleableRes
        public static final int MenuGroup_android_visible = 0x00002886;

        /**
         * Within one styleable, values rise in the sorted order of the attribute names, so
         * android_ entries interleave with the rest. Here actionLayout is 0x2887,
         * android_alphabeticShortcut is 0x288b, and contentDescription follows at 0x2898, after
         * android_visible (0x2897).
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 0x00002887;

        @StyleableRes
        public static final int MenuItem_actionProviderClass = 0x00002888;

        @StyleableRes
        public static final int MenuItem_actionViewClass = 0x00002889;

        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 0x0000288a;

        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 0x0000288b;

        @StyleableRes
        public static final int MenuItem_android_checkable = 0x0000288c;

        @StyleableRes
        public static final int MenuItem_android_checked = 0x0000288d;

        @StyleableRes
        public static final int MenuItem_android_enabled = 0x0000288e;

        @StyleableRes
        public static final int MenuItem_android_icon = 0x0000288f;

        @StyleableRes
        public static final int MenuItem_android_id = 0x00002890;

        @StyleableRes
        public static final int MenuItem_android_menuCategory = 0x00002891;

        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 0x00002892;

        @StyleableRes
        public static final int MenuItem_android_onClick = 0x00002893;

        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 0x00002894;

        @StyleableRes
        public static final int MenuItem_android_title = 0x00002895;

        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 0x00002896;

        @StyleableRes
        public static final int MenuItem_android_visible = 0x00002897;

        @StyleableRes
        public static final int MenuItem_contentDescription = 0x00002898;

        @StyleableRes
        public static final int MenuItem_iconTint = 0x00002899;

        @StyleableRes
        public static final int MenuItem_iconTintMode = 0x0000289a;

        @StyleableRes
        public static final int MenuItem_numericModifiers = 0x0000289b;

        @StyleableRes
        public static final int MenuItem_showAsAction = 0x0000289c;

        @StyleableRes
        public static final int MenuItem_tooltipText = 0x0000289d;

        @StyleableRes
        public static final int MenuView_android_headerBackground = 0x0000289e;

        @StyleableRes
        public static final int MenuView_android_horizontalDivider = 0x0000289f;

        @StyleableRes
        public static final int MenuView_android_itemBackground = 0x000028a0;

        @StyleableRes
        public static final int MenuView_android_itemIconDisabledAlpha = 0x000028a1;

        @StyleableRes
        public static final int MenuView_android_itemTextAppearance = 0x000028a2;

        @StyleableRes
        public static final int MenuView_android_verticalDivider = 0x000028a3;

        @StyleableRes
        public static final int MenuView_android_windowAnimationStyle = 0x000028a4;

        @StyleableRes
        public static final int MenuView_preserveIconSpacing = 0x000028a5;

        @StyleableRes
        public static final int MenuView_subMenuArrow = 0x000028a6;

        /**
         * MockView covers 0x28a7 to 0x28ac. The mock_ prefix is part of each attribute name.
         */
        @StyleableRes
        public static final int MockView_mock_diagonalsColor = 0x000028a7;

        @StyleableRes
        public static final int MockView_mock_label = 0x000028a8;

        @StyleableRes
        public static final int MockView_mock_labelBackgroundColor = 0x000028a9;

        @StyleableRes
        public static final int MockView_mock_labelColor = 0x000028aa;

        @StyleableRes
        public static final int MockView_mock_showDiagonals = 0x000028ab;

        @StyleableRes
        public static final int MockView_mock_showLabel = 0x000028ac;

        /**
         * MotionHelper starts at 0x28b3, one past Motion_transitionEasing (0x28b2). The Motion_
         * block (0x28ad to 0x28b2) is declared after MotionTelltales yet follows
         * MockView_mock_showLabel (0x28ac) in value.
         */
        @StyleableRes
        public static final int MotionHelper_onHide = 0x000028b3;

        @StyleableRes
        public static final int MotionHelper_onShow = 0x000028b4;

        @StyleableRes
        public static final int MotionLayout_applyMotionScene = 0x000028b5;

        @StyleableRes
        public static final int MotionLayout_currentState = 0x000028b6;

        @StyleableRes
        public static final int MotionLayout_layoutDescription = 0x000028b7;

        @StyleableRes
        public static final int MotionLayout_motionDebug = 0x000028b8;

        @StyleableRes
        public static final int MotionLayout_motionProgress = 0x000028b9;

        @StyleableRes
        public static final int MotionLayout_showPaths = 0x000028ba;

        @StyleableRes
        public static final int MotionScene_defaultDuration = 0x000028bb;

        @StyleableRes
        public static final int MotionScene_layoutDuringTransition = 0x000028bc;

        @StyleableRes
        public static final int MotionTelltales_telltales_tailColor = 0x000028bd;

        @StyleableRes
        public static final int MotionTelltales_telltales_tailScale = 0x000028be;

        @StyleableRes
        public static final int MotionTelltales_telltales_velocityMode = 0x000028bf;

        /**
         * The Motion_ values sit below every MotionHelper, MotionLayout, MotionScene and
         * MotionTelltales value even though they are declared after them.
         */
        @StyleableRes
        public static final int Motion_animate_relativeTo = 0x000028ad;

        @StyleableRes
        public static final int Motion_drawPath = 0x000028ae;

        @StyleableRes
        public static final int Motion_motionPathRotate = 0x000028af;

        @StyleableRes
        public static final int Motion_motionStagger = 0x000028b0;

        @StyleableRes
        public static final int Motion_pathMotionArc = 0x000028b1;

        @StyleableRes
        public static final int Motion_transitionEasing = 0x000028b2;

        /**
         * NavigationBarView runs from 0x28c0 to 0x28ca and directly follows
         * MotionTelltales_telltales_velocityMode (0x28bf).
         */
        @StyleableRes
        public static final int NavigationBarView_backgroundTint = 0x000028c0;

        @StyleableRes
        public static final int NavigationBarView_elevation = 0x000028c1;

        @StyleableRes
        public static final int NavigationBarView_itemBackground = 0x000028c2;

        @StyleableRes
        public static final int NavigationBarView_itemIconSize = 0x000028c3;

        @StyleableRes
        public static final int NavigationBarView_itemIconTint = 0x000028c4;

        @StyleableRes
        public static final int NavigationBarView_itemRippleColor = 0x000028c5;

        @StyleableRes
        public static final int NavigationBarView_itemTextAppearanceActive = 0x000028c6;

        @StyleableRes
        public static final int NavigationBarView_itemTextAppearanceInactive = 0x000028c7;

        @StyleableRes
        public static final int NavigationBarView_itemTextColor = 0x000028c8;

        @StyleableRes
        public static final int NavigationBarView_labelVisibilityMode = 0x000028c9;

        @StyleableRes
        public static final int NavigationBarView_menu = 0x000028ca;

        /**
         * NavigationRailView_headerLayout is 0x28cb and NavigationView_headerLayout is 0x28d1.
         * They are not interchangeable, even though the attribute name is the same.
         */
        @StyleableRes
        public static final int NavigationRailView_headerLayout = 0x000028cb;

        @StyleableRes
        public static final int NavigationRailView_menuGravity = 0x000028cc;

        /**
         * NavigationView starts at 0x28cd, after NavigationRailView_menuGravity (0x28cc). Its
         * android_ entries come first, as in the other styleables.
         */
        @StyleableRes
        public static final int NavigationView_android_background = 0x000028cd;

        @StyleableRes
        public static final int NavigationView_android_fitsSystemWindows = 0x000028ce;

        @StyleableRes
        public static final int NavigationView_android_maxWidth = 0x000028cf;

        @StyleableRes
        public static final int NavigationView_elevation = 0x000028d0;

        @StyleableRes
        public static final int NavigationView_headerLayout = 0x000028d1;

        @StyleableRes
        public static final int NavigationView_itemBackground = 0x000028d2;

        @StyleableRes
        public static final int NavigationView_itemHorizontalPadding = 0x000028d3;

        @StyleableRes
        public static final int NavigationView_itemIconPadding = 0x000028d4;

        @StyleableRes
        public static final int NavigationView_itemIconSize = 0x000028d5;

        @StyleableRes
        public static final int NavigationView_itemIconTint = 0x000028d6;

        /**
         * 0x28d7 is the highest value in this class. Any constant added after it must not repeat a
         * value already used above.
         */
        @StyleableRes
        public static final int NavigationView_itemMaxLines = 0x000028d7;

    }
}
