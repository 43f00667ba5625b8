/*
 * Receives the recognition state that DR935Manager requests. A state of 1 chains into
 * mapClient.getAiObjects with an AiRefreshCallback, which then takes over clearing the loading
 * indicator. Any other reply, a null payload or a failure clears it here when showProgress is set.
 */
package com.obrinex.robot.dr935;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognization;

/**
 * Handles the recognition state; when recognition is on, the AI objects of the map are refreshed.
 */
class RecognizationCallback implements ResultCallback<Recognization> {
    final DR935Manager manager;
    /**
     * Mirrors the waitIndicator flag of requestRecognization; AiRefreshCallback reads it from
     * here.
     */
    final boolean showProgress;

    RecognizationCallback(DR935Manager manager, boolean showProgress) {
        this.manager = manager;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(RespHeader header, BaseRespBody<Recognization> body) {
        final Recognization recognizationData = body.getData();
        if (recognizationData != null && 1 == recognizationData.getState()) {
            manager.mapClient.getAiObjects(new AiRefreshCallback(this));
        } else if (showProgress) {
            manager.view.setLoading(false, true);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (showProgress) {
            manager.view.setLoading(false, true);
        }
    }
}
