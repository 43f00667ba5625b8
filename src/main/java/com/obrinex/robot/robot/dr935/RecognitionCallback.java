/*
 * Handles the robot's recognition reply for Dr935Manager.refreshAiObject. A state of 1 chains a
 * map position query through AiRefreshCallback, which then takes over the
 * setControlsVisible(false, true) call; null data, any other state and failure make that call here
 * when showProgress is set.
 */
package com.obrinex.robot.robot.dr935;

import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognization;

class RecognitionCallback implements ProtocolCallback<Recognization> {
    final boolean showProgress;
    final Dr935Manager owner;

    RecognitionCallback(Dr935Manager owner, boolean showProgress) {
        this.owner = owner;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(RespHeader respHeader, BaseRespBody<Recognization> baseRespBody) {
        Recognization recognization = baseRespBody.getData();
        if (recognization != null) {
            if (1 == recognization.getState().intValue()) {
                owner.mapManager.queryPos(new AiRefreshCallback(this));
                // Returning here leaves the call to AiRefreshCallback; falling through would make
                // it before the position reply arrives.
                return;
            }
        }
        if (showProgress)
            owner.view.setControlsVisible(false, true);
    }

    @Override
    public void onFail(int i, String s) {
        if (showProgress)
            owner.view.setControlsVisible(false, true);
    }
}
