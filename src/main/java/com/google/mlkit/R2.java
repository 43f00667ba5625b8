/*
 * Holds integer constants that name Android resources, one nested class per resource kind, and
 * every field is a public static final int carrying an androidx resource-type annotation. There
 * are no methods and no mutable state: callers read a field by name. Each value is a compile-time
 * constant, so the Java compiler copies it into every class that uses it, and a changed number
 * only reaches those classes once they are recompiled. The number ranges of the nested classes do
 * not overlap and rise in alphabetical order of the class names, from anim starting at 1 to
 * styleable ending at 11093, even though the source declares the classes in another order. The
 * annotations let lint flag a constant passed where a different resource kind is expected; they do
 * not change any value.
 */
package com.google.mlkit;
import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.DimenRes;
import androidx.annotation.ColorRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;




/**
 * Generated resource index class. It declares dimension resource identifiers,
 * with each value fixed to its resource number.
 */






/**
 * Styleable resource id constants for the layout and view attributes
 * from LinearLayoutCompat through NavigationView.
 */

public final class R2 {



  /** Class of resource id of all styleables. */

    public static final class styleable {
        /**
         * The styleable numbers begin here at 0x000024d5, which is 9429 in decimal. This class
         * mixes hexadecimal and decimal literals, and Java reads both as the same int type, so the
         * notation of a value says nothing about its group.
         */
        @StyleableRes
        public static final int AutofitTextView_minTextSize = 0x000024d5;

        @StyleableRes
        public static final int AutofitTextView_precision = 0x000024d6;

        @StyleableRes
        public static final int AutofitTextView_sizeToFit = 0x000024d7;

        /**
         * Badge_* continues the sequence with no gap: 0x000024d8 is 9432, one above
         * AutofitTextView_sizeToFit at 0x000024d7, and Badge_verticalOffset at 0x000024de ends the
         * run at 9438.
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
         * Decimal notation starts here, and 9439 is exactly one past Badge_verticalOffset's
         * 0x000024de (9438), so the numbering stays unbroken across the change of notation. The
         * android_ part of the name stays in the field name, so this is a separate field from any
         * plain indeterminate entry.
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

        /**
         * BottomAppBar_* spans 9448 to 9458. The same attribute names appear again under other
         * groups with other numbers. For example, BottomAppBar_paddingBottomSystemWindowInsets is
         * 9456, while BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets further down is
         * 9481. The group prefix is part of each field name, and values cannot be swapped between
         * groups.
         */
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

        /**
         * BottomNavigationView_elevation is 9459 while BottomAppBar_elevation is 9449. An
         * attribute name that repeats across groups gets a distinct number in each group, so
         * search by the full field name when tracing a use.
         */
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
         * The _Layout suffix belongs to the group name, so these eighteen entries, 9469 to 9486,
         * form their own run. BottomSheetBehavior_Layout_behavior_peekHeight at 9477 is one of
         * them.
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

        /**
         * ButtonBarLayout has a single entry at 9487, directly after
         * BottomSheetBehavior_Layout_shapeAppearanceOverlay at 9486.
         */
        @StyleableRes
        public static final int ButtonBarLayout_allowStacking = 9487;

        /**
         * Capability_* takes 9488 and 9489, so the next group, CardView, begins at 9490.
         */
        @StyleableRes
        public static final int Capability_queryPatterns = 9488;

        @StyleableRes
        public static final int Capability_shortcutMatchRequired = 9489;

        /**
         * CardView_android_minWidth is declared before minHeight but holds 9491, one above
         * minHeight's 9490. Declaration order does not follow numeric order here. Nothing in this
         * class depends on the order, because every constant is read by its name.
         */
        @StyleableRes
        public static final int CardView_android_minWidth = 9491;

        @StyleableRes
        public static final int CardView_android_minHeight = 9490;

        /**
         * After the swapped minWidth and minHeight pair, numbering resumes in declaration order at
         * 9492 and runs through CardView_contentPaddingTop at 9502.
         */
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

        /**
         * CheckedTextView_* fills 9503 to 9506. The android_checkMark and checkMarkCompat entries
         * are separate fields with consecutive numbers.
         */
        @StyleableRes
        public static final int CheckedTextView_android_checkMark = 9503;

        @StyleableRes
        public static final int CheckedTextView_checkMarkCompat = 9504;

        @StyleableRes
        public static final int CheckedTextView_checkMarkTint = 9505;

        @StyleableRes
        public static final int CheckedTextView_checkMarkTintMode = 9506;

        /**
         * Chip_* is the largest run near the start, 42 entries from 9507 to 9548. Its first seven,
         * the android_ entries, take 9507 to 9513, and the entries without a prefix follow from
         * Chip_checkedIcon at 9514.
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
         * ChipGroup_* takes 9549 to 9555. ChipGroup_selectionRequired (9553) and
         * MaterialButtonToggleGroup_selectionRequired (0x0000282e) share an attribute name but not
         * a value.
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

        /**
         * CircleProgressView_* runs from 9556 to 9564. Its textColor at 9563 and textSize at 9564
         * are separate from the same names under other groups, such as ProgressButton_textSize at
         * 10503.
         */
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

        /**
         * CircularProgressIndicator_* takes three numbers, 9565 to 9567, and the ClockFaceView and
         * ClockHandView entries continue from 9568.
         */
        @StyleableRes
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9565;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorInset = 9566;

        @StyleableRes
        public static final int CircularProgressIndicator_indicatorSize = 9567;

        /**
         * ClockFaceView (9568, 9569) and ClockHandView (9570 to 9572) are two groups.
         * ClockHandView_materialCircleRadius at 9571 is a different constant from
         * RadialViewGroup_materialCircleRadius at 10509.
         */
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

        /**
         * CollapsingToolbarLayout_* holds twenty entries from 9573 to 9592, and its _Layout group
         * follows at 9593.
         */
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
         * CollapsingToolbarLayout_Layout is a group of its own with two entries, 9593 and 9594. It
         * is not part of the twenty entries above, even though its name begins the same way.
         */
        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 9593;

        @StyleableRes
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 9594;

        /**
         * ColorStateListItem_alpha (9595) and ColorStateListItem_android_alpha (9596) are
         * different constants, as are lStar (9599) and android_lStar (9598). Keep the android_
         * part when choosing which field to reference.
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
         * CompoundButton_* ends this first decimal stretch at 9603.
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
         * ConstraintLayout_Layout_* begins at 9713, which is 110 above
         * CompoundButton_buttonTintMode at 9603, so the 109 numbers from 9604 to 9712 belong to no
         * field declared in this class. The group then runs without gaps to 9784.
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

        @StyleableRes
        public static final int ConstraintLayout_Layout_constraintSet = 9731;

        @StyleableRes
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 9732;

        /**
         * The eighteen flow_* entries, from flow_firstHorizontalBias at 9733 to flow_wrapMode at
         * 9750, sit inside the ConstraintLayout_Layout run and are ordered by name, not by
         * meaning.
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

        /**
         * From layout_constrainedHeight at 9752 onward, the constraint entries follow the
         * character order of their names. For example, layout_constraintBaseline_creator is 9754
         * and layout_constraintBottom_creator is 9756.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 9752;

        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 9753;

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
         * 9784 is the last decimal value of this stretch. The next field is written in hexadecimal
         * and is numerically much higher.
         */
        @StyleableRes
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 9784;


        /**
         * 0x000027d1 is 10193, so the 408 numbers between
         * ConstraintLayout_Layout_layout_constraintTop_creator (9784) and this field have no field
         * here. LinearLayoutCompat_* then runs to 0x000027d4, which is 10196.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 0x000027d1;

        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 0x000027d2;

        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 0x000027d3;

        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 0x000027d4;

        /**
         * 0x000027d9 is 10201, which leaves 10197 to 10200 unused by any field in this class after
         * LinearLayoutCompat_showDividers at 0x000027d4.
         */
        @StyleableRes
        public static final int LinearProgressIndicator_indeterminateAnimationType = 0x000027d9;

        @StyleableRes
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 0x000027da;

