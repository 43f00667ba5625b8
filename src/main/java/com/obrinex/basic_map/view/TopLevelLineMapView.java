/*
 * Overlays the robot map with its trace, the charging-station icon, a heading-rotated robot icon
 * and two animated child views: an SVGA wave placed around the robot and a Lottie sleep view
 * placed above it. Each onDraw lets the model act on the canvas, draws the trace, repositions the
 * wave view and draws both icons. It then picks a wave animation from the model's work state and
 * scan mode, and posts another invalidate while the model reports it needs a redraw. Children are
 * positioned through FrameLayout margins computed from toScreenX and toScreenY and sized by
 * robotSize. lastX and lastY carry the robot's previous screen position between frames, so the
 * sleep view is refreshed only when the robot moves or the view is detached.
 */
package com.obrinex.basic_map.view;

import app.log.LogManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.map.MapResources;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class TopLevelLineMapView extends FrameLayout {

    /**
     * tracePaint is replaced with a fresh Paint on every drawTracePath call; fillPaint, made once
     * in initPaints, draws both icons.
     */
    protected Paint tracePaint;
    protected Paint fillPaint;

    private int traceColor;
    private int mopColor;
    private int mopColor2;
    private SVGAParser svgaParser;
    private SVGAImageView waveView;
    private LottieAnimationRelayout sleepView;
    private MapDrawModel mapDrawModel;
    /**
     * Starting at Integer.MIN_VALUE makes the first positioned draw compare as moved.
     */
    private float lastX = Integer.MIN_VALUE;
    private float lastY = Integer.MIN_VALUE;
    private float scale;
    private RelativeLayout overlayLayout;
    /**
     * Screen density truncated to int and used as the size unit for both children: density 2.75
     * gives 2, which makes a 120 by 120 wave view and a 60 by 60 sleep view.
     */
    int robotSize;

    /**
     * Makes the sleep view a robotSize*30 square, raised by its own height so its bottom edge sits
     * at the robot's y and shifted 30 pixels right of its x; that 30-pixel shift is not scaled by
     * density. With robotSize 3 and the robot at (200, 500), the view is 90 by 90 with margins
     * (230, 410).
     */
    private void placeSleepView(int left, int top) {
        LogManager.info("drawSleep", "start draw sleep annimation left" + left + "top=" + top);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(robotSize * 30, robotSize * 30);
        params.setMargins(left + 30, top - robotSize * 30, 0, 0);
        // Margins take effect only when the view is attached. An already attached sleep view gets
        // the new params.
        if (sleepView.getParent() == null) {
            sleepView.prepare();
            addView(sleepView, params);
        } else {
            sleepView.setLayoutParams(params);
        }
        invalidate();
    }

    /**
     * Reloads the asset only when the wave view is attached and idle, then makes it visible and
     * pauses whatever it is currently playing.
     */
    private void playSvga(String path) {
        if (waveView != null && (waveView.getParent() != null && !waveView.isAnimating())) {
            loadSvga(path);
        }
        waveView.setVisibility(VISIBLE);
        waveView.pauseAnimation();
    }

    private void loadSvga(String path) {
        waveView.setVisibility(VISIBLE);
        // decodeFromAssets reports through this callback. On completion the entity is wrapped in
        // an SVGADrawable and playback starts; onError does nothing, leaving the view visible with
        // its previous drawable.
        svgaParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                SVGADrawable drawable = new SVGADrawable(entity);
                waveView.setImageDrawable(drawable);
                waveView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    private void startSvga() {
        waveView.setVisibility(VISIBLE);
        waveView.startAnimation();
    }

    /**
     * Work state 0 maps to MODE_DEFAULT and 1 to MODE_ALT, and scan mode chooses the scan asset;
     * any other state hides the wave view. This runs on every onDraw.
     */
    private void updateAnimation() {
        if (mapDrawModel.getWorkState() == 0) {
            if (mapDrawModel.isScanMode()) {
                applyWaveScanState(MapTraceView.MODE_DEFAULT);
            } else {
                applyWaveState(MapTraceView.MODE_DEFAULT);
            }
        } else if (mapDrawModel.getWorkState() == 1) {
            if (mapDrawModel.isScanMode()) {
                applyWaveScanState(MapTraceView.MODE_ALT);
            } else {
                applyWaveState(MapTraceView.MODE_ALT);
            }
        } else {
            //除去上面2中类型，隐藏SvgaView
            hideSvgaView();
        }
    }

    /**
     * 隐藏 svga 动画视图
     */
    private void hideSvgaView() {
        // Stopping, clearing and hiding keep the view attached at its last position, so showing it
        // again needs no re-add.
        waveView.stopAnimation();
        waveView.clearAnimation();
        waveView.setVisibility(INVISIBLE);
    }

    public void removeSvgaView() {
        if (waveView != null) {
            if (waveView.getParent() instanceof TopLevelLineMapView) {
                removeView(waveView);
            }
        }
    }

    public void startSleepAnimation() {
        refreshSleepView();
    }

    /**
     * Because the view is cancelled and detached, the next refreshSleepView re-adds it and calls
     * prepare again.
     */
    public void stopSleepAnimation() {
        sleepView.cancelAnimation();
        removeLottieView();
    }

    public void removeLottieView() {
        if (sleepView != null) {
            if (sleepView.getParent() instanceof TopLevelLineMapView) {
                removeView(sleepView);
            }
        }
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }


    /**
     * Unlike placeSvgaAtPosition, the left margin is the robot's x itself, so the view's left edge
     * sits at the robot and only the vertical axis is centred: robotSize 2 and the robot at (300,
     * 400) give a 120 by 120 view at (300, 340).
     */
    private void layoutSvgaView() {

        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        SinglePos robotPos = mapDrawModel.getRobotPos();
        if (robotPos != null && robotPos.getInvalid() == 0) {
            int left = (int) mapDrawModel.toScreenX(robotPos);
            int top = (int) mapDrawModel.toScreenY(robotPos);
            if (mapDrawModel.mapRatio != 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(robotSize * 60, robotSize * 60);
                params.setMargins(left, top - robotSize * 30, 0, 0);
                if (waveView.getParent() == null) {
                    addView(waveView, params);
                } else {
                    waveView.setLayoutParams(params);
                }
                invalidate();
            }
        }
    }

    /**
     * Anchors the charge icon bottom-centre on the charge position and shrinks it by the model
     * scale after integer halving. A 40 by 60 bitmap at scale 2 gives width 10 and height 15, so
     * the rect spans from (x-10, y-30) to (x+10, y). With mapRatio 0 the icon is drawn at natural
     * size with its bottom at the canvas centre raised by centerOffsetY.
     */
    private void drawPositionIcon(Canvas canvas) {
        SinglePos chargePos = mapDrawModel.getChargePos();
        if (chargePos == null) {
            return;
        }
        Bitmap overlayBitmap = mapDrawModel.getDrawConfig().chargeBitmap;
        Rect iconDst = new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
        if (mapDrawModel.mapRatio == 0) {
            float x = canvas.getWidth() / 2;
            float y = canvas.getHeight() / 2 - mapDrawModel.centerOffsetY;
            canvas.drawBitmap(overlayBitmap, iconDst, new RectF(x - overlayBitmap.getWidth() / 2, y - overlayBitmap.getHeight(), x + overlayBitmap.getWidth() / 2, y), fillPaint);
            return;
        }

        float deltaX = mapDrawModel.toScreenX(chargePos);
        float deltaY = mapDrawModel.toScreenY(chargePos);
        float width = overlayBitmap.getWidth() / 2 / mapDrawModel.scale;
        float height = overlayBitmap.getHeight() / 2 / mapDrawModel.scale;

        RectF rectF = new RectF(deltaX - width, deltaY - 2 * height, deltaX + width, deltaY);
        canvas.save();
        canvas.drawBitmap(overlayBitmap, iconDst, rectF, fillPaint);
        canvas.restore();
    }

    /**
     * With mapRatio 0 the icon is drawn unrotated at natural size, centred on the canvas centre
     * raised by centerOffsetY. In that case the method returns before any sleep handling.
     */
    private void drawRobotIcon(Canvas canvas) {


        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        Bitmap overlayBitmap = mapDrawModel.getDrawConfig().robotBitmap;
        Rect iconDst = new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
        SinglePos robotPos = mapDrawModel.getRobotPos();
        if (mapDrawModel.mapRatio == 0) {
            float x = canvas.getWidth() / 2;
            float y = canvas.getHeight() / 2 - mapDrawModel.centerOffsetY;
            canvas.drawBitmap(overlayBitmap, iconDst, new RectF(x - overlayBitmap.getWidth() / 2, y - overlayBitmap.getHeight() / 2, x + overlayBitmap.getWidth() / 2, y + overlayBitmap.getHeight() / 2), fillPaint);
            return;
        }

        // A missing robot position draws nothing and leaves lastX and lastY unchanged.
        if (robotPos == null || mapDrawModel.mapRatio == 0) {
            return;
        }
        float deltaX = mapDrawModel.toScreenX(robotPos);
        float deltaY = mapDrawModel.toScreenY(robotPos);
        LogManager.info("mapDraw", "deboot position x=" + deltaX + " y=" + deltaY);
        // Uses the same halving as the charge icon but centres the rect on the robot: a 50 by 50
        // bitmap at scale 2.5 gives half sizes of 10, so the rect is 20 by 20.
        float width = overlayBitmap.getWidth() / 2 / mapDrawModel.scale;
        float height = overlayBitmap.getHeight() / 2 / mapDrawModel.scale;
        RectF rectF = new RectF(deltaX - width, deltaY - height, deltaX + width, deltaY + height);
        // Rotates about the icon centre by -(270 + heading). Heading 0 gives -270°, the same as
        // 90° clockwise; heading 90 gives a full turn. A save/restore wraps this, so anything
        // drawn later in the same pass is not rotated.
        canvas.save();
        canvas.rotate(-(270 + robotPos.getA()), deltaX, deltaY);
        canvas.drawBitmap(overlayBitmap, iconDst, rectF, fillPaint);
        canvas.restore();


        if (mapDrawModel.isSleeping()) { //休眠
            // The view is refreshed when the sleep view exists but is not attached here, or when
            // x or y changed.
            if ((sleepView != null && sleepView.getParent() != this) || deltaX != lastX || deltaY != lastY) {
                refreshSleepView();
            }
        }
        // Stored after every positioned draw, sleeping or not, so when sleep begins the first
        // refresh is triggered by the view not being attached here.
        lastX = deltaX;
        lastY = deltaY;
    }

    /**
     * 放置 SVGA 动画到机器人当前位置
     */
    private void placeSvgaAtPosition() {
        // Centres a robotSize*60 wave view on the robot by pulling both margins back by half its
        // size: robotSize 2 and the robot at (300, 400) give margins (240, 340). A missing or
        // invalid position, or mapRatio 0, leaves the view untouched.
        if (!mapDrawModel.isRobotVisible()) {
            return;
        }
        SinglePos robotPos = mapDrawModel.getRobotPos();
        if (robotPos != null && robotPos.getInvalid() == 0) {
            int left = (int) mapDrawModel.toScreenX(robotPos);
            int top = (int) mapDrawModel.toScreenY(robotPos);
            if (mapDrawModel.mapRatio != 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(robotSize * 60, robotSize * 60);
                params.setMargins(left - robotSize * 30, top - robotSize * 30, 0, 0);
                if (waveView.getParent() == null) {
                    addView(waveView, params);
                } else {
                    waveView.setLayoutParams(params);
                }
                invalidate();
            }
        }
    }

    /**
     * The call order sets stacking: trace first, then the charge icon, then the robot icon on top.
     * Child placement and updateAnimation run inside the draw pass, and each placement calls
     * invalidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        mapDrawModel.onInterceptDraw(canvas);
        drawTracePath(canvas);
        placeSvgaAtPosition();
        drawPositionIcon(canvas);
        drawRobotIcon(canvas);
        updateAnimation();

        // postInvalidate keeps frames coming only while the model asks for them.
        if (mapDrawModel.needsRedraw()) {
            postInvalidate();
        }
    }

    /**
     * Skipped when the model hides the trace or the trace path is null or empty, which also skips
     * the texture path. The trace path is filled only when showTrace is set; the texture path is
     * drawn with the same trace-coloured paint either way.
     */
    private void drawTracePath(Canvas canvas) {


        if (mapDrawModel.isTraceHidden()) {
            return;
        }
        if (mapDrawModel.getTracePath() == null || mapDrawModel.getTracePath().isEmpty()) {
            return;
        }

        this.tracePaint = new Paint();
        tracePaint.setStyle(Paint.Style.FILL);
        tracePaint.setColor(traceColor);
        tracePaint.setStrokeWidth(mapDrawModel.traceWidth);
        if (mapDrawModel.getDrawConfig().showTrace) {
            canvas.drawPath(mapDrawModel.getTracePath(), tracePaint);
        }

        if (mapDrawModel.getTexturePath() != null && !mapDrawModel.getTexturePath().isEmpty()) {
            canvas.drawPath(mapDrawModel.getTexturePath(), tracePaint);
        }
    }

    private void initPaints() {
        // A FrameLayout, like other ViewGroups, skips onDraw by default; this line turns drawing
        // on.
        setWillNotDraw(false);
        mopColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        mopColor2 = getContext().getResources().getColor(MapResources.color.mop_trace);
        traceColor = getContext().getResources().getColor(MapResources.color.trace_color_2d); //绘制时填充的颜色
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public TopLevelLineMapView(Context context) {
        this(context, null);
    }


    /**
     * Creates both animation children here, but they stay detached until first placed.
     */
    public TopLevelLineMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        waveView = new SVGAImageView(context);
        sleepView = new LottieAnimationRelayout(context, MapResources.raw.sleep);
        svgaParser = new SVGAParser(context);
        initPaints();
        robotSize = (int) ScreenUtils.getDensity(context);
    }

    /**
     * MODE_DEFAULT places the wave view and, if it is attached and idle, loads wave.svga, which
     * starts once decoded. MODE_ALT goes through playSvga and 2 hides the view. Any other value,
     * such as MODE_NONE, does nothing.
     */
    public void applyWaveState(int state) {
        switch (state) {
            case MapTraceView.MODE_DEFAULT:
                placeSvgaAtPosition();
                if (waveView != null && (waveView.getParent() != null && !waveView.isAnimating())) {
                    //那么异步替换动画资源
                    loadSvga("wave.svga");
                }
                break;
            case MapTraceView.MODE_ALT:
                playSvga("wave.svga");
                break;

            case 2:
                hideSvgaView();
                break;
        }
    }


    /**
     * Uses the same switch as applyWaveState but loads wave_scan.svga.
     */
    public void applyWaveScanState(int state) {
        switch (state) {
            case MapTraceView.MODE_DEFAULT:
                placeSvgaAtPosition();
                if (waveView != null && (waveView.getParent() != null && !waveView.isAnimating())) {
                    //那么异步替换动画资源
                    loadSvga("wave_scan.svga");
                }

                break;
            case MapTraceView.MODE_ALT:
                playSvga("wave_scan.svga");
                break;

            case 2:
                hideSvgaView();
                break;
        }
    }

    /**
     * 刷新睡眠视图
     * 在机器人位置变化或需要更新睡眠动画时调用
     */
    public void refreshSleepView() {
        // A missing or invalid position does nothing. With mapRatio 0 the view is not moved, but
        // playback still starts if it is not already running.
        SinglePos robotPos = mapDrawModel.getRobotPos();
        if (robotPos != null && robotPos.getInvalid() == 0) {
            int left = (int) mapDrawModel.toScreenX(robotPos);
            int top = (int) mapDrawModel.toScreenY(robotPos);
            if (mapDrawModel.mapRatio != 0) {
                placeSleepView(left, top);
            }
            if (!sleepView.isAnimating()) {
                sleepView.playAnimation();
            }
        }
    }
}
