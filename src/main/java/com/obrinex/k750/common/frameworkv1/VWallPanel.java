/*
 * Runs the panel for editing virtual walls and mop-forbid areas on a map. It wires the toolbar
 * tabs, the rectangle and line draw buttons and a step-by-step guide overlay, and turns map
 * gesture callbacks into add, modify and delete requests on the robot data manager. The mode field
 * is the shared state: it picks which set, limit, strings and analytics events apply. setPresenter
 * must run before any tab, button or gesture handling, because nearly every path reads
 * mapPresenter. animateVisibility slides the panel in or out, pausing cleaning when it shows and
 * resuming it when it hides.
 */
package com.obrinex.k750.common.frameworkv1;

import gesture.GestureListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

import app.device2.FeatureSupport;
import app.device2.Robot;
import prefs.PrefUtil;

/**
 * The constructor and onResume register the panel as a robot listener; onPause removes it again.
 */
public class VWallPanel extends BaseSubPresenter {

    /**
     * Static, so each constructor overwrites it from the robot's attributes and every instance
     * then sees the value from the most recently built panel; 50 holds only until the first
     * construction.
     */
    public static int vwallLimit = 50;

    /**
     * Shared across instances in the same way as vwallLimit and also overwritten in each
     * constructor; the button handlers and onWallConfirm check it only in mop-forbid mode.
     */
    public static int mopForbidLimit = 20;

    public static int MODE_VWALL = 0;

    /**
     * switchMode compares the mode against the literal 1 and passes the raw int to
     * mapPresenter.setVWallType, so this value must stay 1.
     */
    public static int MODE_MOP_FORBID = 1;
    /**
     * Null until setPresenter is called; nearly every handler dereferences it without a check.
     */
    protected MapPresenter2 mapPresenter;
    protected com.obrinex.k750.robotdata.RobotDataManager robotData;
    /**
     * Kept so showOutOfRangeDialog can skip building a second dialog while one is still showing.
     */
    protected CommonDialog limitDialog;
    protected View vwallUi;
    protected View vwallGuideUi;

    /**
     * The four guide step layouts act as a state machine: whichever one is visible is the current
     * step that showNextGuide reads.
     */
    protected View vwallGuideFunc;

    protected View mopWallGuideFunc;

    protected View rectGuideFunc;

    protected View lineGuideFunc;
    protected RelativeLayout rectBtn;
    protected RelativeLayout lineBtn;
    protected TextView hintText;
    protected TextView noticeText;
    protected GestureListener presenterListener;
    Dialog dialog;
    protected TextView vwallTabTitle;
    protected TextView mopForbidTabTitle;
    protected View toolbarView;
    /**
     * Replaced on every createDiscardDialog call; the confirm and cancel listeners dismiss
     * whichever dialog was created last.
     */
    CommonDialog discardDialog = null;
    /**
     * Changed only through switchMode or setMode; decides between walls and forbid areas in every
     * handler.
     */
    private int mode = MODE_VWALL;
    /**
     * Set only when this panel itself sent "pause", so a later resume goes out only for a pause
     * this panel issued.
     */
    private boolean paused = false;
    private boolean showDownArrow;

    /**
     * Builds the view references at once through initView, but mapPresenter is still null at that
     * point, so only listener wiring happens here and nothing map-related runs.
     */
    public VWallPanel(Robot robot, RobotStateHolder state, RobotViewInterface ui, com.obrinex.k750.robotdata.RobotDataManager robotData, boolean showDownArrow) {
        super(robot, state, ui);
        robot.registerListener(this);
        this.robotData = robotData;
        this.showDownArrow = showDownArrow;

        vwallLimit = FeatureSupport.getVWMaxCount(robot.getAttributes());
        mopForbidLimit = FeatureSupport.getMopVWMaxCount(robot.getAttributes());

        initView();
    }

    /**
     * Picks the forbid-area source for the displayed map. If it is the robot's current map, the
     * live set from robotData is used; otherwise the cached RobotMapInfo is looked up by the map
     * id as a string (map id 3 gives key "3"). If neither matches, it returns null.
     */
    private MapSet getMopForbidSet() {
        MapInfo mapInfo = mapPresenter.getMapInfo();
        RobotMapInfo robotMapInfo = (RobotMapInfo) robotData.getMapInfoMap().get(mapInfo.mapId + "");
        if (robotData.getMapInfo() != null && mapInfo.mapId == robotData.getMapInfo().mapId) {
            return robotData.getForbidAreas();
        } else if (robotMapInfo != null) {
            return robotMapInfo.getMopForbidArea();
        }
        return null;
    }

    /**
     * Uses the same source choice as getMopForbidSet but for walls. The update path in
     * onWallConfirm and the delete path in onWallDeleted call getMsid on the result directly, so
     * those paths need one of the first two branches to match.
     */
    private MapSet getVwallSet() {
        MapInfo mapInfo = mapPresenter.getMapInfo();
        RobotMapInfo robotMapInfo = (RobotMapInfo) robotData.getMapInfoMap().get(mapInfo.mapId + "");
        if (robotData.getMapInfo() != null && mapInfo.mapId == robotData.getMapInfo().mapId) {
            return robotData.getVirtualWalls();
        } else if (robotMapInfo != null) {
            return robotMapInfo.getVwall();
        }
        return null;
    }

