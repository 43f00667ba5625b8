/*
 * Builds the main cleaning card: a warning title, a center view with per-mode icons, hints and
 * animations, a clean-log card, and two pickers for spot cleaning (area and pass count). Picker
 * indexes are saved per device in SpotAreaStore under "key_sp_spot_area" and "key_sp_spot_count".
 * They are also pushed to the robot manager when it implements CleanProgressListener: area index
 * 0, 1, 2 gives a 1×1, 2×2 or 3×2 grid, and times index n gives n+1 passes. Clean-info events
 * rerun updateSpotVisibility, which hides the pickers outside the idle flow and restores the spot
 * defaults while a spot clean runs. A guide dialog explains the area choice and marks itself as
 * seen per device.
 */
package com.obrinex.u2.ui.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.common.controller.UICenterView;
import com.obrinex.u2.common.controller.UICenterViewVNoPop;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.CleanModeController;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.core.cache.GuideStore;
import com.obrinex.core.cache.SpotAreaStore;
import com.obrinex.u2.view.CleanLogCardView;
import com.obrinex.u2.view.PopPicker;
import com.obrinex.u2.view.dialog.SpotGuideDialog2;
import com.obrinex.u2.view.warningtitleview.WarningTitleView;
import com.elnolor.lib_iot_client.robot.Area;

public class SpotSettingPresenter extends MainCardPresenter {
    private static final String TAG = SpotSettingPresenter.class.getSimpleName();

    protected SpotGuideDialog2 spotGuideDialog;
    protected CleanProgressListener spotListener;
    protected PopPicker spotAreaPicker;//定点范围选择视图
    protected PopPicker spotTimesPicker;//定点次数选择视图
    protected int[] spotAreaIcons;
    protected int[] spotTimesIcons;
    protected Area area;

