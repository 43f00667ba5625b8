package com.obrinex.k750.module.guide.scene.view;

/**
 * Where a guide element sits: its left and top in the window and its size, in pixels. A width or
 * height may also be a LayoutParams constant such as MATCH_PARENT.
 */
public class GuideBounds {
    public int left;
    public int top;
    public int width;
    public int height;

    public GuideBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
