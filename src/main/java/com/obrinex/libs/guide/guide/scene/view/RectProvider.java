/*
 * Supplies a rectangle; RegionGuideView and ScreenshotRegionView build it from their regions.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.graphics.Rect;

/**
 * <p>返回一个区域信息</p>
 */
public interface RectProvider {
    Rect getRect();
}
