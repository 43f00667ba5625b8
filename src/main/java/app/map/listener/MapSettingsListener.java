/*
 * Callbacks for map subset data, progress values and robot status codes.
 */
package app.map.listener;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

public interface MapSettingsListener {
    void onMapSubSet(MapSubSet mapSubSet);

    void onProgress(int progress);
    
    void onRobotStatus(int code);
}
