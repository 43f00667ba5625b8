/*
 * Draws the map with its coverage trace, route, inner and outer borders and coloured line-point
 * outlines layered on top. It also manages two child overlays near the robot: a sleep Lottie
 * animation and an SVGA scan or wave animation. onDraw pulls every layer from MapDrawModel in a
 * fixed order and keeps invalidating while the model needs a redraw. Overlays are placed with
 * FrameLayout margins computed from the robot's screen point and sized by screenWidth, which holds
 * the display density as an int. layoutOverlays and updateSleepAnimation read the model without a
 * null check, so a model must be set first.
 */
package com.obrinex.basic_map_v2.view;

import app.log.LogManager;

import app.geometry.GeometryUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.List;

public class TopLevelLineMapView extends FrameLayout {
    int screenWidth;
    protected Paint strokePaint;
    protected Paint paint;

    private RelativeLayout rootLayout;
    private LottieAnimationRelayout sleepAnimation;
    private SVGAAnimationRelayout scanAnimation;

    private float lastScale = 0;
    private MapDrawModel mapDrawModel;
    private float pivotX;

    /*
     * 上一次机器人的横坐标
     */
    private float lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;
    private int[] colors = new int[]{0xFFECF7FF};

    private int traceColor;
    private int mopTraceColor;
    private int mopTraceAltColor;
    private int outlineColor;
    private int transparentColor;

    public TopLevelLineMapView(Context context) {
        this(context, null);
    }

