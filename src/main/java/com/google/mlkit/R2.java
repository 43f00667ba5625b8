package com.google.mlkit;
import androidx.annotation.StyleableRes;

/**
 * Holds resource indices as compile-time constants. Because every field is static final int with a
 * literal value, javac copies the number into each class that reads it. A changed value only
 * reaches those classes once they are recompiled.
 */
public final class R2 {
    /**
     * Each name is the styleable group, an underscore, then the attribute within that group.
     * Entries whose attribute part begins with android_ name attributes in the android namespace,
     * for example Chip_android_text. The others are attributes without that prefix.
     */
    public static final class styleable {
        @StyleableRes
        public static final int AutofitTextView_minTextSize = 0x000024d5;

        @StyleableRes
        public static final int AutofitTextView_precision = 0x000024d6;

        @StyleableRes
        public static final int AutofitTextView_sizeToFit = 0x000024d7;

        /**
         * The Badge group runs 9432 through 9438, one step per attribute in declaration order.
         * Inserting a value inside a group without shifting the rest would collide with a
         * neighbour.
         */
        @StyleableRes
        public static final int Badge_backgroundColor = 0x000024d8;

        @StyleableRes
        public static final int Badge_badgeGravity = 0x000024d9;

        @StyleableRes
        public static final int Badge_badgeTextColor = 0x000024da;

        @StyleableRes
        public static final int Badge_horizontalOffset = 0x000024db;

        @StyleableRes
        public static final int Badge_maxCharacterCount = 0x000024dc;

        @StyleableRes
        public static final int Badge_number = 0x000024dd;

        @StyleableRes
        public static final int Badge_verticalOffset = 0x000024de;

        /**
         * From here the values are decimal. BaseProgressIndicator covers 9439 through 9447, nine
         * attributes in a row.
         */
        @StyleableRes
        public static final int BaseProgressIndicator_android_indeterminate = 9439;

        @StyleableRes
        public static final int BaseProgressIndicator_hideAnimationBehavior = 9440;

        @StyleableRes
        public static final int BaseProgressIndicator_indicatorColor = 9441;

        @StyleableRes
        public static final int BaseProgressIndicator_minHideDelay = 9442;

        @StyleableRes
        public static final int BaseProgressIndicator_showAnimationBehavior = 9443;

        @StyleableRes
        public static final int BaseProgressIndicator_showDelay = 9444;

        @StyleableRes
        public static final int BaseProgressIndicator_trackColor = 9445;

        @StyleableRes
        public static final int BaseProgressIndicator_trackCornerRadius = 9446;

        @StyleableRes
        public static final int BaseProgressIndicator_trackThickness = 9447;

        @StyleableRes
        public static final int BottomAppBar_backgroundTint = 9448;

        @StyleableRes
        public static final int BottomAppBar_elevation = 9449;

        @StyleableRes
        public static final int BottomAppBar_fabAlignmentMode = 9450;

        @StyleableRes
        public static final int BottomAppBar_fabAnimationMode = 9451;

        @StyleableRes
        public static final int BottomAppBar_fabCradleMargin = 9452;

        @StyleableRes
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9453;

        @StyleableRes
        public static final int BottomAppBar_fabCradleVerticalOffset = 9454;

        @StyleableRes
        public static final int BottomAppBar_hideOnScroll = 9455;

        @StyleableRes
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9456;

        @StyleableRes
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9457;

        @StyleableRes
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 9458;

        @StyleableRes
        public static final int BottomNavigationView_elevation = 9459;

        @StyleableRes
        public static final int BottomNavigationView_itemBackground = 9460;

        @StyleableRes
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9461;

        @StyleableRes
        public static final int BottomNavigationView_itemIconSize = 9462;

        @StyleableRes
        public static final int BottomNavigationView_itemIconTint = 9463;

        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceActive = 9464;

        @StyleableRes
        public static final int BottomNavigationView_itemTextAppearanceInactive = 9465;

        @StyleableRes
        public static final int BottomNavigationView_itemTextColor = 9466;

        @StyleableRes
        public static final int BottomNavigationView_labelVisibilityMode = 9467;

