/*
 * Renders a map held in a MapDrawModel and converts touches into pan, pinch-zoom and double-tap
 * reset on the model's translateX, translateY and scale. onDraw has the model paint itself, stores
 * the canvas clip bounds into the model, asks each sibling view in the parent to redraw and keeps
 * queuing frames while the model reports needsRedraw. onTouchEvent passes every event to a
 * ScaleGestureDetector, then dispatches by action to handlers that drive a MODE state machine and
 * forward down, move and up to siblings implementing GestureHandler. Helper painters for fills,
 * tiled patterns and a Wi-Fi signal grid with a marker share one Paint and reconfigure it on each
 * call.
 */
package com.obrinex.basic_map_v2.view;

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

import com.obrinex.basic_map_v2.ResourceIds;
import com.obrinex.basic_map_v2.bean.WiFiMapBean;
import com.obrinex.basic_map_v2.model.MapDrawModel;

public class BasicMapView extends FrameLayout {

    private static final String TAG = "BasicMapView";
    public static final int ZERO = 0, ONE = 1, MINUS_ONE = -1;

    /**
     * Gesture state; this class assigns only NONE, DOWN, DRAG and ZOOM.
     */
    public enum MODE {
        NONE, DRAG, ZOOM, DOWN, DRAGEREACORNER, DRAGOBSTACLE, DRAGVWALL

    }

    /**
     * paint is reconfigured by every draw helper before use; strokePaint is a separate rounded
     * white stroke configured once in initStrokePaint.
     */
    protected Paint paint;
    protected Paint strokePaint;

    private int cleaningBgColor;
    private int blueColor;
    private int mopTraceColor;
    private int mopTraceAltColor;
    private int circleLineColor;
    private MapDrawModel mapModel;
    private ViewGroup parentGroup;

    /**
     * Degrees: startAngle is measured when a second finger lands and accumulatedRotation absorbs
     * rotation at that moment; resetTransform zeroes rotation and accumulatedRotation.
     */
    float startAngle = 0f, accumulatedRotation = 0f, rotation = 0f;

    /**
     * Last angle from calculateAngle, returned again when no new angle can be measured.
     */
    private double rotationRadians = 0;

    private ScaleGestureDetector scaleDetector;
    private boolean canTouchable = true;

    /**
     * Double-tap state: tap count, the main-looper handler that runs the delayed count reset, and
     * the timestamps of the first and second tap.
     */
    int clickCount = 0;
    private Handler handler;
    long firstTapTime, secondTapTime;
    /**
     * Raw screen anchor for slop and drag deltas; advanced on every drag move so translations add
     * per-event deltas.
     */
    protected float downX;
    protected float downY;
    protected MODE mode = MODE.NONE;

    public BasicMapView(Context context) {
        this(context, null);
    }

