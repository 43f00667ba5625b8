/*
 * Listener notified with a WaterInfo object when water information changes.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;

public interface WaterInfoListener {
    void onWaterInfoChanged(WaterInfo waterInfo);
}
