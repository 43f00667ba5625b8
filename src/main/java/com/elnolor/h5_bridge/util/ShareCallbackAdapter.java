/*
 * Implements the share listener with empty methods, so the start, success, failure and cancel
 * events of a share are all ignored; use it where a listener is required but no reaction is
 * needed.
 */
package com.elnolor.h5_bridge.util;

import app.share.SharePlatformListener;
import com.obrinex.common_utils.utils.share.SharePlantEnum;

class ShareCallbackAdapter implements SharePlatformListener {

    @Override
    public void onShareStart(SharePlantEnum sharePlantEnum) {

    }

    @Override
    public void onShareSuccess(SharePlantEnum sharePlantEnum) {

    }

    @Override
    public void onShareFailure(SharePlantEnum sharePlantEnum) {

    }

    @Override
    public void onShareCancel(SharePlantEnum sharePlantEnum) {

    }
}
