/*
 * Renders a map held in a MapDrawModel and turns touch input into pan, pinch-zoom and double-tap
 * reset on that model's offsetX, offsetY and zoomScale. onDraw lets the model paint itself, fills
 * one path per line entry in a color from pickColor, then asks every sibling in the parent to
 * redraw so overlay views follow the map. onTouchEvent feeds each event to a ScaleGestureDetector
 * and then dispatches by action to handlers that drive a MODE state machine and forward down, move
 * and up to siblings implementing GestureHandler. The parent reference the touch handlers use is
 * cached on the first draw.
 */
package com.obrinex.basic_map_v2.view;

import app.log.LogManager;

import gesture.GestureHandler;

import app.geometry.GeometryUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrinex.basic_map_v2.ResourceIds;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.model.MapDrawModel;

import java.util.List;

public class BasicLineMapView extends FrameLayout {

    private static final String TAG = "BasicMapView";
    public static final int ZERO = 0, ONE = 1, MINUS_ONE = -1;

    /**
     * Gesture state; this class assigns only NONE, DOWN, DRAG and ZOOM, going from DOWN to DRAG
     * after a 30 px slop and to ZOOM when a second finger lands.
     */
    public enum MODE {
        NONE, DRAG, ZOOM, DOWN, DRAGEREACORNER, DRAGOBSTACLE, DRAGVWALL

    }

    /**
     * Raw screen coordinates of the current anchor; during a drag they move to each new event, so
     * offsets grow by per-event deltas rather than by the total distance from the first touch.
     */
    protected float downX, downY;
    protected MODE mode = MODE.NONE;
    protected Paint paint;

    private int cleaningBgColor;
    private int blueColor;
    private int mopTraceColor;
    private int mopTraceAltColor;
    private int circleLineColor;
    private int outlineBgColor;
    private int transparentColor;
    private MapDrawModel mapModel;
    private ViewGroup parentGroup;

    /**
     * Degrees: startAngle is measured when a second finger lands, and accumulatedRotation absorbs
     * rotation at that moment; resetTransform zeroes the last two.
     */
    float startAngle = 0f, accumulatedRotation = 0f, rotation = 0f;

    /**
     * Last angle measured by calculateAngle, kept so it can be returned again when no fresh angle
     * can be measured.
     */
    private double rotationRadians = 0;

    /**
     * Palette read by pickColor, which replaces it on every call according to the model's color
     * mode.
     */
    private int[] colors = new int[]{-1312769};
    private ScaleGestureDetector scaleDetector;
    private boolean canTouchable = true;

    /**
     * Double-tap tracking: clickCount counts taps in the current window, the main-looper handler
     * runs the delayed count reset, and the two timestamps are compared against 300 ms.
     */
    int clickCount = 0;
    private Handler handler;
    long firstTapTime, secondTapTime;

    public BasicLineMapView(Context context) {
        this(context, null);
    }

    public BasicLineMapView(Context context, AttributeSet attrs) {
        this(context, attrs, ZERO);
    }

