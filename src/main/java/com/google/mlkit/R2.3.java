package com.google.mlkit;
import androidx.annotation.StyleableRes;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. The
 * compiler copies the number into any class that reads it. A changed value takes effect there only
 * after those classes are recompiled too.
 */
public final class R2 {

  /** Class of resource id of all styleables. */
  public static final class styleable {
    @StyleableRes
    public static final int NavigationView_itemShapeAppearance = 10456;
    @StyleableRes
    public static final int NavigationView_itemShapeAppearanceOverlay = 10457;
    @StyleableRes
    public static final int NavigationView_itemShapeFillColor = 10458;
    @StyleableRes
    public static final int NavigationView_itemShapeInsetBottom = 10459;
    @StyleableRes
    public static final int NavigationView_itemShapeInsetEnd = 10460;
    @StyleableRes
    public static final int NavigationView_itemShapeInsetStart = 10461;
    @StyleableRes
    public static final int NavigationView_itemShapeInsetTop = 10462;
    @StyleableRes
    public static final int NavigationView_itemTextAppearance = 10463;
    @StyleableRes
    public static final int NavigationView_itemTextColor = 10464;
    @StyleableRes
    public static final int NavigationView_menu = 10465;
    @StyleableRes
    public static final int NavigationView_shapeAppearance = 10466;
    @StyleableRes
    public static final int NavigationView_shapeAppearanceOverlay = 10467;
    /**
     * The numbering does not restart for a new group. OnClick_clickAction is 10468, one past
     * NavigationView_shapeAppearanceOverlay at 10467. A value therefore says nothing about a
     * field's position within its own group.
     */
    @StyleableRes
    public static final int OnClick_clickAction = 10468;
    @StyleableRes
    public static final int OnClick_targetId = 10469;
    @StyleableRes
    public static final int OnSwipe_dragDirection = 10470;
    @StyleableRes
    public static final int OnSwipe_dragScale = 10471;
    @StyleableRes
    public static final int OnSwipe_dragThreshold = 10472;
    @StyleableRes
    public static final int OnSwipe_limitBoundsTo = 10473;
    @StyleableRes
    public static final int OnSwipe_maxAcceleration = 10474;
    @StyleableRes
    public static final int OnSwipe_maxVelocity = 10475;
    @StyleableRes
    public static final int OnSwipe_moveWhenScrollAtTop = 10476;
    @StyleableRes
    public static final int OnSwipe_nestedScrollFlags = 10477;
    @StyleableRes
    public static final int OnSwipe_onTouchUp = 10478;
    @StyleableRes
    public static final int OnSwipe_touchAnchorId = 10479;
    @StyleableRes
    public static final int OnSwipe_touchAnchorSide = 10480;
    @StyleableRes
    public static final int OnSwipe_touchRegionId = 10481;
    /**
     * The android_ part stands for the android: namespace prefix of a platform attribute gathered
     * into this group. The group's own attributes, such as label, follow without it. Names are
     * sorted case-sensitively within a group, so the android_ entries come before label.
     */
    @StyleableRes
    public static final int PersonInfoStrip_android_imeOptions = 10482;
    @StyleableRes
    public static final int PersonInfoStrip_android_inputType = 10483;
    @StyleableRes
    public static final int PersonInfoStrip_android_maxLength = 10484;
    @StyleableRes
    public static final int PersonInfoStrip_android_text = 10485;
    @StyleableRes
    public static final int PersonInfoStrip_label = 10486;
    @StyleableRes
    public static final int PersonInfoStrip_labelMaxLines = 10487;
    @StyleableRes
    public static final int PersonInfoStrip_labelWeight = 10488;
    @StyleableRes
    public static final int PersonInfoStrip_pis_showDivider = 10489;
    @StyleableRes
    public static final int PersonInfoStrip_showArrowText = 10490;
    @StyleableRes
    public static final int PersonInfoStrip_showContentBelow = 10491;
    @StyleableRes
    public static final int PersonInfoStrip_showNextArrow = 10492;
    @StyleableRes
    public static final int PersonInfoStrip_showSwitchButton = 10493;
    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 10494;
    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 10495;
    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 10496;
    /**
     * This is a separate group from PopupWindow, although the names begin the same way. Its single
     * constant is 10497, outside the PopupWindow run of 10494 to 10496. Groups are ordered by
     * group name first and only then by attribute. That is why PopupWindowBackgroundState follows
     * PopupWindow_overlapAnchor, and SnackbarLayout follows Snackbar_snackbarTextViewStyle.
     */
    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 10497;
    @StyleableRes
    public static final int ProgressButton_completeText = 10498;
    @StyleableRes
    public static final int ProgressButton_loadingColor = 10499;
    @StyleableRes
    public static final int ProgressButton_loadingText = 10500;
    @StyleableRes
    public static final int ProgressButton_pauseText = 10501;
    @StyleableRes
    public static final int ProgressButton_startText = 10502;
    @StyleableRes
    public static final int ProgressButton_textSize = 10503;
    @StyleableRes
    public static final int PropertySet_android_alpha = 10504;
    @StyleableRes
    public static final int PropertySet_android_visibility = 10505;
    @StyleableRes
    public static final int PropertySet_layout_constraintTag = 10506;
    @StyleableRes
    public static final int PropertySet_motionProgress = 10507;
    @StyleableRes
    public static final int PropertySet_visibilityMode = 10508;
    @StyleableRes
    public static final int RadialViewGroup_materialCircleRadius = 10509;
    @StyleableRes
    public static final int RangeSlider_minSeparation = 10510;
    @StyleableRes
    public static final int RangeSlider_values = 10511;
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 10512;
    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 10513;
    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 10514;
    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 10515;
    @StyleableRes
    public static final int RecyclerView_android_orientation = 10516;
    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 10517;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 10518;
    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10519;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 10520;
    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 10521;
    @StyleableRes
    public static final int RecyclerView_layoutManager = 10522;
    @StyleableRes
    public static final int RecyclerView_reverseLayout = 10523;
    @StyleableRes
    public static final int RecyclerView_spanCount = 10524;
    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 10525;
    @StyleableRes
    public static final int SVGAImageView_antiAlias = 10526;
    @StyleableRes
    public static final int SVGAImageView_autoPlay = 10527;
    @StyleableRes
    public static final int SVGAImageView_clearsAfterStop = 10528;
    @StyleableRes
    public static final int SVGAImageView_fillMode = 10529;
    @StyleableRes
    public static final int SVGAImageView_loopCount = 10530;
    @StyleableRes
    public static final int SVGAImageView_source = 10531;
    @StyleableRes
    public static final int ScrimInsetsFrameLayout_insetForeground = 10532;
    @StyleableRes
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 10533;
    @StyleableRes
    public static final int SearchView_android_focusable = 10534;
    @StyleableRes
    public static final int SearchView_android_imeOptions = 10535;
    @StyleableRes
    public static final int SearchView_android_inputType = 10536;
    @StyleableRes
    public static final int SearchView_android_maxWidth = 10537;
    @StyleableRes
    public static final int SearchView_closeIcon = 10538;
    @StyleableRes
    public static final int SearchView_commitIcon = 10539;
    @StyleableRes
    public static final int SearchView_defaultQueryHint = 10540;
    @StyleableRes
    public static final int SearchView_goIcon = 10541;
    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 10542;
    /**
     * SearchView_layout has no android_ part, so it is a different constant from
     * TabItem_android_layout. The values are 10543 and 10703, and one cannot be used for the
     * other.
     */
    @StyleableRes
    public static final int SearchView_layout = 10543;
    @StyleableRes
    public static final int SearchView_queryBackground = 10544;
    @StyleableRes
    public static final int SearchView_queryHint = 10545;
    @StyleableRes
    public static final int SearchView_searchHintIcon = 10546;
    @StyleableRes
    public static final int SearchView_searchIcon = 10547;
    @StyleableRes
    public static final int SearchView_submitBackground = 10548;
    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 10549;
    @StyleableRes
    public static final int SearchView_voiceIcon = 10550;
    @StyleableRes
    public static final int ShadowLayout_sl_cornerRadius = 10551;
    @StyleableRes
    public static final int ShadowLayout_sl_dx = 10552;
    @StyleableRes
    public static final int ShadowLayout_sl_dy = 10553;
    @StyleableRes
    public static final int ShadowLayout_sl_shadowColor = 10554;
    @StyleableRes
    public static final int ShadowLayout_sl_shadowRadius = 10555;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamily = 10556;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 10557;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyBottomRight = 10558;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopLeft = 10559;
    @StyleableRes
    public static final int ShapeAppearance_cornerFamilyTopRight = 10560;
    @StyleableRes
    public static final int ShapeAppearance_cornerSize = 10561;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomLeft = 10562;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeBottomRight = 10563;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopLeft = 10564;
    @StyleableRes
    public static final int ShapeAppearance_cornerSizeTopRight = 10565;
    @StyleableRes
    public static final int ShapeableImageView_contentPadding = 10566;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingBottom = 10567;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingEnd = 10568;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingLeft = 10569;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingRight = 10570;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingStart = 10571;
    @StyleableRes
    public static final int ShapeableImageView_contentPaddingTop = 10572;
    /**
     * The same attribute name in two groups gets two constants. shapeAppearance is 10466 under
     * NavigationView and 10573 here. Each group must be read with its own constant.
     */
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearance = 10573;
    @StyleableRes
    public static final int ShapeableImageView_shapeAppearanceOverlay = 10574;
    @StyleableRes
    public static final int ShapeableImageView_strokeColor = 10575;
    @StyleableRes
    public static final int ShapeableImageView_strokeWidth = 10576;
    @StyleableRes
    public static final int SignInButton_buttonSize = 10577;
    @StyleableRes
    public static final int SignInButton_colorScheme = 10578;
    @StyleableRes
    public static final int SignInButton_scopeUris = 10579;
    @StyleableRes
    public static final int Slider_android_enabled = 10580;
    @StyleableRes
    public static final int Slider_android_stepSize = 10581;
    @StyleableRes
    public static final int Slider_android_value = 10582;
    @StyleableRes
    public static final int Slider_android_valueFrom = 10583;
    @StyleableRes
    public static final int Slider_android_valueTo = 10584;
    @StyleableRes
    public static final int Slider_haloColor = 10585;
    @StyleableRes
    public static final int Slider_haloRadius = 10586;
    @StyleableRes
    public static final int Slider_labelBehavior = 10587;
    @StyleableRes
    public static final int Slider_labelStyle = 10588;
    @StyleableRes
    public static final int Slider_thumbColor = 10589;
    @StyleableRes
    public static final int Slider_thumbElevation = 10590;
    @StyleableRes
    public static final int Slider_thumbRadius = 10591;
    @StyleableRes
    public static final int Slider_thumbStrokeColor = 10592;
    @StyleableRes
    public static final int Slider_thumbStrokeWidth = 10593;
    @StyleableRes
    public static final int Slider_tickColor = 10594;
    @StyleableRes
    public static final int Slider_tickColorActive = 10595;
    @StyleableRes
    public static final int Slider_tickColorInactive = 10596;
    @StyleableRes
    public static final int Slider_tickVisible = 10597;
    @StyleableRes
    public static final int Slider_trackColor = 10598;
    @StyleableRes
    public static final int Slider_trackColorActive = 10599;
    @StyleableRes
    public static final int Slider_trackColorInactive = 10600;
    @StyleableRes
    public static final int Slider_trackHeight = 10601;
    @StyleableRes
    public static final int SlidingTabLayout_tl_divider_color = 10602;
    @StyleableRes
    public static final int SlidingTabLayout_tl_divider_padding = 10603;
    @StyleableRes
    public static final int SlidingTabLayout_tl_divider_width = 10604;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_color = 10605;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_corner_radius = 10606;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_gravity = 10607;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_height = 10608;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_margin_bottom = 10609;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_margin_left = 10610;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_margin_right = 10611;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_margin_top = 10612;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_style = 10613;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_width = 10614;
    @StyleableRes
    public static final int SlidingTabLayout_tl_indicator_width_equal_title = 10615;
    @StyleableRes
    public static final int SlidingTabLayout_tl_tab_padding = 10616;
    @StyleableRes
    public static final int SlidingTabLayout_tl_tab_space_equal = 10617;
    @StyleableRes
    public static final int SlidingTabLayout_tl_tab_width = 10618;
    @StyleableRes
    public static final int SlidingTabLayout_tl_textAllCaps = 10619;
    @StyleableRes
    public static final int SlidingTabLayout_tl_textBold = 10620;
    @StyleableRes
    public static final int SlidingTabLayout_tl_textSelectColor = 10621;
    @StyleableRes
    public static final int SlidingTabLayout_tl_textUnselectColor = 10622;
    @StyleableRes
    public static final int SlidingTabLayout_tl_textsize = 10623;
    @StyleableRes
    public static final int SlidingTabLayout_tl_underline_color = 10624;
    @StyleableRes
    public static final int SlidingTabLayout_tl_underline_gravity = 10625;
    @StyleableRes
    public static final int SlidingTabLayout_tl_underline_height = 10626;
    @StyleableRes
    public static final int Snackbar_snackbarButtonStyle = 10627;
    @StyleableRes
    public static final int Snackbar_snackbarStyle = 10628;
    @StyleableRes
    public static final int Snackbar_snackbarTextViewStyle = 10629;
    @StyleableRes
    public static final int SnackbarLayout_actionTextColorAlpha = 10630;
    @StyleableRes
    public static final int SnackbarLayout_android_maxWidth = 10631;
    @StyleableRes
    public static final int SnackbarLayout_animationMode = 10632;
    @StyleableRes
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 10633;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTint = 10634;
    @StyleableRes
    public static final int SnackbarLayout_backgroundTintMode = 10635;
    @StyleableRes
    public static final int SnackbarLayout_elevation = 10636;
    @StyleableRes
    public static final int SnackbarLayout_maxActionInlineWidth = 10637;
    @StyleableRes
    public static final int Spinner_android_dropDownWidth = 10638;
    @StyleableRes
    public static final int Spinner_android_entries = 10639;
    @StyleableRes
    public static final int Spinner_android_popupBackground = 10640;
    @StyleableRes
    public static final int Spinner_android_prompt = 10641;
    @StyleableRes
    public static final int Spinner_popupTheme = 10642;
    @StyleableRes
    public static final int State_android_id = 10643;
    @StyleableRes
    public static final int State_constraints = 10644;
    @StyleableRes
    public static final int StateListDrawable_android_constantSize = 10645;
    @StyleableRes
    public static final int StateListDrawable_android_dither = 10646;
    @StyleableRes
    public static final int StateListDrawable_android_enterFadeDuration = 10647;
    @StyleableRes
    public static final int StateListDrawable_android_exitFadeDuration = 10648;
    @StyleableRes
    public static final int StateListDrawable_android_variablePadding = 10649;
    @StyleableRes
    public static final int StateListDrawable_android_visible = 10650;
    @StyleableRes
    public static final int StateListDrawableItem_android_drawable = 10651;
    @StyleableRes
    public static final int StateSet_defaultState = 10652;
    @StyleableRes
    public static final int SwipeMenuLayout_ios = 10653;
    @StyleableRes
    public static final int SwipeMenuLayout_leftSwipe = 10654;
    @StyleableRes
    public static final int SwipeMenuLayout_swipeEnable = 10655;
    @StyleableRes
    public static final int SwitchButton_sb_background = 10656;
    @StyleableRes
    public static final int SwitchButton_sb_border_width = 10657;
    @StyleableRes
    public static final int SwitchButton_sb_button_color = 10658;
    @StyleableRes
    public static final int SwitchButton_sb_checked = 10659;
    @StyleableRes
    public static final int SwitchButton_sb_checked_color = 10660;
    @StyleableRes
    public static final int SwitchButton_sb_checkline_color = 10661;
    @StyleableRes
    public static final int SwitchButton_sb_checkline_width = 10662;
    @StyleableRes
    public static final int SwitchButton_sb_effect_duration = 10663;
    @StyleableRes
    public static final int SwitchButton_sb_enable_effect = 10664;
    @StyleableRes
    public static final int SwitchButton_sb_shadow_color = 10665;
    @StyleableRes
    public static final int SwitchButton_sb_shadow_effect = 10666;
    @StyleableRes
    public static final int SwitchButton_sb_shadow_offset = 10667;
    @StyleableRes
    public static final int SwitchButton_sb_shadow_radius = 10668;
    @StyleableRes
    public static final int SwitchButton_sb_show_indicator = 10669;
    @StyleableRes
    public static final int SwitchButton_sb_uncheck_color = 10670;
    @StyleableRes
    public static final int SwitchButton_sb_uncheckcircle_color = 10671;
    @StyleableRes
    public static final int SwitchButton_sb_uncheckcircle_radius = 10672;
    @StyleableRes
    public static final int SwitchButton_sb_uncheckcircle_width = 10673;
    @StyleableRes
    public static final int SwitchCompat_android_textOff = 10674;
    @StyleableRes
    public static final int SwitchCompat_android_textOn = 10675;
    @StyleableRes
    public static final int SwitchCompat_android_thumb = 10676;
    @StyleableRes
    public static final int SwitchCompat_showText = 10677;
    @StyleableRes
    public static final int SwitchCompat_splitTrack = 10678;
    @StyleableRes
    public static final int SwitchCompat_switchMinWidth = 10679;
    @StyleableRes
    public static final int SwitchCompat_switchPadding = 10680;
    @StyleableRes
    public static final int SwitchCompat_switchTextAppearance = 10681;
    @StyleableRes
    public static final int SwitchCompat_thumbTextPadding = 10682;
    @StyleableRes
    public static final int SwitchCompat_thumbTint = 10683;
    @StyleableRes
    public static final int SwitchCompat_thumbTintMode = 10684;
    @StyleableRes
    public static final int SwitchCompat_track = 10685;
    @StyleableRes
    public static final int SwitchCompat_trackTint = 10686;
    @StyleableRes
    public static final int SwitchCompat_trackTintMode = 10687;
    @StyleableRes
    public static final int SwitchItemView_contentStr = 10688;
    @StyleableRes
    public static final int SwitchItemView_content_color = 10689;
    @StyleableRes
    public static final int SwitchItemView_content_size = 10690;
    @StyleableRes
    public static final int SwitchItemView_icon = 10691;
    @StyleableRes
    public static final int SwitchItemView_moreStr = 10692;
    @StyleableRes
    public static final int SwitchItemView_more_color = 10693;
    @StyleableRes
    public static final int SwitchItemView_more_size = 10694;
    @StyleableRes
    public static final int SwitchItemView_showLoading = 10695;
    @StyleableRes
    public static final int SwitchItemView_showMore = 10696;
    @StyleableRes
    public static final int SwitchItemView_showSwitch = 10697;
    @StyleableRes
    public static final int SwitchItemView_titleStr = 10698;
    @StyleableRes
    public static final int SwitchItemView_title_color = 10699;
    @StyleableRes
    public static final int SwitchItemView_title_size = 10700;
    @StyleableRes
    public static final int SwitchMaterial_useMaterialThemeColors = 10701;
    @StyleableRes
    public static final int TabItem_android_icon = 10702;
    @StyleableRes
    public static final int TabItem_android_layout = 10703;
    @StyleableRes
    public static final int TabItem_android_text = 10704;
    @StyleableRes
    public static final int TabLayout_tabBackground = 10705;
    @StyleableRes
    public static final int TabLayout_tabContentStart = 10706;
    @StyleableRes
    public static final int TabLayout_tabGravity = 10707;
    @StyleableRes
    public static final int TabLayout_tabIconTint = 10708;
    @StyleableRes
    public static final int TabLayout_tabIconTintMode = 10709;
    @StyleableRes
    public static final int TabLayout_tabIndicator = 10710;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationDuration = 10711;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationMode = 10712;
    @StyleableRes
    public static final int TabLayout_tabIndicatorColor = 10713;
    @StyleableRes
    public static final int TabLayout_tabIndicatorFullWidth = 10714;
    @StyleableRes
    public static final int TabLayout_tabIndicatorGravity = 10715;
    @StyleableRes
    public static final int TabLayout_tabIndicatorHeight = 10716;
    @StyleableRes
    public static final int TabLayout_tabInlineLabel = 10717;
    @StyleableRes
    public static final int TabLayout_tabMaxWidth = 10718;
    @StyleableRes
    public static final int TabLayout_tabMinWidth = 10719;
    @StyleableRes
    public static final int TabLayout_tabMode = 10720;
    @StyleableRes
    public static final int TabLayout_tabPadding = 10721;
    @StyleableRes
    public static final int TabLayout_tabPaddingBottom = 10722;
    @StyleableRes
    public static final int TabLayout_tabPaddingEnd = 10723;
    @StyleableRes
    public static final int TabLayout_tabPaddingStart = 10724;
    @StyleableRes
    public static final int TabLayout_tabPaddingTop = 10725;
    @StyleableRes
    public static final int TabLayout_tabRippleColor = 10726;
    @StyleableRes
    public static final int TabLayout_tabSelectedTextColor = 10727;
    @StyleableRes
    public static final int TabLayout_tabTextAppearance = 10728;
    /**
     * This is the last constant. There are 274 fields in all, and 10729 = 10456 + 273. Groups run
     * in ascending case-sensitive name order, which places SVGAImageView before
     * ScrimInsetsFrameLayout and RecycleListView before RecyclerView.
     */
    @StyleableRes
    public static final int TabLayout_tabTextColor = 10729;
  }
}
