package com.obrinex.basic_map.bean;

import android.graphics.RectF;

/**
 * One drawn cell of the map: its rectangle on screen and the level (the cell's id or row) it
 * was drawn for.
 */
public class MapSegment {
    private final RectF rect;
    private final int level;

    public MapSegment(RectF rect, int level) {
        this.rect = rect;
        this.level = level;
    }

    public RectF getRect() {
        return rect;
    }

    public int getLevel() {
        return level;
    }
}
