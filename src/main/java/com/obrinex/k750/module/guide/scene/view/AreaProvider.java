/*
 * Lets a guide item report the area it covers as an android Rect.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.graphics.Rect;

public interface AreaProvider {
    Rect getBounds();
}
