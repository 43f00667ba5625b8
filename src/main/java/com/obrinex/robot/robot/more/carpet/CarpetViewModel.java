/*
 * Carpet setting model used by both activities, which load, read and change the enable state and
 * check feature availability through it.
 */
package com.obrinex.robot.robot.more.carpet;

import com.obrinex.robot.common.IotClientCallback;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;

public interface CarpetViewModel extends IotClientCallback {
    CarpertPressure getPressure();

    void loadCarpetState();

    int setCarpetStrong(boolean enable);

    CarpetFunction getCarpetFunc();
}
