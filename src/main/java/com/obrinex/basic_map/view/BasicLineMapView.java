/*
 * Draws a map held by a MapDrawModel, filling one shape per line point and then stroking the
 * border, outline and hidden-outline paths over them. It also turns touch into pan, pinch-zoom and
 * double-tap reset by writing offsetX, offsetY and zoomScale back into that model. When touch is
 * enabled, onTouchEvent feeds each event to a ScaleGestureDetector and then routes it by action to
 * handlers that move a MODE value through DOWN, DRAG, ZOOM and NONE. Outside ZOOM, down, move and
 * up are also passed to sibling views that implement GestureHandler. The model must be set before
 * any touch, and the parent is only looked up by onDraw.
 */
package com.obrinex.basic_map.view;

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

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.robot.map.MapResources;

import java.util.List;

public class BasicLineMapView extends FrameLayout {
    private static final String TAG = "BasicMapView";
    protected Paint paint;

    protected MODE mode = MODE.NONE;

    float startAngle = 0;
    float baseRotation = 0;

    float rotation = 0;
    private int cleaningBgColor;
    private int blueColor;
    private int mopTraceColor;
    private int mopTraceColorAlt;
    private int circleLineColor;
    private MapDrawModel mapModel;
    private int outLineColor, transparentColor;
    /**
     * Raw screen position of the pan anchor. It is set on finger down and moved to the current
     * point when a drag starts and after each pan step, so a move applies only the distance since
     * the previous one.
     */
    protected float downX, downY;
    private double angle = 0.0D;
    private int[] colors = {-1312769};
    private boolean canTouchable = true;
    private Handler handler;
    /**
     * Captured on the first draw that has a model. The touch handlers loop over its children
     * without a null check, so such a draw must happen before the first touch.
     */
    private ViewGroup parentGroup;
    private ScaleGestureDetector scaleDetector;
    int clickCount = 0;

    public static final int ROTATION_NONE = 0;

    public static final int ROTATION_POSITIVE = 1;
    public static final int ROTATION_NEGATIVE = -1;
    long lastClickTime, secondClickTime;

