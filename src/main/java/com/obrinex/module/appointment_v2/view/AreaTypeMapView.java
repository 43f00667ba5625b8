/*
 * Extends the area map view with a type mode that draws an icon for each area subset and handles
 * taps on those icons. The parent constructor calls initResources, which reads the badge size and
 * text size and, only when area types are supported, creates the shared icon library and the badge
 * paints. Drawing takes each subset polygon and places its icon on a point inside it, chosen by
 * subtype or area id, with a numbered badge for selected areas. A touch in type mode is converted
 * to map coordinates and compared against the same interior points, and the first hit is reported
 * to areaListener.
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
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.module.appointment_v2.R;
import com.obrinex.module.appointment_v2.bean.AreaInfoModel;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

/**
 * 区域类型选择地图View（继承 AreaMapView，扩展类型模式）
 */
public class AreaTypeMapView extends AreaMapView {
    /**
     * Shared icon library from AreaListIco.getOrCreate; stays null unless isSupportAreaType was
     * true when initResources ran.
     */
    private AreaListIco areaIconHelper;

    /**
     * Half the icon size in screen pixels; the hit test divides it by zoomScale so the tap radius
     * matches the icon as drawn.
     */
    private float iconSize;        // 图标半径
    // 由父类构造时调用的 initResources 赋值，不能带字段初始值，否则会被覆盖
    private float circleRadius; // 圆圈半径
    /**
     * Size in screen pixels; it is divided by zoomScale when drawn, so digits keep the same
     * on-screen size at every zoom.
     */
    private float orderTextSize;      // 序号字体大小
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Measured once at orderTextSize and scaled by zoomScale when drawn, which matches the text
     * size set at draw time.
     */
    private Paint.FontMetrics fontMetrics;
    public AreaTypeMapView(Context context, AreaInfoModel areaInfo, MapDrawModel mapCore) {
        super(context, areaInfo, mapCore);
    }

    /**
     * 区域类型模式下，点击区域图标时回调所选区域
     */
    private void selectAreaTypeOnTouch(MotionEvent event) {
        // Returns without a callback when there is no area set or it has no subset list.
        MapSet area = areaInfo.ereaMapSet;
        if (area == null || area.getSubsets() == null) return;

        for (MapSubSet subset : area.getSubsets()) {
            PhonePosition centerPhone = PolygonGeometry.findInteriorPoint(mapCore.toPhonePositionsFromPos(subset.getAreaPosition()));
            // A null interior point skips this subset only.
            if (centerPhone == null) continue;

            // 转换到地图坐标
            final int x = (int) (event.getX() / mapCore.zoomScale + mapCore.mapRect.left);
            // Example: a touch at (200, 300) with zoomScale 2 and mapRect at left 50, top 40 maps
            // to (150, 190); x was converted the same way on the line above.
            final int y = (int) (event.getY() / mapCore.zoomScale + mapCore.mapRect.top);

            // 判断触摸点是否在圆圈内
            double distance = Math.hypot(centerPhone.getX() - x, centerPhone.getY() - y);
            // The first area whose interior point lies within iconSize / zoomScale of the touch
            // wins and stops the scan.
            if (distance <= iconSize / mapCore.zoomScale) {
                // A hit with no listener still ends the scan, so later subsets are not checked.
                if (areaListener != null) {
                    areaListener.onSubsetSelected(subset);
                }
                return;
            }
        }
    }

