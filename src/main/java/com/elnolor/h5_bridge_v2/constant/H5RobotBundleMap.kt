/*
 * Maps robot model and region identifiers to H5 bundle names through annotations, and gets the
 * bundle name from an underscore-separated logicId at runtime.
 */
package com.elnolor.h5_bridge_v2.constant

import registry.ApiMember

object H5RobotBundleMap {

    /**
     * Every constant below shares this value, so the constants differ only by name and annotation.
     */
    private const val PLACEHOLDER = 0
    // ---------- X2 Ominus ----------
    @ApiMember("x2omnih5")
    const val X2_CN_H_X2OMNIH5 = PLACEHOLDER
    @ApiMember("x2omnih5")
    const val X2PLUS_CN_H_X2OMNIH5 = PLACEHOLDER
    @ApiMember("x2omnih5")
    const val X2_WW_H_X2OMNIH5 = PLACEHOLDER

    // ---------- Z2 ----------
    @ApiMember("z2h5")
    const val Z2_WW_H_Z2H5 = PLACEHOLDER
    @ApiMember("z2h5")
    const val Z2_CN_H_Z2H5 = PLACEHOLDER

    // ---------- AT90 ----------
    @ApiMember("at92")
    const val AT90_WW_H_AT92 = PLACEHOLDER
    @ApiMember("at92")
    const val AT90_CN_H_AT92 = PLACEHOLDER

    /**
     * 根据 logicId 获取 bundleName（取下划线分割中 index=3）。
     */
    fun getBundleName(logicId: String): String? {
        // Worked example: "X2_CN_H_X2OMNIH5" splits into ["X2","CN","H","X2OMNIH5"], which gives
        // "X2OMNIH5". A logicId with fewer than four parts gives null, and any parts after the
        // fourth are ignored.
        val parts = logicId.split("_")
        return if (parts.size >= 4) parts[3] else null
    }
}
