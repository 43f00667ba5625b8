/*
 * Hosts a map held by a MapDrawModel and turns touch into pan, pinch-zoom and double-tap reset by
 * writing offsetX, offsetY and zoomScale back into that model. Its onDraw passes the canvas to the
 * model's prepareCanvas, records the clip bounds and invalidates every sibling in the parent.
 * Helpers fill the floor, fill and textured paths and the leveled segment rectangles with a marker
 * bitmap. onTouchEvent feeds each event to a ScaleGestureDetector, then moves a MODE value through
 * DOWN, DRAG, ZOOM and NONE, and forwards down, move and up to sibling views that implement
 * GestureHandler. The model must be set before any touch, and the parent is only looked up by
 * onDraw.
 */
package com.obrinex.basic_map.view;

import app.log.LogManager;

import gesture.GestureHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.robot.map.MapResources;

public class BasicMapView extends FrameLayout {
    private static final String TAG = "BasicMapView";
    protected Paint paint;
    /**
     * Set up by initStrokePaint for white rounded strokes. Its settings stay separate from paint,
     * which the draw helpers reconfigure on every call.
     */
    protected Paint strokePaint;

    protected MODE mode = MODE.NONE;

    /**
     * startAngle is the two-finger angle in degrees taken by onZoomStart. baseRotation adds
     * rotation each time a second finger lands, and resetTransform zeroes it.
     */
    float startAngle = 0;
    float baseRotation = 0;



    public static final int ROTATION_NONE = 0;
    public static final int ROTATION_POSITIVE = 1;
    public static final int ROTATION_NEGATIVE = -1;

    float rotation = 0;
    private int cleaningBgColor;
    private int blueColor;
    private int mopTraceColor;
    private int mopTraceColorAlt;
    private int circleLineColor;
    private MapDrawModel mapModel;
    protected float downX, downY;
    private double angle = 0.0D;
    private boolean canTouchable = true;
    long lastClickTime, secondClickTime;
    private Handler handler;
    private ViewGroup parentGroup;
    private ScaleGestureDetector scaleDetector;
    int clickCount = 0;

