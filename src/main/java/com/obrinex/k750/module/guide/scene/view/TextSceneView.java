/*
 * Shows a full-width line of text in the guide and places the text by gravity and padding rather
 * than by moving the view. The horizontal call sets left or right gravity with matching padding.
 * The vertical call reuses the parent's top computation and sets top or bottom gravity. refresh
 * applies padding and gravity and builds layout params with only a top margin; the bare
 * constructor leaves the text view null until cloneFor fills it.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.k750.module.guide.scene.Scene;

public class TextSceneView extends AlignedSceneView<TextView> {

    protected TextView textView;
    protected int gravityVertical;
    protected int gravityHorizontal;
    protected int leftPadding;
    protected int rightPadding;

    public TextSceneView(Scene scene, boolean v) {
        super(scene, v);
    }

    /**
     * height is in dp; the region starts at 0,0, is MATCH_PARENT wide, and is centred both ways
     * until placement calls change gravity.
     */
    public TextSceneView(Activity context, Scene scene, boolean v, int height) {
        super(scene, v);
        this.textView = new TextView(context);
        this.gravityVertical = Gravity.CENTER_VERTICAL;
        this.gravityHorizontal = Gravity.CENTER_HORIZONTAL;
        initScreenMetrics(context);
        int paddingB = AbstractGuideElement.dpToPx(height);
        this.region = new GuideBounds(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, paddingB);
    }

    @Override
    public TextView getView() {
        return textView;
    }

    public void setTextSizeSp(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void refresh() {
        layoutParams = new FrameLayout.LayoutParams(region.width, region.height);
        layoutParams.setMargins(0, region.top, 0, 0);
        // Only the padding for the current horizontal gravity is applied; with centred gravity the
        // text view's padding stays as it was.
        if(gravityHorizontal == Gravity.LEFT) {
            textView.setPadding(leftPadding, 0, 0, 0);
        } else if(gravityHorizontal == Gravity.RIGHT){
            textView.setPadding(0, 0, rightPadding, 0);
        }
        textView.setGravity(gravityHorizontal|gravityVertical);
    }

    @Override
    public void addElement(int distance, boolean rightOrBottom, GuideElement other) {
        distance = dpToPx(distance);
        if(rightOrBottom) {
            gravityHorizontal = Gravity.LEFT;
            if(other != null && !(other instanceof TextSceneView)) {
                // Left padding reaches past the other element's right edge: left 100, width 200
                // and 20 px give 320.
                this.leftPadding = other.getRegion().left + other.getRegion().width + distance;
            } else {
                this.leftPadding = distance;
            }
        } else {
            gravityHorizontal = Gravity.RIGHT;
            if(other != null && !(other instanceof TextSceneView)) {
                // Right padding spans from the other element's left edge to the screen's right
                // edge, plus the gap: screen 1080, left 800 and 20 px give 300.
                this.rightPadding = screenWidth - other.getRegion().left + distance;
            } else {
                this.rightPadding = distance;
            }
        }
    }

    @Override
    public void insertElement(int distance, boolean rightOrBottom, GuideElement other) {
        super.insertElement(distance, rightOrBottom, other);
        if(rightOrBottom) {
            // Text hugs the side of the view nearest the anchor, so it sits just below or just
            // above the other element.
            gravityVertical = Gravity.TOP;
        } else {
            gravityVertical = Gravity.BOTTOM;
        }
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean v) {
        // The clone shares the text view and region, and copies gravity and padding.
        TextSceneView elem = new TextSceneView(scene, v);
        elem.textView = this.textView;
        elem.region = this.region;
        elem.layoutParams = this.layoutParams;
        elem.gravityVertical = this.gravityVertical;
        elem.gravityHorizontal = this.gravityHorizontal;
        elem.leftPadding = this.leftPadding;
        elem.rightPadding = this.rightPadding;
        return elem;
    }
}