    public BasicMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initPaints(context);
    }

    /**
     * Counts taps from ACTION_DOWN: the first posts a count reset 300 ms later, and a second
     * within 300 ms of the first restores the default transform. Example: taps at 0 and 250 ms
     * reset the view; a second tap at 320 ms arrives after the count was zeroed and becomes a new
     * first tap.
     */
    private void handleTap() {
        clickCount++;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (clickCount == 1) {
            firstTapTime = System.currentTimeMillis();
            handler.postDelayed(this::resetClickCount, 300); // 300ms 内未点击第二下则重置计数
        } else if (clickCount == 2) {
            secondTapTime = System.currentTimeMillis();
            // Cancelling here keeps the pending reset from firing later and zeroing a count
            // started by the next tap.
            handler.removeCallbacksAndMessages(null);
            if (secondTapTime - firstTapTime < 300) { // 如果在 300ms 内点击第二下
               resetTransform();
               postInvalidate();
            }
            clickCount = 0;
            firstTapTime = 0;
            secondTapTime = 0;
        }
    }

    /**
     * Fills the fill path in the configured fillColor only when fillPathVisible is set; the
     * pattern path is then filled with the same paint regardless of that flag. Null or empty paths
     * are skipped.
     */
    private void drawPathFill(Canvas canvas) {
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

    /**
     * Fills the area path in the configured fillColor, the same color the main fill uses.
     */
    private void drawAreaFill(Canvas canvas) {
        if (mapModel.getAreaPath() == null || mapModel.getAreaPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth);
        paint.setColor(mapModel.getMapConfig().fillColor);
        canvas.drawPath(mapModel.getAreaPath(), paint);
    }

    /**
     * Fills the pattern path with the config's patternBitmap repeated in both directions; the
     * shader is cleared afterwards because the paint is shared and later fills would otherwise
     * come out textured.
     */
    private void drawTiledFill(Canvas canvas) {
        if (mapModel.getPatternPath() == null || mapModel.getPatternPath().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapModel.strokeWidth * 2);
        Bitmap bitmap = mapModel.getMapConfig().patternBitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bitmapShader);
        canvas.drawPath(mapModel.getPatternPath(), paint);
        paint.setShader(null);
    }

    /**
     * Draws the grid only when the model holds cells: a cell whose colorValue is 4 is textured
     * with the repeating not-reachable icon, and every other cell is filled with the color
     * colorForLevel gives for its value. The marker is drawn afterwards, and only when the grid is
     * non-empty and a marker position exists.
     */
    private void drawWifiRects(Canvas canvas) {
        if (mapModel.wifiMapBeans.size() != 0) {
            for (WiFiMapBean wiFiMapBean : mapModel.wifiMapBeans) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(mapModel.strokeWidth);
                if (wiFiMapBean.getColorValue() == 4) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(mapModel.strokeWidth * 2);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.drawable.public_not_reach_icon_v1);
                    BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(bitmapShader);
                    canvas.drawRect(wiFiMapBean.getWifiRect(), paint);
                    paint.setShader(null);
                } else {
                    if (wiFiMapBean.getColorValue() != 4) {
                        paint.setColor(Color.parseColor(colorForLevel(wiFiMapBean.getColorValue())));
                        canvas.drawRect(wiFiMapBean.getWifiRect(), paint);
                    }
                }
            }
            if (mapModel.markerPosition != null) {
                paint.setColor(mapModel.getMapConfig().fillColor);
                // src covers the whole marker bitmap. Example: position (200, 300) with a 40×60
                // bitmap gives dst (180, 270, 220, 330).
                Rect src = new Rect(0, 0, mapModel.markerBitmap.getWidth(), mapModel.markerBitmap.getHeight());
                // Centre the marker bitmap on the marker position
                RectF dst = new RectF(mapModel.markerPosition.left - mapModel.markerBitmap.getWidth() / 2, mapModel.markerPosition.top - mapModel.markerBitmap.getHeight() / 2,
                        mapModel.markerPosition.left + mapModel.markerBitmap.getWidth() / 2, mapModel.markerPosition.top + mapModel.markerBitmap.getHeight() / 2);
                canvas.drawBitmap(mapModel.markerBitmap, src, dst, paint);
            }
        }
    }

    /**
     * Maps a level to a hex color string in bands: 51 and up, 41 to 50, 31 to 40, 21 to 30, 11 to
     * 20; anything below 11, negatives included, keeps the initial string. Example: level 35 falls
     * in the 31 to 40 band and returns clr5. drawWifiRects parses the result with
     * Color.parseColor.
     */
    private static String colorForLevel(
            int lev) {
        String wifiMapClr = "#00FFFFFF";
        String whiteClr = "#f7fbff";
        String clr6 = "#ddebfa";
        String clr5 = "#bbdafd";
        String clr4 = "#a2cdfc";
        String clr3 = "#7fbafb";
        if (lev >= 51) {
            wifiMapClr = whiteClr;
        } else if (lev >= 41) {
            wifiMapClr = clr6;
        } else if (lev >= 31) {
            wifiMapClr = clr5;
        } else if (lev >= 21) {
            wifiMapClr = clr4;
        } else if (lev >= 11) {
            wifiMapClr = clr3;
        }
        return wifiMapClr;
    }


    private void initPaints(Context context) {
        // Without setWillNotDraw(false) a FrameLayout skips onDraw and the map would never paint.
        setWillNotDraw(false);
        paint = new Paint();
        cleaningBgColor = getContext().getResources().getColor(ResourceIds.color.blue_cleaning_bg);
        blueColor = getContext().getResources().getColor(ResourceIds.color.blue_005EB7);
        mopTraceColor = getContext().getResources().getColor(ResourceIds.color.mop_trace);
        mopTraceAltColor = getContext().getResources().getColor(ResourceIds.color.mop_trace);
        circleLineColor = getContext().getResources().getColor(ResourceIds.color.circle_line_color);
        initStrokePaint();
    }

    /**
     * White anti-aliased, dithered stroke with round joins and caps; the CornerPathEffect rounds
     * sharp path corners with a radius of 5.
     */
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setShader(null);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect(5));

    }

    private void resetClickCount() {
        clickCount = 0;
    }

    private void resetMode() {
        mode = MODE.NONE;
    }

    /**
     * Multiplies scale by each step's factor and clamps it to 1..4; for example scale 1.1 pinched
     * by 0.8 gives 0.88, raised back to 1.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mapModel.scale *= detector.getScaleFactor();
            mapModel.scale = Math.max(1f, Math.min(mapModel.scale, 4.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Angle in degrees of the line from the second pointer to the first via atan2. Example:
     * pointers (200, 100) and (100, 200) give dx = 100, dy = -100, so -45 degrees. A second
     * pointer reading exactly 0 on an axis, or an event without one (getX(1) then throws
     * IllegalArgumentException), returns the previous angle.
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
        mapModel.drawMap(canvas);
        // Clip bounds are stored after the model draws so the model can use them on later calls.
        mapModel.clipBounds = canvas.getClipBounds();
        // The parent is cached on the first draw; the touch handlers rely on this reference.
        if (parentGroup == null)
            parentGroup = (ViewGroup) getParent();
        // Siblings are asked to redraw so overlay views match the frame just drawn.
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this)
                childAt.postInvalidate();
        }
        // Queuing another frame while the model needs it forms a redraw loop that ends when
        // needsRedraw returns false.
        if (mapModel.needsRedraw()) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when touch is disabled leaves the gesture unconsumed; otherwise true
        // keeps the rest of the stream coming here.
        if (!mapModel.getMapConfig().touchEnabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // ANDing getAction with getActionMasked leaves the masked action, so pointer-index bits do
        // not stop POINTER_DOWN and POINTER_UP from matching.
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
                startZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }
        return true;
    }

    /**
     * Second finger down: enter ZOOM, record the starting angle between the fingers and fold the
     * current rotation into the total.
     */
    protected void startZoom(MotionEvent event) {
        mode = MODE.ZOOM;
        startAngle = calculateAngle(event);
        accumulatedRotation += rotation;
    }

    protected void onPointerUp(MotionEvent event) {
        // The 100 ms delay keeps ZOOM in place for the lingering finger's moves and final
        // ACTION_UP, so they neither pan the map nor reach siblings.
        postDelayed(this::resetMode, 100);
        postInvalidate();
    }

    /**
     * Anchors at the raw touch point truncated to whole pixels, counts the tap, and forwards the
     * down to each sibling implementing GestureHandler.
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

    protected void onActionMove(MotionEvent event) {
        // While zooming, moves only redraw; the scale detector already updated scale.
        if (mode == MODE.ZOOM) {
            LogManager.info("rotate", "zoom rotation= " + rotation);
            LogManager.info("rotate", "zoom eventrotation= " + (rotation + startAngle));
            postInvalidate();
            return;
        }
        // A GestureHandler sibling returning true consumes the move and the map stays put.
        for (int i = 0; i < parentGroup.getChildCount(); i++) {
            View childAt = parentGroup.getChildAt(i);
            if (childAt != this && childAt instanceof GestureHandler) {
                if (((GestureHandler) childAt).onTouchMove(event))
                    return;
            }
        }
        if (mode == MODE.DOWN) {
            float currentX = event.getRawX();
            float currentY = event.getRawY();
            // More than 30 px on either axis starts a drag; the anchor jumps to the current point
            // so the slop distance is not added to the translation, and the tap count is dropped
            // so a drag never completes a double tap.
            if (Math.abs(currentX - downX) > 30 || Math.abs(currentY - downY) > 30) {
                mode = MODE.DRAG;
                resetClickCount();
                downX = event.getRawX();
                downY = event.getRawY();
            }
        } else if (mode == MODE.DRAG) {
            float newX = event.getRawX();
            float newY = event.getRawY();
            // Deltas are ignored mid-pinch but the anchor still advances, preventing a jump once
            // the pinch ends.
            if (!scaleDetector.isInProgress()) {
                float deltaX = newX - downX;
                float deltaY = newY - downY;
                mapModel.translateX += deltaX;
                mapModel.translateY += deltaY;
            }
            downX = newX;
            downY = newY;
            LogManager.info("translate1", "onTouchMove caled:moveX:" + mapModel.translateX + "moveY" + mapModel.translateY);
            postInvalidate();
        }
    }

    protected void onActionUp(MotionEvent event) {
        // The up ending a pinch is swallowed without notifying siblings; onPointerUp's delayed
        // resetMode clears ZOOM.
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

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    /**
     * Must be set before any touch: onTouchEvent reads the model's config directly, while onDraw
     * skips drawing until a model exists.
     */
    public void setMapDrawModel(MapDrawModel baseMapDrawModel) {
        mapModel = baseMapDrawModel;
    }

    /**
     * Restores default rotation, translation and scale; the caller must redraw, as handleTap does.
     */
    public void resetTransform() {
        rotation = 0f;
        accumulatedRotation = 0f;
        mapModel.translateX = 0f;
        mapModel.translateY = 0f;
        mapModel.scale = 1f;

    }


}