        /**
         * LinkItem_* uses 0x000027db to 0x000027e4, that is 10203 to 10212, all named with the
         * linkTitleText prefix.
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
         * LinkSimpleLoadView_* has sixteen entries from 0x000027e5 to 0x000027f4. The attr class
         * declares slv_* attributes with the same endings in a separate range: slv_tip_text there
         * is 977, while LinkSimpleLoadView_slv_tip_text here is 0x000027f2.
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

        /**
         * LinkSwitchButton_* takes four numbers, 0x000027f5 to 0x000027f8. The attr class holds
         * the matching switchAnimationDuration through switchThumbPadding names at 1023, 1024,
         * 1029 and 1030.
         */
        @StyleableRes
        public static final int LinkSwitchButton_switchAnimationDuration = 0x000027f5;

        @StyleableRes
        public static final int LinkSwitchButton_switchBackground = 0x000027f6;

        @StyleableRes
        public static final int LinkSwitchButton_switchThumb = 0x000027f7;

        @StyleableRes
        public static final int LinkSwitchButton_switchThumbPadding = 0x000027f8;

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
         * LottieAnimationView_* spans sixteen entries, 0x000027fe to 0x0000280d, that is 10238 to
         * 10253.
         */
        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 0x000027fe;

        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheComposition = 0x000027ff;

        /**
         * The hex value rolls over from 0x000027ff to 0x00002800, which is 10239 to 10240, so the
         * run stays consecutive despite the change in the higher digits.
         */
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
         * These five use 0x00002812 to 0x00002816 (10258 to 10262), yet they are declared before
         * MaterialAlertDialog_*, which holds the lower 0x0000280e to 0x00002811. The numbers treat
         * MaterialAlertDialog as the earlier group, while the source lists the Theme group first.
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
         * 0x0000280e (10254) follows LottieAnimationView_lottie_url at 0x0000280d directly, which
         * shows this group, not the Theme group above, continues the numbering.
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
         * The single MaterialAutoCompleteTextView entry at 0x00002817 sits between
         * MaterialAlertDialogTheme's 0x00002816 and MaterialButton's 0x00002818.
         */
        @StyleableRes
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x00002817;

        /**
         * MaterialButtonToggleGroup_* is declared before MaterialButton_* but takes 0x0000282d to
         * 0x0000282f, just after MaterialButton_strokeWidth at 0x0000282c, the same inversion as
         * the MaterialAlertDialog pair.
         */
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 0x0000282d;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_selectionRequired = 0x0000282e;

        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 0x0000282f;

        /**
         * MaterialButton_* holds 21 entries from 0x00002818 to 0x0000282c. Its android_inset*
         * entries (0x0000281a to 0x0000281d) are distinct from MaterialCalendarItem_android_inset*
         * further down.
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
         * MaterialCalendarItem_* (0x0000283a to 0x00002843) is declared ahead of
         * MaterialCalendar_*, which holds the lower 0x00002830 to 0x00002839. Source order and
         * numeric order differ again.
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
         * MaterialCalendar_* starts at 0x00002830, one above
         * MaterialButtonToggleGroup_singleSelection at 0x0000282f, and ends at 0x00002839, just
         * below MaterialCalendarItem.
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
         * 0x00002844 resumes one above MaterialCalendarItem_itemTextColor at 0x00002843, and
         * MaterialCardView_* continues to 0x0000284f.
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
         * MaterialComponentsTheme_* has 32 entries, 0x00002852 to 0x00002871.
         * MaterialComponentsTheme_colorAccent at 0x00002857 (10327) is a different number from
         * Theme_colorAccent at 10864, so the two theme groups cannot share constants.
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

        /**
         * MaterialTextAppearance_android_lineHeight (0x00002877) and
         * MaterialTextAppearance_lineHeight (0x00002878) are separate fields, and MaterialTextView
         * repeats the same pair at 0x00002879 and 0x0000287b.
         */
        @StyleableRes
        public static final int MaterialTextAppearance_android_letterSpacing = 0x00002876;

        @StyleableRes
        public static final int MaterialTextAppearance_android_lineHeight = 0x00002877;

        @StyleableRes
        public static final int MaterialTextAppearance_lineHeight = 0x00002878;

        @StyleableRes
        public static final int MaterialTextView_android_lineHeight = 0x00002879;

        @StyleableRes
        public static final int MaterialTextView_android_textAppearance = 0x0000287a;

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
         * MenuItem_* holds 23 entries, 0x00002887 to 0x0000289d. Plain and android_ names are
         * interleaved by character order, for example alphabeticModifiers at 0x0000288a before
         * android_alphabeticShortcut at 0x0000288b.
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
         * MotionHelper_* at 0x000028b3 and 0x000028b4 is declared before Motion_*, whose numbers
         * 0x000028ad to 0x000028b2 are lower. The numbering places the Motion group first.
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
         * Motion_animate_relativeTo at 0x000028ad (10413) follows MockView_mock_showLabel at
         * 0x000028ac directly, even though these fields appear after MotionTelltales in the
         * source.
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
         * NavigationBarView_* starts at 0x000028c0, one past
         * MotionTelltales_telltales_velocityMode at 0x000028bf, and ends at 0x000028ca.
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

        @StyleableRes
        public static final int NavigationRailView_headerLayout = 0x000028cb;

        @StyleableRes
        public static final int NavigationRailView_menuGravity = 0x000028cc;

        /**
         * NavigationView_* starts in hexadecimal at 0x000028cd and continues in decimal from
         * NavigationView_itemShapeAppearance on.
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

        @StyleableRes
        public static final int NavigationView_itemMaxLines = 0x000028d7;

    /**
     * Decimal notation resumes at 10456, one above NavigationView_itemMaxLines at 0x000028d7
     * (10455). From here the declarations are indented one level less, yet they remain members of
     * styleable, whose closing brace comes only after the roundedimageview entries.
     */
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
    @StyleableRes
    public static final int OnClick_clickAction = 10468;
    @StyleableRes
    public static final int OnClick_targetId = 10469;
    /**
     * OnSwipe_* occupies 10470 to 10481, right after the two OnClick entries at 10468 and 10469.
     */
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
     * PersonInfoStrip_* runs from 10482 to 10493. The four android_ entries come first because the
     * numbering follows the character order of the names.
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
    /**
     * SVGAImageView_* (10526 to 10531) follows RecyclerView_* even though S comes after R only by
     * its first letter. The capitalised SVGA still sorts before ScrimInsetsFrameLayout at 10532,
     * because uppercase V precedes lowercase c in character order.
     */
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
    /**
     * SearchView_* takes 17 numbers, 10534 to 10550. Its closeIcon at 10538 is a different
     * constant from Chip_closeIcon at 9532.
     */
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
    /**
     * Slider_* runs from 10580 to 10601. The android_ entries, such as android_valueFrom at 10583,
     * precede the unprefixed ones, such as haloColor at 10585.
     */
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
    /**
     * SlidingTabLayout_* has 25 tl_* entries, 10602 to 10626. The attr class has a tl_* run of the
     * same length and order, from tl_divider_color at 1154 to tl_underline_height at 1178.
     */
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
    /**
     * SwitchButton_* uses the sb_ prefix for 18 entries, 10656 to 10673. These are separate from
     * SwitchCompat and LinkSwitchButton numbers.
     */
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
    /**
     * TabLayout_* covers 10705 to 10730. The blank line before tabUnboundedRipple does not start a
     * new group, because 10730 follows tabTextColor's 10729.
     */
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
    @StyleableRes
    public static final int TabLayout_tabTextColor = 10729;

    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple = 10730;
    /**
     * TextAppearance_* spans 10731 to 10746. TextAppearance_textAllCaps at 10745 is not the same
     * field as SlidingTabLayout_tl_textAllCaps at 10619.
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
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 10747;
    /**
     * TextInputLayout_* is the largest single group, 65 entries from 10748 to 10812.
     * TextInputEditText has its own single entry just before it, at 10747.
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
    @StyleableRes
    public static final int TextScroller_normalColor = 10813;
    @StyleableRes
    public static final int TextScroller_selectedColor = 10814;
    @StyleableRes
    public static final int TextScroller_selectedDrawable = 10815;
    /**
     * Theme_* holds 108 entries, 10816 to 10923, and includes two android_ entries at 10851 and
     * 10852 sorted among the others by name.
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
     * Theme_android_windowAnimationStyle at 10851 sits after alertDialogTheme (10850) and before
     * autoCompleteTextViewStyle (10853). In the numbering, android_ sorts by the letter a within
     * the Theme group.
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
     * ThemeEnforcement_* takes 10924 to 10926, directly after Theme_windowNoTitle at 10923. It is
     * a separate group, not part of Theme.
     */
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 10924;
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 10925;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 10926;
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
     * Toolbar_* runs from 10950 to 10979. Toolbar_title at 10971 and UINavigationBar_title at
     * 11014 are unrelated numbers.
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
     * Transition_* begins at 10998 and ends at 11008. The declarations after pathMotionArc regain
     * the deeper indentation but are still in the same class.
     */
    @StyleableRes
    public static final int Transition_android_id = 10998;
    @StyleableRes
    public static final int Transition_autoTransition = 10999;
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
    @StyleableRes
    public static final int Transition_pathMotionArc = 11005;

