/*
 * Shows the robot's maps and a switch that turns multi-map mode on or off, and passes map
 * operations to the presenter taken from the hosting MapManageActivity. Setup runs in
 * onActivityCreated: views are found, loading is shown and the presenter is asked for the
 * multi-map state. The presenter reports back through showMapState. Code 3 syncs the switch and
 * rebuilds the list with updateMapList, while code 5, refreshView and onComplete attach downloaded
 * map data through refreshMapInfos. The loading flag, pendingAnimation and the adapter's mode are
 * shared between the switch handler, these callbacks and the title-bar clicks, so each of them
 * must leave them consistent.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.common.prefs.MultimapPrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapguide.MapTemporaryNameHelper;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapContract;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapAdapter;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapTipsDialog;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapView;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MapListFragment extends BaseFragment implements View.OnClickListener, MultiMapView {

    // FIELDS
    public static final String SHOW_GUIDE = "show_guide";
    private TilteBarView titleBar;
    private MapManageActivity activity;
    private View multiMapGuide;
    private RecyclerView mapContainer;
    private LinearLayout noMapLayout;
    private MultiMapContract presenter;
    private TextView titleText;
    private RelativeLayout multiMapLayout;
    private MultiMapAdapter adapter;
    private SwitchButton toggleButton;
    private ProgressBar progressBar;
    private LayoutAnimationController layoutAnimation;
    /**
     * True while a state request is in flight. setLoading keeps it in step with the progress bar,
     * and onToggleChanged sends nothing while it is set.
     */
    private boolean loading;
    private boolean multiMapEnabled;
    /**
     * The last unsaved entry (status 0) seen by updateMapList. The replace request in onClick is
     * only sent when this is set.
     */
    private RobotMapInfo pendingMap;
    /**
     * Mid of the unsaved entry that removeUnsavedMap took out of the list; onClick sends it as the
     * mid of the replace request.
     */
    private String removedMid = "";
    private RobotMapInfo currentMap;
    /**
     * Set when the user flips the switch. It makes updateMapList play the list animation and lets
     * code 3 open the first-setting tips; the animation's end clears it.
     */
    private boolean pendingAnimation = false;
    private ArrayList<RobotMapInfo> mapList = new ArrayList<>();
    private boolean userToggled = false;
    /**
     * Mids whose details and robot position have already been requested once, so refreshMapInfos
     * does not request them again on later passes.
     */
    private List<String> loadedMids = new ArrayList();


    private void refreshMapList() {
        adapter.setMapInfos(mapList);
        adapter.notifyDataSetChanged();
    }

    private void setToggleListener() {
        toggleButton.setOnCheckedChangeListener(this::onToggleChanged);
    }

    /**
     * Used in single-map mode: the adapter gets a one-item list that holds only currentMap.
     */
    private void showCurrentMap() {
        ArrayList<RobotMapInfo> list = new ArrayList<>();
        list.add(currentMap);
        adapter.setMapInfos(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends an update request for every adapter entry that has a mid; null entries and empty mids
     * are skipped. The callbacks do nothing with the result.
     */
    private void fetchMapDetails() {
        for (RobotMapInfo robotMapInfo : adapter.getMapInfos()) {
            if (robotMapInfo != null && !TextUtils.isEmpty(robotMapInfo.getMid())) {
                activity.getMapManager().updateMap(robotMapInfo.getMapInfo(), new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader header, BaseRespBody body) {

                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
            }
        }
    }

    private void initData() {
        // Loading is shown before the state request so that the switch stays hidden until code 3
        // arrives. The listener is attached after the views exist.
        setLoading(true);
        presenter.loadMultiMapState();
        setToggleListener();
        showConfirmDialog();
    }

    private void initViews() {
        titleBar = getView().findViewById(R.id.tbv_head);
        // If the layout has no title bar the method stops here, and every other view field stays
        // null.
        if(titleBar == null){
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robotlanid_10004"));
        noMapLayout = getView().findViewById(R.id.no_map_layout);
        mapContainer = getView().findViewById(R.id.map_container);
        multiMapGuide = getView().findViewById(R.id.multi_map_guide_2);
        multiMapLayout = getView().findViewById(R.id.rl_Multimap);
        titleText = getView().findViewById(R.id.fun_name);
        progressBar = getView().findViewById(R.id.progressBar);
        toggleButton = getView().findViewById(R.id.toggle_btn);
        TextView hint = getView().findViewById(R.id.tv_hint);
        TextView mapName=getView().findViewById(R.id.map_name);
        mapName.setText("");

        multiMapGuide.setOnClickListener(this);
        titleBar.getTitleBack().setOnClickListener(this);
        titleBar.getRightView().setOnClickListener(this);
        titleBar.getRightView().setTextColor(getResources().getColor(R.color.color_005eb8));
        titleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10007"));
        // The multi-map switch row and the title bar's right button are shown only when the
        // robot's data map has a multi_map key.
        if (activity.robot.getDataMap().containsKey("multi_map")) {
            multiMapLayout.setVisibility(View.VISIBLE);
        } else {
            multiMapLayout.setVisibility(View.GONE);
            titleBar.getRightView().setVisibility(View.GONE);
        }
        hint.setText(MultiLangBuilder.getInstance().getString("robotlanid_10397"));
    }

    private void onToggleChanged(SwitchButton button, boolean value) {
        // No state has been loaded yet, so there is nothing to compare the switch with.
        if (presenter.getMultiMapState() == null) {
            return;
        }

        // the switch already matches the robot's state
        if ((presenter.getMultiMapState().getEnable() == 1) == value) {
            return;
        }

        // While a request is running the change is not sent. Otherwise the change is marked as
        // user-made, so code 3 plays the animation and may show the tips.
        if (!loading) {
            pendingAnimation = true;
            setLoading(true);
            userToggled = true;
            presenter.setMultiMapEnable(value);

            if (value) {
                BigDataReporter.getInstance().onReportTag("ROBOT_MULTIPLEMAP_OPEN");
            } else {
                BigDataReporter.getInstance().onReportTag("ROBOT_MULTIPLEMAP_CLOSE");
            }
        }
    }

    /**
     * Rebuilds the list for the given mode and records it for isMultiMapEnabled. In multi-map mode
     * it reads the calculated multi-layer map data, skips maps with built 0 and puts unsaved maps
     * (status 0) first. For example, A (status 1), B (built 0) and C (status 0) give the list C,
     * A.
     */
    private void updateMapList(boolean isAllfield) {
        multiMapEnabled = isAllfield;
        dismissConfirmDialog();

        if (adapter == null) {
            adapter = new MultiMapAdapter(this);
        }

        adapter.setMapInfos(mapList);
        mapContainer.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        mapContainer.setAdapter(adapter);

        if (isAllfield) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) this.activity.robot.getDataHub().getData("CALCED_multilayermap");
            noMapLayout.setVisibility(View.GONE);
            mapContainer.setVisibility(View.VISIBLE);
            MapTemporaryNameHelper.assignTemporaryNames(multiMapInfos);
            // The list is cleared before the null check, so missing map data leaves an empty list
            // on screen.
            mapList.clear();

            if (multiMapInfos == null) {
                return;
            }

            for (RobotMapInfo info : multiMapInfos.getInfo()) {
                if (info.getBuilt() == 0) {
                    continue;
                }

                if (info.getStatus() != null && info.getStatus() == 0) {
                    pendingMap = info;
                    /*是否有新的地图*/
                    MultimapPrefs.clearHasNewMap(this.activity, this.activity.robot.getInfo().deviceId, info.getMid());
                    // Each unsaved map is inserted at index 0, so when there are several the last
                    // one seen ends up first and also becomes pendingMap.
                    mapList.add(0,info);
                } else {
                    mapList.add(info);
                }
            }

            // After a user toggle the animation plays first and fetches details when it ends;
            // otherwise details are fetched at once.
            if (pendingAnimation) {
                // isAllfield is always true in this branch, so 1 is passed and the animation runs.
                playListAnimation(isAllfield ? 1 : 0);
            } else {
                fetchMapDetails();
            }
        } else {
            // Single-map mode shows one entry built from the robot config. This happens only when
            // the config has map info and the calculated map state is built; a missing state
            // counts as empty and shows the no-map layout.
            MapState mapState = (MapState) this.activity.robot.getDataHub().getData("CALCED_mapstate");
            String state = (mapState != null) ? mapState.getState() : "";

            if (this.activity.robot.getConfig().getMapInfo() == null || !"built".equals(state)) {
                noMapLayout.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
            } else {
                noMapLayout.setVisibility(View.GONE);
                mapContainer.setVisibility(View.VISIBLE);
                currentMap = this.activity.robot.getConfig().createRobotMapInfo();
                currentMap.setFake(true);
                showCurrentMap();
            }
        }
    }

    /**
     * Attaches the map manager's MapInfo to each adapter entry whose mid the manager knows. The
     * first time a mid is seen, it is stored in loadedMids and the map update and robot position
     * requests are sent, each of which redraws the list on success. Later passes only redraw.
     */
    private void refreshMapInfos() {
        if (adapter != null && adapter.getMapInfos() != null) {
            for (int i = 0; i < adapter.getMapInfos().size(); ++i) {
                RobotMapInfo info = adapter.getMapInfos().get(i);
                if (!TextUtils.isEmpty(info.getMid()) && this.activity.getMapManager().getMapInfos().get(info.getMid()) != null) {
                    BaseMapManager mapManager = this.activity.getMapManager();
                    MapInfo mapInfo = mapManager.getMapInfos().get(info.getMid()).getMapInfo();
                    if (mapInfo != null) {
                        info.setMapInfo(mapInfo);
                        // details for this map were already requested
                        if (loadedMids.contains(info.getMid())) {
                            adapter.notifyDataSetChanged();
                            continue;
                        } else {
                            loadedMids.add(info.getMid());
                            mapManager.updateMap(mapInfo, new ResultCallback() {
                                @Override
                                public void onSuccess(RespHeader header, BaseRespBody body) {
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                            mapManager.setRobotPos(mapInfo, new ResultCallback<Pos>() {
                                @Override
                                public void onSuccess(RespHeader header, BaseRespBody<Pos> body) {
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void openMultiMapTips() {
        Intent intent = new Intent(this.activity, MultiMapTipsActivity.class);
        this.startActivity(intent);
        // Clearing the preference after opening the tips means the check in showMapState stops
        // opening them for this robot.
        MultimapPrefs.clearShowFirstSettingTips(this.activity, this.activity.robotSn);
    }

    /**
     * Only a value of 1 plays anything. The layout animation is loaded once and reused. If it has
     * already started, the call returns, so repeated code 3 reports do not restart it. When it
     * ends, pendingAnimation is cleared and details are fetched.
     */
    private void playListAnimation(int btnCheckStatus) {
        if (btnCheckStatus == 1) {
            if (layoutAnimation == null && getActivity() != null) {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.multilist_layout_animation);
            }

            if (layoutAnimation.getAnimation().hasStarted()) {
                return;
            }

            layoutAnimation.getAnimation().setDuration(250);
            layoutAnimation.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pendingAnimation = false;
                    fetchMapDetails();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mapContainer.setLayoutAnimation(layoutAnimation);
            mapContainer.scheduleLayoutAnimation();
        }
    }

    private void showUnsupportedDialog() {
        // Shown by saveMap when the map cannot be saved. The dialog's confirm action does nothing.
        activity.showDialogWithCode(MultiLangBuilder.getInstance().getString("common_known"), "仅支持保存完整的家居地图\n(地宝清扫完成并且自主成功回到充电座后将生成完整家居地图)", 17, () -> {
        });
    }

    /**
     * 当地图储存发生变化时，将进行回调
     */
    @Override
    public void showMapState(int state) {
        // Each code has its own branch. Codes not listed here are ignored.
        if (state == 5) {
            refreshMapInfos();
        } else if (state == 2) {
            // Code 2 is handled by the presenter's current act. A save closes the dialog and shows
            // a toast, a replace returns the adapter to mode 1, and a mod closes both the confirm
            // dialog and the rename dialog.
            if (presenter.getAct().equals("save")) {
                dismissConfirmDialog();
                Toast.makeText(this.activity, MultiLangBuilder.getInstance().getString("robotlanid_10042"), Toast.LENGTH_LONG).show();
            } else if (presenter.getAct().equals("replace")) {
                adapter.setMode(1);
                adapter.notifyDataSetChanged();
            } else if (presenter.getAct().equals("mod")) {
                dismissConfirmDialog();
                adapter.dismissRenameDialog();
            }
        } else if (state == 1) {
            dismissConfirmDialog();
            // Temporary names are assigned again from the calculated multi-layer map data.
            MapTemporaryNameHelper.assignTemporaryNames((MultiMapInfos)this.activity.robot.getDataHub().getData("CALCED_multilayermap"));
        } else if (state == 6) {
            dismissConfirmDialog();
        } else if (state == 8) {
            dismissConfirmDialog();
            Toast.makeText(this.activity, MultiLangBuilder.getInstance().getString("robotlanid_10042"), Toast.LENGTH_LONG).show();
        } else if (state == 9) {
            // Code 9 leaves replace mode: the list returns to mode 1 and the right button shows an
            // icon instead of text.
            adapter.setMode(1);
            adapter.notifyDataSetChanged();
            titleBar.getRightView().setText("");
            titleBar.setRightDrawable(R.drawable.question_gray);
            Toast.makeText(this.activity, MultiLangBuilder.getInstance().getString("robotlanid_10045"), Toast.LENGTH_LONG).show();
        } else if (state == 3) {
            // Code 3 ends loading, syncs the switch with the robot's enable value and rebuilds the
            // list for that mode.
            MapTemporaryNameHelper.assignTemporaryNames((MultiMapInfos)this.activity.robot.getDataHub().getData("CALCED_multilayermap"));
            setLoading(false);
            int multiMapState = presenter.getMultiMapState().getEnable();
            // setChecked fires onToggleChanged, which returns at once because the switch then
            // equals the enable value. Calling it only on a mismatch avoids needless changes.
            if (multiMapState != (toggleButton.isChecked() ? 1 : 0)) {
                toggleButton.setChecked(multiMapState == 1);
            }
            updateMapList(multiMapState == 1);
            // The tips are offered only after the user turned multi-map on and while the
            // first-setting flag is still set.
            if (multiMapState == 1 && pendingAnimation) {
                if (MultimapPrefs.isShowFirstSettingTips(this.activity, this.activity.robotSn)) {
                    openMultiMapTips();
                }
            }
        }
    }

    public void onMapSelected(RobotMapInfo robotMapInfo) {
        // The entry is passed unchanged to the presenter, and the confirm dialog stays open until
        // a state code closes it.
        showConfirmDialog();
        presenter.operateMultiMap(robotMapInfo);
    }

    public boolean isMultiMapEnabled() {
        return multiMapEnabled;
    }

    /**
     * 无响应弹窗
     */
    @Override
    public void showLoading() {
        // Used as the timeout path: the confirm dialog closes and a timeout toast is shown.
        dismissConfirmDialog();
        ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().getString("hint_timeout_request"));
    }

    /**
     * @param robotMapInfo 地图信息
     */
    public void saveMap(RobotMapInfo robotMapInfo) {
        // Only a built map (built 1) that has map info can be saved. The request is a new entry
        // with act save and a mid taken from the map info's mapId, so mapId 7 becomes mid "7".
        if (robotMapInfo.getBuilt() != 1 || robotMapInfo.getMapInfo() == null) {
            showUnsupportedDialog();
        } else {
            showConfirmDialog();
            RobotMapInfo info = new RobotMapInfo();
            info.setAct("save");
            info.setMid(String.valueOf(robotMapInfo.getMapInfo().mapId));
            presenter.operateMultiMap(info);
        }
    }

    public void setRightEnabled(boolean isEnable) {
        titleBar.getRightView().setEnabled(isEnable);
        if (isEnable) {
            titleBar.getRightView().setTextColor(getResources().getColor(R.color.color_005eb8));
            titleBar.getRightView().setOnClickListener(this);
        } else {
            // When disabled, the text is greyed with a translucent white and the click listener is
            // removed.
            titleBar.getRightView().setTextColor(Color.parseColor("#27FFFFFF"));
            titleBar.getRightView().setOnClickListener(null);
        }
    }

    /**
     * Starts replace mode. It hides the switch row and removes the last unsaved entry (status 0)
     * from both the list and the adapter's cache, keeping its mid in removedMid. It then switches
     * the adapter to mode 3 and sets the right button's text while leaving the button disabled.
     */
    public void removeUnsavedMap() {
        multiMapLayout.setVisibility(View.GONE);
        RobotMapInfo info = null;

        for (RobotMapInfo robotMapInfo : adapter.getMapInfos()) {
            if (robotMapInfo.getStatus() != null && robotMapInfo.getStatus() == 0) {
                info = robotMapInfo;
            }
        }

        if (info != null) {
            removedMid = info.getMid();
            adapter.getMapInfos().remove(info);
            adapter.getMapCache().remove(info.getMid());
        }

        adapter.setMode(3);
        adapter.notifyDataSetChanged();
        titleBar.setRightText(MultiLangBuilder.getInstance().getString("robotlanid_10174"));
        setRightEnabled(false);
    }

    public void setLoading(boolean isLoading) {
        loading = isLoading;
        // The progress bar and the switch swap places, so the switch cannot be flipped while a
        // request runs.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        toggleButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.map_manage_layout;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void refreshView() {
        refreshMapInfos();
    }

    /**
     * Edit steps belong to the map detail screen; the list has none.
     */
    @Override
    public void setStep(int step) {
    }

    @Override
    public void onComplete() {
        refreshMapInfos();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity and presenter must be set first. initViews reads the robot through activity,
        // and initData calls the presenter.
        activity = (MapManageActivity) getActivity();
        presenter = activity.getViewModel();
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.multi_map_guide_2) {
            multiMapGuide.setVisibility(View.GONE);
        } else if (id == R.id.right) {
            // Outside mode 3, or before the list is built, the right button opens the multi-map
            // tips dialog.
            if (adapter == null || adapter.getMode() != 3) {
                new MultiMapTipsDialog(activity).show();
                BigDataReporter.getInstance().onReportTag("ROBOT_MULTIPLEMAP_OPEN_GUIDE");
            } else {
                // In mode 3 the button confirms a replace, sending the removed map's mid with the
                // checked entry's mid as reMid. Without a checked entry or a pending map no
                // request is sent, but the switch row is still shown again.
                showConfirmDialog();
                RobotMapInfo checkedItem = adapter.getCheckedInfo();
                if (checkedItem != null && pendingMap != null) {
                    RobotMapInfo info = new RobotMapInfo();
                    info.setMid(removedMid);
                    info.setAct("replace");
                    info.setReMid(checkedItem.getMid());
                    presenter.operateMultiMap(info);
                }

                multiMapLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.title_back) {
            activity.goBack();
        }
    }

    public void title_left(View view) {
        // In mode 3 back only leaves the mode and returns the list to mode 1; otherwise the
        // activity handles back.
        if (adapter != null && adapter.getMode() == 3) {
            adapter.setMode(1);
            adapter.notifyDataSetChanged();
        } else {
            activity.goBack();
        }
    }

    public void title_right(View view) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is hidden while the detail fragment is on top, so it is redrawn when it is
        // shown again.
        if (!hidden && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