    public BasicLineMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created once here and fed every touch event from onTouchEvent before the action is
        // dispatched.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initColors(context);
    }

    /**
     * Detects a double tap from successive ACTION_DOWN events. Example: taps at 1000 ms and 1200
     * ms are 200 ms apart, so the transform resets; a second tap at 1350 ms arrives after the
     * reset posted for 1300 ms has zeroed the count, so it starts a new window instead.
     */
    private void handleTap() {
        clickCount++;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (clickCount == 1) {
            firstTapTime = System.currentTimeMillis();
            // Clears any reset still pending from an earlier window so it cannot zero the count
            // partway through this one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::resetClickCount, 300); // 300ms 内未点击第二下则重置计数
        } else if (clickCount == 2) {
            secondTapTime = System.currentTimeMillis();
            if (secondTapTime - firstTapTime < 300) { // 如果在 300ms 内点击第二下
               resetTransform();
               postInvalidate();
            }
            // Counters are cleared whether or not the gap qualified, so the next tap always opens
            // a fresh window.
            clickCount = 0;
            firstTapTime = 0;
            secondTapTime = 0;
        }
    }


    /**
     * Fills one path per entry of the model's line list, with points converted to view coordinates
     * by the model and a color chosen from the entry's mssid through pickColor. Nothing is drawn
     * when the list is null or empty or when the model says lines are off.
     */
    private void drawLines(Canvas canvas) {
        if (mapModel.getLinePoints() == null || mapModel.getLinePoints().size() == 0)
            return;
        if (mapModel.shouldDrawLines()) {
            for (int i = 0; i < mapModel.getLinePoints().size(); i++) {
                LinePoint lineBean = mapModel.getLinePoints().get(i);
                paint.setStyle(Paint.Style.FILL);
                List<Point> points = lineBean.getPoints();
                paint.setColor(pickColor(Integer.valueOf(lineBean.getMssid())));
                canvas.drawPath(GeometryUtils.toPath(mapModel.convertPoints(points)), paint);
            }
        }
    }

    /**
     * The paint is shared across draw helpers, so each one sets style, width and color itself
     * before drawing; here the outline is stroked 6 px wide in the transparent resource color.
     */
    private void drawOutline(Canvas canvas) {
        if (mapModel.getOutlinePath() == null)
            return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(transparentColor);
        canvas.drawPath(mapModel.getOutlinePath(), paint);
    }

    /**
     * The fill path is drawn only when fillPathVisible is set, but the pattern path below is
     * filled with the same paint state regardless of that flag.
     */
    private void drawFill(Canvas canvas) {
        if (mapModel.getFillPath() == null || mapModel.getFillPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getMapConfig().fillColor);
        if (mapModel.getMapConfig().fillPathVisible) {
            canvas.drawPath(mapModel.getFillPath(), paint);
        }
        if (mapModel.getPatternPath() == null || mapModel.getPatternPath().isEmpty()) {
            return;
        }
        canvas.drawPath(mapModel.getPatternPath(), paint);

    }

    private void drawStrokeRoute(Canvas canvas) {
        if (mapModel.getRoutePath() == null)
            return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(outlineBgColor);
        canvas.drawPath(mapModel.getRoutePath(), paint);
    }

    /**
     * Fills the area path with the configured areaColor; a null or empty path is skipped.
     */
    private void drawAreaFill(Canvas canvas) {
        if (mapModel.getAreaPath() == null || mapModel.getAreaPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getMapConfig().areaColor);
        canvas.drawPath(mapModel.getAreaPath(), paint);
    }


    /**
     * Strokes the border path 6 px wide in the outline background color, the same color the route
     * stroke uses at 4 px.
     */
    private void drawBorder(Canvas canvas) {
        if (mapModel.getBorderPath() == null)
            return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(outlineBgColor);
        canvas.drawPath(mapModel.getBorderPath(), paint);
    }


    private void drawEmpty(Canvas canvas) {
    }

    /**
     * Wraps an index around the palette. In color mode 0 the palette is the config's roomColors,
     * or the built-in 15-entry table when that is null; any other mode has one entry, so every
     * index gets it. Example: index 17 with the 15-entry table gives 17 % 15 = 2, the third entry.
     */
    private int pickColor(int index) {
        if (mapModel.getColorMode() == ZERO) {
            if (mapModel.getMapConfig().roomColors != null) {
                colors = mapModel.getMapConfig().roomColors;
            } else {
                colors = new int[]{-4588289, -200294, -600065,
                        -4721998, -6494977, -9017,
                        -71753, -3344397, -5901881,
                        -5769740, -13868, -2438917,
                        -208214, -477792, -1644901
                };
            }
        } else {
            colors = new int[]{-1247233};
        }
        return colors[index % colors.length];
    }


    private void initColors(Context context) {
        // A FrameLayout skips onDraw by default; setWillNotDraw(false) makes the map drawing run.
        setWillNotDraw(false);
        paint = new Paint();
        outlineBgColor = getContext().getResources().getColor(ResourceIds.color.out_line_2d_bg);
        transparentColor = getContext().getResources().getColor(ResourceIds.color.transparent);
        cleaningBgColor = getContext().getResources().getColor(ResourceIds.color.blue_cleaning_bg);
        blueColor = getContext().getResources().getColor(ResourceIds.color.blue_005EB7);
        mopTraceColor = getContext().getResources().getColor(ResourceIds.color.mop_trace);
        mopTraceAltColor = getContext().getResources().getColor(ResourceIds.color.mop_trace);
        circleLineColor = getContext().getResources().getColor(ResourceIds.color.circle_line_color);
    }

    private void resetClickCount() {
        clickCount = 0;
    }

    private void resetMode() {
        mode = MODE.NONE;
    }

    /**
     * Multiplies zoomScale by each step's factor and clamps it to 1..4; for example 3.5 × 1.2 =
     * 4.2 becomes 4, and the map never zooms out below its base size.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mapModel.zoomScale *= detector.getScaleFactor();
            mapModel.zoomScale = Math.max(1f, Math.min(mapModel.zoomScale, 4.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Angle in degrees of the line from the second pointer to the first, from atan2 of their
     * differences. Example: first pointer (200, 100), second (100, 200) give dx = 100, dy = -100,
     * so -45 degrees. If the second pointer reads exactly 0 on either axis, or the event has no
     * second pointer so getX(1) throws IllegalArgumentException, the previous angle is returned.
     */
    private float calculateAngle(MotionEvent event) {
        try {
            if (event.getX(1) == 0 || event.getY(1) == 0) {
                return  (float) Math.toDegrees(rotationRadians);
            }
            double dx = event.getX(0) - event.getX(1);
            double dy = event.getY(0) - event.getY(1);
            rotationRadians = Math.atan2(dy, dx);

        } catch (IllegalArgumentException e) {
            return  (float) Math.toDegrees(rotationRadians);
        }
        return  (float) Math.toDegrees(rotationRadians);
    }

    public boolean isCanTouchable() {
        return canTouchable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapModel == null) {
            return;
        }
        // The model paints first, its clip bounds are stored for the model's later use, and line
        // fills go on top.
        mapModel.drawMap(canvas);
        mapModel.mapRect = canvas.getClipBounds();
        drawLines(canvas);
        // The parent is looked up once and cached; the touch handlers iterate this same reference.
        if (parentGroup == null)
            parentGroup = (ViewGroup) getParent();
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this)
                childAt.postInvalidate();
        }
        // While the model reports pending work another frame is queued, forming a redraw loop that
        // stops once needsRedraw turns false.
        if (mapModel.needsRedraw()) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the config disables touch leaves the event unconsumed, so the rest
        // of that gesture is not delivered here; otherwise true is returned to keep receiving the
        // stream.
        if (!mapModel.getMapConfig().touchEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // ANDing getAction with getActionMasked yields the masked action, so pointer-index bits
        // are dropped and POINTER_DOWN and POINTER_UP match for any finger.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }
        return true;
    }

    /**
     * A second finger switches to ZOOM, records the starting angle between the two fingers and
     * folds the current rotation into the accumulated total.
     */
    protected void onPointerDown(MotionEvent event) {
        mode = MODE.ZOOM;
        startAngle = calculateAngle(event);
        accumulatedRotation += rotation;
    }

    protected void onPointerUp(MotionEvent event) {
        // NONE is restored only after 100 ms, so moves and the final ACTION_UP of the lingering
        // finger still see ZOOM and are neither treated as a drag nor forwarded to siblings.
        postDelayed(this::resetMode, 100);
        postInvalidate();
    }

    /**
     * Anchors at the raw touch point, truncated to whole pixels, counts the tap for double-tap
     * detection and forwards the down to every sibling implementing GestureHandler.
     */
    protected void onActionDown(MotionEvent event) {
        mode = MODE.DOWN;
        downX = (int) event.getRawX();
        downY = (int) event.getRawY();
        handleTap();
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this && childAt instanceof GestureHandler) {
                ((GestureHandler) childAt).onTouchDown(event);
            }

        }
    }

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    /**
     * Must be set before touches arrive: onTouchEvent reads the model's config directly, while
     * onDraw just skips drawing until a model exists.
     */
    public void setMapDrawModel(MapDrawModel baseMapDrawModel) {
        mapModel = baseMapDrawModel;
    }


    protected void onActionMove(MotionEvent event) {
        // In ZOOM a move only triggers a redraw; the scale detector has already changed the zoom.
        if (mode == MODE.ZOOM) {
            LogManager.info("rotate","zoom rotation= "+rotation);
            LogManager.info("rotate","zoom eventrotation= "+(rotation+startAngle));
            postInvalidate();
            return;
        }
        // Siblings implementing GestureHandler see each move first; the first that returns true
        // consumes it and the map does not pan.
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this && childAt instanceof GestureHandler) {
                if (((GestureHandler) childAt).onTouchMove(event))
                    return;
            }
        }
        if (mode == MODE.DOWN) {
            float currentX = event.getRawX();
            float currentY =  event.getRawY();
            // Slop check: more than 30 px on either axis turns DOWN into DRAG. Example: down at
            // (100, 100), move to (125, 140) is 40 px on y, so dragging starts, the pending double
            // tap is dropped, and the anchor moves to (125, 140) so those first 40 px are not
            // added to the offset.
            if (Math.abs(currentX - downX) > 30 || Math.abs(currentY - downY) > 30) {
                mode = MODE.DRAG;
                resetClickCount();
                downX = event.getRawX();
                downY =  event.getRawY();
            }
        } else if (mode == MODE.DRAG) {
            float newX = event.getRawX();
            float newY =  event.getRawY();
            // During a pinch the deltas are dropped but the anchor still advances, so the map does
            // not jump when the pinch ends.
            if (!scaleDetector.isInProgress()) {
                float deltaX = newX - downX;
                float deltaY = newY - downY;
                mapModel.offsetX += deltaX;
                mapModel.offsetY += deltaY;
            }
            downX = newX;
            downY = newY;
            LogManager.info("translate1", "onTouchMove caled:moveX:" + mapModel.offsetX + "moveY" + mapModel.offsetY);
            postInvalidate();
        }
    }

    protected void onActionUp(MotionEvent event) {
        // The up that ends a pinch is ignored and not forwarded; the delayed resetMode posted by
        // onPointerUp clears ZOOM.
        if (mode == MODE.ZOOM) {
            return;
        }
        mode = MODE.NONE;
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this && childAt instanceof GestureHandler) {
                ((GestureHandler) childAt).onTouchUp(event);
            }

        }
    }

    /**
     * Restores default rotation, pan and zoom; callers must redraw afterwards, as handleTap does.
     */
    public void resetTransform() {
        accumulatedRotation = 0f;
        rotation = 0f;
        mapModel.offsetX = 0f;
        mapModel.offsetY = 0f;
        mapModel.zoomScale = 1f;

    }


}