    public BasicMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化缩放手势检测器
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initColors(context);
    }

    /**
     * Double-tap detection across finger downs with a 300 ms window. The first tap stores its time
     * and posts resetClickCount for 300 ms later. With a first tap at 1000 ms and a second at 1180
     * ms, the gap of 180 is under 300, so the transform is reset and the count, times and pending
     * reset are cleared.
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
                resetTransform();//双击的时候位移放大设置默认
                postInvalidate();
            }
            clickCount = 0;
            lastClickTime = 0;
            secondClickTime = 0;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Multiplies each scale factor into mapModel.zoomScale (the user's zoom over the fit), clamped to [1, 4]. For example, 1.1 times
     * 0.8 gives 0.88, which is stored as 1.0. Returning true makes the detector measure the next
     * factor from this event.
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
     * Paints the floor path in floorColor when drawFloor is set, then the textured path in the
     * same plain color. A null or empty floor path skips both.
     */
    private void drawFloorFill(Canvas canvas) {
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

    /**
     * Fills the fill path in the configured floor color. A null or empty path draws nothing.
     */
    private void drawOutline(Canvas canvas) {
        if (mapModel.getFillPath() == null || mapModel.getFillPath().isEmpty()) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getConfig().floorColor);
        canvas.drawPath(mapModel.getFillPath(), paint);
    }

    /**
     * Fills the textured path with the config's texture bitmap, repeated in both directions. The
     * shader replaces the paint color while it is set, so it is cleared afterwards to keep later
     * fills on the shared paint in plain color.
     */
    private void drawTiledPath(Canvas canvas) {
        if (mapModel.getTexturedPath() == null || mapModel.getTexturedPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth * 2);
        Bitmap mBitmap = mapModel.getConfig().textureBitmap;
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bitmapShader);
        canvas.drawPath(mapModel.getTexturedPath(), paint);
        paint.setShader(null);
    }

    /**
     * Level 4 segments are tiled with a bitmap decoded from resources, and other levels get a flat
     * color from getColorForLevel. An empty segment list returns before the marker is drawn too.
     */
    private void drawRects(Canvas canvas) {
        if (mapModel.segments.size() == 0)
            return;
        for (MapSegment mapSegment : this.mapModel.segments) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(mapModel.strokeWidth);
            if (mapSegment.getLevel() == 4) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(this.mapModel.strokeWidth * 2);
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), MapResources.drawable.public_not_reach_icon_v1);
                BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(bitmapShader);
                canvas.drawRect(mapSegment.getRect(), paint);
                paint.setShader(null);
            } else if (mapSegment.getLevel() != 4) {
                String color = getColorForLevel(mapSegment.getLevel());
                this.paint.setColor(Color.parseColor(color));
                canvas.drawRect(mapSegment.getRect(), this.paint);
            }
        }
        // The marker is drawn at its own size, centered on markerRect's left and top, so
        // markerBitmap must be set whenever markerRect is. A 40 by 30 bitmap at (100, 200) lands
        // in (80, 185) to (120, 215). Halving uses integer division, so a 41-pixel-wide bitmap
        // gets a 40-pixel box and is scaled slightly.
        if (this.mapModel.markerRect != null) {
            this.paint.setColor(this.mapModel.getConfig().floorColor);
            Rect bounds = new Rect(0, 0, this.mapModel.markerBitmap.getWidth(), this.mapModel.markerBitmap.getHeight());
            RectF rectF = new RectF(this.mapModel.markerRect.left - (this.mapModel.markerBitmap.getWidth() / 2),
                    this.mapModel.markerRect.top - (this.mapModel.markerBitmap.getHeight() / 2),
                    this.mapModel.markerRect.left + (this.mapModel.markerBitmap.getWidth() / 2),
                    this.mapModel.markerRect.top + (this.mapModel.markerBitmap.getHeight() / 2));
            canvas.drawBitmap(this.mapModel.markerBitmap, bounds, rectF, this.paint);
        }
    }

    /**
     * Maps a level to a color in bands of ten, so 35 falls in the 31 to 40 band and gets #bbdafd,
     * and 51 or more share one entry. Below 11 the color has zero alpha, so with the default paint
     * those rectangles leave the canvas unchanged.
     */
    private static String getColorForLevel(int paramInt) {
        String color;
        if (paramInt >= 51) {
            color = "#f7fbff";
        } else if (paramInt >= 41) {
            color = "#ddebfa";
        } else if (paramInt >= 31) {
            color = "#bbdafd";
        } else if (paramInt >= 21) {
            color = "#a2cdfc";
        } else if (paramInt >= 11) {
            color = "#7fbafb";
        } else {
            color = "#00FFFFFF";
        }

        return color;
    }

    /**
     * FrameLayout skips onDraw by default, so setWillNotDraw(false) turns it on. The fill paint is
     * created, resource colors are read once, and the stroke paint is built.
     */
    private void initColors(Context context) {
        setWillNotDraw(false);
        paint = new Paint();
        this.cleaningBgColor = getContext().getResources().getColor(MapResources.color.blue_cleaning_bg);
        this.blueColor = getContext().getResources().getColor(MapResources.color.blue_005EB7);
        this.mopTraceColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        this.mopTraceColorAlt = getContext().getResources().getColor(MapResources.color.mop_trace);
        this.circleLineColor = getContext().getResources().getColor(MapResources.color.circle_line_color);
        initStrokePaint();
    }

    /**
     * The CornerPathEffect rounds each path corner with a 5-pixel radius, on top of round joins
     * and caps.
     */
    private void initStrokePaint() {
        this.strokePaint = new Paint();
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setShader(null);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setPathEffect(new CornerPathEffect(5.0F));
    }

    private void resetClickCount() {
        this.clickCount = 0;
    }

    private void resetMode() {
        mode = MODE.NONE;
    }

    /**
     * Returns the direction, in degrees, of the vector from the second finger to the first.
     * Fingers at (100, 100) and (200, 100) give atan2(0, -100), which is 180. A second finger with
     * x or y at zero, or a pointer read that throws IllegalArgumentException, returns the previous
     * angle.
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
                angle = Math.atan2(deltaY, deltaX);
            }
        } catch (IllegalArgumentException e) {
        }
        // 3. 将角度转换为角度值（-180 到 180 度）
        return (float) Math.toDegrees(angle);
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
     * Runs on a second finger down. ZOOM stops moves from panning, and the current rotation is
     * folded into baseRotation.
     */
    protected void onZoomStart(MotionEvent paramMotionEvent) {
        mode = MODE.ZOOM;
        startAngle = calculateRotation(paramMotionEvent);
        this.baseRotation += this.rotation;
    }

    /**
     * Invalidates each sibling so they repaint together with the map, and keeps posting redraws
     * while the model's needsRedraw is true.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapModel == null) {
            return;
        }
        this.mapModel.prepareCanvas(canvas);
        this.mapModel.clipBounds = canvas.getClipBounds();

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
        // Gated by config.touchEnabled, not canTouchable. When touch is disabled the event is left
        // unconsumed, and otherwise every action returns true after the detector has seen it.
        if (!mapModel.getConfig().touchEnabled) {
            return false;
        }
        // 先处理缩放手势
        final int action = event.getAction();
        scaleDetector.onTouchEvent(event);
        // The AND leaves the masked action with the pointer index bits removed, so pointer down
        // and up match for any finger.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onZoomStart(event);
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

    /**
     * ZOOM is kept for 100 ms after a finger lifts, so the last finger's moves and up within that
     * time are ignored by the pan and sibling logic.
     */
    protected void onPointerUp(MotionEvent event) {
        postDelayed(() -> {
            resetMode();
        }, 100);
        postInvalidate();
    }

    /**
     * The truncated raw position becomes the anchor, the tap counts toward a double tap, and
     * GestureHandler siblings get onTouchDown.
     */
    protected void onActionDown(MotionEvent event) {
        mode = MODE.DOWN;
        this.downX = (int) event.getRawX();
        this.downY = (int) event.getRawY();
        handleClick();
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View child = parentGroup.getChildAt(i);
            if (child != this && child instanceof GestureHandler) {
                ((GestureHandler) child).onTouchDown(event);
            }
        }
    }

    /**
     * In ZOOM a move only redraws. Otherwise GestureHandler siblings may claim the move, and only
     * unclaimed moves reach the slop check and the pan.
     */
    protected void onActionMove(MotionEvent event) {
        if (this.mode == MODE.ZOOM) {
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
        if (this.mode == MODE.DOWN) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // A move of (20, 25) from the anchor stays DOWN, while one of (31, 0) becomes DRAG and
            // restarts the anchor there.
            if (Math.abs(rawX - this.downX) > 30.0F || Math.abs(rawY - this.downY) > 30.0F) {
                this.mode = MODE.DRAG;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
            }
        } else if (this.mode == MODE.DRAG) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // Moves of +10 and then +15 pixels on x raise offsetX by 25. During a pinch the
            // offsets are left alone, but the anchor still advances.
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

    /**
     * Ups that arrive while ZOOM is still set are dropped. Other ups end the gesture and notify
     * GestureHandler siblings.
     */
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

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    public void setMapDrawModel(MapDrawModel mapModel) {
        this.mapModel = mapModel;
    }

    /**
     * Resets rotation, offset and zoom without invalidating, and the double-tap path posts the
     * redraw itself. A null model throws here.
     */
    public void resetTransform() {
        rotation = 0;
        baseRotation = 0;
        mapModel.offsetX = 0;
        mapModel.offsetY = 0;
        mapModel.zoomScale = 1f;
    }

    public BasicMapView(Context context) {
        this(context, null);
    }

    public BasicMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
