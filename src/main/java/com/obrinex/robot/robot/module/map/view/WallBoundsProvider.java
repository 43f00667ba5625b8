/*
 * Interface exposing left, top, right and bottom edges and a scale, plus a refresh call.
 */
package com.obrinex.robot.robot.module.map.view;

public interface WallBoundsProvider {

    /**
     * refresh bounds
     */
    void refresh();

    float getBottom();

    float getRight();

    float getTop();

    float getLeft();

    float getScale();
}
