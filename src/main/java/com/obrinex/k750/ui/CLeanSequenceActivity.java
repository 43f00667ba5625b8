/*
 * An Android screen that lets the user turn a cleaning order on or off, pick the order of the
 * map's areas, and send the result to the robot. onCreate shows a loading dialog, binds the views,
 * builds the map presenter and a CleanSequenceVm, and asks the vm for the saved sequence, while
 * the map data is read only after the map container's first layout pass. Results come back through
 * the vm callbacks, and area taps on the map come back through onSubsetSelected. The fields
 * cleanSequence and selectTeams are the shared state: the switch edits the enable flag, taps edit
 * the ordered id list, and the right title button sends both, after which onSequenceSaved closes
 * the screen.
 */
package com.obrinex.k750.ui;

import listener.AreaListener;

import analytics.Analytics;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.switchitemview.SwitchItemView;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.cleanpref.CleanSequenceCallback;
import com.obrinex.k750.common.frameworkv1.cleanpref.CleanSequenceVm;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import toast.ToastUtil2;

import java.util.ArrayList;

public class CLeanSequenceActivity extends BaseActivity implements SwitchItemView.SwitchChangedListener,
        AreaListener, CleanSequenceCallback {
    /**
     * Set to this in onCreate and used for the toasts.
     */
    private Context context;

    private MapSet mapSet;
    private MapInfoV2 mapInfo;

    /**
     * Subset ids in the order the user picked them; title_right joins them in this order, so the
     * order is the cleaning order that gets saved.
     */
    private ArrayList<String> selectTeams;

    protected MapPresenter mapPresenter;
    protected MapBaseLayout mapLayout;
    protected RobotDataManager robotDataManager;
    private CleanSequenceVm sequencePresenter;

    /**
     * The settings being edited; several methods dereference it without a null check, so it must
     * be set before the switch or the save button is used.
     */
    private CleanSequence cleanSequence;

    private TilteBarView titleBar;
    private SwitchItemView sequenceSwitch;

    private TextView hintText;
    private TextView tipText1;
    private TextView tipText2;

    private LinearLayout mapContainer;

    /**
     * Must run after bindViews, because MapPresenter is given mapLayout, which bindViews looks up.
     */
    private void initPresenterAndData() {
        showLoadingDialogCancelable(false);
        selectTeams = new ArrayList<String>();
        // A disabled default, so the switch and save handlers have an object before
        // onCleanSequence supplies the real one.
        if (cleanSequence == null) {
            cleanSequence = new CleanSequence();
            cleanSequence.setEnable(0);
        }
        mapPresenter = new MapPresenter(mapLayout, appLogicId);
        sequencePresenter = new CleanSequenceVm(appLogic);
        sequencePresenter.setCallback(this);
        // The answer arrives in onCleanSequence, which also dismisses the loading dialog.
        sequencePresenter.fetchCleanSequence();
    }

    private void loadMapData() {
        robotDataManager = appLogic.getRobotDataManager();
        //获取地图基本信息
        mapInfo = robotDataManager.getMapInfoV2();
        //获取分区信息
        mapSet = deduplicateSubsets(robotDataManager.getMapSet());

        if (mapInfo != null) {
            mapPresenter.setMapInfo(mapInfo);
        }
        if (mapSet != null) {
            mapPresenter.setMapSet(mapSet);
        }
        if (robotDataManager.getRobotInfo() != null && robotDataManager.getRobotInfo().getChargePos() != null && !robotDataManager.getRobotInfo().getChargePos().isEmpty() && robotDataManager.getRobotInfo().getChargePos().get(0) != null) {
            SinglePos singlePos = new SinglePos();
            singlePos.setA(robotDataManager.getRobotInfo().getChargePos().get(0).getA());
            // The charger position is scaled and shifted before it is drawn, so an x of 3000
            // becomes 3000 / 10 + 2000 = 2300.
            singlePos.setX(robotDataManager.getRobotInfo().getChargePos().get(0).getX() / 10 + 2000);
            singlePos.setY(robotDataManager.getRobotInfo().getChargePos().get(0).getY() / 10 + 2000);
            singlePos.setInvalid(robotDataManager.getRobotInfo().getChargePos().get(0).getInvalid());
            singlePos.setT(robotDataManager.getRobotInfo().getChargePos().get(0).getT());
            mapPresenter.setChargePos(singlePos);
        }
        // Area-sequence mode with this activity as the listener is what routes map taps to
        // onSubsetSelected.
        mapPresenter.setMapMode(MapMode.AREA_SEQUENCE);
        mapPresenter.setAreaListener(this);
    }

    private void bindViews() {
        initTitleBar();
        tipText1 = findViewById(AppResources.id.dv3ss_tv_clean_order_tip1);
        tipText2 = findViewById(AppResources.id.dv3ss_tv_clean_order_tip2);
        mapLayout = findViewById(AppResources.id.dv3ss_deebot_map_clean_order);
        sequenceSwitch = findViewById(AppResources.id.dv3ss_clean_order_switchview);
        mapContainer = findViewById(AppResources.id.dv3ss_layout_clean_order_map);

        sequenceSwitch.setOnSwitchItemSwitchChangedListener(this);
        sequenceSwitch.setTitle(MultiLangBuilder.getInstance().getText("lang_200325_143616_jhP4"));
        sequenceSwitch.setContent(MultiLangBuilder.getInstance().getText("lang_200727_102024_J0Ye"));

        tipText1.setText(MultiLangBuilder.getInstance().getText("lang_200325_143630_iVuJ"));
        tipText2.setText(MultiLangBuilder.getInstance().getText("lang_200325_143630_4044"));
    }


    /**
     * Also called by onSwitchChanged to show the saved selection again, so it rebuilds selectTeams
     * from scratch each time.
     */
    @Override
    public void onCleanSequence(CleanSequence result) {
        dismissLoadingDialog();
        cleanSequence = result;
        selectTeams = new ArrayList<String>();

        if (result.getEnable() == 1) {
            mapContainer.setVisibility(View.VISIBLE);
            sequenceSwitch.setItemEnabled(true);

            // 获取选中的分区id
            String sequence = result.getSequence();
            // Only saved ids that still exist in mapSet are kept, in saved order: a sequence
            // "3,1,9" with areas 1, 2 and 3 selects [3, 1]. If mapSet is still null, nothing is
            // selected.
            if (!TextUtils.isEmpty(sequence) && mapSet != null) {
                String[] split = sequence.split(",");
                ArrayList<MapSubSet> subsets = mapSet.getSubsets();
                for (String s : split) {
                    for (MapSubSet team : subsets) {
                        if (s.equals(team.getMssid())) {
                            selectTeams.add(s);
                        }
                    }
                }
            }
            // Called even with an empty list, which clears any earlier highlight.
            mapPresenter.setSelectedSubsets(selectTeams);

        } else {
            // 按键不可用
            sequenceSwitch.setItemEnabled(false);
        }
    }

    /**
     * The screen closes whether or not the save succeeded; a failure only adds a toast.
     */
    @Override
    public void onSequenceSaved(boolean success) {
        if (!success) {
            ToastUtil2.show(context, MultiLangBuilder.getInstance().getText("atomlanid_10237"));
        }
        dismissLoadingDialog();
        finish();
    }


    /**
     * 功能描述：  连续切换无效
     */
    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        if (isChecked == (cleanSequence.getEnable() == 1)) {
            return;
        }

        // INVISIBLE hides the map while keeping its space in the layout.
        mapContainer.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (isChecked) {
            // 启用
            cleanSequence.setEnable(1);
            // 展示上次保存的区域
            onCleanSequence(cleanSequence);
        } else {
            // 禁用
            cleanSequence.setEnable(0);
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("airbot_screen_status", isChecked ? "开" : "关");
        Analytics.getInstance().trackEventWithParams("ROBOT_SEQUENCE_CLICK", map);
    }

    /**
     * A null info is ignored; otherwise the vm is asked for the area set, which arrives in
     * onMapSet.
     */
    @Override
    public void onMapInfo(MapInfoV2 info) {
        if (info != null) {
            mapInfo = info;
            sequencePresenter.loadMapSet();
        }
    }

    /**
     * 功能描述：设置标题栏文字
     */
    public void initTitleBar() {
        titleBar = findViewById(AppResources.id.tbv_head);
        if (null == titleBar) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getText("lang_200325_143616_jhP4"));
        titleBar.setLeftText(MultiLangBuilder.getInstance().getText("common_cancel"));
        titleBar.setLeftTextColor(Color.parseColor("#2D2D2D"));
        titleBar.setRightText(MultiLangBuilder.getInstance().getText("common_save"));
    }

    @Override
    public void onStatus(int status) {

    }

    /**
     * Each tap toggles one id: a new id goes to the end, a known one is removed. Taps A, B, A give
     * [B]; another A gives [B, A].
     */
    @Override
    public void onSubsetSelected(MapSubSet team) {
        if (selectTeams.contains(team.getMssid())) {
            selectTeams.remove(team.getMssid());
        } else {
            selectTeams.add(team.getMssid());
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int errorCode, String error) {

    }

    /**
     * Copies the map id and area count into cleanSequence, so that a later save refers to this
     * map.
     */
    @Override
    public void onMapSet(MapSet result) {
        if (result != null) {
            mapSet = deduplicateSubsets(result);
            cleanSequence.setMid(result.getMid());
            cleanSequence.setContentNum(result.getCount());
        }
    }

    /**
     * Keeps the first subset for each mssid, in order, so ids [1, 2, 1, 3] become [1, 2, 3]. The
     * given MapSet is changed in place and returned; a null set or null subset list comes back
     * unchanged.
     */
    private MapSet deduplicateSubsets(MapSet mapSet) {
        if (mapSet == null) {
            return mapSet;
        }
        ArrayList<MapSubSet> subsets = mapSet.getSubsets();
        if (subsets == null) {
            return mapSet;
        }
        ArrayList<MapSubSet> deduplicatedSubsets = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (MapSubSet subSet : subsets) {
            if (!ids.contains(subSet.getMssid())) {
                ids.add(subSet.getMssid());
                deduplicatedSubsets.add(subSet);
            }
        }
        mapSet.setSubsets(deduplicatedSubsets);
        return mapSet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dv3ss_clean_order_view);
        context = this;
        showLoadingDialog();
        bindViews();
        initPresenterAndData();
        // The map is loaded only once the container has been laid out, and the listener removes
        // itself so that this happens once.
        mapContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadMapData();
                mapContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        Analytics.getInstance().trackEvent("ROBOT_SEQUENCE_ENTER");
    }

    /**
     * Cancel closes the screen without sending anything.
     */
    public void title_left(View view) {
        finish();
    }

    public void title_right(View view) {
        if (cleanSequence.getEnable() == 1) { // 已启用
            // A sequence is only saved when every distinct area is selected: with four areas and
            // three chosen, a toast is shown and nothing is sent.
            if ((selectTeams.size() != mapSet.getSubsets().size()) && (cleanSequence.getEnable() == 1)) {
                ToastUtil2.show(context, MultiLangBuilder.getInstance().getText("lang_200325_143630_Uq0k"));
            } else {
                showLoadingDialog();
                // Joins the ids with commas, so [3, 1, 2] becomes "3,1,2".
                StringBuffer sequence = new StringBuffer();
                for (int i = 0; i < selectTeams.size(); i++) {
                    if (i == 0) {
                        sequence.append(selectTeams.get(i));
                    } else {
                        sequence.append(",");
                        sequence.append(selectTeams.get(i));
                    }
                }
                cleanSequence.setMid(mapSet.getMid());
                cleanSequence.setContentNum(mapSet.getCount());
                cleanSequence.setSequence(sequence.toString());
                sequencePresenter.setCleanSequence(cleanSequence);
                Analytics.getInstance().trackEvent("ROBOT_SEQUENCE_SAVE");
            }
        } else {
            // When disabled, a fresh object carrying only enable 0 and the current map id is sent,
            // so no sequence string goes with it.
            showLoadingDialog();
            CleanSequence cleanSequence = new CleanSequence();
            cleanSequence.setEnable(0);
            cleanSequence.setMid(this.cleanSequence.getMid());
            sequencePresenter.setCleanSequence(cleanSequence);
        }
    }
}
