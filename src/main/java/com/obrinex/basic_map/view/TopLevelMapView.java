/*
 * Overlays the robot map with mop paths drawn as rounded strokes, the charging-station icon, an
 * unrotated robot icon and a Lottie sleep view placed above the robot. Each onDraw lets the model
 * act on the canvas, strokes the mop paths and draws the charge icon and then the robot icon. It
 * posts another invalidate while the model needs a redraw. The robot-icon step also manages the
 * sleep view: while sleeping, it repositions the view when the robot moves or the view is not
 * attached here. It detaches the view when the robot position is missing or invalid. lastX and
 * lastY keep the previous robot screen position between frames.
 */
package com.obrinex.basic_map.view;

import app.log.LogManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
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

public class TopLevelMapView extends FrameLayout {

    protected Paint tracePaint;
    protected Paint fillPaint;

    /**
     * Colours for the mop path and the mop overlay path, both read from resources in initPaints.
     */
    int mopColor;
    int mopColor2;

    private LottieAnimationRelayout sleepView;
    private MapDrawModel mapDrawModel;
    /**
     * Starting at Integer.MIN_VALUE makes the first positioned draw count as moved.
     */
    private float lastX = Integer.MIN_VALUE;
    private float lastY = Integer.MIN_VALUE;
    private float scale;
    private RelativeLayout overlayLayout;
    /**
     * Screen density truncated to int; the sleep view is robotSize*30 pixels square.
     */
    int robotSize;

    /**
     * Puts the view's bottom edge at the robot's y and its left edge 30 unscaled pixels right of
     * its x: robotSize 2 and the robot at (150, 300) give a 60 by 60 view at margins (180, 240).
     */
    private void placeSleepView(int left, int top) {
        LogManager.info("drawSleep", "start draw sleep annimation left" + left + "top=" + top);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(robotSize * 30, robotSize * 30);
        params.setMargins(left + 30, top - robotSize * 30, 0, 0);
        // Margins apply only when the view is attached. An attached sleep view is given the new
        // params.
        if (sleepView.getParent() == null) {
            sleepView.prepare();
            addView(sleepView, params);
        } else {
            sleepView.setLayoutParams(params);
        }
        invalidate();
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }


    /**
     * Anchors the icon bottom-centre on the charge position and shrinks it by the model scale
     * after integer halving. A 30 by 45 bitmap at scale 1.5 gives width 10 and height about 14.67,
     * so the rect runs from (x-10, y-29.33) to (x+10, y). With mapRatio 0 the icon sits at natural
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
     * With mapRatio 0 the icon is centred on the canvas centre raised by centerOffsetY, at natural
     * size, and sleep handling is skipped. Otherwise it is centred on the robot's screen position,
     * sized by halving and dividing by the model scale, and never rotated.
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
        // A missing or invalid position removes the sleep view and leaves lastX and lastY as they
        // were.
        if (robotPos == null || robotPos.getInvalid() != 0 || mapDrawModel.mapRatio == 0) {
            removeSleepView();
            return;
        }
        float deltaX = mapDrawModel.toScreenX(robotPos);
        float deltaY = mapDrawModel.toScreenY(robotPos);
        LogManager.info("mapDraw", "deboot position x=" + deltaX + " y=" + deltaY);
        float width = overlayBitmap.getWidth() / 2 / mapDrawModel.scale;
        float height = overlayBitmap.getHeight() / 2 / mapDrawModel.scale;
        RectF rectF = new RectF(deltaX - width, deltaY - height, deltaX + width, deltaY + height);
        canvas.drawBitmap(overlayBitmap, iconDst, rectF, fillPaint);

        if (mapDrawModel.isSleeping()) { //休眠
            // && binds tighter than ||. The view is updated when it exists but is not attached
            // here, or when x or y changed.
            if (sleepView != null && sleepView.getParent() != this || deltaX != lastX || deltaY != lastY) {
                updateSleepView();
            }
        }
        // Updated on every positioned draw, so a sleep that starts while the robot is still is
        // first triggered by the view not being attached here.
        lastX = deltaX;
        lastY = deltaY;
    }

    /**
     * The call order sets stacking, with the robot icon drawn last and so on top of the mop paths
     * and the charge icon.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        mapDrawModel.onInterceptDraw(canvas);
        drawTracePath(canvas);
        drawPositionIcon(canvas);
        drawRobotIcon(canvas);
        if (mapDrawModel.needsRedraw()) {
            postInvalidate();
        }
    }

    /**
     * The stroke width of 4 / scale gives 2 at scale 2 and 8 at scale 0.5. The overlay path is
     * stroked after the mop path, so it lies on top, and each null or empty path is skipped on its
     * own.
     */
    private void drawTracePath(Canvas canvas) {
        if (mapDrawModel.isTraceHidden()) {
            return;
        }
        LogManager.info("mapDraw", "TopLevelMapView draw trace call()");
        tracePaint.setStrokeWidth(4.0F / mapDrawModel.scale);
        if (mapDrawModel.getMopPath() != null && !mapDrawModel.getMopPath().isEmpty()) {
            tracePaint.setColor(mopColor);
            canvas.drawPath(mapDrawModel.getMopPath(), tracePaint);
        }

        if (mapDrawModel.getMopOverlayPath() != null && !mapDrawModel.getMopOverlayPath().isEmpty()) {
            tracePaint.setColor(mopColor2);
            canvas.drawPath(mapDrawModel.getMopOverlayPath(), tracePaint);
        }

    }

    private void initPaints() {
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        this.tracePaint = new Paint();
        // The white set here is replaced by a mop colour before every stroke.
        tracePaint.setColor(0xFFFFFFFF);
        tracePaint.setShader(null);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setAntiAlias(true);
        tracePaint.setDither(true);
        tracePaint.setStrokeJoin(Paint.Join.ROUND);
        tracePaint.setStrokeCap(Paint.Cap.ROUND);
        // CornerPathEffect(5) rounds sharp path corners with a radius of 5, alongside the round
        // joins and caps.
        tracePaint.setPathEffect(new CornerPathEffect(5));
        mopColor = getContext().getResources().getColor(MapResources.color.mop_trace);
        mopColor2 = getContext().getResources().getColor(MapResources.color.mop_trace);
    }

    public TopLevelMapView(Context context) {
        this(context, null);
    }


    public TopLevelMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sleepView = new LottieAnimationRelayout(context, MapResources.raw.sleep);
        initPaints();
        robotSize = (int) ScreenUtils.getDensity(context);
    }

    /**
     * Detaches the sleep view only when this layout is its parent.
     */
    public void removeSleepView() {
        if (sleepView != null) {
            if (sleepView.getParent() instanceof TopLevelMapView) {
                removeView(sleepView);
            }
        }
    }

    /**
     * A missing or invalid position does nothing. With mapRatio 0 the view is not moved, but
     * playback still starts if it is idle.
     */
    public void updateSleepView() {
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
