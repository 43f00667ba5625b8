/*
 * Handles deletion of the map shown in the detail screen. onShow opens a confirmation dialog whose
 * hint depends on the multi-map enable state, the number of maps and whether this is the current
 * map. Confirming sends a "del" operation through the multi-map contract while the fragment's
 * confirm dialog is shown. The outcome arrives later through onModeChanged. On mode value 7 it
 * dismisses that dialog, reports a deletion event with the map name and navigates back.
 * deleteSubmitted makes that handling happen only once per presenter instance.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

public class MapDeletePresenter extends MapDetailBasePresenter {
    /**
     * Set after the first handled mode-7 notification and never cleared in this class, so later
     * notifications are ignored.
     */
    private boolean deleteSubmitted = false;

    /**
     * The check of deleteSubmitted and its update both happen while holding this lock, so
     * concurrent onModeChanged calls run one at a time.
     */
    private Object lock = new Object();

    public MapDeletePresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    private void deleteMap() {
        // Nothing is sent, and no dialog is shown, when no map info is loaded.
        if (getRobotMapInfo() == null) {
            return;
        }
        // The dialog stays up until onModeChanged dismisses it on mode 7.
        fragment.showConfirmDialog();
        // A fresh request object is sent, carrying only the map id, the name and the "del" action
        // rather than the whole loaded map info.
        RobotMapInfo operateMap = new RobotMapInfo();
        operateMap.setMid(getRobotMapInfo().getMid());
        operateMap.setName(getRobotMapInfo().getName());
        operateMap.setAct("del");
        getMapManageModel().operateMultiMap(operateMap);
    }

    /**
     * Hint key choice: the default is robotlanid_10046. When the enable state is 0,
     * robotlanid_10440 is used. Otherwise robotlanid_10440 is used when there is exactly one map
     * or no loaded map, and robotlanid_10439 when the loaded map's mapId equals the data manager's
     * current mapId. For example, enable 1 with three maps and matching ids gives
     * robotlanid_10439.
     */
    private void showDeleteConfirm() {
        String deleteHint = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10046");
        Integer enable = fragment.getMultiMapContract().getMultiMapState().getEnable();
        // The null check must come first, because `enable != 0` unboxes the Integer and would
        // throw on null.
        if (enable == null || enable != 0) {
            if (getMapDataManager().getMapInfos().size() == 1 || getRobotMapInfo() == null) {
                deleteHint = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10440");
            } else {
                if (getRobotMapInfo().getMapInfo() != null && getMapDataManager().getMapInfo() != null) {
                    if (getRobotMapInfo().getMapInfo().mapId == getMapDataManager().getMapInfo().mapId) {
                        deleteHint = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10439");
                    }
                }
            }
        } else {
            deleteHint = MultiLangBuilder.getInstance().i18nhtml("robotlanid_10440");
        }
        // Only the confirm action is wired here; it runs deleteMap. Cancelling does nothing in
        // this class.
        activity.showDialogWithIcon(MultiLangBuilder.getInstance().i18nhtml("common_cancel"), MultiLangBuilder.getInstance().i18nhtml("robot_share_delete"), deleteHint, Gravity.CENTER, () -> deleteMap());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onModeChanged(int mode) {
        synchronized (lock) {
            if (mode == 7 && !deleteSubmitted) {
                fragment.dismissConfirmDialog();
                ArrayMap<String, String> parms = new ArrayMap<>();
                if (getRobotMapInfo() != null) {
                    // Same name fallback as the rest of the screen: an empty name is replaced by
                    // the temporary name. The map_name parameter is omitted when no map info is
                    // loaded.
                    String name = TextUtils.isEmpty(getRobotMapInfo().getName()) ? getRobotMapInfo().getTemporaryName() : getRobotMapInfo().getName();
                    parms.put("map_name", name);
                }
                BigDataReporter.getInstance().reportEventWithParams("ROBOT_MULTIPLEMAP_DELETE", parms);
                // The flag is set after navigating back, but still inside the lock, so a second
                // call cannot see it unset.
                fragment.onBackPress();
                deleteSubmitted = true;
            }
        }
    }

    @Override
    public void onShow() {
        showDeleteConfirm();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause() {

    }
}
