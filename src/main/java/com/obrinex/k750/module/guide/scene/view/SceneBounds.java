package com.obrinex.k750.module.guide.scene.view;

/** The guide library's scene bounds under the name k750's guide views use. */
public class SceneBounds extends com.obrinex.libs.guide.guide.scene.view.SceneBounds {

    public SceneBounds(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