        /**
         * The indentation changes back here, but these fields are still inside styleable.
         * Transition_staggered at 11006 continues directly from Transition_pathMotionArc at 11005.
         */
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
         * Group names that begin with a lowercase letter (customAttrs, inputBox, inputHistory,
         * roundedimageview) come after WheelView and take 11058 onward. This matches character
         * order, where lowercase letters follow all uppercase ones.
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
         * roundedimageview_* ends styleable at 11093. The attr class declares the same four names,
         * border_inside_color through border_thickness, at 190 to 193.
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
        /**
         * AccountDevice at 8295 is the lowest style number. The style class starts well above
         * string's highest value, alisdk_openaccount_message_10019_action at 7618.
         */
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
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 8441;

        /**
         * The second style run restarts at 9162, which is 721 above
         * Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge at 8441. No field here holds 8442
         * to 9161.
         */
        @StyleRes
        public static final int text_51px_60d1e0=9162;

        @StyleRes
        public static final int text_51px_a7a9ac=9163;

        @StyleRes
        public static final int text_51px_bold_253746=9164;

        @StyleRes
        public static final int transtuentDialog=9165;

        /**
         * The double underscore in ui__navigationBar is part of the field name, so references must
         * spell it that way. The related id fields further down use a single underscore, as in
         * ui_nav_bar_divider.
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

        @StyleRes
        public static final int ui__navigationBar_divider=9174;
    }

    public static final class string {

        /**
         * abc_action_bar_home_description at 7345 opens the string range. Names sharing a prefix
         * sit together only because of that sorting, not because of any grouping in the code.
         */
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
         * Each alisdk_openaccount_message_ code has its own fields ending in _action, _message,
         * _name and _type, in that order. For code 10000, these are 7571, 7572, 7573 and 7574. The
         * numeric part is only name text.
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
         * Code 10016 has three fields, not four: _action at 7607, _message at 7608 and _type at
         * 7609. Code 10017 therefore starts at 7610, and a lookup of a 10016 _name field has
         * nothing to find here.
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
         * 7618 is the highest string number shown.
         */
        @StringRes
        public static final int alisdk_openaccount_message_10019_action=7618;
    }

    public static final class id {
        /**
         * src_in at 6813 is the lowest id shown, and ids run one per line, without gaps, up to
         * zero_corner_chip at 7025.
         */
        public static final @IdRes int src_in = 6813;
        public static final @IdRes int src_over = 6814;
        public static final @IdRes int standard = 6815;
        public static final @IdRes int start = 6816;
        public static final @IdRes int startHorizontal = 6817;
        public static final @IdRes int startToEnd = 6818;
        public static final @IdRes int startVertical = 6819;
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
        public static final @IdRes int zero_corner_chip = 7025;
    }

