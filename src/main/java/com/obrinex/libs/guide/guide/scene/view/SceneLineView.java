/*
 * A connector element: a white dot with a line running from it to the opposite edge of a thin
 * horizontal or vertical strip. createHorizontal or createVertical must be called before use,
 * because they build the inner LineView and the region. The strip is 6 dp across, and its length
 * is given in dp, or -1 for MATCH_PARENT. onReset computes the endpoints from the region; when the
 * length is -1, they are computed from the measured size during drawing instead.
 */
package com.obrinex.libs.guide.guide.scene.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.Scene;

public class SceneLineView extends PositionedGuide<SceneLineView.LineView> {

    public static final int DEFAULT_THICKNESS = 1;
    public static final int DEFAULT_RADIUS = 3;

    protected Direction direction;
    protected int startX;
    protected int startY;
    protected int endX;
    protected int endY;
    protected int radius;
    protected int strokeWidth;
    protected LineView lineView;


    /**
     * An inner class, not static: it draws with the enclosing instance's region, endpoints, radius
     * and stroke width.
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
            // -1 is not a pixel size, so the endpoints come from the laid-out width and height
            // instead.
            if (region.width == -1 || region.height == -1) {
                updateEndpoints(getWidth(), getHeight());
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // The circle uses the default fill style. The stroke width set afterwards affects only
            // the line.
            canvas.drawCircle(startX, startY, radius, paint);

            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    public enum Direction {
        VERTICAL_TOP, VERTICAL_BOTTOM, HORIZONTAL_LEFT, HORIZONTAL_RIGHT
    }

    public SceneLineView(Scene scene) {
        super(scene, false);
    }

    public void createHorizontal(Activity activity, Direction direction, int width) {
        // Because the constants are compared with equals, a null direction is also rejected with
        // IllegalArgumentException.
        if (!Direction.HORIZONTAL_LEFT.equals(direction) && !Direction.HORIZONTAL_RIGHT.equals(direction)) {
            throw new IllegalArgumentException("=== createHorizontalDirection just support HORIZONTAL_LEFT and HORIZONTAL_RIGHT ===");
        }

        initScreenMetrics(activity);
        int height = BaseSceneView.dpToPx(6);

        width = width == -1 ? -1 : BaseSceneView.dpToPx(width);

        initLine(activity, direction, width, height);


    }

    protected void initLine(Activity activity, Direction direction, int width, int height) {
        this.direction = direction;

        radius = BaseSceneView.dpToPx(DEFAULT_RADIUS);
        strokeWidth = BaseSceneView.dpToPx(DEFAULT_THICKNESS);

        lineView = new LineView(activity);

        region = new LayoutBounds(0, 0, width, height);
    }

    public void createVertical(Activity activity, Direction direction, int height) {
        if (!Direction.VERTICAL_TOP.equals(direction) && !Direction.VERTICAL_BOTTOM.equals(direction)) {
            throw new IllegalArgumentException("=== createVerticalDirection just support VERTICAL_TOP and VERTICAL_BOTTOM ===");
        }

        initScreenMetrics(activity);
        int width = BaseSceneView.dpToPx(6);

        height = height == -1 ? -1 : BaseSceneView.dpToPx(height);

        initLine(activity, direction, width, height);
    }

    @Override
    public LineView getView() {
        return lineView;
    }

    @Override
    public void onReset() {
        super.onReset();

        // Endpoints follow the region size, so a resized region needs a reset before the line
        // matches it.
        updateEndpoints(region.width, region.height);
    }

    /**
     * The dot sits one radius inside the start edge, and the line runs to the far edge. Example:
     * VERTICAL_TOP with width 12, height 100 and radius 6 puts the dot at (6, 6) and the line end
     * at (6, 100). VERTICAL_BOTTOM puts the dot at (6, 94) and the line end at (6, 0).
     */
    private void updateEndpoints(int width, int height) {
        if (Direction.VERTICAL_TOP.equals(direction)) {
            startX = endX = width / 2;
            startY = radius;
            endY = height;
        } else if (Direction.VERTICAL_BOTTOM.equals(direction)) {
            startX = endX = width / 2;
            startY = height - radius;
            endY = 0;
        } else if (Direction.HORIZONTAL_LEFT.equals(direction)) {
            startX = radius;
            endX = width;
            startY = endY = height / 2;
        } else if (Direction.HORIZONTAL_RIGHT.equals(direction)) {
            startX = width - radius;
            endX = 0;
            startY = endY = height / 2;
        }
    }


    @Override
    public SceneView copyFor(Scene newScene, boolean clickable) {
        // The copy is always created non-clickable, and its own direction and endpoint fields stay
        // unset. It still shows the same line, because the shared LineView draws from the instance
        // that created it.
        SceneLineView newView = new SceneLineView(newScene);
        newView.lineView = lineView;
        newView.region = region;
        newView.layoutParams = layoutParams;
        return newView;
    }

}
