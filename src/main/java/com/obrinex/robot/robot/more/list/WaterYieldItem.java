/*
 * Shows or hides the water_yield row according to the robot's "WaterBoxInfo" event. The string "1"
 * puts the row back at its remembered index and disables clean_path, while any other string
 * removes the row and re-enables clean_path. The constructor remembers the row and its index, then
 * takes it out of the menu so it starts hidden. "key_msg" events go to msgHandler and "NickName"
 * events redraw the rename row, and getListenerKeys names these three event keys.
 */
package com.obrinex.robot.robot.more.list;

import android.text.TextUtils;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.list.itemvm.ItemState;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robotmanager.RobotMsgCallbacks;

import java.util.ArrayList;

//水箱
public class WaterYieldItem extends MoreListPresenter {
    private int waterYieldIndex = 0;
    private ListItem waterYieldItem;

    public WaterYieldItem(String userId, String deviceId, ArrayList<ListItem> items, CompleteListener listener) {
        super(userId, deviceId, items, listener);
        for (ListItem item : items) {
            if ("water_yield".equals(item.key)) {
                // The row's position is kept so that it can be reinserted at the same place later.
                waterYieldIndex = items.indexOf(item);
                waterYieldItem = item;
                break;
            }
        }
        // The row starts hidden until the robot reports a water tank.
        this.menuItems.remove(waterYieldIndex);
    }

    @Override
    public void onRobotEvent(int code, String key, Object type_value, Object item_value) {
        if ("key_msg".equals(key)) {
            msgHandler.invokeCallback(code, (RobotMsgBean) item_value);
        } else if ("NickName".equals(key)) {
            notifyItems("rename");
        } else if ("WaterBoxInfo".equals(key)) {
            // Values that are not strings are ignored.
            if (!TypeUtils.isClassNamed(item_value, String.class.getName())) {
                return;
            }
            String content = (String) item_value;
            if (!TextUtils.isEmpty(content) && "1".equals(content)) {
                // Acts only when the row is not already at its index, so a repeated "1" neither
                // inserts it twice nor notifies again.
                if (waterYieldIndex >= this.menuItems.size() || !"water_yield".equals(this.menuItems.get(waterYieldIndex).key)) {
                    if (!hasItem("water_yield"))
                        this.menuItems.add(waterYieldIndex, waterYieldItem);
                    // The clean_path row keeps its loading flag: NORMAL becomes DISABLED and
                    // LOADING becomes DISABLED_LOADING, the same pairs applyValue resolves.
                    if (this.getItemState("clean_path") == ItemState.NORMAL) {
                        this.setItemState("clean_path", ItemState.DISABLED);
                    } else if (this.getItemState("clean_path") == ItemState.LOADING) {
                        this.setItemState("clean_path", ItemState.DISABLED_LOADING);
                    }
                    notifyItems("clean_path");
                    // The listener is told only after the menu has changed.
                    listCallback.onComplete();
                }
            } else {
                // Acts only when the row is present at its index. It then undoes the disabling:
                // DISABLED goes back to NORMAL and DISABLED_LOADING goes back to LOADING.
                if (waterYieldIndex < this.menuItems.size() && "water_yield".equals(this.menuItems.get(waterYieldIndex).key)) {
                    if (hasItem("water_yield"))
                        this.menuItems.remove(waterYieldIndex);
                    if (this.getItemState("clean_path") == ItemState.DISABLED) {
                        this.setItemState("clean_path", ItemState.NORMAL);
                    } else if (this.getItemState("clean_path") == ItemState.DISABLED_LOADING) {
                        this.setItemState("clean_path", ItemState.LOADING);
                    }
                    notifyItems("clean_path");
                    listCallback.onComplete();
                }
            }
        }
    }

    @Override
    public void refreshByKeys(String... keys) {
        // After the parent's refresh, a hidden row triggers a water box query, so the answer can
        // raise a water_yield event.
        super.refreshByKeys(keys);
        if (!hasItem("water_yield")) {
            observeWaterYield();
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{"key_msg", "NickName", "WaterBoxInfo"};
    }

    @Override
    public void observeWaterYield() {
        msgHandler.addCallback(robot.getWaterBoxInfo(), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean bean) {
            }
        });
        // When the water box reply arrives, onItemEvent is raised for "water_yield".
        msgHandler.addCallback(robot.getWaterBoxInfo(), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean bean) {
                onItemEvent("water_yield");
            }
        });
    }

}
