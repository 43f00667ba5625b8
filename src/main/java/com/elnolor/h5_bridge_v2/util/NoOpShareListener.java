/*
 * SharePlatformListener whose four callbacks do nothing, for share calls where only ShareHelper's
 * return code is checked.
 */
package com.elnolor.h5_bridge_v2.util;

import com.obrinex.common_utils.utils.share.SharePlantEnum;

import app.share.SharePlatformListener;

class NoOpShareListener implements SharePlatformListener {

    @Override
    public void onShareStart(SharePlantEnum plant) {
    }

    @Override
    public void onShareSuccess(SharePlantEnum plant) {
    }

    @Override
    public void onShareFailure(SharePlantEnum plant) {
    }

    @Override
    public void onShareCancel(SharePlantEnum plant) {
    }
}
