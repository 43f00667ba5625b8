/*
 * Region for the guide mask, exposing its bounds as a Rect.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.graphics.Rect;

/**
 * Describe
 *  遮罩接口
 */
public interface GuideRegion extends HighlightArea {
    Rect getRect();
}