        @StyleableRes
        public static final int BottomNavigationView_menu = 9468;

        /**
         * BottomSheetBehavior_Layout is its own group, 9469 through 9486. It is separate from any
         * BottomSheetBehavior entries, so the full prefix up to the attribute name has to match.
         */
        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_elevation = 9469;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 9470;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_backgroundTint = 9471;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 9472;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9473;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9474;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9475;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 9476;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9477;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9478;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9479;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 9480;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 9481;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 9482;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 9483;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 9484;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 9485;

        @StyleableRes
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 9486;

        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 9487;

        @StyleableRes
        public static final int Capability_queryPatterns = 9488;

        @StyleableRes
        public static final int Capability_shortcutMatchRequired = 9489;

        /**
         * minWidth has the higher value, 9491, and is declared before minHeight, 9490. Declaration
         * order is not numeric order here. Look entries up by name, never by their position in
         * this file.
         */
        @StyleableRes
        public static final int CardView_android_minWidth = 9491;

        @StyleableRes
        public static final int CardView_android_minHeight = 9490;

        @StyleableRes
        public static final int CardView_cardBackgroundColor = 9492;

        @StyleableRes
        public static final int CardView_cardCornerRadius = 9493;

        @StyleableRes
        public static final int CardView_cardElevation = 9494;

        @StyleableRes
        public static final int CardView_cardMaxElevation = 9495;

        @StyleableRes
        public static final int CardView_cardPreventCornerOverlap = 9496;

        @StyleableRes
        public static final int CardView_cardUseCompatPadding = 9497;

        @StyleableRes
        public static final int CardView_contentPadding = 9498;

        @StyleableRes
        public static final int CardView_contentPaddingBottom = 9499;

        @StyleableRes
        public static final int CardView_contentPaddingLeft = 9500;

        @StyleableRes
        public static final int CardView_contentPaddingRight = 9501;

        @StyleableRes
        public static final int CardView_contentPaddingTop = 9502;

        @StyleableRes
        public static final int CheckedTextView_android_checkMark = 9503;

        @StyleableRes
        public static final int CheckedTextView_checkMarkCompat = 9504;

        @StyleableRes
        public static final int CheckedTextView_checkMarkTint = 9505;

        @StyleableRes
        public static final int CheckedTextView_checkMarkTintMode = 9506;

        /**
         * Chip starts at 9507 with its android_ attributes and continues with the app attributes
         * through 9548. Both kinds share one consecutive run within the group.
         */
        @StyleableRes
        public static final int Chip_android_checkable = 9507;

        @StyleableRes
        public static final int Chip_android_ellipsize = 9508;

        @StyleableRes
        public static final int Chip_android_maxWidth = 9509;

        @StyleableRes
        public static final int Chip_android_text = 9510;

        @StyleableRes
        public static final int Chip_android_textAppearance = 9511;

        @StyleableRes
        public static final int Chip_android_textColor = 9512;

        @StyleableRes
        public static final int Chip_android_textSize = 9513;

        @StyleableRes
        public static final int Chip_checkedIcon = 9514;

        @StyleableRes
        public static final int Chip_checkedIconEnabled = 9515;

        @StyleableRes
        public static final int Chip_checkedIconTint = 9516;

        @StyleableRes
        public static final int Chip_checkedIconVisible = 9517;

        @StyleableRes
        public static final int Chip_chipBackgroundColor = 9518;

        @StyleableRes
        public static final int Chip_chipCornerRadius = 9519;

        @StyleableRes
        public static final int Chip_chipEndPadding = 9520;

        @StyleableRes
        public static final int Chip_chipIcon = 9521;

        @StyleableRes
        public static final int Chip_chipIconEnabled = 9522;

        @StyleableRes
        public static final int Chip_chipIconSize = 9523;

        @StyleableRes
        public static final int Chip_chipIconTint = 9524;

        @StyleableRes
        public static final int Chip_chipIconVisible = 9525;

        @StyleableRes
        public static final int Chip_chipMinHeight = 9526;

        @StyleableRes
        public static final int Chip_chipMinTouchTargetSize = 9527;