    public TopLevelLineMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sleepAnimation = new LottieAnimationRelayout(context, R.raw.sleep_v2);
        scanAnimation = new SVGAAnimationRelayout(context);
        initPaints();
        // Used as a density multiplier for overlay sizes; at density 3 a 60-unit overlay becomes
        // 180 pixels.
        screenWidth = (int) ScreenUtils.getDensity(context);
    }

    public void playScanAnimation(int state) {
        // States 1 and 2 remove the player, 4 stops it, 3 starts the background scan, 0 starts the
        // wave scan, and any other value does nothing. Starts happen only while the overlay is
        // attached and not already playing that asset, so repeated calls each frame do not restart
        // decoding.
        switch (state) {
            case 1:
            case 2:
                scanAnimation.detach();
                break;
            case 4:
                scanAnimation.stopAnimation();
                break;
            case 3:
                if (scanAnimation != null && scanAnimation.getParent() != null && !scanAnimation.isCurrent("scan_bg.svga")) {
                    scanAnimation.startAnimation("scan_bg.svga");
                }
                break;
            case 0:
                if (scanAnimation != null && scanAnimation.getParent() != null && !scanAnimation.isCurrent("wave_scan.svga")) {
                    scanAnimation.startAnimation("wave_scan.svga");
                }
                break;
        }
    }

    public void playWaveAnimation(int state) {
        // Only state 0 has an effect; any other value, including 1, leaves the animation as it is.
        switch (state) {
            case 0:
                if (scanAnimation != null && scanAnimation.getParent() != null && !scanAnimation.isCurrent("wave.svga")) {
                    scanAnimation.startAnimation("wave.svga");
                }
                break;
        }
    }

    public void updateSleepAnimation(boolean hide) {
        if (hide) {
            // Clearing lastScale forces showSleepAnimation to lay the overlay out again even if
            // the zoom has not changed.
            lastScale = 0;
        }

        SinglePos pos = mapDrawModel.getRobotPos();
        // Requires a robot position whose invalid flag is 0; otherwise neither layout nor playback
        // happens.
        if ((pos != null) && (pos.getInvalid() == 0)) {
            int posX = (int) mapDrawModel.getScreenX(pos);
            int posY = (int) mapDrawModel.getScreenY(pos);
            // In centre mode, where mapResolution is zero, the overlay is not repositioned, but
            // playback still starts if it is not running.
            if (mapDrawModel.mapResolution != 0) {
                showSleepAnimation(posX, posY);
            }

            if (!sleepAnimation.isAnimating()) {
                sleepAnimation.playAnimation();
            }
        }
    }

    private void positionScanAnimation(int left, int top) {
        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        if (mapDrawModel.getRobotPos() == null) {
            return;
        }

        // Builds a 60-unit square whose margins subtract 30 units, centring it on (left, top). At
        // density 3 with the robot at (500, 800), the size is 180 pixels and the margins are 410
        // and 710.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(60 * screenWidth, 60 * screenWidth);
        layoutParams.setMargins(left - 30 * screenWidth, top - 30 * screenWidth, 0, 0);
        // The first call attaches the player inside the wrapper and adds the wrapper here; later
        // calls only move it.
        if (scanAnimation.getParent() == null) {
            scanAnimation.attach();
            addView(scanAnimation, layoutParams);
        } else {
            scanAnimation.setLayoutParams(layoutParams);
        }

        invalidate();
    }

    private void showSleepAnimation(int left, int top) {
        LogManager.info("drawSleep", "start draw sleep annimation left" + left + "top=" + top);
        // Layout is recomputed only when zoomScale differs from the value last applied; a
        // lastScale of 0 forces the first layout.
        if (lastScale == mapDrawModel.zoomScale) {
            return;
        }
        lastScale = mapDrawModel.zoomScale;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(30 * screenWidth, 30 * screenWidth);
        // The left margin adds 30 raw pixels while the top subtracts 30 units; at density 3 with
        // (500, 800), the margins are 530 and 690.
        layoutParams.setMargins(left + 30, top - 30 * screenWidth, 0, 0);
        if ((sleepAnimation != null) && (sleepAnimation.getParent() == null)) {
            sleepAnimation.showAnimation();
            addView(sleepAnimation, layoutParams);
        } else {
            sleepAnimation.setLayoutParams(layoutParams);
        }

        invalidate();
    }

    /**
     * 隐藏 SleepAnimationView
     */
    public void hideSleepAnimation() {
        lastScale = 0;
        // The sleep view is removed only when its parent is this kind of view; lastScale is reset
        // either way, so the next show lays it out again.
        if ((sleepAnimation != null) && (sleepAnimation.getParent() instanceof TopLevelLineMapView)) {
            removeView(sleepAnimation);
        }
    }

    public void layoutOverlays(Canvas canvas) {
        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        // In centre mode the scan overlay follows the centre point the robot icon uses, raised by
        // offsetY; otherwise it follows the robot's screen coordinates.
        if (mapDrawModel.mapResolution == 0) {
            float centerX = canvas.getWidth() / 2;
            float centerY = canvas.getHeight() / 2 - mapDrawModel.offsetY;
            positionScanAnimation((int) (centerX), (int) (centerY));
        } else {
            SinglePos pos = mapDrawModel.getRobotPos();
            positionScanAnimation((int) (mapDrawModel.getScreenX(pos)), (int) (mapDrawModel.getScreenY(pos)));
        }
        updateAnimations();
    }

    private void updateAnimations() {
        // With animState 0, scan mode plays the wave scan and other modes play the plain wave.
        // With 1, scan mode removes the player, while other modes call playWaveAnimation(1), which
        // does nothing. With any other state, the background scan plays only when the robot is
        // working in scan mode; otherwise the player is removed.
        if (mapDrawModel.getAnimState() == 0) {
            if (mapDrawModel.isScanMode()) {
                playScanAnimation(0);
            } else {
                playWaveAnimation(0);
            }
        } else if (mapDrawModel.getAnimState() == 1) {
            if (mapDrawModel.isScanMode()) {
                playScanAnimation(1);
            } else {
                playWaveAnimation(1);
            }
        } else {
            if (mapDrawModel.isWorking() && mapDrawModel.isScanMode()) {
                playScanAnimation(3);
            } else {
                scanAnimation.detach();
            }
        }
    }

    private void initPaints() {
        setWillNotDraw(false);

        mopTraceColor = getContext().getResources().getColor(R.color.mop_trace);
        mopTraceAltColor = getContext().getResources().getColor(R.color.mop_trace);
        traceColor = getContext().getResources().getColor(R.color.trace_color_2d_750);
        outlineColor = getContext().getResources().getColor(R.color.out_line_2d_bg);
        transparentColor = getContext().getResources().getColor(R.color.transparent);
        // strokePaint is shared by every border, route, marker and line-point helper, and each one
        // resets it before setting its own style.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        //首先绘制房间
        mapDrawModel.drawMap(canvas);
        drawCoverage(canvas);
        drawRoute(canvas);
        drawInnerBorder(canvas);
        drawOuterBorder(canvas);
        drawLinePoints(canvas);

        if (mapDrawModel.needsRedraw()) {
            postInvalidate();
        }
    }

    private void drawLinePoints(Canvas canvas) {
        // Line points are drawn only when they are visible, non-empty and borders are also
        // visible.
        if (!mapDrawModel.isLinePointsVisible()) {
            return;
        }
        if (mapDrawModel.getLinePoints() == null || mapDrawModel.getLinePoints().size() == 0) {
            return;
        }

        if (!mapDrawModel.isBorderVisible()) {
            return;
        }

        strokePaint.reset();
        for (int i = 0; i < mapDrawModel.getLinePoints().size(); i++) {
            LinePoint linePoint = (LinePoint) mapDrawModel.getLinePoints().get(i);
            strokePaint.setStyle(Paint.Style.FILL);
            List<Point> list = linePoint.getPoints();
            // The area id is turned into an Integer and used to pick a colour.
            strokePaint.setColor(pickColor(Integer.valueOf(linePoint.getMssid())));
            // The model converts the point list before it becomes a path, which is then filled
            // with the chosen colour.
            Path smoothPath = GeometryUtils.toPath(mapDrawModel.convertPoints(list));
            canvas.drawPath(smoothPath, strokePaint);
        }
    }

    private void drawPosition(Canvas canvas) {
        SinglePos pos = mapDrawModel.getLocationPos();
        if (pos == null) {
            return;
        }

        //绘制当前定位的图标
        Bitmap posBitMap = mapDrawModel.getDrawResources().locationBitmap;
        Rect posSrc = new Rect(0, 0, posBitMap.getWidth(), posBitMap.getHeight());

        strokePaint.reset();
        strokePaint.setStyle(Paint.Style.FILL);

        if (mapDrawModel.mapResolution == 0) {
            float posX = canvas.getWidth() / 2;
            float posY = canvas.getHeight() / 2 - mapDrawModel.offsetY;
            RectF posDst = new RectF(posX - posBitMap.getWidth() / 2, posY - posBitMap.getHeight(),
                    posX + posBitMap.getWidth() / 2, posY);
            canvas.drawBitmap(posBitMap, posSrc, posDst, strokePaint);
        } else {
            float posX = mapDrawModel.getScreenX(pos);
            float posY = mapDrawModel.getScreenY(pos);

            float w = (posBitMap.getWidth() / 2 / mapDrawModel.zoomScale);
            float h = posBitMap.getHeight() / 2 / mapDrawModel.zoomScale;

            RectF posDst = new RectF(posX - w, posY - 2 * h, posX + w, posY);
            canvas.save();
            canvas.drawBitmap(posBitMap, posSrc, posDst, strokePaint);
            canvas.restore();
        }
    }

    private void drawRobot(Canvas canvas) {
        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        //机器人标记
        Bitmap robotBitMap = mapDrawModel.getDrawResources().robotBitmap;
        Rect robotSrc = new Rect(0, 0, robotBitMap.getWidth(), robotBitMap.getHeight());
        SinglePos pos = mapDrawModel.getRobotPos();

        strokePaint.reset();
        strokePaint.setStyle(Paint.Style.FILL);
        if (mapDrawModel.mapResolution == 0) {
            //绘制机器人在地图中央
            float posX = canvas.getWidth() / 2;
            float posY = canvas.getHeight() / 2 - mapDrawModel.offsetY;
            RectF robotDst = new RectF(posX - robotBitMap.getWidth() / 2, posY - robotBitMap.getHeight() / 2,
                    posX + robotBitMap.getWidth() / 2, posY + robotBitMap.getHeight() / 2);
            canvas.drawBitmap(robotBitMap, robotSrc, robotDst, strokePaint);
        } else if (pos != null && mapDrawModel.mapResolution != 0) {
            float posX = mapDrawModel.getScreenX(pos);
            float posY = mapDrawModel.getScreenY(pos);
            LogManager.info("mapDraw", "deboot position x=" + posX + " y=" + posY);
            float w = (robotBitMap.getWidth() / 2 / mapDrawModel.zoomScale);
            float h = robotBitMap.getHeight() / 2 / mapDrawModel.zoomScale;
            RectF robotDst = new RectF(posX - w, posY - h, posX + w, posY + h);
            //将画布上的内容先旋转
            canvas.rotate(-(pos.getA() + 270), posX, posY);
            //在画布上绘制旋转后的机器人图标
            canvas.drawBitmap(robotBitMap, robotSrc, robotDst, strokePaint);
            if (sleepAnimation != null) {
                sleepAnimation.getParent();
            }
            this.lastX = posX;
            lastY = posY;
        }
    }

    private void drawOuterBorder(Canvas canvas) {
        if (mapDrawModel.getOuterBorderPath() == null) {
            return;
        }

        if (!mapDrawModel.isBorderVisible()) {
            return;
        }
        strokePaint.reset();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outer border is stroked 6 pixels wide in the colour read from the transparent
        // resource, while the inner border uses 4 pixels in the outline colour.
        strokePaint.setStrokeWidth(6);
        strokePaint.setColor(transparentColor);
        canvas.drawPath(mapDrawModel.getOuterBorderPath(), strokePaint);
    }

    private void drawInnerBorder(Canvas canvas) {
        if (mapDrawModel.getInnerBorderPath() == null) {
            return;
        }

        if (!mapDrawModel.isBorderVisible()) {
            return;
        }
        strokePaint.reset();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(outlineColor);
        canvas.drawPath(mapDrawModel.getInnerBorderPath(), strokePaint);
    }

    private void drawRoute(Canvas canvas) {
        if (mapDrawModel.getRoutePath() == null) {
            return;
        }

        if (!mapDrawModel.isBorderVisible()) {
            return;
        }
        strokePaint.reset();
        // The route shares the outline colour with the inner border but is stroked 6 pixels wide.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6);
        strokePaint.setColor(outlineColor);
        //绘制当前定位的路径
        canvas.drawPath(mapDrawModel.getRoutePath(), strokePaint);
    }

    /**
     * 清扫路径，主动清扫规划路径
     *
     * @param canvas 画布
     */
    private void drawCoverage(Canvas canvas) {
        // Coverage has an extra gate compared with the other layers: the model can hide the trace
        // entirely.
        if (mapDrawModel.isTraceHidden()) {
            return;
        }
        if (mapDrawModel.getTracePath() == null) {
            return;
        }
        if (mapDrawModel.getTracePath().isEmpty()) {
            return;
        }
        // A fresh Paint is created on each call, so coverage drawing never inherits settings left
        // by the stroke helpers.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(traceColor);
        paint.setStrokeWidth(mapDrawModel.traceWidth);

        if (mapDrawModel.getDrawResources().showTrace) {
            canvas.drawPath(mapDrawModel.getTracePath(), paint);
        }

        if (mapDrawModel.getPatternPath() == null) {
            return;
        }

        if (mapDrawModel.getPatternPath().isEmpty()) {
            return;
        }
        canvas.drawPath(mapDrawModel.getPatternPath(), paint);
    }

    private int pickColor(int i) {
        // The array has a single entry, so any non-negative index returns 0xFFECF7FF; an id of 7
        // gives 7 % 1 = 0.
        colors = new int[]{0xFFECF7FF};
        return colors[i % colors.length];
    }

    private void refreshSleep() {
        // Passes false, so lastScale is kept and the sleep overlay moves only when the zoom has
        // changed.
        if (mapDrawModel.isRobotVisible() && mapDrawModel.isSleeping()) {
            updateSleepAnimation(false);
        }
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }
}
