/*
 * Callback through which a map presenter hands its listener a loaded MapInfo, a loading-state
 * change or a load failure.
 */
package com.obrinex.robot.robot.more.wifimap;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

public interface WifiMapCallback extends ReadyListener {

    void onMapLoaded(MapInfo loadData);

    void onLoadingChanged(boolean isLoading);

    void onLoadFailed();
}