        @StyleableRes
        public static final int Chip_chipStartPadding = 9528;

        @StyleableRes
        public static final int Chip_chipStrokeColor = 9529;

        @StyleableRes
        public static final int Chip_chipStrokeWidth = 9530;

        @StyleableRes
        public static final int Chip_chipSurfaceColor = 9531;

        @StyleableRes
        public static final int Chip_closeIcon = 9532;

        @StyleableRes
        public static final int Chip_closeIconEnabled = 9533;

        @StyleableRes
        public static final int Chip_closeIconEndPadding = 9534;

        @StyleableRes
        public static final int Chip_closeIconSize = 9535;

        @StyleableRes
        public static final int Chip_closeIconStartPadding = 9536;

        @StyleableRes
        public static final int Chip_closeIconTint = 9537;

        @StyleableRes
        public static final int Chip_closeIconVisible = 9538;

        @StyleableRes
        public static final int Chip_ensureMinTouchTargetSize = 9539;

        @StyleableRes
        public static final int Chip_hideMotionSpec = 9540;

        @StyleableRes
        public static final int Chip_iconEndPadding = 9541;

        @StyleableRes
        public static final int Chip_iconStartPadding = 9542;

        @StyleableRes
        public static final int Chip_rippleColor = 9543;

        @StyleableRes
        public static final int Chip_shapeAppearance = 9544;

        @StyleableRes
        public static final int Chip_shapeAppearanceOverlay = 9545;

        @StyleableRes
        public static final int Chip_showMotionSpec = 9546;

        @StyleableRes
        public static final int Chip_textEndPadding = 9547;

        @StyleableRes
        public static final int Chip_textStartPadding = 9548;

        /**
         * ChipGroup follows straight after Chip, at 9549. The shared leading "Chip" does not make
         * them one group, and the two ranges do not overlap.
         */
        @StyleableRes
        public static final int ChipGroup_checkedChip = 9549;

        @StyleableRes
        public static final int ChipGroup_chipSpacing = 9550;

        @StyleableRes
        public static final int ChipGroup_chipSpacingHorizontal = 9551;

        @StyleableRes
        public static final int ChipGroup_chipSpacingVertical = 9552;

        @StyleableRes
        public static final int ChipGroup_selectionRequired = 9553;

        @StyleableRes
        public static final int ChipGroup_singleLine = 9554;

        @StyleableRes
        public static final int ChipGroup_singleSelection = 9555;

        @StyleableRes
        public static final int CircleProgressView_backColor = 9556;

        @StyleableRes
        public static final int CircleProgressView_backWidth = 9557;

        @StyleableRes
        public static final int CircleProgressView_progColor = 9558;

        @StyleableRes
        public static final int CircleProgressView_progFirstColor = 9559;

        @StyleableRes
        public static final int CircleProgressView_progStartColor = 9560;

        @StyleableRes
        public static final int CircleProgressView_progWidth = 9561;

        @StyleableRes
        public static final int CircleProgressView_progress = 9562;

        @StyleableRes
        public static final int CircleProgressView_textColor = 9563;

        @StyleableRes
        public static final int CircleProgressView_textSize = 9564;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9565;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset = 9566;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize = 9567;

        @StyleableRes
        public static final int ClockFaceView_clockFaceBackgroundColor = 9568;

        @StyleableRes
        public static final int ClockFaceView_clockNumberTextColor = 9569;

        @StyleableRes
        public static final int ClockHandView_clockHandColor = 9570;

        @StyleableRes
        public static final int ClockHandView_materialCircleRadius = 9571;

        @StyleableRes
        public static final int ClockHandView_selectorSize = 9572;

        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 9573;

        @StyleableRes
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 9574;

        @StyleableRes
        public static final int CollapsingToolbarLayout_contentScrim = 9575;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 9576;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 9577;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 9578;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 9579;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 9580;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 9581;

        @StyleableRes
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 9582;

        @StyleableRes
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 9583;

        @StyleableRes
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 9584;

        @StyleableRes
        public static final int CollapsingToolbarLayout_maxLines = 9585;

        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 9586;

        @StyleableRes
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 9587;

