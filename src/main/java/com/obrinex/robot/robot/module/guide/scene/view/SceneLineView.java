/*
 * Draws a small white dot with a straight line running from it to the opposite side of its own
 * view, in one of four directions. The create methods pick the direction, convert sizes from dp
 * and build the inner LineView, which reads the outer item's endpoints, radius and stroke width
 * when it draws. A size of -1 along the line makes onDraw recompute the endpoints from the view's
 * laid-out size on every draw. With fixed sizes, only clearItems sets the endpoints, so it must
 * run before the line is first drawn.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.Scene;

public class SceneLineView extends BaseSceneView<SceneLineView.LineView> {

    protected LineView lineView;

    public final static int DEFAULT_RADIUS = 3;
    public final static int DEFAULT_STROKE_WIDTH = 1;
    /** 圆心 */
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;
    /** 圆半径 */
    protected int radius;
    /** 笔触粗细 */
    protected int strokeWidth;

    protected Direction direction;

    public enum Direction {
        VERTICAL_TOP, VERTICAL_BOTTOM, HORIZONTAL_LEFT, HORIZONTAL_RIGHT
    }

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
            // A -1 dimension means the size was left open, so the endpoints follow the laid-out
            // view.
            if (region.width == -1 || region.height == -1) {
                updateEndpoints(getWidth(), getHeight());
            }
            Paint paint = new Paint();
            // 设置抗锯齿
            paint.setAntiAlias(true);

            // 画圆
            paint.setColor(Color.WHITE);
            // The default fill style paints a solid dot; the stroke width set below only thickens
            // the line.
            canvas.drawCircle(startX, startY, radius, paint);

            // 画连线
            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

    }

    public SceneLineView(Scene parent) {
        super(parent, false);
    }

    public void createHorizontalDirection(Activity parent, Direction direction, int lineWidth) {
        // A null direction also fails these checks and throws.
        if (!Direction.HORIZONTAL_LEFT.equals(direction) && !Direction.HORIZONTAL_RIGHT.equals(direction)) {
            throw new IllegalArgumentException("=== createHorizontalDirection just support HORIZONTAL_LEFT and HORIZONTAL_RIGHT ===");
        }

        initScreenMetrics(parent);
        // The thickness across the line is the dot's diameter, 2 × 3 dp, which is 12 px at density
        // 2.
        int width, height = dpToPx(DEFAULT_RADIUS * 2);
        if (lineWidth != -1) {
            width = dpToPx(lineWidth);
        } else {
            width = -1;
        }

        initLine(parent, direction, width, height);
    }

    public void createVerticalDirection(Activity parent, Direction direction, int lineHeight) {
        if (!Direction.VERTICAL_TOP.equals(direction) && !Direction.VERTICAL_BOTTOM.equals(direction)) {
            throw new IllegalArgumentException("=== createVerticalDirection just support VERTICAL_TOP and VERTICAL_BOTTOM ===");
        }

        initScreenMetrics(parent);
        int width = dpToPx(DEFAULT_RADIUS * 2), height;
        if (lineHeight != -1) {
            height = dpToPx(lineHeight);
        } else {
            height = -1;
        }

        initLine(parent, direction, width, height);
    }

    protected void initLine(Activity parent, Direction direction, int width, int height) {
        this.direction = direction;

        // radius and strokeWidth are converted with the density that the create methods cached.
        radius = dpToPx(DEFAULT_RADIUS);
        strokeWidth = dpToPx(DEFAULT_STROKE_WIDTH);

        lineView = new LineView(parent);

        region = new SceneRect(0, 0, width, height);
    }

    @Override
    public LineView getView() {
        return lineView;
    }

    @Override
    public void clearItems() {
        super.clearItems();

        updateEndpoints(region.width, region.height);
    }

    private void updateEndpoints(int width, int height) {
        // With radius 6 and height 12, HORIZONTAL_LEFT puts the dot at (6, 6) and draws to (width,
        // 6); the RIGHT and BOTTOM variants mirror this, starting near the far edge and drawing
        // toward 0.
        if (Direction.VERTICAL_TOP.equals(direction)) {
            startX = width / 2;
            startY = radius;
            endX = startX;
            endY = height;
        } else if (Direction.VERTICAL_BOTTOM.equals(direction)) {
            startX = width / 2;
            startY = height - radius;
            endX = startX;
            endY = 0;
        } else if (Direction.HORIZONTAL_LEFT.equals(direction)) {
            startX = radius;
            startY = height / 2;
            endX = width;
            endY = startY;
        } else if (Direction.HORIZONTAL_RIGHT.equals(direction)) {
            startX = width - radius;
            startY = height / 2;
            endX = 0;
            endY = startY;
        }
    }

    @Override
    public SceneItem copy(Scene parent, boolean enabled) {
        SceneLineView item = new SceneLineView(parent);
        // The shared LineView stays bound to the original item, so it keeps drawing with the
        // original's direction, endpoints and stroke.
        item.lineView = lineView;
        item.region = region;
        item.layoutParams = layoutParams;
        return item;
    }

    /** Line thickness in dp (the dot keeps its radius). */
    public void setLineWidth(int widthDp) {
        // Changes only the line's thickness; the value is read on the next draw.
        strokeWidth = dpToPx(widthDp);
    }
}
