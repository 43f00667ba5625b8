/*
 * Presenter for the merge and split step of the map detail screen. onShow registers it with the
 * map editor as area type and area divide listener, looks up the editing bar's views, sets their
 * texts and shows the bar; the merge tab then calls onMergeTabClick. Entering merge mode goes
 * straight to applyMode, or first through a discard dialog when the editor is in
 * AREA_DIVIDE_DRAWING. applyMode restyles the tabs and puts the editor in AREA_MERGE_SELECT;
 * onHide hides the bar again.
 */
package com.obrinex.module.multimap_v1.presenter;

import listener.AreaListener;
import app.map.listener.MapSettingsListener;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.module.multimap_v1.AppResources;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 合并拆分页面逻辑
 */
public class MergeDividePresenter extends BasePresenter implements AreaListener, MapSettingsListener {

    // 模式
    private static final int MODE_MERGE = 1;
    /**
     * mode starts at MODE_DIVIDE, so the first merge tab click is never ignored.
     */
    private static final int MODE_DIVIDE = 2;

    // 控件
    private View divideArea; // 区域编辑整体布局（控制显示隐藏）
    private ImageView functionBtn; // 功能按钮
    private LinearLayout divideAreaLayout; // 区域编辑按钮布局
    private TextView centerHint; // 中心提示
    private ImageView divideMapQuiz; // 问题
    private View mergeBar, divideBar; // 底下的标尺
    private TextView mergeSetTitle, divideSetTitle; // 选项标题

    // 变量
    private int mode = MODE_DIVIDE;

    public MergeDividePresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    @Override
    public void onShow() {
        super.onShow();
        // activity and callback are read from the fragment again on every show, so they follow its
        // current host.
        activity = (MultimapActivity) fragment.getActivity();
        callback = fragment.getDataManager();
        mapName = fragment.getMapId();
        fragment.getMapEditor().setAreaTypeListener(this);
        fragment.getMapEditor().setAreaDivideListener(this);
        // All views are looked up here, so onHide and applyMode assume onShow has run on the
        // current view.
        divideArea = fragment.getView().findViewById(AppResources.id.divide_erea);
        functionBtn = fragment.getView().findViewById(AppResources.id.function_btn);
        mergeSetTitle = fragment.getView().findViewById(AppResources.id.merge_set_title);
        divideSetTitle = fragment.getView().findViewById(AppResources.id.divide_set_title);
        divideAreaLayout = fragment.getView().findViewById(AppResources.id.divide_erea);
        divideMapQuiz = fragment.getView().findViewById(AppResources.id.divide_map_quiz);
        mergeBar = fragment.getView().findViewById(AppResources.id.bar_merge);
        divideBar = fragment.getView().findViewById(AppResources.id.bar_divide);
        centerHint = fragment.getView().findViewById(AppResources.id.center_hint);
        mergeSetTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10297"));
        divideSetTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10298"));
        centerHint.setText("请选择需要编辑的区域");
        // Only the merge tab gets a click handler here.
        fragment.getView().findViewById(AppResources.id.merge_tab_lay).setOnClickListener(this::onMergeTabClick);
        divideArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRobotStatus(int mode) {

    }

    @Override
    public void onHide() {
        super.onHide();
        divideArea.setVisibility(View.GONE);
    }

    @Override
    public void onDivideConfirm() {

    }

    @Override
    public void onDivideCancel() {

    }

    @Override
    public void onMapSubSet(MapSubSet subset) {

    }

    @Override
    public void onProgress(int newType) {
    }

    private MapLayoutManager getMapPresenter() {
        return fragment.getMapEditor();
    }

    // 切换模式
    private void onMergeTabClick(View v) {
        // Repeated taps while already merging do nothing.
        if (mode == MODE_MERGE) {
            return;
        }
        // Leaving AREA_DIVIDE_DRAWING asks first, and the mode changes only if the dialog runs its
        // action.
        if (getMapPresenter().getMapMode() == MapMode.AREA_DIVIDE_DRAWING) {
            // 如果有绿色线绘制，则先提示是否放弃编辑
            confirmDiscard(MODE_MERGE);
        } else {
            applyMode(MODE_MERGE);
        }
    }

    private void switchMode(int mode) {
        // Used as the dialog's action; it only applies the mode.
        applyMode(mode);
    }

    // 改变模式
    private void applyMode(int newMode) {
        mode = newMode;
        // On every mode change the function button is shown but disabled and the centre hint is
        // shown, before the mode-specific part.
        functionBtn.setEnabled(false);
        functionBtn.setVisibility(View.VISIBLE);
        centerHint.setVisibility(View.VISIBLE);
        // Only MODE_MERGE has styling here: merge title highlighted, divide title in the plain
        // colour, merge bar shown, merge icon set and the editor switched to AREA_MERGE_SELECT.
        if (mode == MODE_MERGE) {
            mergeSetTitle.setTextColor(activity.getResources().getColor(AppResources.color.color_005eb8));
            divideSetTitle.setTextColor(activity.getResources().getColor(AppResources.color.color_253746));
            mergeBar.setVisibility(View.VISIBLE);
            divideBar.setVisibility(View.GONE);
            functionBtn.setImageResource(AppResources.drawable.manage_map_merge_selector);
            getMapPresenter().setMapMode(MapMode.AREA_MERGE_SELECT);
        }
    }

    /**
     * 放弃编辑
     */
    private void confirmDiscard(int newMode) {
        // newMode is captured in the lambda, so the dialog applies the mode requested when it was
        // opened.
        activity.showDialog(
                MultiLangBuilder.getLoader().getString("common_cancel"),
                MultiLangBuilder.getLoader().getString("common_confirm"),
                MultiLangBuilder.getLoader().getString("discard_this_edit"),
                Gravity.CENTER,
                ()-> switchMode(newMode),
                true);
    }



}
