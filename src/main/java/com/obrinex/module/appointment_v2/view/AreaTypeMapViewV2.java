/*
 * Draws an icon at an interior point of each area polygon on the map canvas, with an optional
 * white circle carrying the subset's 1-based position in the selected-id list, and turns taps near
 * those points into subset-selection callbacks. initResources loads the sizes, the paints and the
 * icon provider. onDraw draws icons in non-select mode, while drawAreaLabels draws them in select
 * mode. Canvas positions are map coordinates, so screen-pixel sizes are divided by zoomScale, and
 * touch points are divided by zoomScale and offset by mapRect.
 */
package com.obrinex.module.appointment_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.module.appointment_v2.AreaSelectListener;
import com.obrinex.module.appointment_v2.R;
import com.obrinex.module.appointment_v2.bean.AreaInfoModel;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

/**
 * 区域类型地图视图：绘制区域类型图标与顺序号
 */
public class AreaTypeMapViewV2 extends AreaMapView {

    /**
     * initResources sets both to the x25 and x30 dimensions. They are screen
     * pixels and are divided by zoomScale when drawn.
     */
    private float orderCircleRadius;
    private float orderTextSize;
    private Paint iconPaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    /**
     * Set only when area types are supported and icons are shown; otherwise it stays 0, so a tap
     * must land exactly on a point to hit it.
     */
    private float touchRadius;
    private AreaListIcoV2 iconProvider;

    public AreaTypeMapViewV2(Context context, AreaInfoModel areaInfo, MapDrawModel mapCore) {
        super(context, areaInfo, mapCore);
    }

    /**
     * 处理区域类型选择的触摸事件
     */
    private void handleAreaTypeTouch(MotionEvent event) {
        if (areaInfo.ereaMapSet == null || areaInfo.ereaMapSet.getSubsets() == null) return;

        for (MapSubSet subset : areaInfo.ereaMapSet.getSubsets()) {
            PhonePosition center = PolygonGeometry.findInteriorPoint(mapCore.toPhonePositionsFromPos(subset.getAreaPosition()));
            // A subset with no interior point is skipped, and later subsets are still tested.
            if (center == null) continue;

            // Screen to map coordinates: with zoomScale 2 and mapRect.left 100, a touch at x 50
            // maps to 50 / 2 + 100 = 125, truncated to an int.
            int touchX = (int) (event.getX() / mapCore.zoomScale + mapCore.mapRect.left);
            int touchY = (int) (event.getY() / mapCore.zoomScale + mapCore.mapRect.top);
            double distance = Math.hypot(center.getX() - touchX, center.getY() - touchY);

            // The screen-pixel radius shrinks with zoom: a radius of 40 at zoom 2 accepts map
            // distances up to 20. The first subset within range wins, and the method returns even
            // when no listener is set.
            if (distance <= touchRadius / mapCore.zoomScale) {
                if (areaListener != null) {
                    areaListener.onSubsetSelected(subset);
                }
                return;
            }
        }
    }

    /**
     * 绘制区域类型图标和顺序号
     */
    private void drawAreaTypeIcons(Canvas canvas, boolean selectMode) {
        if (areaInfo.isInAreaCleaning() || areaInfo.ereaMapSet == null || areaInfo.ereaMapSet.getSubsets().isEmpty()) return;

        Iterator<MapSubSet> subsetIterator = areaInfo.ereaMapSet.getSubsets().iterator();
        if (mapCore.getMapStyle().showAreaIcons && iconProvider != null) {
            // postInvalidate is passed as a callback so the provider can trigger a redraw.
            iconProvider.updateIcons(areaInfo.ereaMapSet, this::postInvalidate);
        }
        // Declared outside the loop, so a subset that is not selected keeps the previous value.
        int selectedIndex = 0;
        while (subsetIterator.hasNext()) {
            // The paint is shared, so it is reset before each subset.
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12f);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);

