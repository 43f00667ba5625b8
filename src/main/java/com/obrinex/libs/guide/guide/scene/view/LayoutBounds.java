package com.obrinex.libs.guide.guide.scene.view;

/**
 * SceneBounds under the name the scene views use.
 */
public class LayoutBounds extends SceneBounds {

    public LayoutBounds(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
