/*
 * Runs the partition editor, with two tabs: merging existing subsets, or dividing one subset by
 * drawing. currentMode holds the active tab. switchMode restyles the tabs, sets the map mode
 * controller's mode and hint text, and shows a guide once per robot, tracked in GuidePrefs. The
 * controller calls back through onStateChanged and onIndexChanged to enable the function button,
 * and through onPrevious and onNext while a divide line is drawn. The function button builds a
 * merge request or starts drawing, warning first when MapGeometry.isSubsetScheduled is true for
 * the affected subsets. submitMerge and submitDivide upload through the data manager. initViews
 * snapshots the named subsets so that onHide can detect changes.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.listener.AreaChangeListener;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;

import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MapPartitionPresenter extends MapDetailBasePresenter implements View.OnClickListener, AreaChangeListener, SubsetEventListener {
    private static final int MODE_MERGE = 1;
    private static final int MODE_DIVIDE = 2;
    private TextView centerHintView;
    private ImageView divideQuizButton;
    private ImageView functionButton;
    protected TextView divideTitle;
    protected TextView mergeTitle;
    private LinearLayout divideArea;
    private View mergeBar;
    private View divideBar;
    /**
     * Starts as divide, but onShow picks the real initial mode from the number of subsets.
     */
    private int currentMode = MODE_DIVIDE;
    /**
     * Read from the robot cache in onShow, and passed to MapGeometry.isSubsetScheduled whenever
     * the function button is pressed.
     */
    private ArrayList<Sched> schedules;

    public MapPartitionPresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    private void onDivideTabClick(View view) {
        if (currentMode == MODE_DIVIDE) {
            return;
        }
        // A non-empty merge selection would be lost by the switch, so the user must confirm first.
        if (getMapModeController().getSelectedIds().size() > 0) {
            confirmSwitch(MODE_DIVIDE);
        } else {
            switchMode(MODE_DIVIDE);
        }
    }

    /**
     * Reached only after the user accepts the schedule warning for a merge. The "operation_record"
     * values show which branch ran: "1" here, "0" when the merge warning is cancelled, "2" when
     * the divide warning is cancelled, and "3" when divide drawing starts after its warning.
     */
    private void mergeAndUpload(MapSet mapSet) {
        submitMerge(mapSet);
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("operation_record", "1");
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", arrayMap);
    }

    /**
     * Registering as the divide listener routes the drawing's onPrevious and onNext to this
     * presenter. The function button stays disabled until onIndexChanged re-enables it.
     */
    private void startDivideDrawing() {
        getMapModeController().setMode(MapMode.AREA_DIVIDE_DRAWING);
        getMapModeController().setAreaDivideListener(this);
        functionButton.setEnabled(false);
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
        arrayMap.put("operation_record", "3");
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", arrayMap);
    }

    /**
     * Persisting the flag stops switchMode from showing this guide again for this robot serial.
     * The quiz button can still open it.
     */
    private void onDivideGuideKnown(Dialog dialog, View view) {
        dialog.dismiss();
        GuidePrefs.setFlag(this.activity, this.activity.robotSn, "key_sp_divide_map", true);
    }

    /**
     * Calls switchMode directly, with no delay. It is used as the confirm action of confirmSwitch.
     */
    private void switchModeDelayed(int mode) {
        switchMode(mode);
    }

    private void onMergeGuideKnown(Dialog dialog, View view) {
        dialog.dismiss();
        GuidePrefs.setFlag(this.activity, this.activity.robotSn, "key_sp_merge_map", true);
    }

    /**
     * Shows the fragment's confirm dialog, then starts the asynchronous area update. On success
     * the editor re-enters merge mode so that the mode, hint and button state are rebuilt. On
     * failure a timeout toast is shown. The analytics event below is sent right after the request
     * starts, whatever the outcome.
     */
    private void submitMerge(MapSet mapSet) {

        fragment.showConfirmDialog();
        getMapDataManager().updateArea(mapSet, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                switchMode(MODE_MERGE);
                MapPartitionPresenter.this.fragment.dismissConfirmDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                fragment.dismissConfirmDialog();
                ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().i18nhtml("hint_timeout_upload"));
            }
        });

        // Joins the subsets' subtypes with commas, then drops the trailing comma. For example,
        // subtypes "1" and "3" give "1,3", and no subsets give "".
        StringBuffer stringBuffer = new StringBuffer();
        for (MapSubSet mapSubSet : mapSet.getSubsets()) {
            stringBuffer.append(mapSubSet.getSubtype());
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
        arrayMap.put("area_name", stringBuffer.toString());
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE", arrayMap);
    }

    private void switchMode(int mode) {
        currentMode = mode;
        // The button is disabled on every switch and only re-enabled by the controller's
        // onStateChanged or onIndexChanged callbacks.
        functionButton.setEnabled(false);
        functionButton.setVisibility(View.VISIBLE);
        centerHintView.setVisibility(View.VISIBLE);
        if (mode == MODE_MERGE) {
            if (!GuidePrefs.getFlag(activity, activity.robotSn, "key_sp_merge_map")) {
                showMergeGuide();
            }
            mergeTitle.setTextColor(activity.getResources().getColor(R.color.color_005eb8));
            divideTitle.setTextColor(activity.getResources().getColor(R.color.color_253746));
            mergeBar.setVisibility(View.VISIBLE);
            divideBar.setVisibility(View.GONE);
            functionButton.setImageResource(R.drawable.manage_map_merge_selector);
            getMapModeController().setMode(MapMode.AREA_MERGE_SELECT);
            MapSet mapSet = fragment.loadRobotMapInfo().getArea();
            // The merge hint depends on the subset count. A missing area, or one with at most one
            // subset, uses robotlanid_10302; two or more use robotlanid_10299. refreshHint applies
            // the same rule.
            if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 1) {
                centerHintView.setText(translate("robotlanid_10302"));
            } else {
                centerHintView.setText(translate("robotlanid_10299"));
            }

            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_MERGE_CLICK", arrayMap);
        } else if (mode == MODE_DIVIDE) {
            if (!GuidePrefs.getFlag(activity, activity.robotSn, "key_sp_divide_map")) {
                showDivideGuide();
            }
            mergeTitle.setTextColor(activity.getResources().getColor(R.color.color_253746));
            divideTitle.setTextColor(activity.getResources().getColor(R.color.color_005eb8));
            mergeBar.setVisibility(View.GONE);
            divideBar.setVisibility(View.VISIBLE);
            functionButton.setImageResource(R.drawable.manage_map_divide_selector);
            getMapModeController().setMode(MapMode.AREA_DIVIDE_SELECT);
            centerHintView.setText(translate("robotlanid_10318"));

            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART_CLICK", arrayMap);
        }
        // Re-registered in both modes, so state and index callbacks reach this presenter after any
        // switch.
        getMapModeController().setAreaMapListener(this);
    }

    /**
     * The dialog width is 93% of the window width, and the animation is a square 150 px narrower.
     * For example, a 1080 px window gives a 1004 px dialog (1004.4 truncated) and an 854 px
     * animation.
     */
    private void showDivideGuide() {
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(com.obrinex.robot.R.layout.common_cartoon_guide, null);
        TextView titleView = contentView.findViewById(R.id.cartoon_guide_title);
        TextView detailView = contentView.findViewById(R.id.cartoon_guide_detail);
        TextView knownButton = contentView.findViewById(R.id.iknow);
        titleView.setText(translate("robotlanid_10314"));
        detailView.setText(MultiLangBuilder.getInstance().i18nhtml("robotlanid_10315") + "\n" + MultiLangBuilder.getInstance().i18nhtml("robotlanid_10316") + "\n" + MultiLangBuilder.getInstance().i18nhtml("robotlanid_10317"));
        knownButton.setText(MultiLangBuilder.getInstance().i18nhtml("common_known"));
        knownButton.setOnClickListener(view -> MapPartitionPresenter.this.onDivideGuideKnown(dialog, view));
        int windowWidth = (int) (ScreenUtil.getWindowWidth(activity) * 0.93d);
        LottieAnimationView lottieAnimationView = contentView.findViewById(R.id.cartoon_guide_anim);
        lottieAnimationView.setAnimation(R.raw.divide_guide);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lottieAnimationView.getLayoutParams());
        int animationSize = windowWidth - 150;
        layoutParams.height = animationSize;
        layoutParams.width = animationSize;
        lottieAnimationView.setLayoutParams(layoutParams);
        lottieAnimationView.setProgress(0.0f);
        lottieAnimationView.playAnimation();
        dialog.setContentView(contentView);
        // Touches outside the dialog do not close it, so the guide is normally dismissed by the
        // known button, which also saves the flag.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = windowWidth;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Confirming performs the switch. Cancelling leaves the mode and the current edit unchanged.
     */
    private void confirmSwitch(int mode) {
        activity.showDialogWithIcon(MultiLangBuilder.getInstance().i18nhtml("common_cancel"), MultiLangBuilder.getInstance().i18nhtml("common_confirm"), MultiLangBuilder.getInstance().i18nhtml("discard_this_edit"), Gravity.CENTER, () -> MapPartitionPresenter.this.switchModeDelayed(mode));
    }

    /**
     * Uses the same layout and sizing as showDivideGuide. Only the texts, the animation and the
     * GuidePrefs key set on dismissal differ.
     */
    private void showMergeGuide() {
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(com.obrinex.robot.R.layout.common_cartoon_guide, null);
        TextView titleView = contentView.findViewById(R.id.cartoon_guide_title);
        TextView detailView = contentView.findViewById(R.id.cartoon_guide_detail);
        TextView knownButton = contentView.findViewById(R.id.iknow);
        titleView.setText(MultiLangBuilder.getInstance().i18nhtml("robotlanid_10311"));
        detailView.setText(translate("robotlanid_10312") + "\n" + translate("robotlanid_10313"));
        knownButton.setText(MultiLangBuilder.getInstance().i18nhtml("common_known"));
        knownButton.setOnClickListener(view -> MapPartitionPresenter.this.onMergeGuideKnown(dialog, view));
        int windowWidth = (int) (ScreenUtil.getWindowWidth(activity) * 0.93d);
        LottieAnimationView lottieAnimationView = contentView.findViewById(R.id.cartoon_guide_anim);
        lottieAnimationView.setAnimation(R.raw.merge_guide);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lottieAnimationView.getLayoutParams());
        int animationSize = windowWidth - 150;
        layoutParams.height = animationSize;
        layoutParams.width = animationSize;
        lottieAnimationView.setLayoutParams(layoutParams);
        lottieAnimationView.setProgress(0.0f);
        lottieAnimationView.playAnimation();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = windowWidth;
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * On success, switching back to divide mode returns the controller from drawing to
     * AREA_DIVIDE_SELECT. A failure with code 10000 closes the dialog without a toast. The
     * analytics event is sent as soon as the request starts, with the subset's subtype as
     * area_name.
     */
    private void submitDivide(MapSubSet model) {

        fragment.showConfirmDialog();
        getMapDataManager().updateMopArea(model, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                MapPartitionPresenter.this.fragment.dismissConfirmDialog();
                MapPartitionPresenter.this.switchMode(MODE_DIVIDE);
            }

            @Override
            public void onFail(int code, String msg) {
                MapPartitionPresenter.this.fragment.dismissConfirmDialog();
                if (code != 10000) {
                    ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().i18nhtml("hint_timeout_upload"));
                }
            }
        });
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("map_name", fragment.loadRobotMapInfo().getName());
        arrayMap.put("area_name", model.getSubtype());
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION_PART", arrayMap);
    }

    /**
     * Shorthand for looking up a translated HTML string by key.
     */
    private String translate(String key) {
        return MultiLangBuilder.getInstance().i18nhtml(key);
    }

    /**
     * Returns true only if every element of arrayList2 is found in arrayList. An empty arrayList2
     * therefore gives true. It checks all elements instead of stopping at the first miss.
     */
    private boolean containsAll(ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        Iterator<String> it = arrayList2.iterator();
        boolean result = true;
        while (it.hasNext()) {
            if (!arrayList.contains(it.next())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Snapshot of the subsets with a non-empty subtype other than "0", taken in initViews. It
     * stays null when no area was available then.
     */
    ArrayList<MapSubSet> originalSubsets = null;
    /**
     * Data manager captured in initViews and read again by hasSubsetChanges.
     */
    BaseMapManager mapInfo;

    /**
     * Returns true when any snapshotted subset can no longer be found by its mssid, or has a
     * different subtype. For example, a snapshot entry with mssid "4" and subtype "2" against a
     * current subtype "5" gives true. Subsets added after the snapshot are not compared.
     */
    private boolean hasSubsetChanges() {
        if (originalSubsets != null && originalSubsets.size() > 0 && mapInfo.getArea() != null && mapInfo.getArea().getSubsets() != null) {
            for (MapSubSet subtype : originalSubsets) {
                MapSubSet mapSubSet2 = mapInfo.getArea().getMapSubSet(subtype.getMssid());
                if (mapSubSet2 == null || !subtype.getSubtype().equals(mapSubSet2.getSubtype())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Confirm action of the discard dialog in onHide. It closes the editor panel, passing false to
     * animateBottomPanel.
     */
    private void discardEdits() {
        divideArea.setVisibility(View.GONE);
        centerHintView.setVisibility(View.GONE);
        fragment.animateBottomPanel(false);
    }

    private void onMergeTabClick(View view) {
        if (currentMode == MODE_MERGE) {
            return;
        }
        // Confirmation is asked only while a divide line is being drawn. Leaving divide selection
        // needs none.
        if (getMapModeController().getMode() == MapMode.AREA_DIVIDE_DRAWING) {
            confirmSwitch(MODE_MERGE);
        } else {
            switchMode(MODE_MERGE);
        }
    }

    /**
     * In merge mode the button is enabled only for values above 1. In divide mode it stays
     * disabled. The hint reappears when the value drops to 0.
     */
    @Override
    public void onStateChanged(int progress) {
        if (currentMode == MODE_DIVIDE) {
            functionButton.setEnabled(false);
        } else if (currentMode == MODE_MERGE) {
            functionButton.setEnabled(progress > 1);
        }
        if (progress == 0) {
            centerHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In divide mode any index enables the button. In merge mode it needs an index above 1. The
     * hint is hidden as soon as the index is positive.
     */
    @Override
    public void onIndexChanged(int index) {
        if (currentMode == MODE_DIVIDE) {
            functionButton.setEnabled(true);
        } else if (currentMode == MODE_MERGE) {
            functionButton.setEnabled(index > 1);
        }
        if (index > 0) {
            centerHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The quiz button shows the guide for the current mode. The function button either merges
        // or starts divide drawing, depending on currentMode.
        int id = v.getId();
        if (id != R.id.function_btn) {
            if (id == R.id.divide_map_quiz) {
                if (currentMode == MODE_MERGE) {
                    showMergeGuide();
                } else {
                    showDivideGuide();
                }
            }
        } else if (currentMode == MODE_MERGE) {
            // The merge request is built from a clone of the loaded area, marked with the "merge"
            // action.
            MapSet mapSet = fragment.loadRobotMapInfo().getArea().clone();
            mapSet.setAct("merge");

            InitListenerJoinPoint initListenerJoinPoint = new InitListenerJoinPoint(mapSet, getMapModeController().getSelectedIds());
            // When checkLayout fails, nothing is uploaded and toast robotlanid_10301 is shown.
            if (initListenerJoinPoint.checkLayout()) {
                ArrayList<MapSubSet> mapSubSetList = new ArrayList<>();
                boolean containSchedule = false;
                // Each selected subset has its value cleared and is collected. The request's
                // subset list is then replaced by these alone, so only the selected subsets are
                // uploaded.
                for (String mssId : getMapModeController().getSelectedIds()) {
                    MapSubSet mapSubSet = mapSet.getMapSubSet(mssId);
                    if (MapGeometry.isSubsetScheduled(mapSubSet, schedules)) {
                        containSchedule = true;
                    }
                    mapSubSet.setValue("");
                    mapSubSetList.add(mapSubSet);
                }
                mapSet.setSubsets(mapSubSetList);
                // If any selected subset is scheduled, the upload waits for the user's choice.
                // Accepting runs mergeAndUpload; cancelling only reports record "0".
                if (containSchedule) {
                    String cancelText = MultiLangBuilder.getInstance().i18nhtml("common_cancel");
                    activity.showChoiceDialogWithCode("", MultiLangBuilder.getInstance().i18nhtml("robotlanid_10395"), Gravity.CENTER, MultiLangBuilder.getInstance().i18nhtml("robotlanid_10300"), () -> {
                        MapPartitionPresenter.this.mergeAndUpload(mapSet);
                    }, cancelText, () -> {
                        ArrayMap arrayMap = new ArrayMap();
                        arrayMap.put("operation_record", "0");
                        BigDataReporter.getInstance().reportEventWithParams("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", arrayMap);
                    });
                } else {
                    submitMerge(mapSet);
                }
            } else {
                ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().i18nhtml("robotlanid_10301"));
            }
        } else if (MapGeometry.isSubsetScheduled(getMapModeController().getSubSet(), schedules)) {
            String cancelText = MultiLangBuilder.getInstance().i18nhtml("common_cancel");
            activity.showChoiceDialogWithCode("", MultiLangBuilder.getInstance().i18nhtml("robotlanid_10396"), Gravity.CENTER, MultiLangBuilder.getInstance().i18nhtml("robotlanid_10322"), () -> {
                MapPartitionPresenter.this.startDivideDrawing();
            }, cancelText, () -> {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("operation_record", "2");
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_SCHEDULE_UPDATE_BASEDON_AREAUPDATE", arrayMap);
            });
        } else {
            // Unscheduled subsets enter drawing directly. This repeats startDivideDrawing's steps
            // without its analytics event.
            getMapModeController().setMode(MapMode.AREA_DIVIDE_DRAWING);
            getMapModeController().setAreaDivideListener(this);
            functionButton.setEnabled(false);
        }
    }

    /**
     * Updates the merge hint only while it is visible in merge mode. The null check allows calls
     * before initViews.
     */
    public void refreshHint() {
        if (centerHintView != null && centerHintView.getVisibility() == View.VISIBLE && currentMode == MODE_MERGE) {
            MapSet mapSet = fragment.loadRobotMapInfo().getArea();
            if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 1) {
                centerHintView.setText(translate("robotlanid_10302"));
            } else {
                centerHintView.setText(translate("robotlanid_10299"));
            }
        }
    }

    @Override
    public void onShow() {
        // The schedules are loaded before any click can use them.
        schedules = (ArrayList) activity.robot.getCache().get("CALCED_sched");
        divideArea.setVisibility(View.VISIBLE);
        MapSet mapSet = fragment.loadRobotMapInfo().getArea();
        // Merge is the starting mode when the area has more than one subset; otherwise divide is.
        // For example, 3 subsets start in merge and 1 starts in divide.
        if (mapSet != null && mapSet.getSubsets() != null && mapSet.getSubsets().size() > 1) {
            switchMode(MODE_MERGE);
        } else {
            switchMode(MODE_DIVIDE);
        }
    }

    @Override
    public void onHide() {
        // Three exit paths. If subsets changed, a message dialog offers two actions. If a merge
        // selection is pending, a discard confirmation is shown. Otherwise the panel closes at
        // once.
        if (hasSubsetChanges()) {
            String i18nhtml = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10304");
            String i18nhtml2 = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10305");
            fragment.showMessageDialog(activity, null, MultiLangBuilder.getInstance().i18nhtml("robotlanid_10303"), Gravity.CENTER, i18nhtml2,
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onAction() {
                            // This action also calls setEditMode(3) and animates the bottom panel
                            // with true. The other action closes it with false.
                            divideArea.setVisibility(View.GONE);
                            centerHintView.setVisibility(View.GONE);
                            fragment.setEditMode(3);
                            fragment.animateBottomPanel(true);
                        }
                    }, i18nhtml, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onAction() {
                            divideArea.setVisibility(View.GONE);
                            centerHintView.setVisibility(View.GONE);
                            fragment.animateBottomPanel(false);
                        }
                    });
            return;
        }

        String cancel = MultiLangBuilder.getInstance().i18nhtml("discard_this_edit");
        // Without a pending merge selection there is nothing to lose, so the editor closes without
        // asking.
        if (currentMode == MODE_MERGE && getMapModeController().getSelectedIds().size() > 0) {
            activity.showDialogWithIcon(MultiLangBuilder.getInstance().i18nhtml("common_cancel"), MultiLangBuilder.getInstance().i18nhtml("common_confirm"), cancel, Gravity.CENTER, () -> {
                MapPartitionPresenter.this.discardEdits();
            });
        } else {
            divideArea.setVisibility(View.GONE);
            centerHintView.setVisibility(View.GONE);
            fragment.animateBottomPanel(false);
        }
    }

    @Override
    public void initViews() {
        functionButton = getView().findViewById(R.id.function_btn);
        mergeTitle = getView().findViewById(R.id.merge_set_title);
        divideTitle = getView().findViewById(R.id.divide_set_title);
        divideArea = getView().findViewById(R.id.divide_erea);
        divideQuizButton = getView().findViewById(R.id.divide_map_quiz);
        mergeBar = getView().findViewById(R.id.bar_merge);
        divideBar = getView().findViewById(R.id.bar_divide);
        centerHintView = getView().findViewById(R.id.center_hint);

        mergeTitle.setText(MultiLangBuilder.getInstance().i18nhtml("robotlanid_10297"));
        divideTitle.setText(MultiLangBuilder.getInstance().i18nhtml("robotlanid_10298"));

        getView().findViewById(R.id.merge_tab_lay).setOnClickListener(view -> {
            onMergeTabClick(view);
        });
        getView().findViewById(R.id.divide_tab_lay).setOnClickListener(view -> {
            onDivideTabClick(view);
        });
        divideQuizButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);

        // The subset snapshot below is taken at view setup, so hasSubsetChanges compares against
        // the state at that time.
        mapInfo = fragment.getRobotDataManager();
        if (mapInfo != null && mapInfo.getArea() != null && mapInfo.getArea().getSubsets() != null) {
            originalSubsets = new ArrayList<>();
            for (MapSubSet mapSubSet : mapInfo.getArea().getSubsets()) {
                String subtype = mapSubSet.getSubtype();
                // Subsets with an empty subtype or a subtype of "0" are left out of the snapshot,
                // so changes to them are not detected.
                if (!TextUtils.isEmpty(subtype) && !subtype.equals("0")) {
                    originalSubsets.add(mapSubSet);
                }
            }
        }
    }

    /**
     * The selection is read from the controller through getSelectedIds or getSubSet when the
     * function button is pressed, so this callback needs no handling.
     */
    @Override
    public void onSubsetSelected(MapSubSet model) {
        // no op.
    }

    @Override
    public void onPrevious() {
        // Going back from drawing restores divide selection through switchMode, which also resets
        // the hint and the button.
        switchMode(MODE_DIVIDE);
    }

    @Override
    public void onNext() {
        // A null subset is ignored. An empty value keeps the user in drawing and shows toast
        // robotlanid_10320. Otherwise the subset is marked "divide" and uploaded.
        MapSubSet model = getMapModeController().getSubSet();
        if (model != null) {
            if (TextUtils.isEmpty(model.getValue())) {
                ToastUtils.showTextLong(activity, translate("robotlanid_10320"));
            } else {
                model.setAct("divide");
                submitDivide(model);
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onModeChanged(int mode) {

    }

}
