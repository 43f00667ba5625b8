/*
 * Extends the clean card with the spot-cleaning setup: a picker for area size, a picker for pass
 * count, and a one-time guide dialog. Choices are saved per device ID in SpotAreaPrefs and passed
 * to the presenter when it implements CleanModeCallback. initViews is replaced instead of
 * extended: it sets up the shared views with spot-specific assets and then builds both pickers.
 * Cleaninfo updates are handled twice. This class hides the pickers once a job is active, and the
 * parent updates the center view. During a spot clean, the saved choices are reset to their
 * defaults.
 */
package com.obrinex.u2.ui.cleanmode;

import app.device.RobotDevice;
import app.prefs2.GuidePrefs;
import app.prefs2.SpotAreaPrefs;

import analytics.ErrorTracker;
import analytics.Analytics;

import logging.Logger;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UICenterViewVNoPop;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.RobotCommandView;
import com.obrinex.u2.view.CleanLogCardView;
import com.obrinex.robot.view.PopPicker;
import com.obrinex.u2.view.dialog.SpotGuideDialog2;
import com.obrinex.u2.view.warningtitleview.WarningTitleView;
import com.elnolor.lib_iot_client.robot.Area;

public class SpotCleanPanel extends CleanCardPresenter {
    private static final String TAG = "f";
    protected SpotGuideDialog2 spotGuideDialog;
    protected Area spotArea;
    protected PopPicker spotAreaPicker;
    protected int[] spotAreaIcons;
    protected PopPicker spotCountPicker;
    protected int[] spotCountIcons;
    protected CleanModeCallback modeCallback;

    public SpotCleanPanel(RobotDevice device, ControllerBase robot, RobotCommandView view, UICenterView.CenterViewListener listener) {
        super(device, robot, view, listener);
    }
    /**
     * The private handler here does not override the parent's private onCleanInfoChanged. Both
     * run, because super.onCommand posts the parent's steps as well.
     */
    @Override
    public void onCommand(int key, String command, Object data, Object result) {
        if ("CALCED_cleaninfo".equals(command)) {
            postToUi(this::onCleanInfoChanged);
        }
        super.onCommand(key, command, data, result);
    }
    private void onCleanInfoChanged() {
        updatePanelVisibility();
    }

    /**
     * Index 0 maps to a 1 by 1 spot, index 1 to 2 by 2, and index 2 to 3 by 2, and each is
     * reported to ErrorTracker. The icon lookup assumes the index lies within spotAreaIcons, and a
     * null modeCallback only skips the size update.
     */
    protected void onSpotAreaSelected(int index) {
        spotAreaPicker.setSelected(index);
        spotAreaPicker.setTimesBgImg(spotAreaIcons[index]);
        SpotAreaPrefs.setSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_area", index);

        if (index == 0) {
            if (modeCallback != null) modeCallback.setSpotSize(1, 1);
            ErrorTracker.recordSpotArea("1*1");
        } else if (index == 1) {
            if (modeCallback != null) modeCallback.setSpotSize(2, 2);
            ErrorTracker.recordSpotArea("2*2");
        } else if (index == 2) {
            if (modeCallback != null) modeCallback.setSpotSize(3, 2);
            ErrorTracker.recordSpotArea("3*2");
        }
    }
    /**
     * The index is zero-based and the count is one-based. Picking "once" (index 0) sends a count
     * of 1, and "twice" sends 2.
     */
    protected void onSpotCountSelected(int index) {
        spotCountPicker.setTimesBgImg(spotCountIcons[index]);
        SpotAreaPrefs.setSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_count", index);
        if (modeCallback != null) {
            modeCallback.setSpotCount(index + 1);
        }
    }
    /**
     * Replaces every "[Integer]" in the text with "2". For example, "Length [Integer] m" becomes
     * "Length 2 m". Text without the placeholder, as well as null or empty text, gives "".
     */
    protected String fillIntegerPlaceholder(String hint) {
        if (TextUtils.isEmpty(hint)) return "";

        if (hint.contains("[Integer]")) {
            return hint.replace("[Integer]", "2");
        }

        return "";
    }

    /**
     * Returns null when the picker was never found in the layout.
     */
    public View getSpotAreaView() {
        return spotAreaPicker != null ? spotAreaPicker.getPickerView() : null;
    }

