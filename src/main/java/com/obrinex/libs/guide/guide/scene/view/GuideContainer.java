/*
 * Container contract for adding guide views at indexes with an enabled flag, replacing or removing
 * them, and refreshing the layout.
 */
package com.obrinex.libs.guide.guide.scene.view;

/**
 * <p>引导视图的容器</p>
 */
public interface GuideContainer {

    void addViewAt(int index, boolean enabled, GuideView view);

    void addView(GuideView view);

    void removeView(GuideView view);

    void replaceView(int index, boolean enabled, GuideView toView);

    void updateLayout();
}
