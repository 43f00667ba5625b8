/*
 * A map overlay view that draws, in order, the road and rug traces, the robot icon and the charger
 * icon onto a canvas transformed by a MapDataConverter. onDraw asks that converter for the paths,
 * the positions, the bitmaps and the zoom. It keeps redrawing while the converter reports that a
 * refresh is needed. A Lottie sleep animation is attached as a child view beside the charger, and
 * is moved or removed as the charger's position changes. setMapDrawModel must be called first;
 * until then onDraw draws nothing.
 */
package com.obrinex.basic_map_v2.view;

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

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

/**
 * Map overlay that draws the trace paths, the robot and charger icons and the sleep animation.
 */

public class TopLevelMapView extends FrameLayout {

    protected Paint fillPaint;
    protected Paint tracePaint;
    /**
     * Both start at -Integer.MAX_VALUE, so the first valid charger position always differs from
     * them and places the sleep animation.
     */
    private float lastX = -Integer.MAX_VALUE;
    private float lastY = -Integer.MAX_VALUE;
    /**
     * Screen density truncated to an int, for example 2.75 becomes 2. It sizes and offsets the
     * sleep animation.
     */
    int dpScale;
    int pathColor;
    /**
     * Colour for the rug path; it is currently read from the same resource as pathColor.
     */
    int pathColorAlt;
    private float mapOffset;
    private MapDataConverter mapDrawModel;
    private LottieAnimationRelayout sleepAnimation;
    private RelativeLayout overlayLayout;

    public TopLevelMapView(Context context) {
        this(context, null);
    }

