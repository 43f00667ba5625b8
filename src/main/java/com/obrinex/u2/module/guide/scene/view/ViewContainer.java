package com.obrinex.u2.module.guide.scene.view;

/**
 * View container interface.
 */
public interface ViewContainer {

    /**
     * Remove all sub-views from the container.
     */
    void clearViews();

    /**
     * Add a new guide view at the last position.
     *
     * @param guideView new view to be added
     */
    void addView(GuideView guideView);

    /**
     * Insert a view at position index.
     *
     * @param index          where the new view takes place
     * @param removeOriginal whether the previous view should be removed, if exists
     * @param guideView      the guide view to be inserted
     */
    void insertView(int index, boolean removeOriginal, GuideView guideView);

    /**
     * Replace a view with another one.
     *
     * @param index     position of the view
     * @param disabled  whether the previous view is set disabled if exists
     * @param guideView new view to be replaced
     */
    void replaceView(int index, boolean disabled, GuideView guideView);

    /**
     * Remove the guide view.
     *
     * @param guideView guide view
     */
    void removeView(GuideView guideView);

}
