/*
 * Ends the recognition refresh chain: RecognitionCallback passes itself as parent after a
 * recognition state of 1, and this callback answers the follow-up position query, calling
 * setControlsVisible(false, true) only when the parent has showProgress set.
 */
package com.obrinex.robot.robot.dr935;

import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;

class AiRefreshCallback implements ProtocolCallback {
    final RecognitionCallback parent;

    AiRefreshCallback(RecognitionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
        LogUtil.Logger.e("DR935Manager", " refresh AIObject");
        // Readiness is reported only on the showProgress path; the cast holds because
        // refreshAiObject builds this chain only for DX3ControllerCallback views.
        if (parent.showProgress) {
            parent.owner.view.setControlsVisible(false, true);
            ((DX3ControllerCallback) parent.owner.view).onRobotReady();
        }
    }

    @Override
    public void onFail(int i, String s) {
        if (parent.showProgress) {
            parent.owner.view.setControlsVisible(false, true);
        }
    }
}