        @StyleableRes
        public static final int CollapsingToolbarLayout_statusBarScrim = 9588;

        @StyleableRes
        public static final int CollapsingToolbarLayout_title = 9589;

        @StyleableRes
        public static final int CollapsingToolbarLayout_titleCollapseMode = 9590;

        @StyleableRes
        public static final int CollapsingToolbarLayout_titleEnabled = 9591;

        @StyleableRes
        public static final int CollapsingToolbarLayout_toolbarId = 9592;

        /**
         * CollapsingToolbarLayout_Layout is a separate group from CollapsingToolbarLayout, which
         * ends at 9592. Its two entries, 9593 and 9594, belong to the layout-parameter group and
         * not to the toolbar itself.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9593;

        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9594;

        /**
         * alpha at 9595 and android_alpha at 9596 are two different attributes with different
         * indices. The same holds for lStar at 9599 and android_lStar at 9598. Reading one does
         * not give the value of the other.
         */
        @StyleableRes
        public static final int ColorStateListItem_alpha = 9595;

        @StyleableRes
        public static final int ColorStateListItem_android_alpha = 9596;

        @StyleableRes
        public static final int ColorStateListItem_android_color = 9597;

        @StyleableRes
        public static final int ColorStateListItem_android_lStar = 9598;

        @StyleableRes
        public static final int ColorStateListItem_lStar = 9599;

        /**
         * CompoundButton ends at 9603. The next value declared below is 9713.
         */
        @StyleableRes
        public static final int CompoundButton_android_button = 9600;

        @StyleableRes
        public static final int CompoundButton_buttonCompat = 9601;

        @StyleableRes
        public static final int CompoundButton_buttonTint = 9602;

        @StyleableRes
        public static final int CompoundButton_buttonTintMode = 9603;

        /**
         * The values jump from 9603 to 9713 here. Do not assume a group starts one past the end of
         * the group declared before it; check the actual value.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_android_elevation = 9713;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxHeight = 9714;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_maxWidth = 9715;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minHeight = 9716;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_minWidth = 9717;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_orientation = 9718;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_padding = 9719;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingBottom = 9720;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingEnd = 9721;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingLeft = 9722;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingRight = 9723;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingStart = 9724;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_paddingTop = 9725;

        @StyleableRes
        public static final int ConstraintLayout_Layout_android_visibility = 9726;

        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 9727;

        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierDirection = 9728;

        @StyleableRes
        public static final int ConstraintLayout_Layout_barrierMargin = 9729;

        @StyleableRes
        public static final int ConstraintLayout_Layout_chainUseRtl = 9730;

        /**
         * constraintSet and constraint_referenced_ids sit in the same group but at separate
         * indices, 9731 and 9732. They differ only in their suffix, so they are easy to swap by
         * mistake.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 9731;

        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 9732;

        /**
         * The flow_ entries run 9733 through 9750 in alphabetical order of their suffix. A new
         * flow_ attribute changes every value after its slot.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 9733;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 9734;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 9735;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 9736;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 9737;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 9738;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 9739;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 9740;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 9741;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 9742;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 9743;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 9744;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 9745;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 9746;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalBias = 9747;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalGap = 9748;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 9749;

        @StyleableRes
        public static final int ConstraintLayout_Layout_flow_wrapMode = 9750;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layoutDescription = 9751;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9752;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9753;

        /**
         * The creator entries are interleaved with the constraint entries in alphabetical order.
         * For example, constraintBottom_creator is 9756, between constraintBaseline_toBaselineOf
         * at 9755 and constraintBottom_toBottomOf at 9757.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 9754;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 9755;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 9756;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 9757;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 9758;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 9759;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 9760;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 9761;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 9762;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 9763;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 9764;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 9765;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 9766;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 9767;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 9768;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 9769;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 9770;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 9771;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 9772;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 9773;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 9774;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 9775;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 9776;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 9777;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 9778;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 9779;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 9780;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 9781;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 9782;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTag = 9783;

        /**
         * The last entry declared in this class is 9784. Being constant expressions, all of these
         * values can serve as switch case labels and annotation arguments.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 9784;

    }
}