    @Override
    protected void initViews() {
        // spotListener must be set before the pickers are built, because each picker init pushes
        // its saved value to it.
        if (robotManager instanceof CleanProgressListener) {
            spotListener = (CleanProgressListener) robotManager;
        }
        warnView = (WarningTitleView) mode.getView().findViewById(R.id.wtv_warn);
        warnView.setOnClickListener(this);

        centerView = (UICenterViewVNoPop) mode.getView().findViewById(R.id.rl_center_ui);

        // The icon, hint and description arrays follow the mode index order border, auto, spot,
        // the same order as the raw animation ids below.
        centerView.setHomeResTexts(
                new int[]{
                        R.drawable.public_static_border_v1,
                        R.drawable.public_static_auto_v1,
                        R.drawable.public_static_spot2_v1
                },
                new String[]{
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_border"),
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"),
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_spot")
                },
                new String[]{
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_border_desc"),
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_auto_desc"),
                        MultiLangBuilder.getInstance().getString("clean_mode_hint_spot_desc")
                }
        );

        centerView.setWorkCleanRawIds(new int[]{R.raw.edgewise, R.raw.auto, R.raw.fixed_point_type});

        cleanLogCard = (CleanLogCardView) mode.getView().findViewById(R.id.clcv_card);
        // Tapping the log card calls the mode's onStopClean and reports two analytics events.
        cleanLogCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode.onStopClean();
                BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_LOG_CONTROL");
                BigDataReporter.getInstance().reportEvent("ROBOT_CLEAN_LOG_CONTROL_MORE");
            }
        });

        initSpotAreaPicker();

        // 定点切换次数
        initSpotTimesPicker();
    }

    @Override
    public void onEventReceived(int type, String key, Object old, Object value) {
        // Clean-info changes also recheck picker visibility. Every event, this one included, still
        // goes on to the superclass.
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(() -> refreshCleanStateTask());
        }
        super.onEventReceived(type, key, old, value);
    }

    private void refreshCleanStateTask() {
        updateSpotVisibility();
    }

    /**
     * pos is used as an index into spotAreaIcons, saved as the stored area, and turned into a
     * grid. For example, pos 1 saves 1, calls setSpotArea(2, 2) and reports "2*2". A pos outside 0
     * to 2 only updates the picker and the store.
     */
    protected void onSpotAreaSelected(int pos) {
        spotAreaPicker.setSelected(pos);
        spotAreaPicker.setTimesBgImg(spotAreaIcons[pos]);
        SpotAreaStore.setSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_area", pos);

        if (pos == 0) {
            if (spotListener != null) {
                spotListener.setSpotArea(1, 1);
            }
            RobotEventReporter.reportSpotSelect("1*1");
        } else if (pos == 1) {
            if (spotListener != null) {
                spotListener.setSpotArea(2, 2);
            }
            RobotEventReporter.reportSpotSelect("2*2");
        } else if (pos == 2) {
            if (spotListener != null) {
                spotListener.setSpotArea(3, 2);
            }
            RobotEventReporter.reportSpotSelect("3*2");
        }
    }

    /**
     * The picker index is zero-based, while the count sent to the listener starts at one: pos 0
     * sends setSpotTimes(1) and pos 1 sends 2.
     */
    protected void onSpotTimesSelected(int pos) {
        spotTimesPicker.setTimesBgImg(spotTimesIcons[pos]);
        // 进行定点次数默认值的记录
        SpotAreaStore.setSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_count", pos);
        if (spotListener != null) {
            spotListener.setSpotTimes(pos + 1);
        }
    }

    /**
     * Returns an empty string for null or empty input, and also when the text has no "[Integer]"
     * token. Otherwise every token becomes 2; for example, "[Integer] m" becomes "2 m".
     */
    protected String replaceIntegerPlaceholder(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        if (raw.contains("[Integer]")) {
            return raw.replace("[Integer]", "2");
        }
        return "";
    }

    public SpotSettingPresenter(Robot robotManager, BaseProtPresenter manager, CleanModeController mode, UICenterView.ChargeEndCallback chargeEndCallback) {
        super(robotManager, manager, mode, chargeEndCallback);
    }


    /**
     * Null when the layout has no area picker or initViews has not run yet.
     */
    public View getSpotAreaView() {
        if (spotAreaPicker != null) {
            return spotAreaPicker.getPickerView();
        } else {
            return null;
        }
    }

    public View getSpotTimesView() {
        if (spotTimesPicker != null) {
            return spotTimesPicker.getPickerView();
        } else {
            return null;
        }
    }

    protected void initSpotAreaPicker() {
        // The saved area index defaults to 1 (2×2) when nothing is stored for this device.
        int areaCount = SpotAreaStore.getSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_area", 1);
        spotAreaPicker = (PopPicker) mode.getView().findViewById(R.id.ctp_spotarea);
        // Without the picker in the layout, the saved area is not pushed to the listener either.
        if (spotAreaPicker == null) return;
        // The saved grid is pushed at start so the robot manager matches the selection the picker
        // shows.
        if (areaCount == 0) {
            if (spotListener != null) {
                spotListener.setSpotArea(1, 1);
            }
        } else if (areaCount == 1) {
            if (spotListener != null) {
                spotListener.setSpotArea(2, 2);
            }
        } else if (areaCount == 2) {
            if (spotListener != null) {
                spotListener.setSpotArea(3, 2);
            }
        }

        spotAreaIcons = getSpotAreaIcons();
        spotAreaPicker.setup(getSpotAreaNames(), spotAreaIcons,
                MultiLangBuilder.getInstance().getString("robotlanid_10245"),
                areaCount, new PopPicker.PickerListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        onSpotAreaSelected(pos);
                    }

                    @Override
                    public void onHelpClick() {
                        showSpotGuide();
                    }
                });
        spotAreaPicker.setHelpEnable(true);
        spotAreaPicker.setPopCancelOutside(true);
        // The pop view stays hidden until the spot guide has been seen on this device.
        spotAreaPicker.setHidePopView(!GuideStore.isGuideShown(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot"));

        spotAreaPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一次进入点击 显示
                if (!GuideStore.isGuideShown(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot")) {
                    spotAreaPicker.setHidePopView(false);
                    showSpotGuide();
                }
                BigDataReporter.getInstance().reportEvent("ROBOT_SPOT_SELECT");
            }
        });
    }

    protected void initSpotTimesPicker() {
        // The saved pass index defaults to 0, one pass.
        int spotTimeIndex = SpotAreaStore.getSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_count", 0);
        spotTimesPicker = (PopPicker) mode.getView().findViewById(R.id.ctp_spottimes);
        if (spotTimesPicker == null) return;
        if (spotListener != null) {
            spotListener.setSpotTimes(spotTimeIndex + 1);
        }

        spotTimesIcons = getSpotTimesIcons();
        // Only two choices are offered, so the valid indexes are 0 and 1.
        spotTimesPicker.setup(new String[]{
                        MultiLangBuilder.getInstance().getString("once"),
                        MultiLangBuilder.getInstance().getString("twice")},
                spotTimesIcons,
                MultiLangBuilder.getInstance().getString("robotlanid_10246"),
                spotTimeIndex,
                new PopPicker.PickerListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        onSpotTimesSelected(pos);
                    }

                    @Override
                    public void onHelpClick() {

                    }
                });
        spotTimesPicker.setHelpEnable(false);
        spotTimesPicker.setPopCancelOutside(true);
        spotTimesPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    protected void updateSpotVisibility() {
        // Pickers are hidden only when the controller state is none of the four listed and the
        // event source is not "idle" (null counts as not idle). For example, during WORK_SCANNING
        // nothing here changes.
        if ((mode.getState() != ControllerState.WORK_SCANNING
                && mode.getState() != ControllerState.CLEANING
                && mode.getState() != ControllerState.RECHARGING)
                && mode.getState() != ControllerState.NOT_WORK_SCANNING
                && (robotManager.getEventSource() == null || !"idle".equals(robotManager.getEventSource()))) {

            if (spotAreaPicker != null)
                spotAreaPicker.setVisibility(View.GONE);
            if (spotTimesPicker != null)
                spotTimesPicker.setVisibility(View.GONE);
            // During a spot clean, the stored and shown spot choices are reset to their defaults.
            if ("clean".equals(robotManager.getEventSource())) {//清扫中
                CleanInfo cleanInfo = (CleanInfo) dataCenter.getStore().get("CALCED_cleaninfo");

                if (null != cleanInfo) {
                    CleanState cleanState = cleanInfo.getCleanState();

                    if (null != cleanState && "spot".equals(cleanState.getType())) {
                        setDefaultSpot();
                    }
                }
            }

        }
    }

    /**
     * Saves area 1 (2×2) and times index 0 (once) and selects them in the pickers. A picker
     * missing from the layout is skipped.
     */
    protected void setDefaultSpot() {
        Logger.d(TAG, "=== set default spot");
        SpotAreaStore.setSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_area", 1);
        //默认一次
        SpotAreaStore.setSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_count", 0);

        if (spotAreaPicker != null)
            spotAreaPicker.setSelected(1);
        if (spotTimesPicker != null)
            spotTimesPicker.setSelected(0);

        if (spotListener != null) {
            spotListener.resetSpot();
        }
    }

    public void updateSpotViews(int cleanMode) {
        // Both pickers show only for mode index 2 (spot) and are hidden for any other index.
        if (spotAreaPicker != null)
            spotAreaPicker.setVisibility(cleanMode == 2 ? View.VISIBLE : View.GONE);
        if (spotTimesPicker != null)
            spotTimesPicker.setVisibility(cleanMode == 2 ? View.VISIBLE : View.GONE);

    }

    protected void showSpotGuide() {
        Logger.i(TAG, "showSpotGuide: ");
        // One dialog instance is created lazily and reused; it is reconfigured on every show with
        // the current stored area, which defaults to 1.
        if (spotGuideDialog == null) {
            spotGuideDialog = SpotGuideDialog2.newInstance();
        }

        int spotCount = SpotAreaStore.getSpotCount(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot_area", 1);
        spotGuideDialog.configure(
                mode.getContext(),
                new String[]{
                        "1" + "、" + MultiLangBuilder.getInstance().getString("set_spot_start_point"),
                        "2" + "、" + MultiLangBuilder.getInstance().getString("set_spot_area")
                },
                getSpotAreaNames(),
                spotCount
        );
        spotGuideDialog.setCancelable(false);

        // Gives an empty hint when the translated text lacks the "[Integer]" token.
        String lengthScale = replaceIntegerPlaceholder(MultiLangBuilder.getInstance().getString("length_x_m"));
        String widthScale = replaceIntegerPlaceholder(MultiLangBuilder.getInstance().getString("width_x_m"));
        spotGuideDialog.setHoriTipText(lengthScale);
        spotGuideDialog.setVertTipText(widthScale);

        spotGuideDialog.setCancelOnOutsideTouch(false);

        // A choice in the dialog goes through onSpotAreaSelected, so the picker, the store and the
        // listener all update as if the picker had been used.
        spotGuideDialog.setListener(new SpotGuideDialog2.SpotGuideListener() {
            @Override
            public void onChoice(int i) {
                onSpotAreaSelected(i);
            }

            @Override
            public void onConfirm() {
            }
        });
        // The mode's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        spotGuideDialog.showDialog((Activity) mode.getContext(), "borderguide");
        // The guide is marked as seen right after it is shown, whichever way it was opened.
        GuideStore.setGuideShown(mode.getContext(), dataCenter.getDeviceInfo().deviceId, "key_sp_spot", true);
    }

    protected int[] getSpotAreaIcons() {
        // The icons at indexes 0 and 1 line up with the names returned by getSpotAreaNames.
        return new int[]{
                R.drawable.public_com_number_normal11_new_v1,
                R.drawable.public_com_number_normal22_new_v1
        };
    }

    protected String[] getSpotAreaNames() {
        return new String[]{
                MultiLangBuilder.getInstance().getString("controller_area_1plus1"),
                MultiLangBuilder.getInstance().getString("controller_area_2plus2")
        };
    }

    protected int[] getSpotTimesIcons() {
        // The icons at indexes 0 and 1 line up with the "once" and "twice" entries in the times
        // picker.
        return new int[]{
                R.drawable.public_com_number_normal_v1,
                R.drawable.public_com_number_normal2_v1
        };
    }
}
