package com.obrinex.robot.robot.module.guide.scene.view;

/**
 * Where a guide scene item sits on the screen, in pixels: left edge x, top edge y, width, height.
 */
public class SceneRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public SceneRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
