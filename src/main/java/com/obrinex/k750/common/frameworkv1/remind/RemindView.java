/*
 * Callbacks through which RemindPresenter delivers DusterRemind and MopMute values and read
 * errors.
 */
package com.obrinex.k750.common.frameworkv1.remind;

import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;

public interface RemindView {
    void onDusterRemind(DusterRemind dusterRemind);

    void onMopMute(MopMute mopMute);

    void onError(int code, String msg);
}
