/*
 * Holds list items, refreshes them all on demand, and tracks from pushed onWaterInfo data whether
 * water is enabled; outgoing requests go through the shared dispatcher.
 */
package com.obrinex.module.more_list_v1;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MoreListViewModel implements app.callback.DataChannel {
    protected ArrayList<MoreListItem> items;
    private ModuleLauncher launcher;
    private boolean waterEnabled = false;
    /**
     * Registers itself as the launcher's data receiver but leaves items null, and receiveData
     * ignores all data while items is null.
     */
    protected MoreListViewModel() {
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    /**
     * Does not register with the launcher.
     */
    public MoreListViewModel(ArrayList<MoreListItem> items) {
        this.items = items;
    }

    public void refreshItems() {
        if (items != null) {
            for (MoreListItem item : items) {
                item.refresh(true);
            }
        }
    }

    public boolean isWaterEnabled(){
        return waterEnabled;
    }
    @Override
    public void sendRequest(String cmdStr, app.device.framework.callback.ResultCallback responseCallback) {
        app.callback.Dispatcher.dispatch(this, cmdStr, responseCallback);
    }

    @Override
    public void receiveData(String name, String data) {
        if (items != null) {
            logging.ErrorLogger.logDebug("MoreListVM", "name=" + name + ";payload=" + data);
            if (RobotCommands.ON_WATER_INFO.equals(name) && !TextUtils.isEmpty(data)) {
                // onWaterInfo 的 type 为 2 且 enable 为 1 时置为 true
                WaterInfo waterInfo = new Gson().fromJson(data, WaterInfo.class);
                // True only when enable is 1 and type is 2; any null field or other value gives
                // false, e.g. enable 1 with type 1.
                waterEnabled = waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1 && waterInfo.getType() != null && waterInfo.getType() == 2;
            }
        }
    }
}