    /**
     * 绘制区域类型图标
     */
    private void drawAreaTypeIcons(Canvas canvas, boolean isSelectMode) {
        if (areaInfo.isInAreaCleaning()) {
            return;
        }

        MapSet area = areaInfo.ereaMapSet;
        // With no area or no subsets, nothing is drawn.
        if (area == null || area.getSubsets().isEmpty()) {
            return;
        }

        // 图标加载完成后重绘
        areaIconHelper.refreshIcons(areaInfo.ereaMapSet, new AreaListIco.IconCallback() {
            @Override
            public void onFinished() {
                // refreshIcons runs on every draw; when the icons finish loading, the view redraws
                // from any thread.
                AreaTypeMapView.this.postInvalidate();
            }
        });

        // Set only for selected subsets and never reset inside the loop, so it keeps the last
        // selected position it was given.
        int index = 0;
        for (MapSubSet subset : area.getSubsets()) {
            // The paint is shared with the parent, so its state is set again for each subset
            // before drawing.
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            PhonePosition centerPoint = PolygonGeometry.findInteriorPoint(mapCore.toPhonePositionsFromPos(subset.getAreaPosition()));

            // Only polygons with more than three vertices and a usable interior point get an icon.
            if (subset.getAreaPosition().size() > 3 && centerPoint != null) {
                // Cleared for each subset so that a bitmap from the previous subset is never drawn
                // in the wrong place.
                placeholderBitmap = null;
                AreaListIco.IcoType icoType = AreaListIco.IcoType.SELECTENONE;
                if (!TextUtils.isEmpty(subset.getMssid())) {
                    if (isSelectMode) {
                        if (areaInfo.selectedMapIds.size() > 0) {
                            for (String item : areaInfo.selectedMapIds) {
                                if (item.equals(subset.getMssid())) {
                                    icoType = AreaListIco.IcoType.SELECTED;
                                    // Order is the 1-based position in selectedMapIds; for
                                    // example, with ids ["7","3"], subset "3" gets badge 2.
                                    index = areaInfo.selectedMapIds.indexOf(subset.getMssid()) + 1;
                                }
                            }
                        }

                        if (areaInfo.isShowAreyOrder()) {
                            placeholderBitmap = getAreaIcon(subset, icoType);
                        } else {
                            placeholderBitmap = getAreaIcon(subset, icoType);
                        }

                    } else {
                        // When not in select mode, icons use the default style, except in
                        // AUTO_SELECT mode, where no icon is drawn.
                        if (areaInfo.getMode() != MapMode.AUTO_SELECT) {
                            icoType = AreaListIco.IcoType.DEFAULT;
                            placeholderBitmap = getAreaIcon(subset, icoType);
                        }
                    }
                }

                // Subsets with an empty mssid leave this null and get no icon.
                if (placeholderBitmap != null) {
                    final Rect res = new Rect(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight());
                    final float x = centerPoint.getX();
                    final float y = centerPoint.getY();
                    // The width is halved as an integer and then divided by zoomScale; for
                    // example, a width of 48 at zoom 2 gives a half-width of 12 map units, so the
                    // icon stays 48 pixels wide on screen.
                    float halfW = placeholderBitmap.getWidth() / 2 / mapCore.zoomScale;
                    float halfH = placeholderBitmap.getHeight() / 2 / mapCore.zoomScale;

                    RectF aimRect = new RectF(x - halfW, y - halfH, x + halfW, y + halfH);
                    canvas.drawBitmap(placeholderBitmap, res, aimRect, paint);

                    // 计算圆圈中心（图标右上角）
                    // 右上角坐标
                    if (areaInfo.isShowAreyOrder()) {
                        // The badge centre sits 4/5 across and 1/5 down the icon, shifted by half
                        // the radius; for example, width 50, height 50, circleRadius 20 and zoom 1
                        // give left+50 and top+0.
                        float rightTopX = aimRect.left + (placeholderBitmap.getWidth() * 4 / 5 + circleRadius / 2f) / mapCore.zoomScale;
                        float rightTopY = aimRect.top + (placeholderBitmap.getHeight() * 1 / 5 - circleRadius / 2f) / mapCore.zoomScale;

                        // Badges are drawn only for selected icons, or for default icons during
                        // area cleaning with more than one mid.
                        if (icoType == AreaListIco.IcoType.SELECTED ||
                                (icoType == AreaListIco.IcoType.DEFAULT && areaInfo.isInAreaCleaning() && areaInfo.getMids().length > 1)) {
                            //  绘制圆圈背景
                            circlePaint.setColor(Color.parseColor("#FFFFFF"));
                            canvas.drawCircle(rightTopX, rightTopY, circleRadius / mapCore.zoomScale, circlePaint);

                            // 计算文字垂直居中
                            float textY = rightTopY - fontMetrics.top / mapCore.zoomScale / 2f - fontMetrics.bottom / mapCore.zoomScale / 2f;
                            // The baseline is shifted by minus half of (top + bottom) of the
                            // scaled font metrics, which centres the digits vertically on
                            // rightTopY.
                            textPaint.setTextSize(orderTextSize / mapCore.zoomScale);
                            // 绘制序号
                            canvas.drawText("" + index, rightTopX, textY, textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取区域图标
     */
    private Bitmap getAreaIcon(MapSubSet subset, AreaListIco.IcoType icoType) {
        // Parse errors and out-of-range subtype indexes land in the catch block and yield no icon.
        try {
            String subType = subset.getSubtype();
            // 0按照编号显示
            if (TextUtils.isEmpty(subType) || "0".equals(subType)) {
                // 按区域编号获取图标 key
                String typeKey = AreaListIco.toLetterKey(subset.getMssid());
                return areaIconHelper.getBitmapMap(icoType).get(typeKey);
            } else {
                // The subtype is parsed as an integer: a negative value gives no icon, and any
                // other value indexes AreaType.values() to find the icon key.
                String mssid = subset.getSubtype();
                if (!TextUtils.isEmpty(mssid) && Integer.parseInt(mssid) < 0) {
                    // 负数不显示图标
                    return null;
                } else {
                    // 正数显示对应类型的图标
                    String s = AreaListIco.AreaType.values()[Integer.parseInt(mssid)].getDescribe();
                    return areaIconHelper.getBitmapMap(icoType).get(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns false, whichever branch handles the event; the parent's result is ignored.
     */
    @Override
    public boolean onTouchMove(MotionEvent event) {
        // 区域类型模式下，点击回调所选区域
        if (areaInfo.getMode() == MapMode.AREA_TYPE_SELETE) {
            selectAreaTypeOnTouch(event);
        } else {
            // 非类型模式，复用父类的多选逻辑
            super.onTouchMove(event);
        }
        return false;
    }

    @Override
    public void drawAreaLabels(Canvas canvas) {
        // Icons are drawn here in select mode, so they come out in the selected or unselected
        // style.
        drawAreaTypeIcons(canvas, true);
        if (areaInfo.getMode() == MapMode.AREA_SELECT) {
        }
    }

    /**
     * 初始化资源
     */
    @Override
    protected void initResources() {
        // Called first so the parent's resources exist before fillColor and selectedColor are
        // overwritten below.
        super.initResources();

        // 从资源读取圆圈半径和文字大小
        circleRadius = context.getResources().getDimension(R.dimen.x25);
        // Both values come from dimension resources and are already in pixels.
        orderTextSize = context.getResources().getDimension(R.dimen.x30);
        // areaInfo and context are already set, because the parent constructor assigns them
        // before calling initResources. areaIconHelper, both paints and fontMetrics exist only
        // when isSupportAreaType was true at construction.
        if (areaInfo.isSupportAreaType()) {
            // 获取区域图标库
            areaIconHelper = AreaListIco.getOrCreate(context);
            iconSize = areaIconHelper.getHalfIconSize();

            // 初始化圆圈画笔（避免 onDraw 中重复 new）
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true); // 开启抗锯齿，圆圈更平滑

            // 初始化文字画笔
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#38dbf0"));
            textPaint.setTextSize(orderTextSize);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER); // 文字居中
            textPaint.setAntiAlias(true);

            // 预计算字体度量（避免 onDraw 中重复计算）
            fontMetrics = textPaint.getFontMetrics();
        }


        // 非清扫区域填充色用透明
        fillColor = 0;
        // 清扫区域的高亮色
        selectedColor = getResources().getColor(R.color.in_line_color);
    }

    /**
     * 复用父类的 onDraw（仅扩展图标绘制）
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // 绘制地图/区域/轨迹/路径
        // The null checks run after the parent has drawn, so the base map still appears when there
        // is no area set.
        if (areaInfo.ereaMapSet == null || mapCore == null) {
            Logger.debug(TAG, "areaInfo.ereaMapSet==null");
            return;
        }
        // Outside select mode, type icons appear only when area selection is hidden and type icons
        // are enabled.
        if (!areaInfo.isShowAreaSelect() && areaInfo.isShowAreaTypeIco()) {
            drawAreaTypeIcons(canvas, false);

        }
    }

    /**
     * 清扫时高亮清扫区域
     */
    @Override
    protected boolean isHighlightArea() {
        // Cleaned areas are drawn in selectedColor during cleaning.
        return true;
    }
}
