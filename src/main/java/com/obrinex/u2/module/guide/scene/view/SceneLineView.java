/*
 * Draws a white dot with a line running from it, for pointing at parts of the screen. A create
 * method picks a direction, fixes the thickness at 6dp, and takes the length in dp or -1 for a
 * length decided by layout. The inner LineView reads the outer instance's endpoint fields when it
 * draws. Those fields are computed by updateEndpoints from the region size in clearViews, or from
 * the view's measured size on each draw when a side is -1. One of the two create methods must run
 * before use, since they create the view and the region.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

/**
 * Guide view that draws a dot with a line extending from it.
 */
public class SceneLineView extends AnchoredView<SceneLineView.LineView> {
    protected LineView lineView;
    protected Direction direction;
    protected int pointX, pointY, endX, endY;
    protected int dotRadius;
    /**
     * Radius in dp; setupLine converts it to pixels.
     */
    public static final int DEFAULT_DOT_RADIUS = 3;

    protected int strokeWidth;
    public static final int DEFAULT_STROKE_WIDTH = 1;

    public enum Direction {
        /**
         * 垂直方向-上
         */
        VERTICAL_TOP,

        /**
         * 垂直方向-下
         */
        VERTICAL_BOTTOM,

        /**
         * 水平方向-左
         */
        HORIZONTAL_LEFT,

        /**
         * 水平方向-右
         */
        HORIZONTAL_RIGHT
    }

    /**
     * Non-static inner class, so it draws from the fields of the SceneLineView that created it.
     */
    public class LineView extends View {

        public LineView(Context context) {
            super(context);
        }

        public LineView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A side of -1 means no fixed length, so the endpoints are recalculated from the
            // actual laid-out size at each draw.
            if (region.width == -1 || region.height == -1) {
                updateEndpoints(getWidth(), getHeight());
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // The dot is drawn with the default fill style; the stroke width set afterwards only
            // affects the line.
            canvas.drawCircle(pointX, pointY, dotRadius, paint);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(pointX, pointY, endX, endY, paint);
        }
    }

    public SceneLineView(GuideScene scene) {
        // Always disabled, so this item never handles clicks.
        super(scene, false);
    }

    public void createHorizontalDirection(Activity activity, Direction direction, int LineLen) {
        if (!(Direction.HORIZONTAL_LEFT.equals(direction) || Direction.HORIZONTAL_RIGHT.equals(direction))) {
            throw new IllegalArgumentException("=== createHorizontalDirection just support HORIZONTAL_LEFT and HORIZONTAL_RIGHT ===");
        }

        initScreenMetrics(activity);
        int width = -1;
        // -1 is passed through as the open-length marker. With a length of 50 at density 2, the
        // region becomes 100 by 12 px.
        if(LineLen != -1){
            width = dpToPx(LineLen);
        }
        setupLine(activity, direction, width, dpToPx(6));
    }

    protected void setupLine(Activity activity, Direction direction, int width, int height) {
        this.direction = direction;
        // Radius and stroke are converted here, so the metrics must already be loaded, which both
        // create methods do first.
        dotRadius = dpToPx(DEFAULT_DOT_RADIUS);
        strokeWidth = dpToPx(DEFAULT_STROKE_WIDTH);
        lineView = new LineView(activity);
        // The params are not built here; they come from setRegion or setLayoutParams.
        region = new GuideBounds(0, 0, width, height);
    }

    public void createVerticalDirection(Activity activity, Direction direction, int LineLen) {
        if (!(Direction.VERTICAL_TOP.equals(direction) || Direction.VERTICAL_BOTTOM.equals(direction))) {
            throw new IllegalArgumentException("=== createVerticalDirection just support VERTICAL_TOP and VERTICAL_BOTTOM ===");
        }

        initScreenMetrics(activity);
        int height = -1;
        if(LineLen != -1){
            height = dpToPx(LineLen);
        }

        setupLine(activity, direction, dpToPx(6), height);
    }

    @Override
    public LineView getView() {
        return lineView;
    }

    @Override
    public void clearViews() {
        super.clearViews();
        // Recomputes the endpoints from the stored size; when a side is -1 these values are
        // replaced again at draw time.
        updateEndpoints(region.width, region.height);
    }

    private void updateEndpoints(int width, int height) {
        // The dot sits one radius inside the starting edge. For VERTICAL_TOP with a width of 12, a
        // height of 100 and a radius of 6, the dot is at (6,6) and the line runs to (6,100). For
        // HORIZONTAL_RIGHT with 100 by 12, the dot is at (94,6) and the line runs to (0,6). A null
        // direction leaves the endpoints untouched.
        if (Direction.VERTICAL_TOP.equals(direction)) {
            pointX = width / 2;
            pointY = dotRadius;
            endX = pointX;
            endY = height;
        } else if (Direction.VERTICAL_BOTTOM.equals(direction)) {
            pointX = width / 2;
            pointY = height - dotRadius;
            endX = pointX;
            endY = 0;
        } else if (Direction.HORIZONTAL_LEFT.equals(direction)) {
            pointX = dotRadius;
            pointY = height / 2;
            endX = width;
            endY = pointY;
        } else if (Direction.HORIZONTAL_RIGHT.equals(direction)) {
            pointX = width - dotRadius;
            pointY = height / 2;
            endX = 0;
            endY = pointY;
        }
    }

    @Override
    public GuideView copy(GuideScene scene, boolean visible) {
        // The copy is always disabled and gets no direction or endpoint values of its own. The
        // shared LineView still draws with the original instance's fields.
        SceneLineView guideView = new SceneLineView(scene);
        guideView.lineView = this.lineView;
        guideView.region = this.region;
        guideView.layoutParams = this.layoutParams;
        return guideView;
    }
}