    /**
     * Advances the guide one step: wall tab, then mop-forbid tab, then rectangle, then line. The
     * step is found by testing the layouts in that order. When the line step is showing, nothing
     * matches, and the overlay is closed only through the i_know button.
     */
    private void showNextGuide() {
        if (vwallGuideFunc != null && vwallGuideFunc.getVisibility() == View.VISIBLE) {
            vwallGuideFunc.setVisibility(View.INVISIBLE);
            rectGuideFunc.setVisibility(View.INVISIBLE);
            mopWallGuideFunc.setVisibility(View.VISIBLE);
            vwallGuideUi.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            vwallGuideUi.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            vwallGuideUi.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if (mopWallGuideFunc != null && mopWallGuideFunc.getVisibility() == View.VISIBLE) {
            vwallGuideFunc.setVisibility(View.INVISIBLE);
            mopWallGuideFunc.setVisibility(View.INVISIBLE);
            rectGuideFunc.setVisibility(View.VISIBLE);
            vwallGuideUi.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            vwallGuideUi.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            vwallGuideUi.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        } else if (rectGuideFunc != null && rectGuideFunc.getVisibility() == View.VISIBLE) {
            rectGuideFunc.setVisibility(View.INVISIBLE);
            lineGuideFunc.setVisibility(View.VISIBLE);
            vwallGuideUi.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            vwallGuideUi.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);
        }
    }

    private boolean isVwallSupported() {
        return true;
    }

