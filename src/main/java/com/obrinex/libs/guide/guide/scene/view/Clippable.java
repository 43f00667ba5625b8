package com.obrinex.libs.guide.guide.scene.view;

/**
 * A guide whose rect the mask cuts out instead of adding it as a child view.
 */
public interface Clippable extends RectProvider {
}
