/*
 * A guide scene built from an inflated layout resource whose root must be a RelativeLayout. One
 * child, found by id, acts as the click target: updateClickListener wires it so a click on an
 * enabled scene asks the listener to handle it and, when the listener returns true, tells it the
 * scene is ready. The region holds the requested dp size at the origin, and getView returns the
 * whole layout rather than the child.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

public class InflatedLayoutScene extends SizedScene {
    protected int layoutId;
    protected int viewId;

    protected RelativeLayout layout;
    protected View contentView;

    public InflatedLayoutScene(SceneStep sceneStep, boolean enabled) {
        super(sceneStep, enabled);
    }

    /**
     * The cast throws ClassCastException if the layout's root is not a RelativeLayout; contentView
     * is null when no child has viewId, and updateClickListener then wires nothing.
     */
    protected void inflateLayout(Activity activity) {
        layout = (RelativeLayout) View.inflate(activity, layoutId, null);
        contentView = layout.findViewById(viewId);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void updateClickListener() {
        // With no listener, any old click handler is removed so an earlier listener no longer
        // fires.
        if (listener == null || contentView == null) {
            if (contentView != null)
                contentView.setOnClickListener(null);
            return;
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enabled is read at click time, so toggling it later takes effect without
                // rewiring.
                if (!enabled)
                    return;

                // onSceneReady runs only when onSceneClick returns true.
                if (listener.onSceneClick(InflatedLayoutScene.this))
                    listener.onSceneReady(manager);
            }
        });
    }

    @Override
    public GuideScene copy(SceneStep runStep, boolean enabled) {
        // The copy shares the layout, the click target, the region and the params with this scene.
        InflatedLayoutScene scene = new InflatedLayoutScene(runStep, enabled) ;
        scene.layout = this.layout;
        scene.contentView = this.contentView;
        scene.region = this.region;
        scene.layoutParams = this.layoutParams;
        return scene;
    }

    public InflatedLayoutScene(Activity activity, SceneStep sceneStep, boolean enabled, int width, int height, int layoutId, int viewId) {
        super(sceneStep, enabled);

        this.layoutId = layoutId;
        this.viewId = viewId;

        initScreenMetrics(activity);

        // No -1 case here: both sizes always go through dpToPx.
        int widthPx = dpToPx(width);
        int heightPx = dpToPx(height);

        region = new GuideBounds(0, 0, widthPx, heightPx);

        // Must run after layoutId and viewId are stored, since inflateLayout reads them.
        inflateLayout(activity);
    }
}
