/*
 * Contract for one guide element: its Android view, its FrameLayout params and window region, and
 * click and animation wiring to a SceneListener. copyFor produces an element for another scene.
 * The type parameter fixes what getView returns.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;

public interface SceneView<T extends View> {

    public String getId();

    public void setId(String id);

    public T getView();

    public FrameLayout.LayoutParams getLayoutParams();

    public void setLayoutParams(FrameLayout.LayoutParams params);

    public LayoutBounds getRegion();

    public void setScene(Scene scene);

    public void setListener(SceneListener listener);

    public boolean isClickable();
    public void setClickable(boolean clickable);
    public void setPosition(int x, int y);
    public void setRegion(int x, int y, int width, int height);
    public void setGravity(int gravity);
    public void playAnimation();
    public void setAnimationOnly(Animation animation);
    public void setAnimation(Animation animation, Animation.AnimationListener listener);
    public void stopAnimation();
    public void bindClick();
    /**
     * Copies made by the element classes share the original's Android view, region and layout
     * params rather than duplicating them.
     */
    public SceneView copyFor(Scene next, boolean clickable);
}
