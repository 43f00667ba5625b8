/*
 * A map view that lets the user place and edit a four-cornered custom area, keeps that area at
 * least 1000 units wide and tall, and shows its size as text. reset builds a square around the
 * visible map centre, and onTouchMove enforces the minimum size after each move. collidesWithWall
 * checks the area against the model's virtual walls, and against its forbidden zones while the
 * model is locked. When the area falls fully inside a wall, it is pushed upward in steps of 50
 * until it is clear. drawEditOverlay measures the area on each draw and stores the width and
 * height that adjustDragPoint reads on the next move, so the size check always uses the last drawn
 * measurement.
 */
package com.obrinex.k750.module.map.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.VirtualWallData;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;
import com.obrinex.robot.multilang.MultiLangBuilder;

import app.toast.ToastUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class CustomMapViewV3 extends CustomMapView {
    /**
     * Private and set only here, so onTouchMove always runs adjustDragPoint.
     */
    private int dragAdjustMode = 1;
    /**
     * Extra upward shift that reset adds while it retries a blocked square; reset sets it back to
     * 0 before it returns.
     */
    int offsetY = 0;
    private Paint textPaint;
    /**
     * Width and height of the area in map units (phone distance divided by mapModel.scale),
     * written by drawEditOverlay and read by adjustDragPoint.
     */
    private float currentWidthCm;
    private float currentHeightCm;

    public CustomMapViewV3(Context context, CustomAreaModel customAreaModel, MapDataConverter mapDataConverter) {
        super(context, customAreaModel, mapDataConverter);
    }

    public CustomMapViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts the view's centre pixel into map-space phone coordinates by undoing the zoom and
     * then adding the map origin and pan offset. For example, viewWidth 1080, zoomScale 2,
     * mapRect.left 100 and offsetX 20 give x = 540 / 2 + 100 + 20 = 390.
     */
    private PhonePosition getMapCenterPosition() {
        float centerXOnPhone = (mapModel.viewWidth / 2f) / mapModel.zoomScale + mapModel.mapRect.left + mapModel.offsetX;
        float centerYOnPhone = (mapModel.viewHeight / 2f) / mapModel.zoomScale + mapModel.mapRect.top + mapModel.offsetY;
        return new PhonePosition(centerXOnPhone, centerYOnPhone);
    }

    /**
     * Formats with one decimal using HALF_DOWN, so 1.25 becomes "1.2" and 1.26 becomes "1.3". The
     * separator follows the default locale.
     */
    private String formatDistance(float distance) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        return df.format(distance);
    }

    /**
     * Enforces the minimum side of 1000 map units (1000 * scale in phone units). It keeps the
     * corner opposite the dragged one fixed and pushes the dragged corner out on whichever side it
     * already lies. Corners are matched by exact coordinate equality with dragEreaPoint. The two
     * remaining corners are then rebuilt so the area stays an axis-aligned rectangle.
     */
    private void adjustDragPoint() {
        if (customData.dragEreaPoint == null) {
            return;
        }
        // Dragging corner 2 anchors corner 0. With scale 0.1 and a width of 600 units, x2 is moved
        // to x0 + 100 phone units.
        if (customData.dragEreaPoint.getX() == customData.customEreaPhonePoints.get(2).getX() && customData.dragEreaPoint.getY() == customData.customEreaPhonePoints.get(2).getY()) {
            if (currentWidthCm < 1000) {
                if (customData.customEreaPhonePoints.get(2).getX() >= customData.customEreaPhonePoints.get(0).getX()) {
                    customData.customEreaPhonePoints.get(2).setX(customData.customEreaPhonePoints.get(0).getX() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(2).setX(customData.customEreaPhonePoints.get(0).getX() - (1000 * mapModel.scale));
                }
                // Corner 1 takes x from corner 0 and y from corner 2, and corner 3 takes x from
                // corner 2 and y from corner 0, matching the order that reset builds.
                customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(0).getX());
                customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(2).getY());
                customData.customEreaPhonePoints.get(3).setX(customData.customEreaPhonePoints.get(2).getX());
                customData.customEreaPhonePoints.get(3).setY(customData.customEreaPhonePoints.get(0).getY());
            }
            // The height check runs after the width fix, so both sides can be corrected in one
            // move.
            if (currentHeightCm < 1000) {
                if (customData.customEreaPhonePoints.get(2).getY() >= customData.customEreaPhonePoints.get(0).getY()) {
                    customData.customEreaPhonePoints.get(2).setY(customData.customEreaPhonePoints.get(0).getY() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(2).setY(customData.customEreaPhonePoints.get(0).getY() - (1000 * mapModel.scale));
                }
                customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(0).getX());
                customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(2).getY());
                customData.customEreaPhonePoints.get(3).setX(customData.customEreaPhonePoints.get(2).getX());
                customData.customEreaPhonePoints.get(3).setY(customData.customEreaPhonePoints.get(0).getY());
            }

        } else if (customData.dragEreaPoint.getX() == customData.customEreaPhonePoints.get(1).getX() && customData.dragEreaPoint.getY() == customData.customEreaPhonePoints.get(1).getY()) {
            if (currentWidthCm < 1000) {
                if (customData.customEreaPhonePoints.get(1).getX() >= customData.customEreaPhonePoints.get(3).getX()) {
                    customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(3).getX() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(3).getX() - (1000 * mapModel.scale));
                }
                customData.customEreaPhonePoints.get(0).setX(customData.customEreaPhonePoints.get(1).getX());
                customData.customEreaPhonePoints.get(0).setY(customData.customEreaPhonePoints.get(3).getY());
                customData.customEreaPhonePoints.get(2).setX(customData.customEreaPhonePoints.get(3).getX());
                customData.customEreaPhonePoints.get(2).setY(customData.customEreaPhonePoints.get(1).getY());

            }
            if (currentHeightCm < 1000) {
                if (customData.customEreaPhonePoints.get(1).getY() >= customData.customEreaPhonePoints.get(3).getY()) {
                    customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(3).getY() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(3).getY() - (1000 * mapModel.scale));
                }
                customData.customEreaPhonePoints.get(0).setX(customData.customEreaPhonePoints.get(1).getX());
                customData.customEreaPhonePoints.get(0).setY(customData.customEreaPhonePoints.get(3).getY());
                customData.customEreaPhonePoints.get(2).setX(customData.customEreaPhonePoints.get(3).getX());
                customData.customEreaPhonePoints.get(2).setY(customData.customEreaPhonePoints.get(1).getY());
            }

        } else {
            // Any other drag point moves corner 0 relative to a fixed corner 2.
            if (currentWidthCm < 1000) {
                if (customData.customEreaPhonePoints.get(0).getX() >= customData.customEreaPhonePoints.get(2).getX()) {
                    customData.customEreaPhonePoints.get(0).setX(customData.customEreaPhonePoints.get(2).getX() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(0).setX(customData.customEreaPhonePoints.get(2).getX() - (1000 * mapModel.scale));
                }
                customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(0).getX());
                customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(2).getY());
                customData.customEreaPhonePoints.get(3).setX(customData.customEreaPhonePoints.get(2).getX());
                customData.customEreaPhonePoints.get(3).setY(customData.customEreaPhonePoints.get(0).getY());
            }
            if (currentHeightCm < 1000) {
                if (customData.customEreaPhonePoints.get(0).getY() >= customData.customEreaPhonePoints.get(2).getY()) {
                    customData.customEreaPhonePoints.get(0).setY(customData.customEreaPhonePoints.get(2).getY() + (1000 * mapModel.scale));
                } else {
                    customData.customEreaPhonePoints.get(0).setY(customData.customEreaPhonePoints.get(2).getY() - (1000 * mapModel.scale));
                }
                customData.customEreaPhonePoints.get(1).setX(customData.customEreaPhonePoints.get(0).getX());
                customData.customEreaPhonePoints.get(1).setY(customData.customEreaPhonePoints.get(2).getY());
                customData.customEreaPhonePoints.get(3).setX(customData.customEreaPhonePoints.get(2).getX());
                customData.customEreaPhonePoints.get(3).setY(customData.customEreaPhonePoints.get(0).getY());
            }
        }
    }

    /**
     * Replaces the live corners with the inherited pointsSnapshot list after it has been moved
     * clear of walls. Corner 3 is made the delete handle again, because the corner objects have
     * been replaced.
     */
    private void commitAreaPoints() {
        // pointsSnapshot is shifted in place, and the same objects then become the live corners.
        shiftPointsClearOfWalls(pointsSnapshot);
        customData.customEreaPhonePoints.clear();
        customData.customEreaPhonePoints.addAll(pointsSnapshot);
        customData.deleteEreaPoint = customData.customEreaPhonePoints.get(3);
        postInvalidate();
    }

    /**
     * 若四点都落在墙内则整体上移（y 减小），每轮位移累加 50，直至不再落在墙内。
     */
    private void shiftPointsClearOfWalls(List<PhonePosition> points) {
        if (points == null) return;
        int shiftY = 0;
        final int step = 50;
        while (collidesWithWall(points)) {
            shiftY += step;
            for (int i = 0; i < points.size(); i++) {
                points.get(i).setY(points.get(i).getY() - step);
            }
        }
    }


    /**
     * 触摸事件回调
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Runs before the wall test, so the wall test sees the corners after the minimum size has
        // been applied.
        if (dragAdjustMode > 0) {
            adjustDragPoint();
            postInvalidate();
        }
        // 与墙碰撞检测
        if (collidesWithWall(customData.customEreaPhonePoints)) {
            ToastUtils.showTextWithDuration(getContext(), MultiLangBuilder.getProvider().getText("lang_200325_143622_9Nd5"), 0);
            commitAreaPoints();
        }
        return super.onTouchMove(event);
    }

    @Override
    protected void drawEditOverlay(Canvas canvas, CustomData data) {
        // The label offset is the node bitmap's height divided by zoomScale, so the gap stays the
        // same size on screen at any zoom.
        float half = nodeBitmap.getHeight() / mapModel.zoomScale;
        PhonePosition centerOffsetPosition = PolygonGeometry.bottomCenterOffset(data.customEreaPhonePoints, half);
        // Size is taken from the diagonal pair 0 and 2, which reset and adjustDragPoint keep
        // opposite each other.
        float width = Math.abs(data.customEreaPhonePoints.get(2).getX() - data.customEreaPhonePoints.get(0).getX());
        float height = Math.abs(data.customEreaPhonePoints.get(2).getY() - data.customEreaPhonePoints.get(0).getY());
        float drawX = 0;
        // These assignments are what adjustDragPoint reads on the next move.
        currentWidthCm = width / mapModel.scale;
        currentHeightCm = height / mapModel.scale;
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Text size is divided by zoomScale in the same way as the bitmap offset above.
        textPaint.setTextSize(36 / (float) mapModel.zoomScale);
        textPaint.setStrokeWidth(5);
        textPaint.setStyle(Paint.Style.FILL);
        String unit = AreaUtils.getUnit();


        // Map units are divided by 1000 before AreaUtils.convertLength. For example, a width of
        // 300 phone units at scale 0.1 is 3000 units, so 3.0 is passed in and shown with the unit
        // from AreaUtils.getUnit.
        String drawText = formatDistance(AreaUtils.convertLength(currentWidthCm / 1000)) + unit + " x " +
                formatDistance(AreaUtils.convertLength(currentHeightCm / 1000)) + unit;
        textPaint.measureText(drawText);
        // The label starts at the leftmost corner x and sits on the baseline y given by
        // PolygonGeometry.bottomCenterOffset.
        drawX = data.customEreaPhonePoints.get(0).getX();
        for (int i = 0; i < data.customEreaPhonePoints.size(); i++) {
            drawX = Math.min(drawX, data.customEreaPhonePoints.get(i).getX());
        }
        canvas.drawText(drawText, drawX, centerOffsetPosition.getY(), textPaint);

    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        // The square is centred on the visible map centre, moved up by the retry shift in
        // this.offsetY. The local offsetX and offsetY here are the centre coordinates, not the
        // field.
        PhonePosition centerOnPhone = getMapCenterPosition();
        float offsetX = centerOnPhone.getX();
        float offsetY = centerOnPhone.getY() - this.offsetY;
        // Side length is 1000 map units in phone units. Corners go in the order left-top,
        // left-bottom, right-bottom, right-top, and adjustDragPoint depends on that order.
        float size = mapModel.scale * (1000);
        float half = size / 2f;
        PhonePosition p0 = new PhonePosition(offsetX - half, offsetY - half);
        PhonePosition p1 = new PhonePosition(offsetX - half, offsetY + half);
        PhonePosition p2 = new PhonePosition(offsetX + half, offsetY + half);
        PhonePosition p3 = new PhonePosition(offsetX + half, offsetY - half);
        float limit = 115;
        // If the side is under 230 phone units, the half size is raised to 115. At scale 0.1 the
        // side of 100 becomes 230, while at scale 0.5 it stays 500 with a half size of 250.
        if (size < limit * 2) {
            p0 = new PhonePosition(offsetX - limit, offsetY - limit);
            p1 = new PhonePosition(offsetX - limit, offsetY + limit);
            p2 = new PhonePosition(offsetX + limit, offsetY + limit);
            p3 = new PhonePosition(offsetX + limit, offsetY - limit);
        }
        customData.customEreaPhonePoints.clear();
        customData.customEreaPhonePoints.add(p0);
        customData.customEreaPhonePoints.add(p1);
        customData.customEreaPhonePoints.add(p2);
        customData.customEreaPhonePoints.add(p3);
        // 初始四点都落在墙内则整体上移，直到不再落在墙内
        int step = 50;
        // Each retry raises the shift by 50 and rebuilds through a recursive call, so the square
        // moves up 50 per level until collidesWithWall returns false.
        while (collidesWithWall(customData.customEreaPhonePoints)) {
            this.offsetY += step;
            reset();
        }
        this.offsetY = 0;
        // Corner 3, the right-top corner, is made the delete handle.
        customData.deleteEreaPoint = customData.customEreaPhonePoints.get(3);
        postInvalidate();
    }

    @Override
    protected void loadResources() {
        super.loadResources();
        color = getContext().getResources().getColor(R.color.color_custom_dot);
        deleteBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_custom_area_delete2_v2);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(36);
        textPaint.setStrokeWidth(8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    /**
     * Returns true only when all four given points lie inside the bounding box of a single wall,
     * so partial overlap or an area that covers a wall does not count. Walls without exactly four
     * points are skipped, and a list that does not hold four points never matches.
     */
    public boolean collidesWithWall(List<PhonePosition> list) {
        VirtualWallData wallData = mapModel.getVirtualWallData();
        if (wallData == null) {
            return false;
        }
        boolean allF = false;
        for (VirtualWall vw : wallData.virtualWalls) {
            if (vw == null) {
                continue;
            }
            RectF rect = null;
            List<PhonePosition> phonePositions = vw.getPoints();
            if (phonePositions == null || phonePositions.size() != 4) {
                continue;
            }
            PhonePosition pp0 = phonePositions.get(0);
            PhonePosition pp1 = phonePositions.get(1);
            PhonePosition pp2 = phonePositions.get(2);
            PhonePosition pp3 = phonePositions.get(3);
            // A wall's bounding box comes from the minimum and maximum of its four corners, so the
            // order of its points does not matter.
            float vLeft = Math.min(pp0.getX(), Math.min(pp1.getX(), Math.min(pp2.getX(), pp3.getX())));
            float vTop = Math.min(pp0.getY(), Math.min(pp1.getY(), Math.min(pp2.getY(), pp3.getY())));
            float vRight = Math.max(pp0.getX(), Math.max(pp1.getX(), Math.max(pp2.getX(), pp3.getX())));
            float vBottom = Math.max(pp0.getY(), Math.max(pp1.getY(), Math.max(pp2.getY(), pp3.getY())));
            rect = new RectF(vLeft, vTop, vRight, vBottom);
            if (list == null || list.size() != 4) {
                continue;
            }
            int inCount = 0;
            for (int i = 0; i < list.size(); i++) {
                if (rect.contains(list.get(i).getX(), list.get(i).getY())) {
                    inCount++;
                }
            }
            // One full hit is enough, so the scan stops, but the forbidden-zone check below still
            // runs before the result is returned.
            if (inCount == 4) {
                allF = true;
                break;
            }
        }
        // Forbidden-zone walls are only checked while the model's isLocked() is true. A full
        // hit there returns true at once.
        if (dataHolder.isLocked()) {
            // 禁区墙也参与碰撞检测
            List<VirtualWall> forbidWalls = wallData.forbidWalls;
            for (VirtualWall fw : forbidWalls) {
                if (fw == null) {
                    continue;
                }
                List<PhonePosition> fps = fw.getPoints();
                if (fps == null || fps.size() != 4) {
                    continue;
                }
                PhonePosition fp0 = fps.get(0);
                PhonePosition fp1 = fps.get(1);
                PhonePosition fp2 = fps.get(2);
                PhonePosition fp3 = fps.get(3);
                float fLeft = Math.min(fp0.getX(), Math.min(fp1.getX(), Math.min(fp2.getX(), fp3.getX())));
                float fTop = Math.min(fp0.getY(), Math.min(fp1.getY(), Math.min(fp2.getY(), fp3.getY())));
                float fRight = Math.max(fp0.getX(), Math.max(fp1.getX(), Math.max(fp2.getX(), fp3.getX())));
                float fBottom = Math.max(fp0.getY(), Math.max(fp1.getY(), Math.max(fp2.getY(), fp3.getY())));
                RectF fRect = new RectF(fLeft, fTop, fRight, fBottom);
                if (list == null || list.size() != 4) {
                    continue;
                }
                int inCount = 0;
                for (PhonePosition pos : list) {
                    if (fRect.contains(pos.getX(), pos.getY())) {
                        inCount++;
                    }
                }
                if (inCount == 4) {
                    return true;
                }
            }
        }
        return allF;
    }
}
