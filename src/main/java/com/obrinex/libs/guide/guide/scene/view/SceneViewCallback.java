/*
 * Callbacks for adding, removing, replacing or inserting guide elements by index, and for a reset.
 */
package com.obrinex.libs.guide.guide.scene.view;

public interface SceneViewCallback {
    public void onViewAdded(SceneView newView);

    public void onViewRemoved(SceneView removedView);

    public void replaceView(int targetIndex, boolean needRemoveReferenceView, SceneView target);

    public void insertView(int targetIndex, boolean hasReferenceView, SceneView target);

    public void onReset();
}