    /**
     * Swaps the two tab title colours and underline bars so the mop-forbid tab appears active;
     * showVwallTab applies the reverse pair.
     */
    private void showMopForbidTab() {
        vwallTabTitle.setTextColor(Color.parseColor("#253746"));
        toolbarView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
        if (isVwallSupported()) {
            mopForbidTabTitle.setTextColor(Color.parseColor("#005eb8"));
            toolbarView.findViewById(R.id.bar_mop_forbid).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records one analytics event keyed by the area id; isDelete chooses between the delete event
     * and the edit event.
     */
    private void sendMopForbidEdit(String id, boolean isDelete) {
        ArrayMap map = new ArrayMap();
        map.put("restricted_area_id", id);
        if (!isDelete) {
            analytics.Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_EDIT", map);
        } else {
            analytics.Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_DELETE", map);
        }
    }

    /**
     * The type is "1" for a wall of two points and "0" for any other count, as worked out by the
     * callers; it is "" when they could not read the points.
     */
    private void sendVwallEdit(String id, boolean isDelete, String type) {
        ArrayMap map = new ArrayMap();
        map.put("virtual_wall_id", id);
        map.put("virtual_wall_type", type);
        if (!isDelete) {
            analytics.Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL_EDIT", map);
        } else {
            analytics.Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL_DELETE", map);
        }
    }

    /**
     * Recurses so that nested children of the draw buttons follow their parent's enabled state;
     * each nested group is also enabled or disabled itself by the recursive call. A null group
     * does nothing, and null children are skipped.
     */
    private void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setEnabled(enabled);
        int viewCount = viewGroup.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView != null) {
                if (childView instanceof ViewGroup) {
                    setGroupEnabled((ViewGroup) childView, enabled);
                } else {
                    childView.setEnabled(enabled);
                }
            }

        }
    }

    private void showVwallTab() {
        vwallTabTitle.setTextColor(Color.parseColor("#005eb8"));
        toolbarView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
        if (isVwallSupported()) {
            mopForbidTabTitle.setTextColor(Color.parseColor("#253746"));
            toolbarView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when the protocol's computed clean info really is a CleanInfo. With resume false
     * it pauses a clean whose motion is working and sets paused. With resume true it sends
     * "resume" only if the clean is still paused and paused is set. If cleaning left the paused
     * state in the meantime, paused stays true.
     */
    public void pauseCleaningIfNeeded(boolean resume) {
        if (com.obrinex.k750.util.TypeUtil.isTypeOf(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo");
            if (resume) {
                if ("clean".equals(cleanInfo.getState()) && "pause".equals(cleanInfo.getCleanState().getMotionState()) && paused) {
                    paused = false;
                    state.sendCommand("resume", null);
                }
            } else if ("clean".equals(cleanInfo.getState()) && "working".equals(cleanInfo.getCleanState().getMotionState())) {
                paused = true;
                state.sendCommand("pause", null);
            }
        }
    }

    public MapPresenter2 getMapPresenter() {
        return mapPresenter;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns true as soon as the dialog is shown, before the user answers. Callers treat true as
     * "stop here" and let the callback finish their flow. With no wall being edited, nothing is
     * shown and the method returns false.
     */
    public boolean confirmDiscard(final CommonDialog.ConfirmListener callback) {
        VirtualWall wall = mapPresenter.getEditingWall();
        boolean hasData = wall != null;
        if (hasData) {
            createDiscardDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (discardDialog != null) discardDialog.dismiss();
                    mapPresenter.onVWallEdited(VWallAction.CANCEL_VWALL, true, null);
                    // A vid of "-1" marks a wall that was never saved to the robot, so there is
                    // nothing to fetch again; saved walls are queried anew and redrawn through the
                    // map callback.
                    if (!"-1".equals(wall.getVid())) {
                        if (mode == MODE_VWALL) {
                            refreshVwall();
                        } else {
                            refreshMopForbid();
                        }
                    }
                    if (mode == MODE_VWALL) {
                        // Redraws at once from the set robotData holds now; the fresh query
                        // started just above reports later through onVwallChanged or
                        // onMopForbidAreaChanged.
                        mapPresenter.refreshVirtualWalls(getVwallSet());
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            // Leaves the drawing map mode for plain editing once the selected draw
                            // button is cleared.
                            refreshEditing();
                        }
                        if (lineBtn.isSelected()) {
                            lineBtn.setSelected(false);
                            refreshEditing();
                        }
                        enableDrawButtons();
                    } else {
                        mapPresenter.refreshForbidArea(getMopForbidSet());
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            refreshEditing();
                        }
                        if (lineBtn.isSelected()) {
                            lineBtn.setSelected(false);
                            refreshEditing();
                        }
                        enableDrawButtons();
                    }
                    if (callback != null) callback.onClick();
                }
            }, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (discardDialog != null) discardDialog.dismiss();
                }
            }).show();
        }
        return hasData;
    }

    /**
     * The count limit is checked only in wall mode. switchMode is called with the current mode, so
     * its discard check is skipped and it only reapplies the tab, hint text and line-draw setting.
     * Because lineBtn is already selected by then, the area-limitation hint text is set.
     */
    public void onLineBtnClick(View v) {
        if (mode == MODE_VWALL) {
            if (robotData.getVirtualWalls() != null && mapPresenter.getVirtualWallCount() >= vwallLimit) {
                ui.showToast(MultiLangBuilder.getInstance().getText("wvall_count_limit"));
                return;
            }
        }
        // v is lineBtn itself, so this toggles the button and the next line reads the new state.
        lineBtn.setSelected(!v.isSelected());
        if (v.isSelected()) {
            rectBtn.setSelected(false);
            // The second argument to switchMapMode is false while the robot's work mode is "clean",
            // and true otherwise.
            if ("clean".equals(state.getWorkMode())) {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_LINE, false);
            } else {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_LINE, true);
            }
            if (mode == MODE_VWALL) {
                switchMode(MODE_VWALL);
                ArrayMap map = new ArrayMap();
                map.put("virtual_wall_type", "1");
                // Line drawing is reported under the rectangle event name and is told apart by
                // virtual_wall_type "1", against "0" in onRectBtnClick.
                analytics.Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (mode == MODE_MOP_FORBID) {
                switchMode(MODE_MOP_FORBID);
                ArrayMap map = new ArrayMap();
                map.put("virtual_wall_type", "1");
                analytics.Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE", map);
            }
            hintText.setVisibility(View.VISIBLE);
        } else {
            // Deselecting hides the hint and returns the map from line drawing to editing mode.
            hintText.setVisibility(View.GONE);
            refreshEditing();
        }
    }

    /**
     * Checks both limits before toggling. A draw in mop-forbid mode is refused once the map holds
     * mopForbidLimit areas (for example 20 of 20). The rectangle counterpart of onLineBtnClick
     * follows.
     */
    public void onRectBtnClick(View v) {
        if (mode == MODE_VWALL) {
            if (robotData.getVirtualWalls() != null && mapPresenter.getVirtualWallCount() >= vwallLimit) {
                ui.showToast(MultiLangBuilder.getInstance().getText("wvall_count_limit"));
                return;
            }
        } else if (mode == MODE_MOP_FORBID) {
            if (robotData.getForbidAreas() != null && mapPresenter.getMopWallCount() >= mopForbidLimit) {
                ui.showToast(MultiLangBuilder.getInstance().getText("robotlanid_10039"));
                return;
            }
        }
        rectBtn.setSelected(!v.isSelected());
        if (v.isSelected()) {
            lineBtn.setSelected(false);
            if ("clean".equals(state.getWorkMode())) {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, false);
            } else {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, true);
            }
            if (mode == MODE_VWALL) {
                switchMode(MODE_VWALL);
            } else if (mode == MODE_MOP_FORBID) {
                switchMode(MODE_MOP_FORBID);
            }
            hintText.setVisibility(View.VISIBLE);
            if (mode == MODE_VWALL) {
                ArrayMap map = new ArrayMap();
                map.put("virtual_wall_type", "0");
                analytics.Analytics.getInstance().trackEvent("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (mode == MODE_MOP_FORBID) {
                // The mop-forbid rectangle event carries no type map, unlike the wall event above.
                analytics.Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
            }
        } else {
            refreshEditing();
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when there is no root view; every view field then stays null, and the other
     * methods use them without null checks.
     */
    public void initView() {
        if (ui == null || ui.getView() == null) {
            return;
        }
        toolbarView = ui.getView();

        hintText = toolbarView.findViewById(R.id.center_hint);

        noticeText = toolbarView.findViewById(R.id.easy_truck_text);
        noticeText.setText(MultiLangBuilder.getInstance().getText("lang_200115_190757_9MSF"));
        vwallUi = toolbarView.findViewById(R.id.vwall_ui);
        vwallGuideUi = toolbarView.findViewById(R.id.vwall_ui_guide);
        if (isVwallSupported()) {

            toolbarView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            toolbarView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.VISIBLE);
            toolbarView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
            toolbarView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
            vwallTabTitle = toolbarView.findViewById(R.id.vwall_set_title);
            vwallTabTitle.setText(MultiLangBuilder.getInstance().getText("virtual_wall"));

            mopForbidTabTitle = toolbarView.findViewById(R.id.mop_forbid_vwall_set_title);
            mopForbidTabTitle.setText(MultiLangBuilder.getInstance().getText("robotlanid_10001"));

            toolbarView.findViewById(R.id.vwall_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only on a real change of tab. switchMode may show the discard prompt
                    // and return without switching. The map is put back to editing mode only when
                    // no wall is being edited, so an edit in progress keeps its map mode.
                    if (mode != MODE_VWALL) {
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            hintText.setVisibility(View.GONE);
                        }
                        switchMode(MODE_VWALL);
                        enableDrawButtons();
                        if (mapPresenter.getEditingWall() == null) {
                            refreshEditing();
                        }
                    }
                }
            });

            toolbarView.findViewById(R.id.mopforbid_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode != MODE_MOP_FORBID) {
                        // Only the rectangle needs clearing here; switchMode clears the line
                        // selection itself when it enters mop-forbid mode.
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                        }
                        switchMode(MODE_MOP_FORBID);
                        enableDrawButtons();
                        if (mapPresenter.getEditingWall() == null) {
                            refreshEditing();
                            hintText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            vwallGuideFunc = vwallGuideUi.findViewById(R.id.vwall_guide_func_lay);
            mopWallGuideFunc = vwallGuideUi.findViewById(R.id.mopwall_guide_func_lay);
            rectGuideFunc = vwallGuideUi.findViewById(R.id.rect_guide_func_lay);
            lineGuideFunc = vwallGuideUi.findViewById(R.id.line_guide_func_lay);

            TextView vwallGuideTxt = vwallGuideUi.findViewById(R.id.vwall_guide_txt);
            TextView mopforbidTtx = vwallGuideUi.findViewById(R.id.mopwall_guide_txt);
            TextView vwallGuideFuncTxt = vwallGuideUi.findViewById(R.id.vwall_guide_func);
            TextView vwallGuideFuncDetail = vwallGuideUi.findViewById(R.id.vwall_guide_func_detail);
            TextView mopwallGuideFuncTxt = vwallGuideUi.findViewById(R.id.mopwall_guide_func);
            TextView mopwallGuideFuncDetail = vwallGuideUi.findViewById(R.id.mopwall_guide_func_detail);
            TextView rectGuideText = vwallGuideUi.findViewById(R.id.rect_guide_txt);
            TextView rectGuideDetail = vwallGuideUi.findViewById(R.id.rect_guide_detail);
            LinearLayout rectGuideLayout = vwallGuideUi.findViewById(R.id.vwall_rect_guide_layout);

            vwallGuideTxt.setText(MultiLangBuilder.getInstance().getText("virtual_wall"));
            mopforbidTtx.setText(MultiLangBuilder.getInstance().getText("robotlanid_10001"));
            vwallGuideFuncTxt.setText(MultiLangBuilder.getInstance().getText("robotlanid_10027"));
            vwallGuideFuncDetail.setText(MultiLangBuilder.getInstance().getText("robotlanid_10028"));
            mopwallGuideFuncTxt.setText(MultiLangBuilder.getInstance().getText("robotlanid_10029"));
            mopwallGuideFuncDetail.setText(MultiLangBuilder.getInstance().getText("robotlanid_10030"));
            rectGuideText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10033"));
            // Both detail texts end with the same second string, joined after a newline.
            rectGuideDetail.setText(MultiLangBuilder.getInstance().getText("robotlanid_10034") + "\n" + MultiLangBuilder.getInstance().getText("robotlanid_10035"));

            TextView lineGuideText = vwallGuideUi.findViewById(R.id.line_guide_txt);
            TextView lineGuideDetail = vwallGuideUi.findViewById(R.id.line_guide_detail);
            lineGuideText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10427"));
            lineGuideDetail.setText(MultiLangBuilder.getInstance().getText("robotlanid_10428") + "\n" + MultiLangBuilder.getInstance().getText("robotlanid_10035"));

            // Tapping the grey backdrop or any of the first three step layouts advances the guide;
            // the line step gets no listener here.
            vwallGuideUi.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextGuide();
                }
            });
            vwallGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextGuide();
                }
            });
            mopWallGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextGuide();
                }
            });
            rectGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNextGuide();
                }
            });
        } else {
            vwallTabTitle = toolbarView.findViewById(R.id.vwall_set_title);
            vwallTabTitle.setText(MultiLangBuilder.getInstance().getText("virtual_wall"));
            toolbarView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
            toolbarView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
            toolbarView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            toolbarView.findViewById(R.id.bar_vwall).setVisibility(View.GONE);
            toolbarView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.GONE);
            TextView guideTip = vwallGuideUi.findViewById(R.id.guide_tips);
            MultiLangBuilder.getInstance().getText("draw_virtual_wall");
            MultiLangBuilder.getInstance().getText("drag_corner_adjust_scope");
            MultiLangBuilder.getInstance().getText("press_move_virtual_wall");
        }

        // Closes the guide and hides the line image too, so the quiz button can reopen the guide
        // at its first step.
        TextView iKnown = toolbarView.findViewById(R.id.i_know);
        iKnown.setText(MultiLangBuilder.getInstance().getText("common_known"));
        iKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vwallGuideUi.setVisibility(View.GONE);
                vwallGuideUi.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
            }
        });
        vwallUi.findViewById(R.id.quiz).setAlpha(0.5f);
        // Opening the guide forces wall mode first, because the first guide step highlights the
        // wall tab; the remaining lines reset the guide to that step.
        vwallUi.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMode(MODE_VWALL);
                vwallGuideUi.setVisibility(View.VISIBLE);
                lineGuideFunc.setVisibility(View.INVISIBLE);
                vwallGuideFunc.setVisibility(View.VISIBLE);
                rectGuideFunc.setVisibility(View.INVISIBLE);
                mopWallGuideFunc.setVisibility(View.INVISIBLE);
                vwallGuideUi.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
                vwallGuideUi.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
                vwallGuideUi.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            }
        });
        // Closing the panel goes through confirmDiscard. When an edit is pending, the dialog's
        // confirm callback does the closing; otherwise the work state is set to idle and the
        // dialog dismissed at once.
        vwallUi.findViewById(R.id.down_arrow).setVisibility(showDownArrow ? View.VISIBLE : View.GONE);
        vwallUi.findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDiscard(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ui.setWorkState(RobotWorkState.IDLE);
                        ui.dismissDialog();
                    }
                })) return;
                ui.setWorkState(RobotWorkState.IDLE);
                ui.dismissDialog();
            }
        });
        rectBtn = vwallUi.findViewById(R.id.vwall_rect_btn);
        lineBtn = vwallUi.findViewById(R.id.vwall_line_btn);
        // The method references make each button pass itself as v to its handler.
        rectBtn.setOnClickListener(this::onRectBtnClick);
        lineBtn.setOnClickListener(this::onLineBtnClick);
    }

    /**
     * Called from setPresenter, so the listener captures the mapPresenter that was just set.
     */
    public void createPresenterListener() {
        //地图上编辑虚拟墙时的回调
        presenterListener = new GestureListener() {

            @Override
            public void onWallSizeLimited() {
                // Type 1 selects the size-limit message and type 0 the charger-distance message in
                // showOutOfRangeDialog.
                showOutOfRangeDialog(1);
            }

            @Override
            public void onTooCloseToCharger() {
                showOutOfRangeDialog(0);
            }

            // A new wall (vid "-1") is added and any other wall is modified. The hint is shown
            // with (true, true) while a request is in flight, and every callback hides it again
            // with (false, ...). On a rejected count the toast is shown and the method returns
            // before any request is made.
            @Override
            public void onWallConfirm() {
                ui.setHintVisible(true, true);
                VirtualWall wall = mapPresenter.getEditingWall();
                String type = "";
                if (wall != null && "-1".equals(mapPresenter.getEditingWall().getVid())) {
                    //新建
                    MapSubSet data = new MapSubSet();
                    if (robotData != null && robotData.getVirtualWalls() != null) {
                        data.setMsid(robotData.getVirtualWalls().getMsid());
                    }
                    // The map id is sent as a decimal string: map id 3 becomes "3".
                    data.setMid("" + mapPresenter.getMapInfo().mapId);
                    data.setValue(formatPoints(mapPresenter.getEditingWall().getSinglePosList()));
                    if (mode == MODE_VWALL) {
                        if (robotData.getVirtualWalls() != null && mapPresenter.getVirtualWallCount() > vwallLimit) {
                            ui.showToast(MultiLangBuilder.getInstance().getText("wvall_count_limit"));
                            ui.setHintVisible(false, false);
                            return;
                        }
                        robotData.addVwall(data, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet data) {
                                // Passes the id the robot returned in the reply along with the ADD
                                // result.
                                mapPresenter.onVWallEdited(VWallAction.ADD_VWALL, true, data.getMssid());
                                ui.setHintVisible(false, true);
                                rectBtn.setSelected(false);
                                lineBtn.setSelected(false);
                                refreshEditing();
                                enableDrawButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                mapPresenter.onVWallEdited(VWallAction.ADD_VWALL, false, null);
                                ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                                ui.setHintVisible(false, true);
                                // On failure the buttons are enabled again but stay selected; only
                                // success clears the selection and returns to editing mode.
                                enableDrawButtons();
                            }
                        });
                    } else if (mode == MODE_MOP_FORBID) {
                        if (robotData.getForbidAreas() != null && mapPresenter.getMopWallCount() > mopForbidLimit) {
                            ui.showToast(MultiLangBuilder.getInstance().getText("robotlanid_10039"));
                            ui.setHintVisible(false, false);
                            return;
                        }
                        robotData.addMopForbidWall(data, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet data) {
                                mapPresenter.onVWallEdited(VWallAction.ADD_VWALL, true, data.getMssid());
                                ui.setHintVisible(false, true);
                                // Only the rectangle button is cleared here, because switchMode
                                // hides the line button in mop-forbid mode.
                                rectBtn.setSelected(false);
                                refreshEditing();
                                enableDrawButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                mapPresenter.onVWallEdited(VWallAction.ADD_VWALL, false, null);
                                ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                                ui.setHintVisible(false, true);
                                enableDrawButtons();
                            }
                        });
                    }
                } else {
                    //更新
                    MapInfo mapInfo = mapPresenter.getMapInfo();
                    MapSubSet data = new MapSubSet();
                    data.setMsid(getVwallSet().getMsid());
                    data.setMid("" + mapInfo.mapId);
                    data.setMssid(mapPresenter.getEditingWall().getVid());
                    ArrayList<SinglePos> points = mapPresenter.getEditingWall().getSinglePosList();
                    data.setValue(formatPoints(points));
                    if (points != null) {
                        // A list of two points gives type "1"; any other count, say four, gives
                        // "0".
                        type = points.size() == 2 ? "1" : "0";
                    }
                    if (mode == MODE_VWALL) {
                        robotData.modifyVwall(data, new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ui.setHintVisible(false, true);
                                enableDrawButtons();
                                mapPresenter.onVWallEdited(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                                ui.setHintVisible(false, true);
                                enableDrawButtons();
                                mapPresenter.onVWallEdited(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The analytics event is sent right after the request is issued, without
                        // waiting for its result.
                        sendVwallEdit(mapPresenter.getEditingWall().getVid(), false, type);
                    } else if (mode == MODE_MOP_FORBID) {
                        robotData.modifyMopWall(data, new ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ui.setHintVisible(false, true);
                                enableDrawButtons();
                                mapPresenter.onVWallEdited(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                                ui.setHintVisible(false, true);
                                enableDrawButtons();
                                mapPresenter.onVWallEdited(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        sendMopForbidEdit(mapPresenter.getEditingWall().getVid(), false);
                    }
                }
            }

            @Override
            public void onWallCreated() {
                // Disables both draw buttons while a wall is being drawn or edited; the matching
                // enableDrawButtons calls in each result path turn them back on.
                setGroupEnabled(rectBtn, false);
                setGroupEnabled(lineBtn, false);
                hintText.setVisibility(View.GONE);
            }

            @Override
            public void onWallDeleted() {
                // Reads the editing wall without a null check, so it relies on a wall being
                // selected. An unsaved wall ("-1") is only dropped locally, and no request goes to
                // the robot.
                if ("-1".equals(mapPresenter.getEditingWall().getVid())) {
                    mapPresenter.onVWallEdited(VWallAction.DELETE_VWALL, true, null);
                    if (rectBtn.isSelected()) {
                        rectBtn.setSelected(false);
                        refreshEditing();
                    } else if (lineBtn.isSelected()) {
                        lineBtn.setSelected(false);
                        refreshEditing();
                    }
                    enableDrawButtons();
                    return;
                }
                ui.setHintVisible(true, true);
                MapSubSet data = new MapSubSet();
                MapInfo mapInfo = mapPresenter.getMapInfo();
                data.setMsid(getVwallSet().getMsid());
                data.setMssid(mapPresenter.getEditingWall().getVid());
                data.setMid("" + mapInfo.mapId);
                VirtualWall wall = mapPresenter.getEditingWall();
                String type = "";
                // The type comes from getPoints here, while onWallConfirm uses getSinglePosList;
                // two points give "1", more give "0", and an empty or missing list leaves "".
                if (wall != null && wall.getPoints() != null && wall.getPoints().size() > 0) {
                    type = wall.getPoints().size() == 2 ? "1" : "0";
                }
                if (mode == MODE_VWALL) {
                    robotData.deleteVwall(data, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Redraws from robotData's current wall set before reporting the
                            // delete to the presenter.
                            mapPresenter.refreshVirtualWalls(getVwallSet());
                            mapPresenter.onVWallEdited(VWallAction.DELETE_VWALL, true, null);
                            ui.setHintVisible(false, true);
                            if (rectBtn.isSelected()) {
                                rectBtn.setSelected(true);
                            }
                            enableDrawButtons();
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                            ui.setHintVisible(false, true);
                            mapPresenter.onVWallEdited(VWallAction.DELETE_VWALL, false, null);
                            enableDrawButtons();
                        }
                    });
                    sendVwallEdit(mapPresenter.getEditingWall().getVid(), true, type);
                } else if (mode == MODE_MOP_FORBID) {
                    robotData.deleteMopForbidWall(data, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            mapPresenter.onVWallEdited(VWallAction.DELETE_VWALL, true, null);
                            ui.setHintVisible(false, true);
                            if (rectBtn.isSelected()) {
                                rectBtn.setSelected(true);
                            }
                            mapPresenter.refreshForbidArea(getMopForbidSet());
                            enableDrawButtons();
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            ui.showToast(MultiLangBuilder.getInstance().getText("hint_timeout_upload"));
                            ui.setHintVisible(false, true);
                            mapPresenter.onVWallEdited(VWallAction.DELETE_VWALL, false, null);
                            // For forbid areas the map is redrawn on failure as well, so it shows
                            // the set robotData still holds.
                            mapPresenter.refreshForbidArea(getMopForbidSet());
                            enableDrawButtons();
                        }
                    });
                    sendMopForbidEdit(mapPresenter.getEditingWall().getVid(), true);
                }
            }

            @Override
            public void onWallSelected() {
                setGroupEnabled(rectBtn, false);
                setGroupEnabled(lineBtn, false);
                hintText.setVisibility(View.GONE);
            }

            @Override
            public void onWallSwitched() {
                toast.ToastUtil2.showToast(ui.getContext(), MultiLangBuilder.getInstance().getText("lang_210422_105628_zZCZ"));
            }

            // Flattens the points into one bracketed list with x and y alternating and no trailing
            // comma: integer points (1,2) and (3,4) give "[1,2,3,4]". A null or empty list gives
            // null and not "[]".
            public String formatPoints(ArrayList<SinglePos> points) {
                if (points == null || points.size() == 0) return null;
                StringBuilder sBuilder = new StringBuilder("");
                sBuilder.append("[");
                for (int i = 0; i < points.size(); i++) {
                    if (i != points.size() - 1) {
                        sBuilder.append(points.get(i).getX());
                        sBuilder.append(",");
                        sBuilder.append(points.get(i).getY());
                        sBuilder.append(",");
                    } else {
                        sBuilder.append(points.get(i).getX());
                        sBuilder.append(",");
                        sBuilder.append(points.get(i).getY());
                    }
                }
                sBuilder.append("]");
                return sBuilder.toString();
            }
        };
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    /**
     * Tells the map callback to redraw on both success and failure, so the map always shows
     * whatever forbid areas robotData holds after the query.
     */
    public void refreshMopForbid() {
        MapInfo mapInfo = mapPresenter.getMapInfo();
        robotData.queryMopForbidAreas(mapInfo, new ResultCallback() {
            @Override
            public void onFail(int errorCode, String error) {
                if (robotData.getMapCallback() != null) {
                    robotData.getMapCallback().onMopForbidAreaChanged();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (robotData.getMapCallback() != null) {
                    robotData.getMapCallback().onMopForbidAreaChanged();
                }
            }
        });
    }

    /**
     * The counterpart of the disabling in onWallCreated and onWallSelected; it also re-enables the
     * buttons' nested children.
     */
    public void enableDrawButtons() {
        setGroupEnabled(rectBtn, true);
        setGroupEnabled(lineBtn, true);
    }

    /**
     * Follows the same notify-on-both-outcomes pattern as refreshMopForbid, for walls through
     * onVwallChanged.
     */
    public void refreshVwall() {
        MapInfo mapInfo = mapPresenter.getMapInfo();
        robotData.queryVwalls(mapInfo, new ResultCallback() {
            @Override
            public void onFail(int errorCode, String error) {
                if (robotData.getMapCallback() != null) {
                    robotData.getMapCallback().onVwallChanged();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (robotData.getMapCallback() != null) {
                    robotData.getMapCallback().onVwallChanged();
                }
            }
        });
    }

    protected void refreshEditing() {
        // Passes true while the work mode is "clean", the opposite of the flag the button handlers
        // pass for the drawing modes.
        mapPresenter.switchMapMode(MapMode.VWALL_EDITING, "clean".equals(state.getWorkMode()));
    }

    @Override
    public void onCommand(int type, String code, Object data, Object obj) {
    }

    @Override
    public void onPause() {
        // Also clears robotData's map data listener; onResume re-registers only the robot
        // listener.
        robot.removeListener(this);
        robotData.setMapDataListener(null);
    }

    /**
     * Must run before any tab, button or gesture event. It builds a fresh gesture listener and
     * hands it to the presenter, so calling it again replaces the earlier listener.
     */
    public void setPresenter(MapPresenter2 presenter) {
        mapPresenter = presenter;
        createPresenterListener();
        presenter.setVWallGestureListener(presenterListener);
    }

    /**
     * Only stores the value: unlike switchMode it updates no tab, hint, button or presenter
     * setting.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTipVisible(boolean isVisible) {
        noticeText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing while an earlier limit dialog is showing. The message depends on the mode and
     * on the type (1 for the size limit, anything else for the charger case). Outside taps don't
     * close the dialog, and its single button dismisses it.
     */
    public void showOutOfRangeDialog(int type) {
        if (limitDialog != null && limitDialog.isShowing()) return;
        String msg = null;
        if (this.mode == MODE_VWALL) {
            msg = type == 1 ? MultiLangBuilder.getInstance().getText("robot_out_of_vwall") : MultiLangBuilder.getInstance().getText("vwall_nearby_charging_dock_notice");
        } else {
            msg = type == 1 ? MultiLangBuilder.getInstance().getText("robotlanid_10040") : MultiLangBuilder.getInstance().getText("robotlanid_10038");
        }
        limitDialog = new CommonDialog(ui.getContext());
        limitDialog.setMessage(msg);
        limitDialog.setCanceledOnTouchOutside(false);
        limitDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (limitDialog != null) limitDialog.dismiss();
            }
        });
        limitDialog.show();
    }

    /**
     * The caller shows the returned dialog; outside taps are ignored, so the user must pick
     * confirm or cancel.
     */
    public CommonDialog createDiscardDialog(CommonDialog.ConfirmListener confirm, CommonDialog.ConfirmListener cancel) {
        discardDialog = new CommonDialog(ui.getContext());
        discardDialog.setMessage(MultiLangBuilder.getInstance().getText("discard_this_edit"));
        discardDialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_confirm"), confirm);
        discardDialog.setNegativeButton(MultiLangBuilder.getInstance().getText("common_cancel"), cancel);
        discardDialog.setCanceledOnTouchOutside(false);
        return discardDialog;
    }

    protected void switchMode(final int mode) {
        // The discard check runs only on a real change of mode, so handlers that pass the current
        // mode just reapply the UI.
        if (this.mode != mode && confirmDiscard(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ui.setWorkState(RobotWorkState.IDLE);
                ui.dismissDialog();
            }
        })) {
            //如果正在编辑, 且退出, 则只执行退出不执行其它操作
            return;
        }
        if (mode == MODE_VWALL) {
            vwallUi.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
            showVwallTab();
            // The hint text changes only when a draw button is both selected and enabled, meaning
            // a draw is about to start rather than a wall being edited.
            if (rectBtn.isSelected() && rectBtn.isEnabled() || (lineBtn.isSelected() && lineBtn.isEnabled())) {
                hintText.setText(MultiLangBuilder.getInstance().getText("vwall_area_limitation_hint"));
            }
            lineBtn.setVisibility(View.VISIBLE);
        } else if (mode == MODE_MOP_FORBID) {
            vwallUi.findViewById(R.id.split_line).setVisibility(View.GONE);
            // Line walls are not offered for forbid areas, so a pending line selection is dropped
            // and its hint cleared before the line button is hidden.
            if (lineBtn.isSelected()) {
                lineBtn.setSelected(false);
                hintText.setText("");
            }
            showMopForbidTab();
            if (rectBtn.isSelected() && rectBtn.isEnabled()) {
                hintText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10036"));
            }
            lineBtn.setVisibility(View.GONE);
            analytics.Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY");
        }
        // The field is stored after the UI updates; the presenter gets the same int, and line
        // drawing on the map is turned off for mode 1.
        this.mode = mode;
        mapPresenter.setVWallType(mode);
        if (this.mode == 1) {
            mapPresenter.setLineDrawEnabled(false);
        } else {
            mapPresenter.setLineDrawEnabled(true);
        }
    }

    @Override
    public void refreshAll() {
        // The panel shows exactly when the UI work state is VWALL and hides otherwise.
        animateVisibility(ui.getWorkState() == RobotWorkState.VWALL);
    }

    public void animateVisibility(final boolean isShow) {
        // Returns early when the panel is already in the requested state, so repeated refreshAll
        // calls don't restart the animation or send extra pause or resume commands.
        if ((isShow && vwallUi.getVisibility() == View.VISIBLE)
                || (!isShow && vwallUi.getVisibility() != View.VISIBLE))
            return;

        if (!isShow) {
            pauseCleaningIfNeeded(true);
        } else {
            pauseCleaningIfNeeded(false);
            hintText.setVisibility(View.GONE);
            refreshEditing();
        }

        // The panel slides along its own height: with a height of 400, showing moves translationY
        // from 400 to 0 and hiding from 0 to 400. Before layout getHeight is 0, so there is no
        // movement.
        int fromY = vwallUi.getHeight();
        int toY = 0;
        if (!isShow) {
            toY = fromY;
            fromY = 0;
        }
        // The panel is made visible in both directions so the slide-out can be seen; it is set
        // invisible only in onAnimationEnd.
        vwallUi.setVisibility(View.VISIBLE);
        rectBtn.setSelected(false);
        lineBtn.setSelected(false);
        if (isShow) {
            // The starting mode is mop-forbid when the computed water info reports enable equal to
            // 1, and wall mode otherwise or when that value is missing.
            if (com.obrinex.k750.util.TypeUtil.isTypeOf(robot.getProtocol().getValue("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robot.getProtocol().getValue("CALCED_waterinfo");
                if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1 && isVwallSupported()) {
                    switchMode(MODE_MOP_FORBID);
                } else {
                    switchMode(MODE_VWALL);
                }
            } else {
                switchMode(MODE_VWALL);
            }
        }
        enableDrawButtons();

        ObjectAnimator animator = ObjectAnimator.ofFloat(vwallUi, "translationY", fromY, toY);
        animator.setDuration(300);

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    vwallUi.setVisibility(View.INVISIBLE);
                }
                // Runs after both show and hide. The per-user preference flag makes the guide
                // appear once, the first time an animation finishes, and then records that it was
                // shown.
                if (!PrefUtil.getBoolean(ui.getContext(), robot.getRobotInfo().userId, "key_sp_vwall")) {
                    vwallGuideUi.setVisibility(View.VISIBLE);
                    noticeText.setVisibility(View.GONE);
                    PrefUtil.putBoolean(ui.getContext(), robot.getRobotInfo().userId, "key_sp_vwall", true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void onResume() {
        // Re-registers the robot listener removed in onPause; the map data listener cleared there
        // is not restored here.
        robot.registerListener(this);
    }
}