    /**
     * Drawable constants run from 5681 to 5795. 5681 is one above the last dimen value, y999 at
     * 5680, so the drawable and dimen ranges meet without overlapping.
     */
    public static final class drawable {
        /**
         * The abc_ drawables fill 5681 to 5782. Suffixes such as _000 and _015 in
         * abc_btn_check_to_on_mtrl_000 and _015 are part of the names and take consecutive
         * numbers, 5686 and 5687.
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
        public static final @DrawableRes int ali_sdk_openaccount_bg_oval_weixin = 5795;
    }


    public static final class dimen {
        /**
         * The numbering follows text order. y2139 is 4740 and y214 is 4741, so y214 sits between
         * y2139 and y2140. The digits in a name cannot be used to compute its value.
         */
        public static final @DimenRes int y2138=4739;
        public static final @DimenRes int y2139=4740;
        public static final @DimenRes int y214=4741;
        public static final @DimenRes int y2140=4742;
        public static final @DimenRes int y2141=4743;
        public static final @DimenRes int y2142=4744;
        public static final @DimenRes int y2143=4745;
        public static final @DimenRes int y2144=4746;
        public static final @DimenRes int y2145=4747;
        public static final @DimenRes int y2146=4748;
        public static final @DimenRes int y2147=4749;
        public static final @DimenRes int y2148=4750;
        public static final @DimenRes int y2149=4751;
        public static final @DimenRes int y215=4752;
        public static final @DimenRes int y2150=4753;
        public static final @DimenRes int y2151=4754;
        public static final @DimenRes int y2152=4755;
        public static final @DimenRes int y2153=4756;
        public static final @DimenRes int y2154=4757;
        public static final @DimenRes int y2155=4758;
        public static final @DimenRes int y2156=4759;
        public static final @DimenRes int y2157=4760;
        public static final @DimenRes int y2158=4761;
        public static final @DimenRes int y2159=4762;
        public static final @DimenRes int y216=4763;
        public static final @DimenRes int y2160=4764;
        public static final @DimenRes int y2161=4765;
        public static final @DimenRes int y2162=4766;
        public static final @DimenRes int y2163=4767;
        public static final @DimenRes int y2164=4768;
        public static final @DimenRes int y2165=4769;
        public static final @DimenRes int y2166=4770;
        public static final @DimenRes int y2167=4771;
        public static final @DimenRes int y2168=4772;
        public static final @DimenRes int y2169=4773;
        public static final @DimenRes int y217=4774;
        public static final @DimenRes int y2170=4775;
        public static final @DimenRes int y2171=4776;
        public static final @DimenRes int y2172=4777;
        public static final @DimenRes int y2173=4778;
        public static final @DimenRes int y2174=4779;
        public static final @DimenRes int y2175=4780;
        public static final @DimenRes int y2176=4781;
        public static final @DimenRes int y2177=4782;
        public static final @DimenRes int y2178=4783;
        public static final @DimenRes int y2179=4784;
        public static final @DimenRes int y218=4785;
        public static final @DimenRes int y2180=4786;
        public static final @DimenRes int y2181=4787;
        public static final @DimenRes int y2182=4788;
        public static final @DimenRes int y2183=4789;
        public static final @DimenRes int y2184=4790;
        public static final @DimenRes int y2185=4791;
        public static final @DimenRes int y2186=4792;
        public static final @DimenRes int y2187=4793;
        public static final @DimenRes int y2188=4794;
        public static final @DimenRes int y2189=4795;
        public static final @DimenRes int y219=4796;
        public static final @DimenRes int y2190=4797;
        public static final @DimenRes int y2191=4798;
        public static final @DimenRes int y2192=4799;
        public static final @DimenRes int y2193=4800;
        public static final @DimenRes int y2194=4801;
        public static final @DimenRes int y2195=4802;
        public static final @DimenRes int y2196=4803;
        public static final @DimenRes int y2197=4804;
        public static final @DimenRes int y2198=4805;
        public static final @DimenRes int y2199=4806;
        /**
         * y22 is 4807, between y2199 at 4806 and y220 at 4808, which is another effect of ordering
         * by characters rather than by numeric value.
         */
        public static final @DimenRes int y22=4807;
        public static final @DimenRes int y220=4808;
        public static final @DimenRes int y2200=4809;
        public static final @DimenRes int y2201=4810;
        public static final @DimenRes int y2202=4811;
        public static final @DimenRes int y2203=4812;
        public static final @DimenRes int y2204=4813;
        public static final @DimenRes int y2205=4814;
        public static final @DimenRes int y2206=4815;
        public static final @DimenRes int y2207=4816;
        public static final @DimenRes int y2208=4817;
        public static final @DimenRes int y221=4818;
        public static final @DimenRes int y222=4819;
        public static final @DimenRes int y223=4820;
        public static final @DimenRes int y224=4821;
        public static final @DimenRes int y225=4822;
        public static final @DimenRes int y226=4823;
        public static final @DimenRes int y227=4824;
        public static final @DimenRes int y228=4825;
        public static final @DimenRes int y229=4826;
        public static final @DimenRes int y23=4827;
        public static final @DimenRes int y230=4828;
        public static final @DimenRes int y231=4829;
        public static final @DimenRes int y232=4830;
        public static final @DimenRes int y233=4831;
        public static final @DimenRes int y234=4832;
        public static final @DimenRes int y235=4833;
        public static final @DimenRes int y236=4834;
        public static final @DimenRes int y237=4835;
        public static final @DimenRes int y238=4836;
        public static final @DimenRes int y239=4837;
        public static final @DimenRes int y24=4838;
        public static final @DimenRes int y240=4839;
        public static final @DimenRes int y241=4840;
        public static final @DimenRes int y242=4841;
        public static final @DimenRes int y243=4842;
        public static final @DimenRes int y244=4843;
        public static final @DimenRes int y245=4844;
        public static final @DimenRes int y246=4845;
        public static final @DimenRes int y247=4846;
        public static final @DimenRes int y248=4847;
        public static final @DimenRes int y249=4848;
        public static final @DimenRes int y25=4849;
        public static final @DimenRes int y250=4850;
        public static final @DimenRes int y251=4851;
        public static final @DimenRes int y252=4852;
        public static final @DimenRes int y253=4853;
        public static final @DimenRes int y254=4854;
        public static final @DimenRes int y255=4855;
        public static final @DimenRes int y256=4856;
        public static final @DimenRes int y257=4857;
        public static final @DimenRes int y258=4858;
        public static final @DimenRes int y259=4859;
        public static final @DimenRes int y26=4860;
        public static final @DimenRes int y260=4861;
        public static final @DimenRes int y261=4862;
        public static final @DimenRes int y262=4863;
        public static final @DimenRes int y263=4864;
        public static final @DimenRes int y264=4865;
        public static final @DimenRes int y265=4866;
        public static final @DimenRes int y266=4867;
        public static final @DimenRes int y267=4868;
        public static final @DimenRes int y268=4869;
        public static final @DimenRes int y269=4870;
        public static final @DimenRes int y27=4871;
        public static final @DimenRes int y270=4872;
        public static final @DimenRes int y271=4873;
        public static final @DimenRes int y272=4874;
        public static final @DimenRes int y273=4875;
        public static final @DimenRes int y274=4876;
        public static final @DimenRes int y275=4877;
        public static final @DimenRes int y276=4878;
        public static final @DimenRes int y277=4879;
        public static final @DimenRes int y278=4880;
        public static final @DimenRes int y279=4881;
        public static final @DimenRes int y28=4882;
        public static final @DimenRes int y280=4883;
        public static final @DimenRes int y281=4884;
        public static final @DimenRes int y282=4885;
        public static final @DimenRes int y283=4886;
        public static final @DimenRes int y284=4887;
        public static final @DimenRes int y285=4888;
        public static final @DimenRes int y286=4889;
        public static final @DimenRes int y287=4890;
        public static final @DimenRes int y288=4891;
        public static final @DimenRes int y289=4892;
        public static final @DimenRes int y29=4893;
        public static final @DimenRes int y290=4894;
        public static final @DimenRes int y291=4895;
        public static final @DimenRes int y292=4896;
        public static final @DimenRes int y293=4897;
        public static final @DimenRes int y294=4898;
        public static final @DimenRes int y295=4899;
        public static final @DimenRes int y296=4900;
        public static final @DimenRes int y297=4901;
        public static final @DimenRes int y298=4902;
        public static final @DimenRes int y299=4903;
        /**
         * y3 at 4904 falls between y299 (4903) and y30 (4905). y4 at 5015 and y5 at 5126 are
         * placed the same way.
         */
        public static final @DimenRes int y3=4904;
        public static final @DimenRes int y30=4905;
        public static final @DimenRes int y300=4906;
        public static final @DimenRes int y301=4907;
        public static final @DimenRes int y302=4908;
        public static final @DimenRes int y303=4909;
        public static final @DimenRes int y304=4910;
        public static final @DimenRes int y305=4911;
        public static final @DimenRes int y306=4912;
        public static final @DimenRes int y307=4913;
        public static final @DimenRes int y308=4914;
        public static final @DimenRes int y309=4915;
        public static final @DimenRes int y31=4916;
        public static final @DimenRes int y310=4917;
        public static final @DimenRes int y311=4918;
        public static final @DimenRes int y312=4919;
        public static final @DimenRes int y313=4920;
        public static final @DimenRes int y314=4921;
        public static final @DimenRes int y315=4922;
        public static final @DimenRes int y316=4923;
        public static final @DimenRes int y317=4924;
        public static final @DimenRes int y318=4925;
        public static final @DimenRes int y319=4926;
        public static final @DimenRes int y32=4927;
        public static final @DimenRes int y320=4928;
        public static final @DimenRes int y321=4929;
        public static final @DimenRes int y322=4930;
        public static final @DimenRes int y323=4931;
        public static final @DimenRes int y324=4932;
        public static final @DimenRes int y325=4933;
        public static final @DimenRes int y326=4934;
        public static final @DimenRes int y327=4935;
        public static final @DimenRes int y328=4936;
        public static final @DimenRes int y329=4937;
        public static final @DimenRes int y33=4938;
        public static final @DimenRes int y330=4939;
        public static final @DimenRes int y331=4940;
        public static final @DimenRes int y332=4941;
        public static final @DimenRes int y333=4942;
        public static final @DimenRes int y334=4943;
        public static final @DimenRes int y335=4944;
        public static final @DimenRes int y336=4945;
        public static final @DimenRes int y337=4946;
        public static final @DimenRes int y338=4947;
        public static final @DimenRes int y339=4948;
        public static final @DimenRes int y34=4949;
        public static final @DimenRes int y340=4950;
        public static final @DimenRes int y341=4951;
        public static final @DimenRes int y342=4952;
        public static final @DimenRes int y343=4953;
        public static final @DimenRes int y344=4954;
        public static final @DimenRes int y345=4955;
        public static final @DimenRes int y346=4956;
        public static final @DimenRes int y347=4957;
        public static final @DimenRes int y348=4958;
        public static final @DimenRes int y349=4959;
        public static final @DimenRes int y35=4960;
        public static final @DimenRes int y350=4961;
        public static final @DimenRes int y351=4962;
        public static final @DimenRes int y352=4963;
        public static final @DimenRes int y353=4964;
        public static final @DimenRes int y354=4965;
        public static final @DimenRes int y355=4966;
        public static final @DimenRes int y356=4967;
        public static final @DimenRes int y357=4968;
        public static final @DimenRes int y358=4969;
        public static final @DimenRes int y359=4970;
        public static final @DimenRes int y36=4971;
        public static final @DimenRes int y360=4972;
        public static final @DimenRes int y361=4973;
        public static final @DimenRes int y362=4974;
        public static final @DimenRes int y363=4975;
        public static final @DimenRes int y364=4976;
        public static final @DimenRes int y365=4977;
        public static final @DimenRes int y366=4978;
        public static final @DimenRes int y367=4979;
        public static final @DimenRes int y368=4980;
        public static final @DimenRes int y369=4981;
        public static final @DimenRes int y37=4982;
        public static final @DimenRes int y370=4983;
        public static final @DimenRes int y371=4984;
        public static final @DimenRes int y372=4985;
        public static final @DimenRes int y373=4986;
        public static final @DimenRes int y374=4987;
        public static final @DimenRes int y375=4988;
        public static final @DimenRes int y376=4989;
        public static final @DimenRes int y377=4990;
        public static final @DimenRes int y378=4991;
        public static final @DimenRes int y379=4992;
        public static final @DimenRes int y38=4993;
        public static final @DimenRes int y380=4994;
        public static final @DimenRes int y381=4995;
        public static final @DimenRes int y382=4996;
        public static final @DimenRes int y383=4997;
        public static final @DimenRes int y384=4998;
        public static final @DimenRes int y385=4999;
        public static final @DimenRes int y386=5000;
        public static final @DimenRes int y387=5001;
        public static final @DimenRes int y388=5002;
        public static final @DimenRes int y389=5003;
        public static final @DimenRes int y39=5004;
        public static final @DimenRes int y390=5005;
        public static final @DimenRes int y391=5006;
        public static final @DimenRes int y392=5007;
        public static final @DimenRes int y393=5008;
        public static final @DimenRes int y394=5009;
        public static final @DimenRes int y395=5010;
        public static final @DimenRes int y396=5011;
        public static final @DimenRes int y397=5012;
        public static final @DimenRes int y398=5013;
        public static final @DimenRes int y399=5014;
        public static final @DimenRes int y4=5015;
        public static final @DimenRes int y40=5016;
        public static final @DimenRes int y400=5017;
        public static final @DimenRes int y401=5018;
        public static final @DimenRes int y402=5019;
        public static final @DimenRes int y403=5020;
        public static final @DimenRes int y404=5021;
        public static final @DimenRes int y405=5022;
        public static final @DimenRes int y406=5023;
        public static final @DimenRes int y407=5024;
        public static final @DimenRes int y408=5025;
        public static final @DimenRes int y409=5026;
        public static final @DimenRes int y41=5027;
        public static final @DimenRes int y410=5028;
        public static final @DimenRes int y411=5029;
        public static final @DimenRes int y412=5030;
        public static final @DimenRes int y413=5031;
        public static final @DimenRes int y414=5032;
        public static final @DimenRes int y415=5033;
        public static final @DimenRes int y416=5034;
        public static final @DimenRes int y417=5035;
        public static final @DimenRes int y418=5036;
        public static final @DimenRes int y419=5037;
        public static final @DimenRes int y42=5038;
        public static final @DimenRes int y420=5039;
        public static final @DimenRes int y421=5040;
        public static final @DimenRes int y422=5041;
        public static final @DimenRes int y423=5042;
        public static final @DimenRes int y424=5043;
        public static final @DimenRes int y425=5044;
        public static final @DimenRes int y426=5045;
        public static final @DimenRes int y427=5046;
        public static final @DimenRes int y428=5047;
        public static final @DimenRes int y429=5048;
        public static final @DimenRes int y43=5049;
        public static final @DimenRes int y430=5050;
        public static final @DimenRes int y431=5051;
        public static final @DimenRes int y432=5052;
        public static final @DimenRes int y433=5053;
        public static final @DimenRes int y434=5054;
        public static final @DimenRes int y435=5055;
        public static final @DimenRes int y436=5056;
        public static final @DimenRes int y437=5057;
        public static final @DimenRes int y438=5058;
        public static final @DimenRes int y439=5059;
        public static final @DimenRes int y44=5060;
        public static final @DimenRes int y440=5061;
        public static final @DimenRes int y441=5062;
        public static final @DimenRes int y442=5063;
        public static final @DimenRes int y443=5064;
        public static final @DimenRes int y444=5065;
        public static final @DimenRes int y445=5066;
        public static final @DimenRes int y446=5067;
        public static final @DimenRes int y447=5068;
        public static final @DimenRes int y448=5069;
        public static final @DimenRes int y449=5070;
        public static final @DimenRes int y45=5071;
        public static final @DimenRes int y450=5072;
        public static final @DimenRes int y451=5073;
        public static final @DimenRes int y452=5074;
        public static final @DimenRes int y453=5075;
        public static final @DimenRes int y454=5076;
        public static final @DimenRes int y455=5077;
        public static final @DimenRes int y456=5078;
        public static final @DimenRes int y457=5079;
        public static final @DimenRes int y458=5080;
        public static final @DimenRes int y459=5081;
        public static final @DimenRes int y46=5082;
        public static final @DimenRes int y460=5083;
        public static final @DimenRes int y461=5084;
        public static final @DimenRes int y462=5085;
        public static final @DimenRes int y463=5086;
        public static final @DimenRes int y464=5087;
        public static final @DimenRes int y465=5088;
        public static final @DimenRes int y466=5089;
        public static final @DimenRes int y467=5090;
        public static final @DimenRes int y468=5091;
        public static final @DimenRes int y469=5092;
        public static final @DimenRes int y47=5093;
        public static final @DimenRes int y470=5094;
        public static final @DimenRes int y471=5095;
        public static final @DimenRes int y472=5096;
        public static final @DimenRes int y473=5097;
        public static final @DimenRes int y474=5098;
        public static final @DimenRes int y475=5099;
        public static final @DimenRes int y476=5100;
        public static final @DimenRes int y477=5101;
        public static final @DimenRes int y478=5102;
        public static final @DimenRes int y479=5103;
        public static final @DimenRes int y48=5104;
        public static final @DimenRes int y480=5105;
        public static final @DimenRes int y481=5106;
        public static final @DimenRes int y482=5107;
        public static final @DimenRes int y483=5108;
        public static final @DimenRes int y484=5109;
        public static final @DimenRes int y485=5110;
        public static final @DimenRes int y486=5111;
        public static final @DimenRes int y487=5112;
        public static final @DimenRes int y488=5113;
        public static final @DimenRes int y489=5114;
        public static final @DimenRes int y49=5115;
        public static final @DimenRes int y490=5116;
        public static final @DimenRes int y491=5117;
        public static final @DimenRes int y492=5118;
        public static final @DimenRes int y493=5119;
        public static final @DimenRes int y494=5120;
        public static final @DimenRes int y495=5121;
        public static final @DimenRes int y496=5122;
        public static final @DimenRes int y497=5123;
        public static final @DimenRes int y498=5124;
        public static final @DimenRes int y499=5125;
        public static final @DimenRes int y5=5126;
        public static final @DimenRes int y50=5127;
        public static final @DimenRes int y500=5128;
        public static final @DimenRes int y501=5129;
        public static final @DimenRes int y502=5130;
        public static final @DimenRes int y503=5131;
        public static final @DimenRes int y504=5132;
        public static final @DimenRes int y505=5133;
        public static final @DimenRes int y506=5134;
        public static final @DimenRes int y507=5135;
        public static final @DimenRes int y508=5136;
        public static final @DimenRes int y509=5137;
        public static final @DimenRes int y51=5138;
        public static final @DimenRes int y510=5139;
        public static final @DimenRes int y511=5140;
        public static final @DimenRes int y512=5141;
        public static final @DimenRes int y513=5142;
        public static final @DimenRes int y514=5143;
        public static final @DimenRes int y515=5144;
        public static final @DimenRes int y516=5145;
        public static final @DimenRes int y517=5146;
        public static final @DimenRes int y518=5147;
        public static final @DimenRes int y519=5148;
        public static final @DimenRes int y52=5149;
        public static final @DimenRes int y520=5150;
        public static final @DimenRes int y521=5151;
        public static final @DimenRes int y522=5152;
        public static final @DimenRes int y523=5153;
        public static final @DimenRes int y524=5154;
        public static final @DimenRes int y525=5155;
        public static final @DimenRes int y526=5156;
        public static final @DimenRes int y527=5157;
        public static final @DimenRes int y528=5158;
        public static final @DimenRes int y529=5159;
        public static final @DimenRes int y53=5160;
        public static final @DimenRes int y530=5161;
        /**
         * y531 at 5162 ends the first dimen run. The next declared field, y917, is 5590.
         */
        public static final @DimenRes int y531=5162;

