package com.google.mlkit;

import androidx.annotation.StyleableRes;

/**
 * Holds only compile-time int constants and is final, so it is never subclassed. Because every
 * field is static final with a literal value, the Java compiler copies each value into the code
 * that reads it. Changing a number here has no effect on already compiled callers until they are
 * recompiled too.
 */
public final class R2 {
  /**
   * The lower-case nested name follows Android's R.styleable naming, so references read as
   * R2.styleable.Group_attribute. Each constant name is the styleable group, an underscore, then
   * the attribute. Renaming either part breaks every reference by name.
   */
  public static final class styleable {
    /**
     * StyleableRes is the androidx marker that lets lint check that only styleable constants reach
     * parameters declared to take them. Passing an ordinary int literal there is flagged, and this
     * annotation is what makes these fields acceptable.
     */
    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple = 10730;
    /**
     * The values rise by exactly one per field in declaration order. This block starts at 10731
     * with TextAppearance_android_fontFamily and ends at 10746 with TextAppearance_textLocale,
     * which is sixteen entries. Every value in the class is distinct, which matters wherever two
     * of them share a switch, since a duplicate case label will not compile.
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily = 10731;
    @StyleableRes
    public static final int TextAppearance_android_shadowColor = 10732;
    @StyleableRes
    public static final int TextAppearance_android_shadowDx = 10733;
    @StyleableRes
    public static final int TextAppearance_android_shadowDy = 10734;
    @StyleableRes
    public static final int TextAppearance_android_shadowRadius = 10735;
    @StyleableRes
    public static final int TextAppearance_android_textColor = 10736;
    @StyleableRes
    public static final int TextAppearance_android_textColorHint = 10737;
    @StyleableRes
    public static final int TextAppearance_android_textColorLink = 10738;
    @StyleableRes
    public static final int TextAppearance_android_textFontWeight = 10739;
    @StyleableRes
    public static final int TextAppearance_android_textSize = 10740;
    @StyleableRes
    public static final int TextAppearance_android_textStyle = 10741;
    @StyleableRes
    public static final int TextAppearance_android_typeface = 10742;
    @StyleableRes
    public static final int TextAppearance_fontFamily = 10743;
    @StyleableRes
    public static final int TextAppearance_fontVariationSettings = 10744;
    @StyleableRes
    public static final int TextAppearance_textAllCaps = 10745;
    @StyleableRes
    public static final int TextAppearance_textLocale = 10746;
    /**
     * TextInputEditText has a single entry here, so its range is just 10747. The next group begins
     * at the following value, with no gap.
     */
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 10747;
    /**
     * The TextInputLayout group runs from 10748 to 10812, sixty-five entries. Within a group,
     * names with the android_ prefix come first and the rest follow in alphabetical order. A new
     * attribute inserted in the middle would need every later value moved up by one to keep the
     * run unbroken.
     */
    @StyleableRes
    public static final int TextInputLayout_android_enabled = 10748;
    @StyleableRes
    public static final int TextInputLayout_android_hint = 10749;
    @StyleableRes
    public static final int TextInputLayout_android_maxWidth = 10750;
    @StyleableRes
    public static final int TextInputLayout_android_minWidth = 10751;
    @StyleableRes
    public static final int TextInputLayout_android_textColorHint = 10752;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundColor = 10753;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundMode = 10754;
    @StyleableRes
    public static final int TextInputLayout_boxCollapsedPaddingTop = 10755;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 10756;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 10757;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 10758;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopStart = 10759;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeColor = 10760;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeErrorColor = 10761;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidth = 10762;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidthFocused = 10763;
    @StyleableRes
    public static final int TextInputLayout_counterEnabled = 10764;
    @StyleableRes
    public static final int TextInputLayout_counterMaxLength = 10765;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextAppearance = 10766;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextColor = 10767;
    @StyleableRes
    public static final int TextInputLayout_counterTextAppearance = 10768;
    @StyleableRes
    public static final int TextInputLayout_counterTextColor = 10769;
    @StyleableRes
    public static final int TextInputLayout_endIconCheckable = 10770;
    @StyleableRes
    public static final int TextInputLayout_endIconContentDescription = 10771;
    @StyleableRes
    public static final int TextInputLayout_endIconDrawable = 10772;
    @StyleableRes
    public static final int TextInputLayout_endIconMode = 10773;
    @StyleableRes
    public static final int TextInputLayout_endIconTint = 10774;
    @StyleableRes
    public static final int TextInputLayout_endIconTintMode = 10775;
    @StyleableRes
    public static final int TextInputLayout_errorContentDescription = 10776;
    @StyleableRes
    public static final int TextInputLayout_errorEnabled = 10777;
    @StyleableRes
    public static final int TextInputLayout_errorIconDrawable = 10778;
    @StyleableRes
    public static final int TextInputLayout_errorIconTint = 10779;
    @StyleableRes
    public static final int TextInputLayout_errorIconTintMode = 10780;
    @StyleableRes
    public static final int TextInputLayout_errorTextAppearance = 10781;
    @StyleableRes
    public static final int TextInputLayout_errorTextColor = 10782;
    @StyleableRes
    public static final int TextInputLayout_expandedHintEnabled = 10783;
    @StyleableRes
    public static final int TextInputLayout_helperText = 10784;
    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled = 10785;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance = 10786;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor = 10787;
    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled = 10788;
    @StyleableRes
    public static final int TextInputLayout_hintEnabled = 10789;
    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance = 10790;
    @StyleableRes
    public static final int TextInputLayout_hintTextColor = 10791;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription = 10792;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable = 10793;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled = 10794;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint = 10795;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode = 10796;
    @StyleableRes
    public static final int TextInputLayout_placeholderText = 10797;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance = 10798;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor = 10799;
    @StyleableRes
    public static final int TextInputLayout_prefixText = 10800;
    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance = 10801;
    @StyleableRes
    public static final int TextInputLayout_prefixTextColor = 10802;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearance = 10803;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay = 10804;
    @StyleableRes
    public static final int TextInputLayout_startIconCheckable = 10805;
    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription = 10806;
    @StyleableRes
    public static final int TextInputLayout_startIconDrawable = 10807;
    @StyleableRes
    public static final int TextInputLayout_startIconTint = 10808;
    @StyleableRes
    public static final int TextInputLayout_startIconTintMode = 10809;
    @StyleableRes
    public static final int TextInputLayout_suffixText = 10810;
    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance = 10811;
    @StyleableRes
    public static final int TextInputLayout_suffixTextColor = 10812;
    /**
     * TextScroller holds three entries, 10813 to 10815. Group names here are custom views as well
     * as platform and library ones, but all share the same numbering run.
     */
    @StyleableRes
    public static final int TextScroller_normalColor = 10813;
    @StyleableRes
    public static final int TextScroller_selectedColor = 10814;
    @StyleableRes
    public static final int TextScroller_selectedDrawable = 10815;
    /**
     * Theme is the largest group shown, running from 10816 to 10923, one hundred and eight
     * entries. Its two android_ entries sit in their alphabetical place among the other names,
     * unlike the groups where they lead the block.
     */
    @StyleableRes
    public static final int Theme_actionBarDivider = 10816;
    @StyleableRes
    public static final int Theme_actionBarItemBackground = 10817;
    @StyleableRes
    public static final int Theme_actionBarPopupTheme = 10818;
    @StyleableRes
    public static final int Theme_actionBarSize = 10819;
    @StyleableRes
    public static final int Theme_actionBarSplitStyle = 10820;
    @StyleableRes
    public static final int Theme_actionBarStyle = 10821;
    @StyleableRes
    public static final int Theme_actionBarTabBarStyle = 10822;
    @StyleableRes
    public static final int Theme_actionBarTabStyle = 10823;
    @StyleableRes
    public static final int Theme_actionBarTabTextStyle = 10824;
    @StyleableRes
    public static final int Theme_actionBarTheme = 10825;
    @StyleableRes
    public static final int Theme_actionBarWidgetTheme = 10826;
    @StyleableRes
    public static final int Theme_actionButtonStyle = 10827;
    @StyleableRes
    public static final int Theme_actionDropDownStyle = 10828;
    @StyleableRes
    public static final int Theme_actionMenuTextAppearance = 10829;
    @StyleableRes
    public static final int Theme_actionMenuTextColor = 10830;
    @StyleableRes
    public static final int Theme_actionModeBackground = 10831;
    @StyleableRes
    public static final int Theme_actionModeCloseButtonStyle = 10832;
    @StyleableRes
    public static final int Theme_actionModeCloseDrawable = 10833;
    @StyleableRes
    public static final int Theme_actionModeCopyDrawable = 10834;
    @StyleableRes
    public static final int Theme_actionModeCutDrawable = 10835;
    @StyleableRes
    public static final int Theme_actionModeFindDrawable = 10836;
    @StyleableRes
    public static final int Theme_actionModePasteDrawable = 10837;
    @StyleableRes
    public static final int Theme_actionModePopupWindowStyle = 10838;
    @StyleableRes
    public static final int Theme_actionModeSelectAllDrawable = 10839;
    @StyleableRes
    public static final int Theme_actionModeShareDrawable = 10840;
    @StyleableRes
    public static final int Theme_actionModeSplitBackground = 10841;
    @StyleableRes
    public static final int Theme_actionModeStyle = 10842;
    @StyleableRes
    public static final int Theme_actionModeWebSearchDrawable = 10843;
    @StyleableRes
    public static final int Theme_actionOverflowButtonStyle = 10844;
    @StyleableRes
    public static final int Theme_actionOverflowMenuStyle = 10845;
    @StyleableRes
    public static final int Theme_activityChooserViewStyle = 10846;
    @StyleableRes
    public static final int Theme_alertDialogButtonGroupStyle = 10847;
    @StyleableRes
    public static final int Theme_alertDialogCenterButtons = 10848;
    @StyleableRes
    public static final int Theme_alertDialogStyle = 10849;
    @StyleableRes
    public static final int Theme_alertDialogTheme = 10850;
    /**
     * The android_ part of the name marks an attribute from the platform's android namespace.
     * Leave it out and the name no longer matches the attribute it stands for.
     */
    @StyleableRes
    public static final int Theme_android_windowAnimationStyle = 10851;
    @StyleableRes
    public static final int Theme_android_windowIsFloating = 10852;
    @StyleableRes
    public static final int Theme_autoCompleteTextViewStyle = 10853;
    @StyleableRes
    public static final int Theme_borderlessButtonStyle = 10854;
    @StyleableRes
    public static final int Theme_buttonBarButtonStyle = 10855;
    @StyleableRes
    public static final int Theme_buttonBarNegativeButtonStyle = 10856;
    @StyleableRes
    public static final int Theme_buttonBarNeutralButtonStyle = 10857;
    @StyleableRes
    public static final int Theme_buttonBarPositiveButtonStyle = 10858;
    @StyleableRes
    public static final int Theme_buttonBarStyle = 10859;
    @StyleableRes
    public static final int Theme_buttonStyle = 10860;
    @StyleableRes
    public static final int Theme_buttonStyleSmall = 10861;
    @StyleableRes
    public static final int Theme_checkboxStyle = 10862;
    @StyleableRes
    public static final int Theme_checkedTextViewStyle = 10863;
    @StyleableRes
    public static final int Theme_colorAccent = 10864;
    @StyleableRes
    public static final int Theme_colorButtonNormal = 10865;
    @StyleableRes
    public static final int Theme_colorControlActivated = 10866;
    @StyleableRes
    public static final int Theme_colorControlHighlight = 10867;
    @StyleableRes
    public static final int Theme_colorControlNormal = 10868;
    @StyleableRes
    public static final int Theme_colorPrimary = 10869;
    @StyleableRes
    public static final int Theme_colorPrimaryDark = 10870;
    @StyleableRes
    public static final int Theme_colorSwitchThumbNormal = 10871;
    @StyleableRes
    public static final int Theme_controlBackground = 10872;
    @StyleableRes
    public static final int Theme_dialogPreferredPadding = 10873;
    @StyleableRes
    public static final int Theme_dialogTheme = 10874;
    @StyleableRes
    public static final int Theme_dividerHorizontal = 10875;
    @StyleableRes
    public static final int Theme_dividerVertical = 10876;
    @StyleableRes
    public static final int Theme_dropDownListViewStyle = 10877;
    @StyleableRes
    public static final int Theme_dropdownListPreferredItemHeight = 10878;
    @StyleableRes
    public static final int Theme_editTextBackground = 10879;
    @StyleableRes
    public static final int Theme_editTextColor = 10880;
    @StyleableRes
    public static final int Theme_editTextStyle = 10881;
    @StyleableRes
    public static final int Theme_homeAsUpIndicator = 10882;
    @StyleableRes
    public static final int Theme_listChoiceBackgroundIndicator = 10883;
    @StyleableRes
    public static final int Theme_listDividerAlertDialog = 10884;
    @StyleableRes
    public static final int Theme_listPopupWindowStyle = 10885;
    @StyleableRes
    public static final int Theme_listPreferredItemHeight = 10886;
    @StyleableRes
    public static final int Theme_listPreferredItemHeightLarge = 10887;
    @StyleableRes
    public static final int Theme_listPreferredItemHeightSmall = 10888;
    @StyleableRes
    public static final int Theme_listPreferredItemPaddingLeft = 10889;
    @StyleableRes
    public static final int Theme_listPreferredItemPaddingRight = 10890;
    @StyleableRes
    public static final int Theme_panelBackground = 10891;
    @StyleableRes
    public static final int Theme_panelMenuListTheme = 10892;
    @StyleableRes
    public static final int Theme_panelMenuListWidth = 10893;
    @StyleableRes
    public static final int Theme_popupMenuStyle = 10894;
    @StyleableRes
    public static final int Theme_popupWindowStyle = 10895;
    @StyleableRes
    public static final int Theme_radioButtonStyle = 10896;
    @StyleableRes
    public static final int Theme_ratingBarStyle = 10897;
    @StyleableRes
    public static final int Theme_searchViewStyle = 10898;
    @StyleableRes
    public static final int Theme_selectableItemBackground = 10899;
    @StyleableRes
    public static final int Theme_selectableItemBackgroundBorderless = 10900;
    @StyleableRes
    public static final int Theme_spinnerDropDownItemStyle = 10901;
    @StyleableRes
    public static final int Theme_spinnerStyle = 10902;
    @StyleableRes
    public static final int Theme_switchStyle = 10903;
    @StyleableRes
    public static final int Theme_textAppearanceLargePopupMenu = 10904;
    @StyleableRes
    public static final int Theme_textAppearanceListItem = 10905;
    @StyleableRes
    public static final int Theme_textAppearanceListItemSmall = 10906;
    @StyleableRes
    public static final int Theme_textAppearanceSearchResultSubtitle = 10907;
    @StyleableRes
    public static final int Theme_textAppearanceSearchResultTitle = 10908;
    @StyleableRes
    public static final int Theme_textAppearanceSmallPopupMenu = 10909;
    @StyleableRes
    public static final int Theme_textColorAlertDialogListItem = 10910;
    @StyleableRes
    public static final int Theme_textColorSearchUrl = 10911;
    @StyleableRes
    public static final int Theme_toolbarNavigationButtonStyle = 10912;
    @StyleableRes
    public static final int Theme_toolbarStyle = 10913;
    @StyleableRes
    public static final int Theme_windowActionBar = 10914;
    @StyleableRes
    public static final int Theme_windowActionBarOverlay = 10915;
    @StyleableRes
    public static final int Theme_windowActionModeOverlay = 10916;
    @StyleableRes
    public static final int Theme_windowFixedHeightMajor = 10917;
    @StyleableRes
    public static final int Theme_windowFixedHeightMinor = 10918;
    @StyleableRes
    public static final int Theme_windowFixedWidthMajor = 10919;
    @StyleableRes
    public static final int Theme_windowFixedWidthMinor = 10920;
    @StyleableRes
    public static final int Theme_windowMinWidthMajor = 10921;
    @StyleableRes
    public static final int Theme_windowMinWidthMinor = 10922;
    @StyleableRes
    public static final int Theme_windowNoTitle = 10923;
    /**
     * ThemeEnforcement has three entries, 10924 to 10926. Its android_textAppearance entry is kept
     * distinct from the Theme and Tooltip text appearance constants by its group prefix alone.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 10924;
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 10925;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 10926;
    /**
     * TitleBar spans 10927 to 10940, fourteen entries. Its names must be used exactly as written,
     * because any reference is matched by the full constant name.
     */
    @StyleableRes
    public static final int TitleBar_titleBgColor = 10927;
    @StyleableRes
    public static final int TitleBar_titleBottomlineVisable = 10928;
    @StyleableRes
    public static final int TitleBar_titleText = 10929;
    @StyleableRes
    public static final int TitleBar_titleTextColor = 10930;
    @StyleableRes
    public static final int TitleBar_titleTextLeft = 10931;
    @StyleableRes
    public static final int TitleBar_titleTextLeftColor = 10932;
    @StyleableRes
    public static final int TitleBar_titleTextLeftPic = 10933;
    @StyleableRes
    public static final int TitleBar_titleTextLeftSize = 10934;
    @StyleableRes
    public static final int TitleBar_titleTextPic = 10935;
    @StyleableRes
    public static final int TitleBar_titleTextRight = 10936;
    @StyleableRes
    public static final int TitleBar_titleTextRightColor = 10937;
    @StyleableRes
    public static final int TitleBar_titleTextRightPic = 10938;
    @StyleableRes
    public static final int TitleBar_titleTextRightSize = 10939;
    @StyleableRes
    public static final int TitleBar_titleTextSize = 10940;
    /**
     * TitleIndicator spans 10941 to 10949, nine entries. Every attribute name in this group ends
     * in Frg, and that suffix is part of each constant's name.
     */
    @StyleableRes
    public static final int TitleIndicator_clipPaddingFrg = 10941;
    @StyleableRes
    public static final int TitleIndicator_footerColorFrg = 10942;
    @StyleableRes
    public static final int TitleIndicator_footerLineHeightFrg = 10943;
    @StyleableRes
    public static final int TitleIndicator_footerTriangleHeightFrg = 10944;
    @StyleableRes
    public static final int TitleIndicator_textColorFrg = 10945;
    @StyleableRes
    public static final int TitleIndicator_textSelectedColorFrg = 10946;
    @StyleableRes
    public static final int TitleIndicator_textSizeNormalFrg = 10947;
    @StyleableRes
    public static final int TitleIndicator_textSizeSelectedFrg = 10948;
    @StyleableRes
    public static final int TitleIndicator_titlePaddingFrg = 10949;
    /**
     * Toolbar runs from 10950 to 10979, thirty entries. The titleMargin group holds both the
     * single titleMargin and the plural titleMargins, which are separate constants with different
     * values, 10972 and 10977.
     */
    @StyleableRes
    public static final int Toolbar_android_gravity = 10950;
    @StyleableRes
    public static final int Toolbar_android_minHeight = 10951;
    @StyleableRes
    public static final int Toolbar_buttonGravity = 10952;
    @StyleableRes
    public static final int Toolbar_collapseContentDescription = 10953;
    @StyleableRes
    public static final int Toolbar_collapseIcon = 10954;
    @StyleableRes
    public static final int Toolbar_contentInsetEnd = 10955;
    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions = 10956;
    @StyleableRes
    public static final int Toolbar_contentInsetLeft = 10957;
    @StyleableRes
    public static final int Toolbar_contentInsetRight = 10958;
    @StyleableRes
    public static final int Toolbar_contentInsetStart = 10959;
    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation = 10960;
    @StyleableRes
    public static final int Toolbar_logo = 10961;
    @StyleableRes
    public static final int Toolbar_logoDescription = 10962;
    @StyleableRes
    public static final int Toolbar_maxButtonHeight = 10963;
    @StyleableRes
    public static final int Toolbar_menu = 10964;
    @StyleableRes
    public static final int Toolbar_navigationContentDescription = 10965;
    @StyleableRes
    public static final int Toolbar_navigationIcon = 10966;
    @StyleableRes
    public static final int Toolbar_popupTheme = 10967;
    @StyleableRes
    public static final int Toolbar_subtitle = 10968;
    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance = 10969;
    @StyleableRes
    public static final int Toolbar_subtitleTextColor = 10970;
    @StyleableRes
    public static final int Toolbar_title = 10971;
    @StyleableRes
    public static final int Toolbar_titleMargin = 10972;
    @StyleableRes
    public static final int Toolbar_titleMarginBottom = 10973;
    @StyleableRes
    public static final int Toolbar_titleMarginEnd = 10974;
    @StyleableRes
    public static final int Toolbar_titleMarginStart = 10975;
    @StyleableRes
    public static final int Toolbar_titleMarginTop = 10976;
    @StyleableRes
    public static final int Toolbar_titleMargins = 10977;
    @StyleableRes
    public static final int Toolbar_titleTextAppearance = 10978;
    @StyleableRes
    public static final int Toolbar_titleTextColor = 10979;
    /**
     * Tooltip spans 10980 to 10986. Its first six entries are platform attributes, and
     * backgroundTint, the only one without the android_ prefix, comes last.
     */
    @StyleableRes
    public static final int Tooltip_android_layout_margin = 10980;
    @StyleableRes
    public static final int Tooltip_android_minHeight = 10981;
    @StyleableRes
    public static final int Tooltip_android_minWidth = 10982;
    @StyleableRes
    public static final int Tooltip_android_padding = 10983;
    @StyleableRes
    public static final int Tooltip_android_text = 10984;
    @StyleableRes
    public static final int Tooltip_android_textAppearance = 10985;
    @StyleableRes
    public static final int Tooltip_backgroundTint = 10986;
    /**
     * Transform has eleven entries, 10987 to 10997, all carrying the android_ prefix. Because the
     * names sort alphabetically, rotation precedes rotationX and rotationY, and translationZ
     * closes the block.
     */
    @StyleableRes
    public static final int Transform_android_elevation = 10987;
    @StyleableRes
    public static final int Transform_android_rotation = 10988;
    @StyleableRes
    public static final int Transform_android_rotationX = 10989;
    @StyleableRes
    public static final int Transform_android_rotationY = 10990;
    @StyleableRes
    public static final int Transform_android_scaleX = 10991;
    @StyleableRes
    public static final int Transform_android_scaleY = 10992;
    @StyleableRes
    public static final int Transform_android_transformPivotX = 10993;
    @StyleableRes
    public static final int Transform_android_transformPivotY = 10994;
    @StyleableRes
    public static final int Transform_android_translationX = 10995;
    @StyleableRes
    public static final int Transform_android_translationY = 10996;
    @StyleableRes
    public static final int Transform_android_translationZ = 10997;
    /**
     * Transition starts at 10998. Its android_id entry comes first, ahead of the alphabetical run
     * of the other names.
     */
    @StyleableRes
    public static final int Transition_android_id = 10998;
    @StyleableRes
    public static final int Transition_autoTransition = 10999;
    /**
     * The run continues across the four-to-five digit boundary without a gap. The value here is
     * 11000, right after 10999.
     */
    @StyleableRes
    public static final int Transition_constraintSetEnd = 11000;
    @StyleableRes
    public static final int Transition_constraintSetStart = 11001;
    @StyleableRes
    public static final int Transition_duration = 11002;
    @StyleableRes
    public static final int Transition_layoutDuringTransition = 11003;
    @StyleableRes
    public static final int Transition_motionInterpolator = 11004;
    /**
     * The class ends on the highest value, 11005. A constant added after this one keeps the
     * sequence unbroken only if it takes 11006.
     */
    @StyleableRes
    public static final int Transition_pathMotionArc = 11005;
  }
}
