/*
 * Extends the area map view with per-area type icons, numbered selection badges and a tap test on
 * each icon's center. onDraw first runs the base drawing. When paths are visible, the base calls
 * drawAreaIcons, which this class turns into robot-mode labels. When paths are hidden and the
 * charger is visible, labels are drawn in plain mode with default icons. A touch reports the
 * tapped area to the listener once the map is loaded; before that it falls back to the base
 * selection toggling. Sizes and offsets are divided by the renderer's zoomScale, so icons and
 * badges keep a fixed screen size on the transformed canvas.
 */
package com.obrinex.basic_map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.basic_map.model.MapDisplayState;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.map2.R;

import app.geometry.GeometryUtils;

import java.util.List;

public class AreaTypeMapView extends AreaMapView {

    // Set in initResources(), which runs from the super constructor
    private float circleRadius;
    /**
     * Screen-space hit radius taken from the icon loader's center offset. It is divided by
     * zoomScale when compared with distances in map space.
     */
    private float touchRadius;
    private AreaListIco areaListIco;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Measured once at the base textSize. Later text-size changes on textPaint do not refresh it,
     * so the badge centering divides these metrics by zoomScale itself.
     */
    private Paint.FontMetrics fontMetrics;
    private float textSize;

    public AreaTypeMapView(Context context, MapDisplayState infoModel, MapRenderer model) {
        super(context, infoModel, model);
    }

