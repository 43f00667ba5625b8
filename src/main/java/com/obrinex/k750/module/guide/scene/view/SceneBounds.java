package com.obrinex.k750.module.guide.scene.view;

/**
 * Where a scene sits: its left and top on the screen and its size, in pixels. A width or height
 * may also be a LayoutParams constant such as MATCH_PARENT.
 */
public class SceneBounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public SceneBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
