/*
 * Finishes the AI-object fetch that RecognizationCallback starts. On either outcome it turns the
 * loading indicator off, but only if the original request raised it. On success it also hides the
 * guide.
 */
package com.obrinex.robot.dr935;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;

class AiRefreshCallback implements ResultCallback {
    final RecognizationCallback recognizationCallback;

    AiRefreshCallback(RecognizationCallback recognizationCallback) {
        this.recognizationCallback = recognizationCallback;
    }

    @Override
    public void onSuccess(RespHeader header, BaseRespBody body) {
        Logger.info("DR935Manager", " refresh AIObject");
        if (recognizationCallback.showProgress) {
            // The cast holds because requestRecognization only starts this chain when the view is
            // a GuideView.
            recognizationCallback.manager.view.setLoading(false, true);
            ((GuideView) recognizationCallback.manager.view).hideGuide();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        if (recognizationCallback.showProgress) {
            recognizationCallback.manager.view.setLoading(false, true);
        }
    }
}