    /**
     * The run restarts at 5590, which is 428 above y531's 5162, so no dimen field here holds 5163
     * to 5589. These lines are indented one level less but stay in dimen, since its closing brace
     * follows y999.
     */
    @DimenRes public static final int y917 = 5590;

    @DimenRes public static final int y918 = 5591;

    @DimenRes public static final int y919 = 5592;

    /**
     * y92 at 5593 sits between y919 (5592) and y920 (5594), following the same character order as
     * the first run.
     */
    @DimenRes public static final int y92 = 5593;

    @DimenRes public static final int y920 = 5594;

    @DimenRes public static final int y921 = 5595;

    @DimenRes public static final int y922 = 5596;

    @DimenRes public static final int y923 = 5597;

    @DimenRes public static final int y924 = 5598;

    @DimenRes public static final int y925 = 5599;

    @DimenRes public static final int y926 = 5600;

    @DimenRes public static final int y927 = 5601;

    @DimenRes public static final int y928 = 5602;

    @DimenRes public static final int y929 = 5603;

    @DimenRes public static final int y93 = 5604;

    @DimenRes public static final int y930 = 5605;

    @DimenRes public static final int y931 = 5606;

    @DimenRes public static final int y932 = 5607;

    @DimenRes public static final int y933 = 5608;

