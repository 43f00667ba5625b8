/*
 * Drives a list of settings rows for one robot: it builds one row view model per menu item by
 * reflection, binds them to RecyclerView rows, and moves each row through ItemState values as
 * requests go out to the robot and replies come back. Replies arrive in onRobotEvent as "key_msg"
 * events and are handed to msgHandler, which runs the callbacks that the observe methods
 * registered; each callback calls onItemEvent for its own row key. viewModels, keyed by item key,
 * is the shared state behind every refresh, state change and binding. resumeItems is the entry
 * point: it marks rows LOADING, sends the requests and schedules a five-second settling pass.
 */
package com.obrinex.robot.robot.more.list;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robot.more.list.itemvm.CommonStringVM;
import com.obrinex.robot.robot.more.list.itemvm.ItemState;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotMsgCallbacks;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreListPresenter implements RobotDataListener {

    protected LocalRobotManager robot;
    protected String userId;
    protected String deviceId;
    /**
     * One view model per item key. Items with no view-model class, or whose construction failed,
     * have no entry, so a lookup by key returns null and callers check for that.
     */
    protected HashMap<String,CommonStringVM> viewModels;
    protected RobotMsgCallbacks msgHandler;
    /**
     * Row order: bindViewHolder reads this list by position.
     */
    protected ArrayList<ListItem> menuItems;
    protected CompleteListener listCallback;
    /**
     * Still false while the constructor runs, so the view models it creates start without EDITING.
     * setEditMode changes the flag, and bindViewHolder applies it again on each bind.
     */
    protected boolean editMode = false;

    /**
     * Called first through this() by the public constructor, so the map and the callback registry
     * exist before createViewModels fills them.
     */
    protected MoreListPresenter() {
        viewModels = new HashMap<>();
        msgHandler = new RobotMsgCallbacks();
    }

    public MoreListPresenter(String userId, String deviceId, ArrayList<ListItem> menuList, CompleteListener listener) {
        this();
        this.userId = userId;
        this.deviceId = deviceId;
        menuItems = menuList;
        listCallback = listener;
        // The robot found for deviceId is cast to LocalRobotManager; any other type throws
        // ClassCastException here.
        robot = (LocalRobotManager) RobotManager2.getInstance().getRobot(deviceId);
        createViewModels();
    }

    /**
     * Scans menuItems for a matching key in order. A null or empty id returns false without
     * scanning.
     */
    public boolean hasItem(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (ListItem item : menuItems) {
            if (id.equals(item.key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each item that has a view-model class, calls that class's public constructor taking four
     * Strings, in the order userId, deviceId, pageKey, key. A missing or failing constructor is
     * logged, and that item is left out of viewModels. A repeated key replaces the earlier entry.
     */
    protected void createViewModels() {
        for (ListItem item : menuItems) {
            Class cls = item.itemVmClass;
            if (cls == null) continue;
            try {
                CommonStringVM vm = (CommonStringVM) cls.getConstructor(String.class, String.class,
                        String.class, String.class).newInstance(userId, deviceId, item.pageKey, item.key);
                if (editMode) {
                    vm.setState(ItemState.EDITING);
                }
                vm.refresh();
                viewModels.put(item.key, vm);
            } catch (Exception e) {
                LogUtil.ErrorLogger.logError(e);
            }
        }
    }

    @Override
    public void onRobotEvent(int opt, String method, Object arg1, Object arg2) {
        if ("key_msg".equals(method)) {
            msgHandler.invokeCallback(opt, (RobotMsgBean)arg2);
        } else if ("NickName".equals(method)) {
            notifyItems("rename");
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[] {"key_msg", "NickName"};
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns -1 for a key with no view model, for example a divider that has no row class.
     */
    public int getItemState(String itemId) {
        if (viewModels.get(itemId) != null) {
            return viewModels.get(itemId).getState();
        }
        return -1;
    }

    /**
     * With no ids, or a null array, refreshes every view model. Otherwise it refreshes only the
     * named ones and skips unknown ids.
     */
    public void notifyItems(String...ids) {
        if (ids == null || ids.length == 0) {
            for (String id : viewModels.keySet()) {
                if (viewModels.get(id) != null) {
                    viewModels.get(id).refresh();
                }
            }
        } else {
            for (String id : ids) {
                if (viewModels.get(id) != null) {
                    viewModels.get(id).refresh();
                }
            }
        }
    }

    /**
     * Tags the row view with the item key even when the item has no view model. When a view model
     * exists, it is attached to this view, set to EDITING if edit mode is on, and refreshed so the
     * row shows its current state.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ListItem item = menuItems.get(index);
        holder.itemView.setTag(item.key);
        if (item.itemVmClass == null) {
            return;
        }
        CommonStringVM vm = viewModels.get(item.key);
        if (vm != null) {
            vm.setView(holder.itemView);
            if (editMode) {
                vm.setState(ItemState.EDITING);
            }
            vm.refresh();
        }
    }

    /**
     * Puts every view model in EDITING or NORMAL and refreshes it, which overwrites any LOADING,
     * PENDING or other state it had.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        for (String id : viewModels.keySet()) {
            viewModels.get(id).setState(edit ? ItemState.EDITING : ItemState.NORMAL);
            viewModels.get(id).refresh();
        }
    }

    /**
     * Marks up to nine known row keys LOADING and refreshes them. It then requests every row that
     * is present and, five seconds later, settles whatever is left. State is set before the
     * requests go out, so a reply handled by onItemEvent finds the row in LOADING. This path sets
     * state directly, so it also overrides EDITING. "carpet" has no request of its own and is
     * settled only by the delayed pass.
     */
    public void resumeItems() {
        for (String id : viewModels.keySet()) {
            if ("clean_path".equals(id)
                    || "clean_speed".equals(id)
                    || "water_yield".equals(id)
                    || "carpet".equals(id)
                    || "break_point".equals(id)
                    || "dndmode".equals(id)
                    || "deebot_voice".equals(id)
                    || "senior_func".equals(id)
                    || "carpet_func".equals(id)
            ) {
                viewModels.get(id).setState(ItemState.LOADING);
                notifyItems(id);
            }
        }

        refreshByKeys();
        refreshAllDelayed();
    }

    /**
     * A row in EDITING keeps that state; any other row takes the given value. Nothing is refreshed
     * here.
     */
    public void setItemState(String id, int state) {
        if (viewModels.get(id) != null && viewModels.get(id).getState() != ItemState.EDITING) {
            viewModels.get(id).setState(state);
        }
    }

    /**
     * Moves LOADING to NORMAL, or PENDING to DONE, and refreshes the row. Any other state, and any
     * unknown id, is left as it is. The second check reads the state left by the first step.
     */
    public void onItemEvent(String id) {
        if (viewModels.get(id)!= null && viewModels.get(id).getState() == ItemState.LOADING) {
            viewModels.get(id).setState(ItemState.NORMAL);
            notifyItems(id);
        }
        if (viewModels.get(id)!= null && viewModels.get(id).getState() == ItemState.PENDING) {
            viewModels.get(id).setState(ItemState.DONE);
            notifyItems(id);
        }
    }

    /**
     * Sends the request and registers a callback under the value the request returns. When
     * msgHandler runs that callback, the "clean_speed" row is settled through onItemEvent.
     */
    public void observeCleanSpeed() {
        msgHandler.addCallback(robot.requestCleanSpeed(), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("clean_speed");
            }
        });
    }

    public void observeCleanPath() {
        msgHandler.addCallback(robot.requestCleanPath(), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("clean_path");
            }
        });
    }

    /**
     * The "dndmode" row is tied to SwitchType.BLOCK.
     */
    public void observeDnd() {
        msgHandler.addCallback(robot.requestSwitch(SwitchType.BLOCK), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("dndmode");
            }
        });
    }

    public void observeWaterYield() {
        msgHandler.addCallback(robot.requestWaterYield(), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("water_yield");
            }
        });
    }

    /**
     * The "break_point" row is tied to SwitchType.BREAKPOINT_CONTINUE.
     */
    public void observeBreakPoint() {
        msgHandler.addCallback(robot.requestSwitch(SwitchType.BREAKPOINT_CONTINUE), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("break_point");
            }
        });
    }

    /**
     * The "senior_func" row is tied to SwitchType.SIMPLE_MODE.
     */
    public void observeSeniorMode() {
        msgHandler.addCallback(robot.requestSwitch(SwitchType.SIMPLE_MODE), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("senior_func");
            }
        });
    }

    /**
     * Sets "rename" back to NORMAL unless it is in EDITING, then puts the robot's nick name in the
     * data hub under "NickName" and returns it. When the nick name is null or empty, the device
     * name is stored and returned instead.
     */
    public String updateNickName() {
        setItemState("rename", ItemState.NORMAL);
        if (!TextUtils.isEmpty(robot.getRobotInfo().deviceInfo.nickName)) {
            robot.getDataHub().putData("NickName", robot.getRobotInfo().deviceInfo.nickName);
            return robot.getRobotInfo().deviceInfo.nickName;
        } else {
            robot.getDataHub().putData("NickName", robot.getRobotInfo().deviceName);
            return robot.getRobotInfo().deviceName;
        }
    }

    /**
     * The "deebot_voice" row is tied to SwitchType.SILENT.
     */
    public void observeVoice() {
            msgHandler.addCallback(robot.requestSwitch(SwitchType.SILENT), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("deebot_voice");
            }
        });
    }

    // Settles items still waiting for an answer after five seconds
    public void refreshAllDelayed() {
        // The handler uses the main looper, so the settling runs on the main thread whichever
        // thread calls this. Each call posts its own runnable, and nothing cancels it.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onItemEvent ignores keys with no view model, so the same key list works for
                // every menu variant.
                onItemEvent("senior_func");
                onItemEvent("clean_speed");
                onItemEvent("clean_path");
                onItemEvent("water_yield");
                onItemEvent("break_point");
                onItemEvent("dndmode");
                onItemEvent("deebot_voice");
                onItemEvent("carpet_func");
                onItemEvent("carpet");
            }
        }, 5000);
    }

    /**
     * With no keys, sends a request for each listed row that is present in the menu and always
     * updates the nick name. With keys, each recognised key is requested without checking the
     * menu. "carpet_func" and unknown keys do nothing in that branch, and a null element throws in
     * the switch.
     */
    public void refreshByKeys(String...keys) {
        if (keys == null || keys.length == 0) {
            if (hasItem("senior_func")) {
                observeSeniorMode();
            }
            if (hasItem("clean_speed")) {
                observeCleanSpeed();
            }
            if (hasItem("clean_path")) {
                observeCleanPath();
            }
            if (hasItem("water_yield")) {
                observeWaterYield();
            }
            if (hasItem("break_point")) {
                observeBreakPoint();
            }
            if (hasItem("dndmode")) {
                observeDnd();
            }
            if (hasItem("deebot_voice")) {
                observeVoice();
            }
            if (hasItem("carpet_func")) {
                observeCarpet();
            }
            updateNickName();
        } else {
            for (String s : keys) {
                switch (s) {
                    case "senior_func":
                        observeSeniorMode();
                        break;
                    case "clean_speed":
                        observeCleanSpeed();
                        break;
                    case "clean_path":
                        observeCleanPath();
                        break;
                    case "water_yield":
                        observeWaterYield();
                        break;
                    case "break_point":
                        observeBreakPoint();
                        break;
                    case "dndmode":
                        observeDnd();
                        break;
                    case "deebot_voice":
                        observeVoice();
                        break;
                    case "rename":
                        updateNickName();
                        break;
                }
            }
        }
    }

    /**
     * The "carpet_func" row is tied to SwitchType.CARPET_STRONG.
     */
    public void observeCarpet() {
        msgHandler.addCallback(robot.requestSwitch(SwitchType.CARPET_STRONG), new RobotMsgCallbacks.RobotMsgCallback() {
            @Override
            public void onMessage(RobotMsgBean robotMsgBean) {
                onItemEvent("carpet_func");
            }
        });
    }
}
