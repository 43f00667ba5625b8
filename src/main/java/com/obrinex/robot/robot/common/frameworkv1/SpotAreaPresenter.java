/*
 * Extends the center-panel presenter with spot cleaning. Two pickers choose the spot area size
 * (1×1, 2×2, 3×2) and the pass count (once, twice). Each choice is stored per device in SpotAreaSp
 * and pushed to the presenter when it implements SpotAreaControl. Inside initViews, k720Control is
 * set before the pickers are built, because picker setup replays saved choices to it. Clean-info
 * events run refreshSpotArea, which hides both pickers outside idle and restores defaults during a
 * spot clean. A guide dialog, opened on first use or from help, offers the same three area choices
 * and marks itself seen.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import analytics.Analytics;
import analytics.ErrorTracker;
import logging.Logger;
import app.prefs.GuideSp;
import app.prefs.SpotAreaSp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.k720.SpotAreaControl;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UICenterViewV3;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.PopPicker;
import com.obrinex.robot.view.dialog.SpotGuideDialog;
import com.elnolor.lib_iot_client.robot.Area;

public class SpotAreaPresenter extends UICenterPresenter {


    /**
     * Null when the presenter does not implement SpotAreaControl; every use checks for null.
     */
    protected SpotAreaControl k720Control;

    protected PopPicker spotAreaPicker;
    protected PopPicker spotTimesPicker;

    /**
     * Indexed like the area picker labels, 0 to 2; spotTimesBg is indexed like the count labels, 0
     * to 1.
     */
    protected int[] spotAreaTimesBg;
    protected int[] spotTimesBg;

    protected SpotGuideDialog spotGuideDialog;
    /**
     * Handed to the guide dialog each time it opens.
     */
    protected Area area;

    private static final String TAG = "j";

    public SpotAreaPresenter(RobotManager robotManager, BaseRobotPresenter presenter, RobotFrameView viewHost, UICenterView.CenterListener centerListener) {
        super(robotManager, presenter, viewHost, centerListener);
    }

    @Override
    protected void initViews() {
        // Must come first: initSpotAreaPicker and initSpotTimesPicker replay stored choices to
        // k720Control.
        if (presenter instanceof SpotAreaControl) {
            k720Control = (SpotAreaControl) presenter;
        }


        warningTitleView = viewHost.getView().findViewById(AppResources.id.wtv_warn);
        warningTitleView.setOnClickListener(this);

        UICenterViewV3 centerView = viewHost.getView().findViewById(AppResources.id.rl_center_ui);
        this.centerView = centerView;
        // Three entries in the order border, auto, spot, matching the raw ids set below.
        centerView.setHomeResNames(
                new int[]{
                        AppResources.drawable.public_static_border_v1,
                        AppResources.drawable.public_static_auto_v1,
                        AppResources.drawable.public_static_spot2_v1,

                },
                new String[]{MultiLangBuilder.getInstance().getString("clean_mode_hint_border"), MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"), MultiLangBuilder.getInstance().getString("clean_mode_hint_spot")},
                new String[]{MultiLangBuilder.getInstance().getString("clean_mode_hint_border_desc"), MultiLangBuilder.getInstance().getString("clean_mode_hint_auto_desc"), MultiLangBuilder.getInstance().getString("clean_mode_hint_spot_desc")});
        // A hidden auto mode keeps its slot as 0 so the array stays three long and positions do
        // not shift.
        centerView.setWorkCleanRawIds(
                new int[]{
                        AppResources.raw.edgewise_720,
                        !hideAutoMode ? AppResources.raw.auto_brironia:0,
                        AppResources.raw.fixed_point_type_brironia});
        initSpotAreaPicker();
        initSpotTimesPicker();

    }

    /**
     * Casts centerView to UICenterViewV3, which holds only after initViews; it returns this for
     * chaining.
     */
    @Override
    public UICenterPresenter setAutoModeHidden(boolean hidden) {
        hideAutoMode = hidden;
        ((UICenterViewV3)centerView).setWorkCleanRawIds(
                new int[]{
                        AppResources.raw.edgewise_720,
                        !hideAutoMode ? AppResources.raw.auto_brironia:0,
                        AppResources.raw.fixed_point_type_brironia});

        return this;
    }

    @Override
    public void onRobotEvent(int code, String key, Object oldValue, Object newValue) {
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(() -> onCleanInfoRefresh());
        }
        // The base presenter still sees every event after the spot refresh is queued.
        super.onRobotEvent(code, key, oldValue, newValue);
    }

    private void onCleanInfoRefresh() {
        refreshSpotArea();
    }

    /**
     * Maps index to width × height: 0→1×1, 1→2×2, 2→3×2, saved under "key_sp_spot_area". An index
     * above 2 fails on the image array before anything is saved.
     */
    protected void onSpotAreaSelected(int index) {
        spotAreaPicker.setSelected(index);
        spotAreaPicker.setTimesBgImg(spotAreaTimesBg[index]);
        SpotAreaSp.setSpotAreaCount(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot_area", index);
        if (index == 0) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(1, 1);
            }
            ErrorTracker.trackSpotArea("1*1");
        } else if (index == 1) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(2, 2);
            }
            ErrorTracker.trackSpotArea("2*2");
        } else if (index == 2) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(3, 2);
            }
            ErrorTracker.trackSpotArea("3*2");
        }
    }

    /**
     * Stored as an index but sent as a pass count: index 0 → 1 pass, index 1 → 2.
     */
    protected void onSpotTimesSelected(int index) {
        spotTimesPicker.setTimesBgImg(spotTimesBg[index]);
        SpotAreaSp.setSpotAreaCount(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot_count", index);
        if (this.k720Control != null) {
            this.k720Control.setSpotCount(index + 1);
        }
    }

    /**
     * Replaces "[Integer]" with 2, so "Length [Integer] m" becomes "Length 2 m". Empty text, or
     * text without the placeholder, gives "".
     */
    protected String formatSize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.contains("[Integer]")) {
            return text.replace("[Integer]", 2 + "");
        }
        return "";
    }

    /**
     * Null before initSpotAreaPicker or when the layout has no area picker.
     */
    public View getSpotAreaView() {
        if (spotAreaPicker != null) {
            return spotAreaPicker.getPickerView();
        }
        return null;
    }

    public View getSpotTimesView() {
        if (spotTimesPicker != null) {
            return spotTimesPicker.getPickerView();
        }
        return null;
    }

    /**
     * Saved index defaults to 1 (2×2). If the layout lacks the picker, the method returns before
     * the saved area is replayed to k720Control.
     */
    protected void initSpotAreaPicker() {
        int selected = SpotAreaSp.getSpotAreaCount(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot_area", 1);
        spotAreaPicker = viewHost.getView().findViewById(AppResources.id.ctp_spotarea);

        if (spotAreaPicker == null) {
            return;
        }
        if (selected == 0) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(1, 1);
            }
        } else if (selected == 1) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(2, 2);
            }
        } else if (selected == 2) {
            if (this.k720Control != null) {
                this.k720Control.setSpotArea(3, 2);
            }
        }

        spotAreaTimesBg = getSpotAreaImages();
        spotAreaPicker.initPicker(new String[]{
                        MultiLangBuilder.getInstance().getString("controller_area_1plus1"),
                        MultiLangBuilder.getInstance().getString("controller_area_2plus2"),
                        MultiLangBuilder.getInstance().getString("controller_area_3plus2")},
                spotAreaTimesBg,
                MultiLangBuilder.getInstance().getString("robotlanid_10245"), selected, new PopPicker.PopPickerListener() {
                    @Override
                    public void onItemSelected(int i) {
                        onSpotAreaSelected(i);
                    }

                    @Override
                    public void onHelpClick() {
                        showSpotGuide();
                    }
                });
        // Help, which opens the guide, exists only on the area picker.
        spotAreaPicker.setHelpEnable(true);
        spotAreaPicker.setPopCancelOutside(true);
        // The pop view stays hidden until the spot guide has been shown once for this device.
        spotAreaPicker.setHidePopView(!GuideSp.isGuideShown(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot"));

        spotAreaPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap before the guide was seen reveals the pop view and opens the
                // guide; every tap is logged.
                if (!GuideSp.isGuideShown(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot")) {
                    spotAreaPicker.setHidePopView(false);
                    showSpotGuide();
                }
                Analytics.getTracker().event("ROBOT_SPOT_SELECT");
            }
        });
    }

    /**
     * Saved index defaults to 0 (once); k720Control receives index + 1 passes.
     */
    protected void initSpotTimesPicker() {
        int selected = SpotAreaSp.getSpotAreaCount(viewHost.getContext(),robotManager.getMessageData().deviceId, "key_sp_spot_count", 0);
        spotTimesPicker = viewHost.getView().findViewById(AppResources.id.ctp_spottimes);
        if (spotTimesPicker == null) {
            return;
        }
        if (this.k720Control != null) {
            this.k720Control.setSpotCount(selected + 1);
        }

        spotTimesBg = getSpotTimesImages();
        spotTimesPicker.initPicker(new String[]{MultiLangBuilder.getInstance().getString("once"), MultiLangBuilder.getInstance().getString("twice")}, spotTimesBg, MultiLangBuilder.getInstance().getString("robotlanid_10246"), selected, new PopPicker.PopPickerListener() {
            @Override
            public void onItemSelected(int i) {
                onSpotTimesSelected(i);
            }

            @Override
            public void onHelpClick() {
            }
        });
        spotTimesPicker.setHelpEnable(false);
        spotTimesPicker.setPopCancelOutside(true);
        spotTimesPicker.setTimesListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Skipped in area/custom selection and editing. In idle nothing changes here; visibility then
     * comes from onAreaModeChanged.
     */
    protected void refreshSpotArea() {
        if (viewHost.getCleanMode() == RobotState2.AREA_SELECT ||
                viewHost.getCleanMode() == RobotState2.CUSTOM_SELECT ||
                viewHost.getCleanMode() == RobotState2.AREA_EDIT ||
                viewHost.getCleanMode() == RobotState2.CUSTOM_EDIT) {
            return;
        }
        if (presenter.getCleanStateName() == null || !"idle".equals(presenter.getCleanStateName())) {
            if (spotAreaPicker != null) {
                spotAreaPicker.setVisibility(View.GONE);
            }
            if (spotTimesPicker != null) {
                spotTimesPicker.setVisibility(View.GONE);
            }
            if ("clean".equals(presenter.getCleanStateName())) {
                // The cast is unchecked; a missing value is null and skipped.
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().getValue("CALCED_cleaninfo");
                if (cleanInfo != null) {
                    if (cleanInfo.getCleanState() != null && "spot".equals(cleanInfo.getCleanState().getType())) {
                        setDefaultSpot();
                    }
                }
            }
        }
    }

    /**
     * Same defaults as a first start: area index 1 (2×2) and count index 0 (once). A picker
     * missing from the layout is skipped.
     */
    protected void setDefaultSpot() {
        Logger.debug(TAG, "=== set default spot");
        SpotAreaSp.setSpotAreaCount(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot_area", 1);
        SpotAreaSp.setSpotAreaCount(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot_count", 0);
        if (spotAreaPicker != null) {
            spotAreaPicker.setSelected(1);
        }
        if (spotTimesPicker != null) {
            spotTimesPicker.setSelected(0);
        }
        if (this.k720Control != null) {
            this.k720Control.resetSpot();
        }
    }

    /**
     * Both pickers are visible only for mode 2 and hidden for every other value.
     */
    public void onAreaModeChanged(int mode) {
        if (spotAreaPicker != null) {
            spotAreaPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        }
        if (spotTimesPicker != null) {
            spotTimesPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reuses one dialog but re-registers every listener on each call. The three area buttons go
     * through onSpotAreaSelected exactly like picker choices.
     */
    protected void showSpotGuide() {
        Logger.e(TAG, "showSpotGuide: ");
        if (spotGuideDialog == null) {
            spotGuideDialog = SpotGuideDialog.create();
        }
        spotGuideDialog.setCancelable(false);

        spotGuideDialog.applyRobotArea(area);
        String lengthText = MultiLangBuilder.getInstance().getString("length_x_m");
        String widthText = MultiLangBuilder.getInstance().getString("width_x_m");
        lengthText = formatSize(lengthText);
        widthText = formatSize(widthText);
        spotGuideDialog.setHorizontalTip(lengthText);
        spotGuideDialog.setVerticalTip(widthText);

        spotGuideDialog.setCancelOnOutsideTouch(false);

        spotGuideDialog.setOnArea1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpotAreaSelected(0);
            }
        });

        spotGuideDialog.setOnArea2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpotAreaSelected(1);
            }
        });

        spotGuideDialog.setOnArea3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpotAreaSelected(2);
            }
        });

        spotGuideDialog.setOnKnowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The host context must be an Activity, or the cast throws.
        spotGuideDialog.showDialog((Activity) viewHost.getContext(), "borderguide");
        // Set after showing, so later taps on the area picker no longer reopen the guide
        // automatically.
        GuideSp.setGuideFlag(viewHost.getContext(), robotManager.getMessageData().deviceId,"key_sp_spot", true);
    }

    /**
     * Order must match the area labels: 1×1, 2×2, 3×2.
     */
    protected int[] getSpotAreaImages() {
        return new int[]{AppResources.drawable.com_number_normal11_new,
                AppResources.drawable.com_number_normal22_new,
                AppResources.drawable.com_number_normal32_new};
    }

    protected int[] getSpotTimesImages() {
        return new int[]{AppResources.drawable.com_number_normal, AppResources.drawable.com_number_normal2};
    }
}