    @DimenRes public static final int y934 = 5609;

    @DimenRes public static final int y935 = 5610;

    @DimenRes public static final int y936 = 5611;

    @DimenRes public static final int y937 = 5612;

    @DimenRes public static final int y938 = 5613;

    @DimenRes public static final int y939 = 5614;

    @DimenRes public static final int y94 = 5615;

    @DimenRes public static final int y940 = 5616;

    @DimenRes public static final int y941 = 5617;

    @DimenRes public static final int y942 = 5618;

    @DimenRes public static final int y943 = 5619;

    @DimenRes public static final int y944 = 5620;

    @DimenRes public static final int y945 = 5621;

    @DimenRes public static final int y946 = 5622;

    @DimenRes public static final int y947 = 5623;

    @DimenRes public static final int y948 = 5624;

    @DimenRes public static final int y949 = 5625;

    @DimenRes public static final int y95 = 5626;

    @DimenRes public static final int y950 = 5627;

    @DimenRes public static final int y951 = 5628;

    @DimenRes public static final int y952 = 5629;

    @DimenRes public static final int y953 = 5630;

    @DimenRes public static final int y954 = 5631;

    @DimenRes public static final int y955 = 5632;

    @DimenRes public static final int y956 = 5633;

    @DimenRes public static final int y957 = 5634;

    @DimenRes public static final int y958 = 5635;

    @DimenRes public static final int y959 = 5636;

    @DimenRes public static final int y96 = 5637;

    @DimenRes public static final int y960 = 5638;

    @DimenRes public static final int y961 = 5639;

    @DimenRes public static final int y962 = 5640;

    @DimenRes public static final int y963 = 5641;

    @DimenRes public static final int y964 = 5642;

    @DimenRes public static final int y965 = 5643;

    @DimenRes public static final int y966 = 5644;

    @DimenRes public static final int y967 = 5645;

    @DimenRes public static final int y968 = 5646;

    @DimenRes public static final int y969 = 5647;

    @DimenRes public static final int y97 = 5648;

    @DimenRes public static final int y970 = 5649;

    @DimenRes public static final int y971 = 5650;

    @DimenRes public static final int y972 = 5651;

    @DimenRes public static final int y973 = 5652;

    @DimenRes public static final int y974 = 5653;

    @DimenRes public static final int y975 = 5654;

    @DimenRes public static final int y976 = 5655;

    @DimenRes public static final int y977 = 5656;

    @DimenRes public static final int y978 = 5657;

    @DimenRes public static final int y979 = 5658;

    @DimenRes public static final int y98 = 5659;

    @DimenRes public static final int y980 = 5660;

    @DimenRes public static final int y981 = 5661;

    @DimenRes public static final int y982 = 5662;

    @DimenRes public static final int y983 = 5663;

    @DimenRes public static final int y984 = 5664;

    @DimenRes public static final int y985 = 5665;

    @DimenRes public static final int y986 = 5666;

    @DimenRes public static final int y987 = 5667;

    @DimenRes public static final int y988 = 5668;

    @DimenRes public static final int y989 = 5669;

    @DimenRes public static final int y99 = 5670;

    @DimenRes public static final int y990 = 5671;

    @DimenRes public static final int y991 = 5672;

    @DimenRes public static final int y992 = 5673;

    @DimenRes public static final int y993 = 5674;

    @DimenRes public static final int y994 = 5675;

    @DimenRes public static final int y995 = 5676;

    @DimenRes public static final int y996 = 5677;

    @DimenRes public static final int y997 = 5678;

    @DimenRes public static final int y998 = 5679;

    /**
     * y999 at 5680 is the highest dimen value, and drawable begins at 5681.
     */
    @DimenRes public static final int y999 = 5680;
    }

  /**
   * Color constants run from 1244 to 1625. 1244 is one above the last bool value,
   * mtrl_btn_textappearance_all_caps at 1243.
   */
  public static final class color {
    @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 1244;

    @ColorRes public static final int abc_background_cache_hint_selector_material_light = 1245;

    @ColorRes public static final int abc_btn_colored_borderless_text_material = 1246;

    @ColorRes public static final int abc_btn_colored_text_material = 1247;

    @ColorRes public static final int abc_color_highlight_material = 1248;

    @ColorRes public static final int abc_decor_view_status_guard = 1249;

    @ColorRes public static final int abc_decor_view_status_guard_light = 1250;

    @ColorRes public static final int abc_hint_foreground_material_dark = 1251;

    @ColorRes public static final int abc_hint_foreground_material_light = 1252;

    @ColorRes public static final int abc_input_method_navigation_guard = 1253;

    @ColorRes public static final int abc_primary_text_disable_only_material_dark = 1254;

    @ColorRes public static final int abc_primary_text_disable_only_material_light = 1255;

    @ColorRes public static final int abc_primary_text_material_dark = 1256;

    @ColorRes public static final int abc_primary_text_material_light = 1257;

    @ColorRes public static final int abc_search_url_text = 1258;

    @ColorRes public static final int abc_search_url_text_normal = 1259;

    @ColorRes public static final int abc_search_url_text_pressed = 1260;

    @ColorRes public static final int abc_search_url_text_selected = 1261;

    @ColorRes public static final int abc_secondary_text_material_dark = 1262;

    @ColorRes public static final int abc_secondary_text_material_light = 1263;

    @ColorRes public static final int abc_tint_btn_checkable = 1264;

    @ColorRes public static final int abc_tint_default = 1265;

    @ColorRes public static final int abc_tint_edittext = 1266;

    @ColorRes public static final int abc_tint_seek_thumb = 1267;

    @ColorRes public static final int abc_tint_spinner = 1268;

    @ColorRes public static final int abc_tint_switch_thumb = 1269;

    @ColorRes public static final int abc_tint_switch_track = 1270;

    @ColorRes public static final int accent_material_dark = 1271;

    @ColorRes public static final int accent_material_light = 1272;

    @ColorRes public static final int ali_sdk_openaccount_bg_list = 1273;

    @ColorRes public static final int ali_sdk_openaccount_bg_stroke = 1274;

    @ColorRes public static final int ali_sdk_openaccount_black = 1275;

    @ColorRes public static final int ali_sdk_openaccount_button_bg = 1276;

    @ColorRes public static final int ali_sdk_openaccount_button_bg_click = 1277;

    @ColorRes public static final int ali_sdk_openaccount_button_bg_disable = 1278;

    @ColorRes public static final int ali_sdk_openaccount_button_text = 1279;

    @ColorRes public static final int ali_sdk_openaccount_button_text_color_selector = 1280;

    @ColorRes public static final int ali_sdk_openaccount_button_text_disable = 1281;

    @ColorRes public static final int ali_sdk_openaccount_device_list_delete_bt_bg = 1282;

    @ColorRes public static final int ali_sdk_openaccount_device_list_item_normal = 1283;

    @ColorRes public static final int ali_sdk_openaccount_device_list_item_pressed = 1284;

    @ColorRes public static final int ali_sdk_openaccount_frame_edge = 1285;

    @ColorRes public static final int ali_sdk_openaccount_green_button = 1286;

    @ColorRes public static final int ali_sdk_openaccount_grey = 1287;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_disable = 1288;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_normal = 1289;

    @ColorRes public static final int ali_sdk_openaccount_hw_button_color_pressed = 1290;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary = 1291;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary_dark = 1292;

    @ColorRes public static final int ali_sdk_openaccount_hw_color_primary_disabled = 1293;

    @ColorRes public static final int ali_sdk_openaccount_qr_login_highlight = 1294;

    @ColorRes public static final int ali_sdk_openaccount_red = 1295;

    @ColorRes public static final int ali_sdk_openaccount_send_sms_code_text_color_selector = 1296;

    @ColorRes public static final int ali_sdk_openaccount_text_dark = 1297;