    public BasicLineMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化缩放手势检测器
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initColors(context);
    }

    /**
     * Runs on every finger down to detect a double tap. The first tap stores its time and
     * schedules resetClickCount 300 ms later. A second tap before that reset compares the times
     * and, if they are under 300 ms apart, resets pan, zoom and rotation. Taps at 0 ms and 250 ms
     * trigger the reset. A second tap at 320 ms comes after the count was cleared at 300 ms, so it
     * starts a new pair instead.
     */
    private void handleClick() {
        clickCount++;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (clickCount == 1) {
            lastClickTime = System.currentTimeMillis();
            handler.postDelayed(this::resetClickCount, 300);
        } else if (clickCount == 2) {
            secondClickTime = System.currentTimeMillis();
            if (secondClickTime - lastClickTime < 300) {
                // 双击操作
                resetTransform();
                postInvalidate();
            }
            clickCount = 0;
            lastClickTime = 0;
            secondClickTime = 0;
            // Cancels the pending resetClickCount so it cannot clear the count of a tap that
            // begins the next pair.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each scale factor multiplies into mapModel.zoomScale, which is then clamped to [1, 4]. At 3.5, a
     * factor of 1.2 gives 4.2, which is stored as 4.0. Returning true makes the detector measure
     * the next factor from this event.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 更新缩放因子
            mapModel.zoomScale *= detector.getScaleFactor();

            // 限制缩放范围，防止缩放过大或过小
            mapModel.zoomScale = Math.max(1f, Math.min(mapModel.zoomScale, 4.0f)); // 最小1倍，最大4倍

            // 重新绘制视图
            invalidate();
            return true;
        }
    }

    /**
     * Fills one path per LinePoint. Its points are converted through the model into canvas
     * coordinates and colored by its mssid via pickColor. The paint is shared, so style and color
     * are set again for each shape.
     */
    private void drawLinePoints(Canvas canvas) {
        if (mapModel.getLinePoints() == null || mapModel.getLinePoints().size() == 0) {
            return;
        }
        for (int i = 0; i < mapModel.getLinePoints().size(); i++) {
            LinePoint linePoint = mapModel.getLinePoints().get(i);
            paint.setStyle(Paint.Style.FILL);
            List<Point> bonePoints = linePoint.getPoints();
            paint.setColor(pickColor(Integer.valueOf(linePoint.getMssid()).intValue()));
            canvas.drawPath(GeometryUtils.toPath(mapModel.convertPoints(bonePoints)), paint);
        }
    }

    private void drawPathOutline(Canvas canvas) {
        if (mapModel.getHiddenOutlinePath() == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(transparentColor);
        canvas.drawPath(mapModel.getHiddenOutlinePath(), paint);
    }

    /**
     * Fills the floor path in the floor color only when drawFloor is on, then fills the textured
     * path with the same paint. A null or empty floor path returns before either, so the textured
     * path is drawn only when a floor path exists, even with drawFloor off.
     */
    private void drawFilledArea(Canvas canvas) {
        if (mapModel.getFloorPath() == null || mapModel.getFloorPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getConfig().floorColor);

        if (mapModel.getConfig().drawFloor) {
            canvas.drawPath(mapModel.getFloorPath(), paint);
        }

        if (mapModel.getTexturedPath() == null || mapModel.getTexturedPath().isEmpty())
            return;

        canvas.drawPath(mapModel.getTexturedPath(), paint);
    }

    private void drawPathStroke(Canvas canvas) {
        if (mapModel.getOutlinePath() == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(outLineColor);
        canvas.drawPath(mapModel.getOutlinePath(), paint);
    }

    private void drawFill(Canvas canvas) {
        if (mapModel.getFillPath() == null || mapModel.getFillPath().isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getConfig().fillColor);
        canvas.drawPath(mapModel.getFillPath(), paint);
    }

    private void drawBorder(Canvas canvas) {
        if (mapModel.getBorderPath() == null) {
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(outLineColor);
        canvas.drawPath(mapModel.getBorderPath(), paint);
    }

    private void drawPlaceholder(Canvas canvas) {

    }

    /**
     * Maps a numeric id to a color. In color mode 0 the id picks one of fifteen palette entries by
     * remainder, so id 17 gives index 2. In any other mode every id gets the single entry. Java's
     * remainder keeps the sign of the id, so only non-negative ids give an index inside the array.
     */
    private int pickColor(int paramInt) {
        if (mapModel.getColorMode() == 0) {
            this.colors = new int[]{
                    -4588289, -200294, -600065, -4721998, -6494977, -9017, -71753, -3344397, -5901881, -5769740, -13868, -2438917, -208214, -477792, -1644901
            };
        } else {
            this.colors = new int[]{
                    -1247233
            };
        }

        return this.colors[paramInt % (this.colors).length];
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default. The colors
     * are then read once from resources.
     */
    private void initColors(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        this.outLineColor = getContext().getResources().getColor(MapResources.color.out_line_2d_bg);
        this.transparentColor = getContext().getResources().getColor(MapResources.color.transparent);
        this.cleaningBgColor = getContext().getResources().getColor(MapResources.color.blue_cleaning_bg);
        this.blueColor = getContext().getResources().getColor(MapResources.color.blue_005EB7);
        this.mopTraceColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        this.mopTraceColorAlt = getContext().getResources().getColor(MapResources.color.mop_trace);
        this.circleLineColor = getContext().getResources().getColor(MapResources.color.circle_line_color);

    }

    private void resetClickCount() {
        this.clickCount = 0;
    }

    private void resetMode() {
        this.mode = MODE.NONE;
    }

    /**
     * Returns the direction, in degrees, of the line from the second finger to the first. Fingers
     * at (200, 300) and (100, 200) give deltas of 100 and 100, so atan2 yields pi/4, returned as
     * 45. If the second finger has a zero x or y, or a pointer read throws
     * IllegalArgumentException, the angle from the previous call is returned unchanged.
     */
    private float calculateRotation(MotionEvent paramMotionEvent) {
        try {
            // 1. 获取两个手指的坐标，并检查第二个手指的坐标是否为 0
            float x1 = paramMotionEvent.getX(0);
            float y1 = paramMotionEvent.getY(0);
            float x2 = paramMotionEvent.getX(1);
            float y2 = paramMotionEvent.getY(1);

            if ((x2 != 0) && (y2 != 0)) {
                // 2. 计算两个坐标点之间的角度（弧度）
                double deltaX = x1 - x2;
                double deltaY = y1 - y2;
                this.angle = Math.atan2(deltaY, deltaX);
            }
        } catch (IllegalArgumentException e) {
            // 捕获并处理异常
        }
        // 3. 将角度转换为角度值（-180 到 180 度）
        return (float) Math.toDegrees(this.angle);
    }

    public enum MODE {
        NONE, DRAG, ZOOM, DOWN,
        DRAGEREACORNER, DRAGOBSTACLE,
        DRAGVWALL
    }

    public boolean isCanTouchable() {
        return canTouchable;
    }

    /**
     * Hands the canvas to the model's prepareCanvas before any drawing. Line points are drawn
     * first, and the border, stroke and hidden-outline paths are painted over them. Every sibling
     * is then invalidated, and a further redraw is posted for as long as the model reports
     * needsRedraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapModel == null)
            return;
        this.mapModel.prepareCanvas(canvas);
        this.mapModel.clipBounds = canvas.getClipBounds();
        drawLinePoints(canvas);
        drawBorder(canvas);
        drawPathStroke(canvas);
        drawPathOutline(canvas);

        if (parentGroup == null) {
            parentGroup = (ViewGroup) getParent();
        }
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child != this) {
                child.postInvalidate();
            }
        }

        if (this.mapModel.needsRedraw()) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input is gated by the model's config, not by canTouchable, and returning false leaves
        // the event unconsumed. A null model throws here, so setMapDrawModel must come first.
        if (!mapModel.getConfig().touchEnabled) {
            return false;
        }
        // 先处理缩放手势
        final int action = event.getAction();
        // The detector sees the event before dispatch, so isInProgress is current when
        // onActionMove runs.
        scaleDetector.onTouchEvent(event);
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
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
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
        }
        return true;
    }


    protected void onPointerDown(MotionEvent event) {
        mode = MODE.ZOOM;
        startAngle = calculateRotation(event);
        baseRotation += rotation;
    }

    protected void onPointerUp(MotionEvent event) {
        // Leaving ZOOM is delayed 100 ms. Moves and the final up from the remaining finger within
        // that window neither pan the map nor reach the siblings' onTouchUp.
        postDelayed(() -> {
            resetMode();
        }, 100);
        postInvalidate();
    }

    protected void onActionDown(MotionEvent event) {
        mode = MODE.DOWN;
        downX = (int) event.getRawX();
        downY = (int) event.getRawY();
        handleClick();
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child != this && child instanceof GestureHandler) {
                ((GestureHandler) child).onTouchDown(event);
            }
        }
    }

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    public void setMapDrawModel(MapDrawModel mapModel) {
        this.mapModel = mapModel;
    }


    /**
     * In ZOOM a move only logs and asks for a redraw, because ScaleListener changes zoomScale.
     * Otherwise GestureHandler siblings get the move first, and the first to return true ends it
     * here, so the map does not pan under a sibling's drag.
     */
    protected void onActionMove(MotionEvent event) {
        if (mode == MODE.ZOOM) {
            LogManager.info("rotate", "zoom rotation= " + rotation);
            float currentAngle = startAngle + rotation;
            LogManager.info("rotate", "zoom eventrotation= " + currentAngle);
            postInvalidate();
            return;
        }

        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child != this && child instanceof GestureHandler) {
                boolean handled = ((GestureHandler) child).onTouchMove(event);
                if (handled) {
                    return;
                }
            }
        }
        // A touch stays DOWN until it travels more than 30 pixels on either axis. Down at (100,
        // 100) and a move to (125, 135) gives a y distance of 35, so mode becomes DRAG. The anchor
        // moves to (125, 135), so those 35 pixels are not panned.
        if (this.mode == MODE.DOWN) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            if (Math.abs(rawX - this.downX) > 30.0F || Math.abs(rawY - this.downY) > 30.0F) {
                this.mode = MODE.DRAG;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
            }
        } else if (this.mode == MODE.DRAG) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // Deltas are measured from the previous move, so the offsets grow by the total finger
            // travel. The anchor advances even while a pinch is in progress, so movement during it
            // is dropped rather than applied later.
            float dx = rawX - this.downX;
            float dy = rawY - this.downY;
            // 检查是否有双指操作，如果有则不进行移动
            if (!scaleDetector.isInProgress()) {
                // 只有单指操作时才进行移动
                this.mapModel.offsetX += dx;
                this.mapModel.offsetY += dy;
            }
            this.downX = rawX;
            this.downY = rawY;
            LogManager.info("translate1", "onTouchMove caled:moveX:" + this.mapModel.offsetX + "moveY" + this.mapModel.offsetY);

            postInvalidate();
        }
    }

    protected void onActionUp(MotionEvent event) {
        if (mode == MODE.ZOOM) {
            return;
        }
        mode = MODE.NONE;
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child != this && child instanceof GestureHandler) {
                ((GestureHandler) child).onTouchUp(event);
            }
        }
    }

    /**
     * Restores zero rotation, zero offset and a zoom of 1 without redrawing, so callers request a
     * redraw, as handleClick does.
     */
    public void resetTransform() {
        rotation = 0;
        baseRotation = 0;
        mapModel.offsetX = 0;
        mapModel.offsetY = 0;
        mapModel.zoomScale = 1f;
    }

    public BasicLineMapView(Context context) {
        this(context, null);
    }

    public BasicLineMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
