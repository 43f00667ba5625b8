/*
 * Draws a robot map by handing the map itself to a MapDrawModel, then drawing a location pin and a
 * robot icon on the same canvas in onDraw. Both markers have two placement modes, chosen by the
 * model's mapResolution. When it is zero they are pinned to the canvas centre, raised by offsetY.
 * Otherwise they sit at the model's screen coordinates, sized by dividing bitmap dimensions by
 * zoomScale. Nothing is drawn until setMapDrawModel supplies a model, and onDraw keeps posting
 * invalidations while the model reports needsRedraw.
 */
package com.obrinex.basic_map_v2.view;

import app.log.LogManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

public class DeebotDrawView extends FrameLayout {
    int screenWidth;
    protected Paint paint;
    private MapDrawModel mapDrawModel;
    private float offset = 0;

    /*
     * 上一次机器人的横坐标
     */
    private float lastX = Integer.MIN_VALUE, lastY = Integer.MIN_VALUE;
    private int[] colors = new int[]{0xFFECF7FF};

    public DeebotDrawView(Context context) {
        this(context, null);
    }

    public DeebotDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        // Holds the display density truncated to an int, not a pixel width; a density of 2.75
        // becomes 2.
        screenWidth = (int) ScreenUtils.getDensity(context);
    }

    private void drawPosition(Canvas canvas) {
        SinglePos pos = mapDrawModel.getLocationPos();
        if (pos == null) {
            return;
        }

        //绘制当前定位的图标
        Bitmap posBitMap;
        // A type value of 2 selects the alternate location bitmap; any other value uses the
        // default one.
        if (2 == pos.getT()) {
            posBitMap = mapDrawModel.getDrawResources().secondLocationBitmap;
        } else {
            posBitMap = mapDrawModel.getDrawResources().locationBitmap;
        }
        Rect posSrc = new Rect(0, 0, posBitMap.getWidth(), posBitMap.getHeight());
        paint.reset();
        paint.setStyle(Paint.Style.FILL);

        if (mapDrawModel.mapResolution == 0) {
            float posX = canvas.getWidth() / 2;
            float posY = canvas.getHeight() / 2 - mapDrawModel.offsetY;
            // The pin is anchored at its bottom centre, so its tip marks the point: the bitmap's
            // bottom edge sits at posY and it extends a full height upward.
            RectF posDst = new RectF(posX - posBitMap.getWidth() / 2, posY - posBitMap.getHeight(),
                    posX + posBitMap.getWidth() / 2, posY);
            canvas.drawBitmap(posBitMap, posSrc, posDst, paint);
        } else {
            float posX = mapDrawModel.getScreenX(pos);
            float posY = mapDrawModel.getScreenY(pos);

            // The half width is taken with integer division before dividing by zoomScale; a
            // 41-pixel-wide bitmap gives 20, so with zoomScale 2 the half width is 10.
            float w = (posBitMap.getWidth() / 2 / mapDrawModel.zoomScale);
            float h = posBitMap.getHeight() / 2 / mapDrawModel.zoomScale;

            // The destination spans 2h above posY, so the pin again stands on the position rather
            // than being centred on it.
            RectF posDst = new RectF(posX - w, posY - 2 * h, posX + w, posY);
            canvas.save();
            canvas.drawBitmap(posBitMap, posSrc, posDst, paint);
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

        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        if (mapDrawModel.mapResolution == 0) {
            //绘制机器人在地图中央
            float posX = canvas.getWidth() / 2;
            float posY = canvas.getHeight() / 2 - mapDrawModel.offsetY;
            RectF robotDst = new RectF(posX - robotBitMap.getWidth() / 2, posY - robotBitMap.getHeight() / 2,
                    posX + robotBitMap.getWidth() / 2, posY + robotBitMap.getHeight() / 2);
            canvas.drawBitmap(robotBitMap, robotSrc, robotDst, paint);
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
            canvas.drawBitmap(robotBitMap, robotSrc, robotDst, paint);
            // Remembers the screen point of the last robot drawn in map-coordinate mode.
            this.lastX = posX;
            this.lastY = posY;
        }
    }

    private void initPaint() {
        // FrameLayout skips onDraw by default, so this flag is needed for the map and markers to
        // appear at all.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }
        //首先绘制房间
        mapDrawModel.drawMap(canvas);
        //绘制当前定位的图标
        drawPosition(canvas);
        drawRobot(canvas);
        // Re-posting an invalidation from inside onDraw gives continuous frames until the model
        // stops asking for them.
        if (mapDrawModel.needsRedraw()) {
            postInvalidate();
        }
    }

    public void setMapDrawModel(MapDrawModel mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }
}