    /**
     * Reports only the first area whose icon center lies within touchRadius of the touch. An area
     * with a null interior point is skipped, and later areas are still checked.
     */
    private void onAreaTapped(MotionEvent mEvent) {
        // The touch is mapped into map space as x / zoomScale + clipRect.left, truncated to int.
        // This inverts the canvas transform, so it can be compared with the interior points. With
        // zoomScale 2, a touchRadius of 40 gives a hit distance of 20 map units.
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            // Convert raw coordinates to view coordinates
            List<MapPoint> pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());
            MapPoint interiorPoint = GeometryUtils.getInteriorPoint(pathPoints);
            if (interiorPoint == null) {
                continue;
            }
            // Check if the user clicked on the area's icon
            double distance = Math.hypot(interiorPoint.getX() - (int) (mEvent.getX() / mapModel.zoomScale + mapModel.clipRect.left),
                    interiorPoint.getY() - (int) (mEvent.getY() / mapModel.zoomScale + mapModel.clipRect.top));
            if (distance <= touchRadius / mapModel.zoomScale) {
                // Notify the listener of the tapped area
                if (listener != null) {
                    listener.onMapSubSet(area);
                }
                // Stops after the first hit, so where icons overlap, the area earlier in the
                // subset list wins.
                break;
            }
        }
    }

    private void drawAreaLabels(Canvas canvas, boolean isRobotMode) {
        if (areaInfoModel.isReady()) {
            return;
        }

        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null
                || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        // Load the area icons and redraw once they are ready
        areaListIco.updateIcons(areaInfoModel.mapSet, new AreaListIco.RefreshListener() {
            @Override
            public void refresh() {
                AreaTypeMapView.this.postInvalidate();
            }
        });
        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            RectF rect;
            // Set up paint for drawing the area
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            rect = null;
            // Convert raw coordinates to view coordinates
            List<MapPoint> pathPoints = mapModel.toScreenPoints2(area.getAreaPosition());
            MapPoint interiorPoint = GeometryUtils.getInteriorPoint(pathPoints);

            // Counts the raw area positions, not the converted screen points, so an area needs at
            // least four vertices to get an icon.
            if (area.getAreaPosition().size() > 3) {
                int index = 0;
                currentIcon = null;
                AreaListIco.IcoType icoType = AreaListIco.IcoType.SELECTENONE;
                if (!TextUtils.isEmpty(area.getMssid())) {
                    if (isRobotMode) {
                        if (areaInfoModel.pendingKeys.size() > 0) {
                            for (String subset : areaInfoModel.pendingKeys) {
                                if (subset.equals(area.getMssid())) {
                                    // The badge number is the area's 1-based position in
                                    // pendingKeys, which reflects selection order. The area
                                    // selected second shows "2"; an unselected area keeps index 0
                                    // and the SELECTENONE icon.
                                    index = areaInfoModel.pendingKeys.indexOf(area.getMssid()) + 1;
                                    icoType = AreaListIco.IcoType.SELECTED;
                                }
                            }
                        }
                        if (areaInfoModel.isAllowEdit()) {
                            currentIcon = getAreaIcon(area, icoType);
                        } else {
                            currentIcon = getAreaIcon(area, icoType);
                        }
                    } else {
                        // In plain mode only the default icon is drawn, and only while the charger
                        // is visible. Otherwise currentIcon stays null and the area gets no icon
                        // or badge.
                        if (areaInfoModel.isChargerVisible()) {
                            icoType = AreaListIco.IcoType.DEFAULT;
                            currentIcon = getAreaIcon(area, icoType);
                        }
                    }
                }

                if (currentIcon != null) {
                    // Get the bounds of the bitmap
                    Rect srcRect = new Rect(0, 0, currentIcon.getWidth(), currentIcon.getHeight());
                    float centerX = interiorPoint.getX();
                    float centerY = interiorPoint.getY();
                    // The halves use integer division before dividing by zoomScale. A 60 px icon
                    // at zoom 2 gives a 15-unit half-width, so it spans 60 screen pixels after the
                    // transform.
                    float halfWidth = currentIcon.getWidth() / 2 / mapModel.zoomScale;
                    float halfHeight = currentIcon.getHeight() / 2 / mapModel.zoomScale;
                    // Calculate the destination rectangle for drawing the bitmap
                    rect = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                    canvas.drawBitmap(currentIcon, srcRect, rect, paint);
                }
                if (rect != null && areaInfoModel.isAllowEdit()) {
                    // Puts the badge near the icon's top-right corner, at four-fifths of its width
                    // and one-fifth of its height, shifted by half the circle radius. For a 60 px
                    // wide icon, w*4/5 is 48 in int arithmetic.
                    float rightX = rect.left + (currentIcon.getWidth() * 4 / 5 + circleRadius / 2) / mapModel.zoomScale;
                    float topY = rect.top + (currentIcon.getHeight() * 1 / 5 - circleRadius / 2) / mapModel.zoomScale;
                    if (icoType == AreaListIco.IcoType.SELECTED ||
                            (icoType == AreaListIco.IcoType.DEFAULT && areaInfoModel.isReady() &&
                                    areaInfoModel.getNames().length > 1)) {
                        // Set up paint for the circle
                        circlePaint.setColor(Color.parseColor("#FFFFFF"));
                        // Draw the circle at the top-right corner
                        canvas.drawCircle(rightX, topY, circleRadius / mapModel.zoomScale, circlePaint);
                        float textY;
                        // Adjust Y position to center the text vertically
                        textY = topY - fontMetrics.top / mapModel.zoomScale / 2 - fontMetrics.bottom / mapModel.zoomScale / 2;
                        textPaint.setTextSize(textSize / mapModel.zoomScale);  // Set text size
                        canvas.drawText("" + index, rightX, textY, textPaint);
                    }
                }
            }
        }

    }

    /**
     * Returns the icon of the area for the given icon type.
     *
     * @param area Parameter supplied to configure or process the operation.
     * @param type AreaListIco.IcoType value selecting the variant to handle.
     * @return Bitmap result computed by the method.
     */
    private Bitmap getAreaIcon(MapSubSet area, AreaListIco.IcoType type) {
        try {
            String areaType = area.getSubtype();
            // An empty or "0" subtype falls back to a letter key built from the mssid. Any other
            // subtype is a numeric index into AreaType, and its describe text is the lookup key.
            if (TextUtils.isEmpty(areaType) || "0".equals(areaType)) {
                areaType = AreaListIco.indexToLetter(area.getMssid());
                return areaListIco.getIconsByType(type).get(areaType);
            }
            areaType = area.getSubtype();
            if (!TextUtils.isEmpty(areaType)) {
                int typeValue = Integer.parseInt(areaType);
                if (typeValue < 0) {
                    return null;
                }
            }
            // A non-numeric subtype, or one past the end of AreaType.values(), throws here. The
            // catch then returns null and the area is drawn without an icon.
            AreaListIco.AreaType typeEnum = AreaListIco.AreaType.values()[Integer.parseInt(areaType)];
            return areaListIco.getIconsByType(type).get(typeEnum.getDescribe());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Method onTouchMove invoked by the map system to process interactions or
     * update views.
     *
     * @param mEvent MotionEvent containing touch input details.
     */
    @Override
    public void onTouchMove(MotionEvent mEvent) {
        // Once the map is loaded, a touch only reports the tapped area; the base selection
        // toggling is used only before that.
        if (areaInfoModel.isMapLoaded()) {
            onAreaTapped(mEvent);
        } else {
            super.onTouchMove(mEvent);
        }

    }

    @Override
    public void drawAreaIcons(Canvas canvas) {
        // Replaces the base unselected/selected bitmaps with typed icons and numbered badges. The
        // base onDraw calls this only while paths are visible.
        drawAreaLabels(canvas, true);
    }

    @Override
    protected void initResources() {
        // Runs inside the superclass constructor, after the context field has been assigned. No
        // field in this class has an initializer, so the values set here are not reset afterwards.
        super.initResources();

        circleRadius = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        areaListIco = AreaListIco.getInstance(context);
        touchRadius = areaListIco.getCenterOffset();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#60d1e0"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();
        // Overrides the base fill with fully transparent, so areas not in the names list get no
        // visible fill in drawAreas.
        defaultColor = 0x00000000;
        selectedColor = getResources().getColor(R.color.in_line_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws fills, outline and pattern first, so the labels added below sit on top of them.
        super.onDraw(canvas);
        if (areaInfoModel.mapSet != null && mapModel != null) {
            if (!areaInfoModel.isPathVisible() && areaInfoModel.isChargerVisible()) {
                drawAreaLabels(canvas, false);
            }
        }
    }

    @Override
    protected boolean isSelectMode() {
        // Makes the base drawAreas paint areas whose id is in the names list with selectedColor
        // instead of leaving them unfilled.
        return true;
    }
}