    public View getSpotCountView() {
        return spotCountPicker != null ? spotCountPicker.getPickerView() : null;
    }
    protected void initSpotAreaPicker() {
        // Defaults to index 1 (2 by 2) for a device with no saved choice. The saved size is sent
        // to the callback before the picker is built, so the presenter starts in step with what
        // the picker shows.
        int lastSelect = SpotAreaPrefs.getSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_area", 1);
        spotAreaPicker = view.getView().findViewById(AppResources.id.ctp_spotarea);
        // An absent picker view leaves spotAreaPicker null, which every later use checks for.
        if (spotAreaPicker == null) return;
        if (lastSelect == 0) {
            if (modeCallback != null) modeCallback.setSpotSize(1, 1);
        } else if (lastSelect == 1) {
            if (modeCallback != null) modeCallback.setSpotSize(2, 2);
        } else if (lastSelect == 2) {
            if (modeCallback != null) modeCallback.setSpotSize(3, 2);
        }
        spotAreaIcons = getSpotAreaIcons();
        spotAreaPicker.initPicker(getSpotAreaLabels(), spotAreaIcons, MultiLangBuilder.getLoader().getString("robotlanid_10245"), lastSelect, new PopPicker.PopPickerListener() {
            @Override
            public void onItemSelected(int index) {
                onSpotAreaSelected(index);
            }

            @Override
            public void onHelpClick() {
                showSpotGuide();
            }
        });

        spotAreaPicker.setHelpEnable(true);
        spotAreaPicker.setPopCancelOutside(true);
        // The pop view stays hidden until the spot guide has been shown once for this device.
        spotAreaPicker.setHidePopView(!GuidePrefs.getFlag(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot"));
        spotAreaPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on the picker, before the guide flag is set, shows the guide.
                // showSpotGuide then sets the flag, so later taps only record the analytics event.
                if (!GuidePrefs.getFlag(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot")) {
                    spotAreaPicker.setHidePopView(false);
                    showSpotGuide();
                }
                Analytics.getInstance().trackEvent("ROBOT_SPOT_SELECT");
            }
        });
    }
    protected void initSpotCountPicker() {
        // Defaults to index 0, which means one pass.
        int lastSelect = SpotAreaPrefs.getSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_count", 0);
        spotCountPicker = view.getView().findViewById(AppResources.id.ctp_spottimes);
        if (spotCountPicker == null) return;
        if (modeCallback != null) {
            modeCallback.setSpotCount(lastSelect + 1);
        }
        spotCountIcons = getSpotCountIcons();
        spotCountPicker.initPicker(new String[]{MultiLangBuilder.getLoader().getString("once"), MultiLangBuilder.getLoader().getString("twice")}, spotCountIcons, MultiLangBuilder.getLoader().getString("robotlanid_10246"), lastSelect, new PopPicker.PopPickerListener() {
            @Override
            public void onItemSelected(int index) {
                onSpotCountSelected(index);
            }

            @Override
            public void onHelpClick() {
            }
        });
        spotCountPicker.setHelpEnable(false);
        spotCountPicker.setPopCancelOutside(true);
        spotCountPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void initViews() {
        // modeCallback must be set before the pickers are built, because both init methods push
        // their saved values through it. It stays null when the presenter does not implement
        // CleanModeCallback.
        if (presenter instanceof CleanModeCallback) {
            modeCallback = (CleanModeCallback) presenter;
        }
        warningTitleView = (WarningTitleView) view.getView().findViewById(AppResources.id.wtv_warn);
        warningTitleView.setOnClickListener(this);
        cleanCenterView = (UICenterViewVNoPop) view.getView().findViewById(AppResources.id.rl_center_ui);
        cleanCenterView.setModes(
                new int[]{
                        AppResources.drawable.public_static_border_v1,
                        AppResources.drawable.public_static_auto_v1,
                        AppResources.drawable.public_static_spot2_v1
                }, new String[]{
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_border"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_auto"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_spot")
                }, new String[]{
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_border_desc"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_auto_desc"),
                        MultiLangBuilder.getLoader().getString("clean_mode_hint_spot_desc")
                }
        );
        // Unlike the parent, this sets no go-charge or end-go-charge animations.
        cleanCenterView.setWorkCleanRawIds(new int[]{
                AppResources.raw.edgewise,
                AppResources.raw.auto,
                AppResources.raw.fixed_point_type
        });
        cleanLogCard = (CleanLogCardView) view.getView().findViewById(AppResources.id.clcv_card);
        cleanLogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.stopAll();
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL");
                Analytics.getInstance().trackEvent("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });
        initSpotAreaPicker();
        initSpotCountPicker();
    }

    /**
     * Runs only when the robot is in none of the OFFLINE, UPGRADING, MANUAL or LOADING states and
     * the clean state is not "idle". A null clean state counts as not idle. Both pickers are
     * hidden while a job is underway.
     */
    protected void updatePanelVisibility() {
        if (view.getRobotState() != ControllerState.OFFLINE &&
                view.getRobotState() != ControllerState.UPGRADING &&
                view.getRobotState() != ControllerState.MANUAL &&
                view.getRobotState() != ControllerState.LOADING &&
                (presenter.getCleanState() == null || !"idle".equals(presenter.getCleanState()))) {
            if (spotAreaPicker != null) spotAreaPicker.setVisibility(View.GONE);
            if (spotCountPicker != null) spotCountPicker.setVisibility(View.GONE);
            // During a spot clean, every cleaninfo update resets the saved choices to their
            // defaults.
            if ("clean".equals(presenter.getCleanState())) {
                CleanInfo info = (CleanInfo) protocol.getProtocol().get("CALCED_cleaninfo");
                if (info != null) {
                    if (info.getCleanState() != null &&
                            info.getCleanState().getType() != null &&
                            "spot".equals(info.getCleanState().getType())) {
                        applyDefaultSpot();
                    }
                }
            }
        }
    }

    /**
     * Saves area index 1 (2 by 2) and count index 0 (once). The pickers are moved to those entries
     * without firing their selection handlers, so the callback learns of the change only through
     * onSpotReset.
     */
    protected void applyDefaultSpot() {
        Logger.info(TAG, "=== set default spot");
        SpotAreaPrefs.setSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_area", 1);
        SpotAreaPrefs.setSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_count", 0);
        if (spotAreaPicker != null) spotAreaPicker.setSelected(1);
        if (spotCountPicker != null) spotCountPicker.setSelected(0);
        if (modeCallback != null) {
            modeCallback.onSpotReset();
        }
    }

    /**
     * Mode 2 is the spot index from cleanModeIndex. The pickers are visible only while spot mode
     * is selected.
     */
    public void setSpotPanelVisible(int mode) {
        if (spotAreaPicker != null) spotAreaPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        if (spotCountPicker != null) spotCountPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    protected void showSpotGuide() {
        Logger.debug(TAG, "showSpotGuide: ");
        // A single dialog instance is created lazily and reused. It is configured again on each
        // call, so it opens on the area that is currently saved.
        if (spotGuideDialog == null) {
            spotGuideDialog = SpotGuideDialog2.newInstance();
        }

        int lastSelect = SpotAreaPrefs.getSpotCount(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot_area", 1);
        spotGuideDialog.configure(view.getContext(), new String[]{"1、" + MultiLangBuilder.getLoader().getString("set_spot_start_point"), "2、" + MultiLangBuilder.getLoader().getString("set_spot_area")}, getSpotAreaLabels(), lastSelect);
        spotGuideDialog.setCancelable(false);
        String strLength = fillIntegerPlaceholder(MultiLangBuilder.getLoader().getString("length_x_m"));
        String strWidth = fillIntegerPlaceholder(MultiLangBuilder.getLoader().getString("width_x_m"));
        spotGuideDialog.setHoriTipText(strLength);
        spotGuideDialog.setVertTipText(strWidth);
        spotGuideDialog.setCancelOnOutsideTouch(false);
        spotGuideDialog.setListener(new SpotGuideDialog2.SpotGuideListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onChoice(int index) {
                onSpotAreaSelected(index);
            }
        });
        // The view's context must be an Activity for this cast. The guide flag is set right after
        // the dialog is shown, so the guide does not open again automatically from the picker tap.
        spotGuideDialog.showDialog((Activity) view.getContext(), "borderguide");
        GuidePrefs.setFlag(view.getContext(), protocol.getRobotModel().deviceId, "key_sp_spot", true);
    }

    protected int[] getSpotAreaIcons() {
        return new int[]{
                AppResources.drawable.public_com_number_normal11_new_v1,
                AppResources.drawable.public_com_number_normal22_new_v1
        };
    }

    protected String[] getSpotAreaLabels() {
        return new String[]{
                MultiLangBuilder.getLoader().getString("controller_area_1plus1"),
                MultiLangBuilder.getLoader().getString("controller_area_2plus2")
        };
    }

    protected int[] getSpotCountIcons() {
        return new int[]{
                AppResources.drawable.public_com_number_normal_v1,
                AppResources.drawable.public_com_number_normal2_v1
        };
    }
}
