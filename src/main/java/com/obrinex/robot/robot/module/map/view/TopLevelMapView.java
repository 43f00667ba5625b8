/*
 * Draws the live layer of the map: trace paths, the robot and the charging dock, all read from the
 * MapDrawModel set through setMapDrawModel. onDraw applies the model's transform, then draws
 * trace, robot and dock in that order, so later items cover earlier ones. It keeps scheduling
 * redraws while the model reports the robot as moved. When following is on, drawing the dock also
 * places a sleep animation child above and to the right of the dock, tracking the last drawn dock
 * position in lastX and lastY. A dock that is missing or invalid, or that has no usable map scale,
 * removes that animation.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

public class TopLevelMapView extends FrameLayout {
    private MapDrawModel mapDrawModel;

    protected Paint fillPaint;
    protected Paint trailPaint;
    /**
     * Both trace colors are loaded from the same color resource in initPaints.
     */
    int traceColor;
    int traceColorSecondary;
    private RelativeLayout placeholderLayout;
    private LottieAnimationRelayout sleepAnimationView;
    /**
     * Screen density truncated to an int, so 2.75 becomes 2; it sizes the animation view.
     */
    int sizeUnit;

    public TopLevelMapView(Context context) {
        this(context, null);
    }

    public TopLevelMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Created up front so every later call finds it; it is added as a child only when first
        // placed.
        sleepAnimationView = new LottieAnimationRelayout(context);
        initPaints();
        sizeUnit = (int) ScreenUtil.getDensity(context);
    }

    /**
     * Start at Integer.MIN_VALUE so the first scaled dock draw always sees a changed position.
     */
    private float lastX = Integer.MIN_VALUE;
    private float lastY = Integer.MIN_VALUE;

    private void placeSleepAnimation(int x, int y) {
        AppLog.info("drawSleep", "start draw sleep annimation left" + x + "top=" + y);

        // A square of 30 density units; with sizeUnit 3 it is 90 by 90 pixels.
        int w = sizeUnit * 30;
        int h = sizeUnit * 30;
        LayoutParams params = new LayoutParams(w, h);
        // Left edge 30 pixels right of the point and bottom edge on it, so the animation sits
        // above and to the right of the dock.
        params.setMargins(x + 30, y - h, 0, 0);
        // Playback is started and the view added only when it has no parent; later calls just move
        // it through the new layout params.
        if (sleepAnimationView.getParent() == null) {
            sleepAnimationView.showAnimation();
            addView(sleepAnimationView, params);
        }
        sleepAnimationView.setLayoutParams(params);
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mapDrawModel) {
            return;
        }
        mapDrawModel.applyTransform(canvas);
        drawTrace(canvas);
        drawRobot(canvas);
        drawDock(canvas);
        // Keeps requesting frames while the robot moves; once isDeebotMoved is false, further
        // redraws depend on outside invalidation.
        if (mapDrawModel.isDeebotMoved()) {
            postInvalidate();
        }
    }

    private void drawRobot(Canvas canvas) {
        SinglePos robotPos = mapDrawModel.getDeebotPosition();
        if (null == robotPos) {
            return;
        }
        Bitmap robotBitmap = mapDrawModel.deebotBitmap;
        Rect srcRect = new Rect(0, 0, robotBitmap.getWidth(), robotBitmap.getHeight());
        // With no map drawn yet (no scale) the robot is pinned at canvas center, raised by centerOffsetY, and not
        // scaled by mainView. Both branches anchor the bitmap's bottom center on the point.
        if (mapDrawModel.pixelsPerUnit == 0) {
            float cx = canvas.getWidth() / 2;
            float cy = canvas.getHeight() / 2 - mapDrawModel.centerOffsetY;
            // cx is integer-divided: a 41 by 60 bitmap with cx 500 and cy 400 covers 480 to 520
            // across and 340 to 400 down.
            RectF destRect = new RectF(cx - robotBitmap.getWidth() / 2, cy - robotBitmap.getHeight(), cx + robotBitmap.getWidth() / 2, cy);
            canvas.drawBitmap(robotBitmap, srcRect, destRect, fillPaint);
        } else {
            float x = mapDrawModel.toScreenX(robotPos);
            float y = mapDrawModel.toScreenY(robotPos);
            // getHeight()/2 is integer division, so an odd height such as 61 gives halfHeight*2 of
            // 60 before zoom, one pixel shorter than the bitmap.
            float halfWidth = robotBitmap.getWidth() / 2 / mapDrawModel.zoom;
            float halfHeight = robotBitmap.getHeight() / 2 / mapDrawModel.zoom;
            RectF destRect = new RectF(x - halfWidth, y - halfHeight * 2, x + halfWidth, y);
            canvas.save();
            canvas.drawBitmap(robotBitmap, srcRect, destRect, fillPaint);
            canvas.restore();
        }

    }

    private void drawDock(Canvas canvas) {
        if (!mapDrawModel.isShowCharge()) return;
        Bitmap dockBitmap = mapDrawModel.chargeBitmap;
        Rect srcRect = new Rect(0, 0, dockBitmap.getWidth(), dockBitmap.getHeight());
        SinglePos dockPos = mapDrawModel.getSpotPosition();


        // A centered dock with no map scale yet is anchored by its middle at the same point as the robot.
        if (mapDrawModel.pixelsPerUnit == 0 && mapDrawModel.isDockAtCenter()) {
            float cx = canvas.getWidth() / 2;
            float cy = canvas.getHeight() / 2 - mapDrawModel.centerOffsetY;
            RectF destRect = new RectF(cx - dockBitmap.getWidth() / 2, cy - dockBitmap.getHeight() / 2, cx + dockBitmap.getWidth() / 2, cy + dockBitmap.getHeight() / 2);
            canvas.drawBitmap(dockBitmap, srcRect, destRect, fillPaint);
        } else {
            // A dock that is missing or invalid, or one with no map scale yet that is not centered, is not
            // drawn and removes the animation.
            if (null == dockPos || dockPos.getInvalid() != 0 || mapDrawModel.pixelsPerUnit == 0) {
                removeSleepAnimation();
                return;
            }
            float x = mapDrawModel.toScreenX(dockPos);
            float y = mapDrawModel.toScreenY(dockPos);
            AppLog.info("mapDraw", "deboot position x=" + x + " y=" + y);

            float halfWidth = dockBitmap.getWidth() / 2 / mapDrawModel.zoom;
            float halfHeight = dockBitmap.getHeight() / 2 / mapDrawModel.zoom;
            // Unlike the robot, the dock bitmap is centered on its point.
            RectF destRect = new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            canvas.drawBitmap(dockBitmap, srcRect, destRect, fillPaint);
            if (mapDrawModel.isFollowing()) {
                // re-place the animation when it is detached or the dock moved
                if (sleepAnimationView != null && sleepAnimationView.getParent() != this || x != lastX || y != lastY) {
                    updateSleepAnimation();
                }
            }
            // Recorded on every scaled draw, following or not, so turning following on compares
            // against the latest position.
            lastX = x;
            lastY = y;
        }
    }


    private void drawTrace(Canvas canvas) {
        if (!mapDrawModel.isHasTrace()) return;
        AppLog.info("mapDraw", "TopLevelMapView draw trace " + "call()");
        // The stroke width is divided by zoom like the bitmap sizes; at zoom 2 the stroke is 2
        // canvas units wide.
        trailPaint.setStrokeWidth(4 / mapDrawModel.zoom);
        if (mapDrawModel.getTracePath() == null || mapDrawModel.getTracePath().isEmpty()) {

        } else {
            // Each non-empty path is drawn on its own with its own color; a null or empty path is
            // skipped.
            trailPaint.setColor(traceColor);
            canvas.drawPath(mapDrawModel.getTracePath(), trailPaint);
        }

        if (mapDrawModel.getTracePathSecondary() == null || mapDrawModel.getTracePathSecondary().isEmpty()) {

        } else {
            trailPaint.setColor(traceColorSecondary);
            canvas.drawPath(mapDrawModel.getTracePathSecondary(), trailPaint);
        }


    }

    private void initPaints() {
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        trailPaint = new Paint();
        trailPaint.setColor(Color.WHITE);
        trailPaint.setShader(null);
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setAntiAlias(true);
        trailPaint.setDither(true);
        trailPaint.setStrokeJoin(Paint.Join.ROUND);
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds path corners with a radius of 5 so the trace has no sharp joints.
        trailPaint.setPathEffect(new CornerPathEffect(5));
        traceColor = getContext().getResources().getColor(R.color.mop_trace);
        traceColorSecondary = getContext().getResources().getColor(R.color.mop_trace);
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

    public void removeSleepAnimation() {
        if (sleepAnimationView != null && sleepAnimationView.getParent() instanceof TopLevelMapView) {
            removeView(sleepAnimationView);
        }
    }

    /**
     * Requires a model to be set. Placement happens only once the map has a scale, but playback
     * still starts. Playback is started only if not already running, so repeated calls do not
     * restart it.
     */
    public void updateSleepAnimation() {
        SinglePos dockPos = mapDrawModel.getSpotPosition();
        // A missing or invalid dock returns before playback too, so the animation neither moves
        // nor starts.
        if (null == dockPos || dockPos.getInvalid() != 0) return;
        // Coordinates are truncated to whole pixels for the layout margins.
        int x = (int) mapDrawModel.toScreenX(dockPos);
        int y = (int) mapDrawModel.toScreenY(dockPos);
        if (mapDrawModel.pixelsPerUnit != 0) {
            placeSleepAnimation(x, y);
        }
        if (!sleepAnimationView.isAnimating()) {
            sleepAnimationView.playAnimation();
        }
    }
}