    public TopLevelMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The animation view is created once here and reused. It is only attached to this layout
        // while the charger is shown.
        sleepAnimation = new LottieAnimationRelayout(context, R.raw.sleep_v2);
        initPaints();
        dpScale=(int)ScreenUtil.getDensity(context);

    }

    private void showSleepAnimation(int x, int y) {
        AppLog.log("drawSleep", "start draw sleep annimation left" + x + "top=" + y);
        LayoutParams layoutParams = new LayoutParams(30 * dpScale, 30 * dpScale);
        // For example, with dpScale 3, x=100 and y=200, the box is 90x90 with its left edge at 130
        // and its top at 110.
        layoutParams.setMargins(x + 30, y - 30 * dpScale, 0, 0);
        // Attaches and starts the animation only once. While it is attached, only its position is updated.
        if (sleepAnimation.getParent() == null) {
            sleepAnimation.showAnimation();
            this.addView(sleepAnimation, layoutParams);
        } else {
            sleepAnimation.setLayoutParams(layoutParams);
        }
        invalidate();
    }


    private void drawRobot(Canvas canvas) {
        SinglePos robotPos = mapDrawModel.getSourcePosition();
        if(robotPos == null){
            return;
        }
        Bitmap mapRobot = mapDrawModel.getMapStyle().robotBitmap;
        Rect src = new Rect(0, 0, mapRobot.getWidth(), mapRobot.getHeight());
        // With scale 0 the robot position is not mapped. The bitmap is drawn at full size, centred
        // horizontally, with its bottom edge strokeWidth above the canvas centre.
        if (mapDrawModel.scale == 0) {
            float centerX = canvas.getWidth() / 2;
            float centerY = canvas.getHeight() / 2 - mapDrawModel.strokeWidth;
            RectF dst = new RectF(centerX - mapRobot.getWidth() / 2, centerY - mapRobot.getHeight(), centerX + mapRobot.getWidth() / 2, centerY);
            canvas.drawBitmap(mapRobot, src, dst, fillPaint);
        } else {
            float posX = mapDrawModel.posXToView(robotPos);
            float posY = mapDrawModel.posYToView(robotPos);
            // The width is halved with integer division and then divided by zoomScale. For
            // example, a 40 px bitmap at zoomScale 2 gives a halfWidth of 10.
            float halfWidth = mapRobot.getWidth() / 2 / mapDrawModel.zoomScale;
            float halfHeight = mapRobot.getHeight() / 2 / mapDrawModel.zoomScale;
            // The bottom edge sits on posY, so the robot icon stands on its point instead of being
            // centred on it.
            RectF dst = new RectF(posX - halfWidth, posY - halfHeight * 2, posX + halfWidth, posY);
            canvas.save();
            canvas.drawBitmap(mapRobot, src, dst, fillPaint);
            canvas.restore();
        }
    }

    private void drawCharger(Canvas canvas) {
        // When the road is hidden, the charger is not drawn and the sleep animation is left as it
        // is.
        if(!mapDrawModel.isShowRoad()){
            return;
        }
        Bitmap charger = mapDrawModel.getMapStyle().chargeBitmap;
        Rect src = new Rect(0, 0, charger.getWidth(), charger.getHeight());

        SinglePos chargerPos = mapDrawModel.getAnimatedPosition();
        if (mapDrawModel.scale == 0) {
            float centerX = canvas.getWidth() / 2;
            float centerY = canvas.getHeight() / 2 - mapDrawModel.strokeWidth;
            // Unlike the robot, the charger is centred on the point rather than standing on it.
            RectF dst = new RectF(centerX - charger.getWidth() / 2, centerY - charger.getHeight() / 2, centerX + charger.getWidth() / 2, centerY + charger.getHeight() / 2);
            canvas.drawBitmap(charger, src, dst, fillPaint);
        } else {
            // Only a position whose invalid flag is 0 is drawn. Otherwise the else branch detaches
            // the sleep animation.
            if (chargerPos != null&&chargerPos.getInvalid()==0&&mapDrawModel.scale!=0) {
                float centerX = mapDrawModel.posXToView(chargerPos);
                float centerY = mapDrawModel.posYToView(chargerPos);
                AppLog.log("mapDraw","deboot position x="+centerX + " y="+centerY);
                float halfWidth = charger.getWidth() / 2 / mapDrawModel.zoomScale;
                float halfHeight = charger.getHeight() / 2 / mapDrawModel.zoomScale;
                RectF dst = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                canvas.drawBitmap(charger, src, dst, fillPaint);
                if(mapDrawModel.isShowGuide()){
                    // Re-places the animation when it is not attached to this view, or when x or y
                    // differs from the last drawn charger position.
                    if((sleepAnimation != null && sleepAnimation.getParent() != this) || (centerX != lastX || centerY != lastY)){
                        updateSleepAnimation();
                    }
                }

                // These are stored after the comparison above, so the next frame compares against
                // this frame's position.
                lastX = centerX;
                lastY = centerY;
            } else {
                removeSleepAnimation();
            }
        }
    }

    private void drawTrace(Canvas canvas) {
        if(!mapDrawModel.isLoaded()){
            return;
        }
        AppLog.log("mapDraw", "TopLevelMapView draw trace call()");
        // The stroke is 4 divided by zoomScale, for example 2 at zoomScale 2.
        tracePaint.setStrokeWidth(4/mapDrawModel.zoomScale);
        if (mapDrawModel.getRoadPath() != null && !mapDrawModel.getRoadPath().isEmpty()) {
            tracePaint.setColor(pathColor);
            canvas.drawPath(mapDrawModel.getRoadPath(), tracePaint);
        }
        // The rug path is drawn after the road path, so where they overlap it is painted on top.
        if (mapDrawModel.getRugPath() != null && !mapDrawModel.getRugPath().isEmpty()) {
            tracePaint.setColor(pathColorAlt);
            canvas.drawPath(mapDrawModel.getRugPath(), tracePaint);
        }
    }

    private void initPaints() {
        // Without this call a FrameLayout skips onDraw, and none of the overlay would appear.
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        tracePaint = new Paint();
        tracePaint.setColor(Color.WHITE);
        tracePaint.setShader(null);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setAntiAlias(true);
        tracePaint.setDither(true);
        tracePaint.setStrokeJoin(Paint.Join.ROUND);
        tracePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds the corners of each path with a 5 px radius.
        tracePaint.setPathEffect(new CornerPathEffect(5.0f));
        pathColor = getContext().getResources().getColor(R.color.mop_trace);
        pathColorAlt = getContext().getResources().getColor(R.color.mop_trace);
    }

    public void removeSleepAnimation() {
        if(sleepAnimation != null){
            // The animation is only removed when its parent is a TopLevelMapView.
            if(sleepAnimation.getParent() instanceof TopLevelMapView){
                removeView(sleepAnimation);
            }
        }
    }

    public void updateSleepAnimation(){
        SinglePos chargerPos = mapDrawModel.getAnimatedPosition();
        if (chargerPos != null&&chargerPos.getInvalid()==0) {
            // The casts truncate the view coordinates to whole pixels for the layout margins.
            int centerX = (int) mapDrawModel.posXToView(chargerPos);
            int centerY = (int) mapDrawModel.posYToView(chargerPos);
            if(mapDrawModel.scale!=0){
                showSleepAnimation(centerX, centerY);
            }
            // This runs even when scale is 0 and the view was not placed, so playback can start
            // before the animation is attached.
            if(!sleepAnimation.isAnimating()){
                sleepAnimation.playAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        mapDrawModel.applyTransform(canvas);
        drawTrace(canvas);
        drawRobot(canvas);
        drawCharger(canvas);
        // postInvalidate schedules another frame, so drawing repeats for as long as the converter
        // reports that it needs a refresh.
        if(mapDrawModel.isNeedsRefresh()){
            postInvalidate();
        }
    }

    public void setMapDrawModel(MapDataConverter mapDrawModel) {
        // No invalidate is issued here, so the new model only appears on the next draw.
        this.mapDrawModel = mapDrawModel;
    }
}
