/*
 * Operations on a set of guide scenes: clear all, add, insert or replace at an index, and remove.
 */
package com.obrinex.u2.module.guide.scene.view;

public interface GuideSceneController {

    void clear();

    void add(GuideScene guideScene);

    void insert(int index, boolean isAttach, GuideScene guideScene);

    void replace(int index, boolean isAttach, GuideScene guideScene);

    void remove(GuideScene guideScene);
}