            MapSubSet subset = subsetIterator.next();
            PhonePosition center = PolygonGeometry.findInteriorPoint(mapCore.toPhonePositionsFromPos(subset.getAreaPosition()));
            // An icon needs more than three positions and an interior point.
            if (subset.getAreaPosition().size() > 3 && center != null) {
                // placeholderBitmap is a field. Clearing it keeps the previous subset's icon from being
                // drawn here.
                placeholderBitmap = null;
                // Subsets with an empty mssid keep this value and get no icon, because
                // placeholderBitmap stays null.
                AreaListIcoV2.IcoType selectMap = AreaListIcoV2.IcoType.SELECTENONE;
                if (!TextUtils.isEmpty(subset.getMssid())) {
                    if (selectMode) {
                        if (areaInfo.selectedMapIds.size() > 0) {
                            for (String mapId : areaInfo.selectedMapIds) {
                                if (mapId.equals(subset.getMssid())) {
                                    selectMap = AreaListIcoV2.IcoType.SELECTED;
                                    // Gives the 1-based position: with selectedMapIds ["7", "3"],
                                    // subset "3" gets 2.
                                    selectedIndex = areaInfo.selectedMapIds.indexOf(subset.getMssid()) + 1;
                                }
                            }
                        }
                        if (areaInfo.isShowAreyOrder()) placeholderBitmap = getIconBitmap(subset, selectMap);
                        else placeholderBitmap = getIconBitmap(subset, selectMap);
                    } else if (areaInfo.getMode() != MapMode.AUTO_SELECT) {
                        selectMap = AreaListIcoV2.IcoType.DEFAULT;
                        placeholderBitmap = getIconBitmap(subset, selectMap);
                    }
                }

                if (placeholderBitmap != null) {
                    Rect rect = new Rect(0, 0, (int) placeholderBitmap.getWidth(), (int) placeholderBitmap.getHeight());
                    float centerX = center.getX();
                    float centerY = center.getY();
                    // Bitmap pixels are divided by zoom so the icon keeps a fixed size on screen.
                    // A 60 px wide bitmap at zoom 2 gives 60 / 2 = 30, then 15 map units; the
                    // first division is an integer division.
                    float halfWidth = placeholderBitmap.getWidth() / 2 / mapCore.zoomScale;
                    float halfHeight = placeholderBitmap.getHeight() / 2 / mapCore.zoomScale;
                    RectF rectF = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                    canvas.drawBitmap(placeholderBitmap, rect, rectF, paint);

                    // 在右上角绘制顺序号
                    if (areaInfo.isShowAreyOrder()) {
                        // The circle center sits 4/5 of the way across plus half the radius. For a
                        // 60 px icon and radius 25 that is 48 + 12.5 = 60.5 px from the left edge,
                        // then divided by zoom.
                        float orderX = rectF.left + (placeholderBitmap.getWidth() * 4 / 5 + orderCircleRadius / 2f) / mapCore.zoomScale; // 将点圆心移动到图标边缘
                        float orderY = rectF.top + (placeholderBitmap.getHeight() * 1 / 5 - orderCircleRadius / 2f) / mapCore.zoomScale;
                        if (selectMap == AreaListIcoV2.IcoType.SELECTED
                                || selectMap == AreaListIcoV2.IcoType.DEFAULT && areaInfo.isInAreaCleaning() && areaInfo.getMids().length > 1) {
                            if (areaInfo.isShowAreyOrder()) {
                                iconPaint.setColor(Color.parseColor("#FFFFFF")); // 设置圆的颜色为白色
                                canvas.drawCircle(orderX, orderY, orderCircleRadius / mapCore.zoomScale, iconPaint);
                                // Shifting the center by -(top + bottom) / 2 puts the baseline so
                                // the digits sit vertically centered in the circle. The metrics
                                // were taken at orderTextSize, so they are scaled by zoom like the
                                // text.
                                float textY = orderY - (fontMetrics.top / mapCore.zoomScale) / 2 - (fontMetrics.bottom / mapCore.zoomScale) / 2;
                                textPaint.setTextSize(orderTextSize / mapCore.zoomScale);
                                canvas.drawText(selectedIndex + "", orderX, textY, textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    private Bitmap getIconBitmap(MapSubSet subset, AreaListIcoV2.IcoType selectType) {
        try {
            String subType = subset.getSubtype();
            String mssid = subset.getMssid();
            // An empty or "0" subtype uses a letter icon derived from the mssid.
            if (TextUtils.isEmpty(subType) || "0".equals(subType)) {
                String letter = AreaListIcoV2.indexToLetter(mssid);
                return iconProvider.getIconMap(selectType).get(letter);
            } else if (!TextUtils.isEmpty(subType) && Integer.parseInt(subType) < 0) {
                return null; // 负数子类型不显示图标
            } else {
                // A positive subtype indexes the AreaType enum. Out-of-range or non-numeric values
                // throw, and the catch below returns null, so no icon is drawn.
                return iconProvider.getIconMap(selectType).get(AreaListIcoV2.AreaType.values()[Integer.parseInt(subType)].getDescribe());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Only area-type-select mode hit-tests the icons. The method returns false in every mode.
        if (areaInfo.getMode() == MapMode.AREA_TYPE_SELETE) {
            handleAreaTypeTouch(event);
        } else {
            super.onTouchMove(event);
        }
        return false;
    }

    @Override
    public void drawAreaLabels(Canvas canvas) {
        // Labels are always drawn in select mode, so only selected subsets get order numbers here.
        drawAreaTypeIcons(canvas, true);
        areaInfo.getMode();
    }

    @Override
    protected void initResources() {
        super.initResources();
        orderCircleRadius = context.getResources().getDimension(R.dimen.x25);
        orderTextSize = context.getResources().getDimension(R.dimen.x30);
        // The order-number paints exist only when area types are supported.
        if (areaInfo.isSupportAreaType()) {
            if (mapCore.getMapStyle().showAreaIcons) {
                iconProvider = AreaListIcoV2.getInstance(context);
                if (mapCore.getMapStyle().useV2Icons) {
                    // Selects the icon set carrying the "_v2" suffix.
                    iconProvider.setStyleSuffix("_v2");
                }
                touchRadius = iconProvider.getHalfIconSize();
            }
            // 初始化顺序号圆点画笔
            iconPaint = new Paint();
            iconPaint.setAntiAlias(true);

            // 初始化文本画笔
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#38dbf0"));
            textPaint.setTextSize(orderTextSize);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);

            // 获取字体度量
            fontMetrics = textPaint.getFontMetrics();
        }

        // Color 0 is fully transparent, so areas get no fill.
        fillColor = 0;
        selectedColor = getResources().getColor(R.color.in_line_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (areaInfo.ereaMapSet == null || mapCore == null) {
            Logger.debug(TAG, "areaInfo.ereaMapSet==null");
            return;
        }
        // Icons are drawn here only when area selection is hidden and type icons are enabled.
        if (!areaInfo.isShowAreaSelect()) {
            if (areaInfo.isShowAreaTypeIco()) {
                drawAreaTypeIcons(canvas, false);
            }
        }
    }

    @Override
    protected boolean isHighlightArea() {
        // Always highlights areas.
        return true;
    }
}
