/*
 * Callback contract through which mop-preference values and request failures are handed to the
 * screen that asked for them.
 */
package com.obrinex.k750.common.frameworkv1.moppref;

import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;

public interface MopPrefListener {

    void onDusterRemind(DusterRemind dusterRemind);

    void onMopMute(MopMute mopMute);

    void onError(int code, String message);
}