    @ColorRes public static final int ali_sdk_openaccount_text_display = 1298;

    @ColorRes public static final int ali_sdk_openaccount_text_hint = 1299;

    @ColorRes public static final int ali_sdk_openaccount_text_input = 1300;

    @ColorRes public static final int ali_sdk_openaccount_tick_tock = 1301;

    @ColorRes public static final int ali_user_color_accent = 1302;

    @ColorRes public static final int ali_user_color_orange = 1303;

    @ColorRes public static final int ali_user_color_primary = 1304;

    @ColorRes public static final int ali_user_color_primary_dark = 1305;

    @ColorRes public static final int ali_user_edit_text_textcolor = 1306;

    @ColorRes public static final int androidx_core_ripple_material_light = 1307;

    @ColorRes public static final int androidx_core_secondary_text_default_material_light = 1308;

    @ColorRes public static final int background_floating_material_dark = 1309;

    @ColorRes public static final int background_floating_material_light = 1310;

    @ColorRes public static final int background_material_dark = 1311;

    @ColorRes public static final int background_material_light = 1312;

    @ColorRes public static final int black = 1313;

    @ColorRes public static final int black_233745 = 1314;

    @ColorRes public static final int blue_005eb8 = 1315;

    @ColorRes public static final int bright_foreground_disabled_material_dark = 1316;

    @ColorRes public static final int bright_foreground_disabled_material_light = 1317;

    @ColorRes public static final int bright_foreground_inverse_material_dark = 1318;

    @ColorRes public static final int bright_foreground_inverse_material_light = 1319;

    @ColorRes public static final int bright_foreground_material_dark = 1320;

    @ColorRes public static final int bright_foreground_material_light = 1321;

    @ColorRes public static final int btn_color_selector = 1322;

    @ColorRes public static final int button_material_dark = 1323;

    @ColorRes public static final int button_material_light = 1324;

    /**
     * The text after c_ is only part of the name. c_000000 is the resource number 1325, and the
     * colour it stands for is not stored in this class.
     */
    @ColorRes public static final int c_000000 = 1325;

    @ColorRes public static final int c_00000000 = 1326;

    @ColorRes public static final int c_19419e = 1327;

    @ColorRes public static final int c_1d2129 = 1328;

    @ColorRes public static final int c_253746 = 1329;

    @ColorRes public static final int c_2d2d2d = 1330;

    @ColorRes public static final int c_419ef7 = 1331;

    @ColorRes public static final int c_4c596a = 1332;

    @ColorRes public static final int c_4e5969 = 1333;

    @ColorRes public static final int c_5ac3df = 1334;

    @ColorRes public static final int c_85909c = 1335;

    @ColorRes public static final int c_8da9c0 = 1336;

    @ColorRes public static final int c_90ffffff = 1337;

    @ColorRes public static final int c_99000000 = 1338;

    @ColorRes public static final int c_99ffffff = 1339;

    @ColorRes public static final int c_bg_color = 1340;

    @ColorRes public static final int c_c9cdd4 = 1341;

    @ColorRes public static final int c_c9e0ea = 1342;

    @ColorRes public static final int c_cecece = 1343;

    @ColorRes public static final int c_d1dce5 = 1344;

    @ColorRes public static final int c_dcf7ff = 1345;

    @ColorRes public static final int c_eeeeee = 1346;

    @ColorRes public static final int c_f1f5fb = 1347;

    @ColorRes public static final int c_f2f3f5 = 1348;

    @ColorRes public static final int c_f2f5f8 = 1349;

    @ColorRes public static final int c_f2fbfe = 1350;

    @ColorRes public static final int c_f4f6fb = 1351;

    @ColorRes public static final int c_ffd1dce5 = 1352;

    @ColorRes public static final int c_fff7f8fa = 1353;

    @ColorRes public static final int c_ffff00 = 1354;

    @ColorRes public static final int c_ffffff = 1355;

    @ColorRes public static final int c_ffffffff = 1356;

    @ColorRes public static final int cardview_dark_background = 1357;

    @ColorRes public static final int cardview_light_background = 1358;

    @ColorRes public static final int cardview_shadow_end_color = 1359;

    @ColorRes public static final int cardview_shadow_start_color = 1360;

    @ColorRes public static final int checkbox_themeable_attribute_color = 1361;

    @ColorRes public static final int colorAccent = 1362;

    @ColorRes public static final int colorPrimary = 1363;

    @ColorRes public static final int colorPrimaryDark = 1364;

    /**
     * color_005EB8 (1365) and color_005eb8 (1366) differ only in letter case. Java treats them as
     * two separate fields with separate numbers, so the case used in a reference selects which one
     * is read.
     */
    @ColorRes public static final int color_005EB8 = 1365;

    @ColorRes public static final int color_005eb8 = 1366;

    @ColorRes public static final int color_054588 = 1367;

    @ColorRes public static final int color_08538c = 1368;

    @ColorRes public static final int color_0965c6 = 1369;

    @ColorRes public static final int color_0ba4f4 = 1370;

    @ColorRes public static final int color_0e6ab3 = 1371;

    @ColorRes public static final int color_1579db = 1372;

    @ColorRes public static final int color_1f7ae1 = 1373;

    @ColorRes public static final int color_212020 = 1374;

    @ColorRes public static final int color_2484C6 = 1375;

    @ColorRes public static final int color_253746 = 1376;

    @ColorRes public static final int color_253746_60 = 1377;

    /**
     * color_2D2D2D (1378) and color_2d2d2d (1379) are another pair that differ only in case, as
     * are color_8DA9C0 (1390) and color_8da9c0 (1391).
     */
    @ColorRes public static final int color_2D2D2D = 1378;

    @ColorRes public static final int color_2d2d2d = 1379;

    @ColorRes public static final int color_38dbf0 = 1380;

    @ColorRes public static final int color_416cc6 = 1381;

    @ColorRes public static final int color_4cd964 = 1382;

    @ColorRes public static final int color_60d1e = 1383;

    @ColorRes public static final int color_677078 = 1384;

    @ColorRes public static final int color_74b7fc = 1385;

    @ColorRes public static final int color_777777 = 1386;

    @ColorRes public static final int color_7e7e7e = 1387;

    @ColorRes public static final int color_808080 = 1388;

    @ColorRes public static final int color_82E9FF = 1389;

    @ColorRes public static final int color_8DA9C0 = 1390;

    @ColorRes public static final int color_8da9c0 = 1391;

    @ColorRes public static final int color_A4B3BF = 1392;

    @ColorRes public static final int color_A7A9AC = 1393;

    @ColorRes public static final int color_CAD2D8 = 1394;

    @ColorRes public static final int color_EFEFEF = 1395;

    @ColorRes public static final int color_a7a9ac = 1396;

    @ColorRes public static final int color_c8003d = 1397;

    @ColorRes public static final int color_d1d1d1 = 1398;

    @ColorRes public static final int color_d8d8d8 = 1399;

    @ColorRes public static final int color_dbe6f4 = 1400;

    @ColorRes public static final int color_dde8f7 = 1401;

    @ColorRes public static final int color_dee2e7 = 1402;

    @ColorRes public static final int color_e1005eb8 = 1403;

    @ColorRes public static final int color_e2edfa = 1404;

    @ColorRes public static final int color_e40046 = 1405;

    @ColorRes public static final int color_eeeeee = 1406;

    @ColorRes public static final int color_eef5fb = 1407;

    @ColorRes public static final int color_f1f5fb = 1408;

    @ColorRes public static final int color_f2f5f7 = 1409;

    @ColorRes public static final int color_f3f5f9 = 1410;

    @ColorRes public static final int color_f3f6f8 = 1411;

    @ColorRes public static final int color_f95786 = 1412;

    @ColorRes public static final int color_ff2266 = 1413;

    @ColorRes public static final int color_ffffff = 1414;

    @ColorRes public static final int color_line = 1415;

    @ColorRes public static final int color_switch_checked = 1416;

    @ColorRes public static final int color_switch_unchecked = 1417;

    @ColorRes public static final int common_google_signin_btn_text_dark = 1418;

    @ColorRes public static final int common_google_signin_btn_text_dark_default = 1419;

    @ColorRes public static final int common_google_signin_btn_text_dark_disabled = 1420;

