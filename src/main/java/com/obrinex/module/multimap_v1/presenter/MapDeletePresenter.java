/*
 * Drives deletion of the shown map. onShow resets the deleting flag, stops map panning and opens a
 * dialog whose message depends on whether deletion is enabled, how many maps exist and whether
 * this map is in use. The dialog's action shows loading and hands a del request for the current
 * map id to the view model. confirmDelete then reports the event and leaves the page at most once,
 * until cancelDelete or onShow clears the deleting flag.
 */
package com.obrinex.module.multimap_v1.presenter;

import analytics.Analytics;

import android.text.TextUtils;
import android.view.Gravity;

import androidx.collection.ArrayMap;

import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.HashMap;

public class MapDeletePresenter extends BasePresenter {

    private boolean deleting; // 是否删除中

    public MapDeletePresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    @Override
    public void onShow() {
        super.onShow();
        deleting = false;
        callback = fragment.getDataManager();
        fragment.getMapEditor().getMapData().setTouchEnabled(false); // 禁止地图移动
        showDeleteDialog();
    }

    /**
     * 取消删除
     */
    public void cancelDelete() {
        activity.hideLoading();
        deleting = false;
    }

    /**
     * 确认删除
     */
    public void confirmDelete() {
        // A repeated call while deleting is already true only keeps the flag set; the first call
        // hides loading, reports the map name and goes back.
        if (!deleting) {
            activity.hideLoading();
            RobotMapInfo info = callback.getRobotMapInfos().get(fragment.getMapId());
            // 自定义事件上报
            ArrayMap<String, String> params = new ArrayMap<>();
            if (info != null) {
                // The saved name wins; an empty one falls back to the temporary name, and a
                // missing info entry sends the event without map_name.
                params.put("map_name", TextUtils.isEmpty(info.getName()) ? info.getTemporaryName() : info.getName());
            }
            Analytics.getInstance().trackEvent("ROBOT_MULTIPLEMAP_DELETE", params);
            fragment.handleBack();
        }
        deleting = true;
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog() {
        String tips = MultiLangBuilder.getLoader().getString("robotlanid_10046");
        final boolean update = callback.isEnabled();
        final HashMap<String, RobotMapInfo> map = callback.getRobotMapInfos();
        // Message choice: with three maps, enabled true and this map's using equal to 1 the text
        // is robotlanid_10439; a single map or enabled false always gives robotlanid_10440, even
        // when the map is in use.
        if (!update || map.size() == 1) {
            tips = MultiLangBuilder.getLoader().getString("robotlanid_10440");
        } else if (isCurrentMapUsing(map)) {
            // 正在使用
            tips = MultiLangBuilder.getLoader().getString("robotlanid_10439");
        }
        activity.showDialog(
                MultiLangBuilder.getLoader().getString("common_cancel"),
                MultiLangBuilder.getLoader().getString("robot_share_delete"),
                tips, Gravity.CENTER, this::deleteCurrentMap,
                false);
    }

    /**
     * 判断当前地图是否使用中
     */
    private boolean isCurrentMapUsing(HashMap<String, RobotMapInfo> map) {
        RobotMapInfo info = map.get(fragment.getMapId());
        // getUsing returns a boxed value, so null is ruled out before the comparison unboxes it.
        return info != null && info.getUsing() != null && info.getUsing() == 1;
    }

    /**
     * 删除当前地图
     */
    private void deleteCurrentMap() {
        activity.showLoading();
        RobotMapInfo info = new RobotMapInfo();
        info.setMid(fragment.getMapId());
        info.setAct("del");
        callback.setCachedMapInfo(info);
    }
}
