/*
 * Draws a white connector line with a dot at one end inside its own view. A create method picks
 * the direction and sets the region: thickness is fixed at 6dp so the 3dp-radius dot fits, and the
 * length comes from dp or -1. refresh and, for -1 sizes, onDraw compute the dot and line endpoints
 * from the current size.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.k750.module.guide.scene.Scene;

public class SceneLineView extends AlignedSceneView<SceneLineView.LineView> {
    public static enum Direction {
        VERTICAL_TOP, VERTICAL_BOTTOM, HORIZONTAL_LEFT, HORIZONTAL_RIGHT
    }

    public class LineView extends View {

        public LineView(Context context) {
            super(context);
        }

        public LineView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LineView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // With a -1 size the region holds no real length, so the view's measured size is used
            // on every draw.
            if (region.width == -1 || region.height == -1) {
                updateEndpoints(getWidth(), getHeight());
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFFFF);

            canvas.drawCircle(dotX, dotY, dotRadius, paint);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(dotX, dotY, endX, endY, paint);
        }
    }

    public static final int	STYLE_THICK	= 3;		// 3dp
    public static final int	STYLE_THIN	= 1;		// 1dp

    protected LineView	lineView;
    /**
     * Set by the create methods; while null, updateEndpoints leaves the points unchanged.
     */
    protected Direction	direction;
    /**
     * Pixel coordinates inside the line view: the dot centre and the far end of the line.
     */
    protected int		dotX, dotY;
    protected int		endX, endY;
    protected int dotRadius;
    protected int strokeWidth;

    /**
     * The element starts hidden, and no view exists until createHorizontalLine or
     * createVerticalLine runs.
     */
    public SceneLineView(Scene scene) {
        super(scene, false);
    }

    public void createHorizontalLine(Activity activity, Direction direction, int width) {
        if (!Direction.HORIZONTAL_LEFT.equals(direction) && !Direction.HORIZONTAL_RIGHT.equals(direction)) {
            throw new IllegalArgumentException("=== createHorizontalDirection just support HORIZONTAL_LEFT and HORIZONTAL_RIGHT ===");
        }

        initScreenMetrics(activity);
        int height = dpToPx(STYLE_THICK * 2);
        width = ((width != -1) ? dpToPx(width) : -1);
        initLine(activity, direction, width, height);
    }

    protected void initLine(Activity activity, Direction direction, int width, int height) {
        this.direction = direction;
        dotRadius = dpToPx(3);
        strokeWidth = dpToPx(1);

        lineView = new LineView(activity);

        this.region = new GuideBounds(0, 0, width, height);
    }

    public void createVerticalLine(Activity activity, Direction direction, int height) {
        if (!Direction.VERTICAL_TOP.equals(direction) && !Direction.VERTICAL_BOTTOM.equals(direction)) {
            throw new IllegalArgumentException("=== createVerticalDirection just support VERTICAL_TOP and VERTICAL_BOTTOM ===");
        }

        initScreenMetrics(activity);
        int width = dpToPx(STYLE_THICK * 2);
        height = ((height != -1) ? dpToPx(height) : -1);
        initLine(activity, direction, width, height);
    }

    @Override
    public LineView getView() {
        return lineView;
    }

    @Override
    public void refresh() {
        super.refresh();
        updateEndpoints(region.width, region.height);
    }

    private void updateEndpoints(int width, int height) {
        // Each direction puts the dot at the named side, inset by its radius, and runs the line to
        // the opposite edge. Vertical top at density 2: width 12, radius 6, so the dot sits at (6,
        // 6) and the line ends at (6, height).
        if (Direction.VERTICAL_TOP.equals(direction)) {
            dotX = width / 2;

            dotY = dotRadius;

            endX = dotX;
            endY = height;
        } else if (Direction.VERTICAL_BOTTOM.equals(direction)) {
            dotX = width / 2;
            dotY = height - dotRadius;

            endX = dotX;
            endY = 0;
        } else if (Direction.HORIZONTAL_LEFT.equals(direction)) {
            dotX = dotRadius;
            dotY = height / 2;

            endX = width;
            endY = dotY;
        } else if (Direction.HORIZONTAL_RIGHT.equals(direction)) {
            dotX = width - dotRadius;
            dotY = height / 2;

            endX = 0;
            endY = dotY;
        }
    }

    @Override
    public GuideElement cloneFor(Scene scene, boolean visible) {
        SceneLineView e = new SceneLineView(scene);
        // The shared LineView is an inner instance of this object and keeps drawing from this
        // object's direction and endpoints; cloneFor does not use its visible argument, so the
        // clone starts hidden.
        e.lineView = this.lineView;
        e.region = this.region;
        e.layoutParams = this.layoutParams;
        return e;
    }
}