    @ColorRes public static final int common_google_signin_btn_text_dark_focused = 1421;

    @ColorRes public static final int common_google_signin_btn_text_dark_pressed = 1422;

    @ColorRes public static final int common_google_signin_btn_text_light = 1423;

    @ColorRes public static final int common_google_signin_btn_text_light_default = 1424;

    @ColorRes public static final int common_google_signin_btn_text_light_disabled = 1425;

    @ColorRes public static final int common_google_signin_btn_text_light_focused = 1426;

    @ColorRes public static final int common_google_signin_btn_text_light_pressed = 1427;

    @ColorRes public static final int common_google_signin_btn_tint = 1428;

    @ColorRes public static final int corner_color = 1429;

    @ColorRes public static final int default_fill_color = 1430;

    @ColorRes public static final int default_shadow_color = 1431;

    @ColorRes public static final int design_bottom_navigation_shadow_color = 1432;

    @ColorRes public static final int design_box_stroke_color = 1433;

    @ColorRes public static final int design_dark_default_color_background = 1434;

    @ColorRes public static final int design_dark_default_color_error = 1435;

    @ColorRes public static final int design_dark_default_color_on_background = 1436;

    @ColorRes public static final int design_dark_default_color_on_error = 1437;

    @ColorRes public static final int design_dark_default_color_on_primary = 1438;

    @ColorRes public static final int design_dark_default_color_on_secondary = 1439;

    @ColorRes public static final int design_dark_default_color_on_surface = 1440;

    @ColorRes public static final int design_dark_default_color_primary = 1441;

    @ColorRes public static final int design_dark_default_color_primary_dark = 1442;

    @ColorRes public static final int design_dark_default_color_primary_variant = 1443;

    @ColorRes public static final int design_dark_default_color_secondary = 1444;

    @ColorRes public static final int design_dark_default_color_secondary_variant = 1445;

    @ColorRes public static final int design_dark_default_color_surface = 1446;

    @ColorRes public static final int design_default_color_background = 1447;

    @ColorRes public static final int design_default_color_error = 1448;

    @ColorRes public static final int design_default_color_on_background = 1449;

    @ColorRes public static final int design_default_color_on_error = 1450;

    @ColorRes public static final int design_default_color_on_primary = 1451;

    @ColorRes public static final int design_default_color_on_secondary = 1452;

    @ColorRes public static final int design_default_color_on_surface = 1453;

    @ColorRes public static final int design_default_color_primary = 1454;

    @ColorRes public static final int design_default_color_primary_dark = 1455;

    @ColorRes public static final int design_default_color_primary_variant = 1456;

    @ColorRes public static final int design_default_color_secondary = 1457;

    @ColorRes public static final int design_default_color_secondary_variant = 1458;

    @ColorRes public static final int design_default_color_surface = 1459;

    @ColorRes public static final int design_error = 1460;

    @ColorRes public static final int design_fab_shadow_end_color = 1461;

    @ColorRes public static final int design_fab_shadow_mid_color = 1462;

    @ColorRes public static final int design_fab_shadow_start_color = 1463;

    @ColorRes public static final int design_fab_stroke_end_inner_color = 1464;

    @ColorRes public static final int design_fab_stroke_end_outer_color = 1465;

    @ColorRes public static final int design_fab_stroke_top_inner_color = 1466;

    @ColorRes public static final int design_fab_stroke_top_outer_color = 1467;

    @ColorRes public static final int design_icon_tint = 1468;

    @ColorRes public static final int design_snackbar_background_color = 1469;

    @ColorRes public static final int design_textinput_error_color_dark = 1470;

    @ColorRes public static final int design_textinput_error_color_light = 1471;

    @ColorRes public static final int design_tint_password_toggle = 1472;

    @ColorRes public static final int dim_foreground_disabled_material_dark = 1473;

    @ColorRes public static final int dim_foreground_disabled_material_light = 1474;

    @ColorRes public static final int dim_foreground_material_dark = 1475;

    @ColorRes public static final int dim_foreground_material_light = 1476;

    @ColorRes public static final int disable_shadow_color = 1477;

    @ColorRes public static final int error_color_material = 1478;

    @ColorRes public static final int error_color_material_dark = 1479;

    @ColorRes public static final int error_color_material_light = 1480;

    @ColorRes public static final int foreground_material_dark = 1481;

    @ColorRes public static final int foreground_material_light = 1482;

    @ColorRes public static final int gray_7f999999 = 1483;

    @ColorRes public static final int gray_999999 = 1484;

    @ColorRes public static final int gray_9fa0a0 = 1485;

    @ColorRes public static final int gray_dddddd = 1486;

    @ColorRes public static final int gray_f2f2f2 = 1487;

    @ColorRes public static final int highlighted_text_material_dark = 1488;

    @ColorRes public static final int highlighted_text_material_light = 1489;

    @ColorRes public static final int hint_foreground_material_dark = 1490;

    @ColorRes public static final int hint_foreground_material_light = 1491;

    @ColorRes public static final int laser_color = 1492;

    @ColorRes public static final int material_blue_grey_800 = 1493;

    @ColorRes public static final int material_blue_grey_900 = 1494;
    /**
     * From here the color fields have no blank lines between them. This is formatting only, and
     * numbering continues by one per field from 1495.
     */
    @ColorRes public static final int material_blue_grey_950 = 1495;
    @ColorRes public static final int material_cursor_color = 1496;
    @ColorRes public static final int material_deep_teal_200 = 1497;
    @ColorRes public static final int material_deep_teal_500 = 1498;
    @ColorRes public static final int material_grey_100 = 1499;
    @ColorRes public static final int material_grey_300 = 1500;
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
    @ColorRes public static final int white = 1624;
    @ColorRes public static final int white_fefefe = 1625;
  }


  public static final class attr {
    /**
     * actionBarDivider at 63 follows region_EU, the last array value at 62, and so opens the attr
     * range.
     */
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
     * The ali_sdk_openaccount_attrs_* attributes run from 106 to 133. Styleable entries such as
     * inputBox_ali_sdk_openaccount_attrs_hint at 11080 repeat the name with a group prefix and a
     * separate number, 108 here.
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
    @AttrRes public static final int borderWidth = 189;
    /**
     * border_inside_color through border_thickness (190 to 193) have the same name endings as the
     * four roundedimageview_* styleable entries at 11090 to 11093.
     */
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
    /**
     * cardPreventCornerOverlap at 230 ends the first attr run, and the next field declared,
     * showTitle, is 949.
     */
    @AttrRes public static final int cardPreventCornerOverlap = 230;

        /**
         * Numbering jumps from 230 to 949, so no attr field here holds 231 to 948. The indentation
         * changes at this point, but the fields remain in attr until its closing brace after
         * yearTodayStyle.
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
        /**
         * sl_cornerRadius through sl_shadowRadius (958 to 962) have the same names as
         * ShadowLayout_sl_* at 10551 to 10555, with different numbers.
         */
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
        /**
         * The tab* attributes at 1031 to 1057 have the same name endings as TabLayout_tab* in
         * styleable. For example, tabMode is 1046 here and TabLayout_tabMode is 10720. Each pair
         * has two distinct numbers.
         */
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
        /**
         * tl_divider_color at 1154 through tl_underline_height at 1178 form 25 entries in the same
         * order as SlidingTabLayout_tl_*, whose numbers are 10602 to 10626.
         */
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
         * yearTodayStyle at 1234 is the highest attr value, and bool continues at 1235.
         */
        @AttrRes
        public static final int yearTodayStyle = 1234;
  }
  /**
   * Boolean constants take 1235 to 1243, between attr's last value 1234 and color's first value
   * 1244.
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
     * Animation constants hold the lowest numbers in the class, starting at 1 with abc_fade_in and
     * ending at 54 with window_out.
     */
    public static final class anim {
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
         * The names in (39) and out (43) are valid Java identifiers because neither is a reserved
         * word, so they can be referenced as anim.in and anim.out.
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
     * Array constants fill 55 to 62, right after anim's last value of 54 and before attr's first
     * value of 63.
     */
    public static final class array {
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
         * region_EU at 62 is the last array entry, and actionBarDivider at 63 in attr takes the
         * next number.
         */
        @ArrayRes
        public static final int region_EU = 62;
    }
}
