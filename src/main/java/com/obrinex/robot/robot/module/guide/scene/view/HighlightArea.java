package com.obrinex.robot.robot.module.guide.scene.view;

import android.graphics.Rect;

/**
 * A scene item the guide mask leaves uncovered (ClipGuideMask clips each rectangle out).
 */
public interface HighlightArea {
    Rect getRect();
}
