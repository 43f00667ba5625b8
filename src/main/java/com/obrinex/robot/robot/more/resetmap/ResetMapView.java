/*
 * Callbacks for a reset screen: onReady on completion, onResetResult with an outcome, and
 * onNoMapData.
 */
package com.obrinex.robot.robot.more.resetmap;

import com.obrinex.robot.common.ReadyListener;

public interface ResetMapView extends ReadyListener {
    void onNoMapData();
    void onResetResult(boolean success);
}
