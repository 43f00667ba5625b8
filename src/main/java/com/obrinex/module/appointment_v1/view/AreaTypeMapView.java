/*
 * Draws a type icon for each map subset at an interior point of its on-screen polygon, and turns
 * touches into a subset choice. In area-type-select mode, onTouchMove converts the touch from
 * screen to map coordinates using clipRect and zoomScale. It then reports the first subset whose
 * interior point lies within touchRadius to areaListener. drawAreaIcons draws the icons with the
 * selection state, and onDraw draws default icons while the model is selecting but not visible.
 * Both paths rely on the paints, icon source and radius that initResources only creates when
 * isTypeSelect is true.
 */
package com.obrinex.module.appointment_v1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.geometry.GeometryUtils;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.module.appointment_v1.R;
import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import areainfo.AreaInfoModel;

@SuppressWarnings("unchecked")
public class AreaTypeMapView extends AreaMapView {
    private AreaListIco areaListIco;
    private float touchRadius;
    // 由父类构造中调用的 initResources() 赋值，不能再用字段初始值覆盖
    private float circleSize;
    private float textSize;
    private Paint textPaint;
    private Paint circlePaint;
    private Paint.FontMetrics fontMetrics;

    public AreaTypeMapView(Context context, AreaInfoModel areaModel, MapDrawModel mapModel) {
        super(context, areaModel, mapModel);
    }

    /**
     * Scans subsets in list order and stops at the first hit, so where hit circles overlap the
     * earlier subset wins; no listener call happens on a miss.
     */
    private void selectTypeAt(MotionEvent ev) {
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null) {
            return;
        }
        // 检查触摸点是否在当前区域内
        for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {
            MapPoint center = GeometryUtils.getInteriorPoint(mapModel.toScreenPoints2(mapSubSet.getAreaPosition()));
            // A subset without an interior point is skipped; the search goes on.
            if (center == null) {
                continue;
            }
            // Example: clipRect.left 100, zoomScale 2 and a touch at x 50 give map x 100 + 25 =
            // 125, truncated to int.
            int x = (int) (mapModel.clipRect.left + (ev.getX() / mapModel.zoomScale));
            int y = (int) (mapModel.clipRect.top + (ev.getY() / mapModel.zoomScale));
            double hypot = Math.hypot(center.getX() - x, center.getY() - y);
            // touchRadius is in screen pixels, so it is divided by zoomScale to compare in map
            // units: 40 px at zoom 2 is a radius of 20.
            if (hypot <= touchRadius / mapModel.zoomScale) {
                if (areaListener != null) {
                    areaListener.onSubSetLoaded(mapSubSet);
                }
                return;
            }
        }
    }

    /**
     * With cleanStatus true an icon is SELECTED if its mssid is in selectedNames, else
     * SELECTENONE; with false it is DEFAULT, or absent in AUTO_SELECT mode. Subsets with an empty
     * mssid never get an icon.
     */
    private void drawTypeIcons(Canvas canvas, boolean cleanStatus) {
        if (areaInfoModel.isEditable()) {
            return;
        }
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null
                || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        // 图标加载完成后重绘
        areaListIco.updateIcons(areaInfoModel.mapSet, new AreaListIco.RefreshListener() {
            @Override
            public void refresh() {
                AreaTypeMapView.this.postInvalidate();
            }
        });
        // Declared outside the loop, so the badge number carries over between subsets; it is the
        // 1-based position in selectedNames, e.g. mssid "b" in [a, b] gives 2.
        int index = 0;
        for (MapSubSet mapSubSet : areaInfoModel.mapSet.getSubsets()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            MapPoint center = GeometryUtils.getInteriorPoint(mapModel.toScreenPoints2(mapSubSet.getAreaPosition()));
            // Only polygons with more than three vertices get an icon.
            if (mapSubSet.getAreaPosition().size() > 3) {
                // Cleared per subset so a previous subset's bitmap is not drawn again when no icon
                // is found.
                this.bitmap = null;
                AreaListIco.IcoType icoType = AreaListIco.IcoType.SELECTENONE;
                if (!TextUtils.isEmpty(mapSubSet.getMssid())) {
                    if (cleanStatus) {
                        if (areaInfoModel.selectedNames.size() > 0) {
                            for (String s : areaInfoModel.selectedNames) {
                                if (s.equals(mapSubSet.getMssid())) {
                                    icoType = AreaListIco.IcoType.SELECTED;
                                    index = areaInfoModel.selectedNames.indexOf(mapSubSet.getMssid()) + 1;
                                }
                            }
                        }
                        if (areaInfoModel.isAreaCleaning()) {
                            this.bitmap = getAreaIcon(mapSubSet, icoType);
                        } else {
                            this.bitmap = getAreaIcon(mapSubSet, icoType);
                        }
                    } else if (areaInfoModel.getMapMode() != MapMode.AUTO_SELECT) {
                        icoType = AreaListIco.IcoType.DEFAULT;
                        this.bitmap = getAreaIcon(mapSubSet, icoType);
                    }
                }
                if (this.bitmap != null) {
                    final Rect imgRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
                    float z = center.getX();
                    float r = center.getY();
                    // Half-size is divided by zoomScale so the icon keeps its pixel size on
                    // screen: a 60 px bitmap at zoom 2 spans 30 map units. getWidth() / 2 is
                    // integer division first, so 61 gives 30.
                    float x = this.bitmap.getWidth() / 2 / mapModel.zoomScale;
                    float y = this.bitmap.getHeight() / 2 / mapModel.zoomScale;
                    final RectF area = new RectF(z - x, r - y, z + x, r + y);
                    canvas.drawBitmap(this.bitmap, imgRect, area, paint);
                    if (areaInfoModel.isAreaCleaning()) {
                        // Places the badge at the icon's top-right: 4/5 across plus half the
                        // circle, 1/5 down minus half the circle. Width 50, circleSize 20, zoom 1
                        // gives left + 50.
                        float openx = area.left + ((this.bitmap.getWidth() * 4 / 5) + circleSize / 2) / mapModel.zoomScale;
                        float openy = area.top + ((this.bitmap.getHeight() * 1 / 5) - circleSize / 2) / mapModel.zoomScale;
                        // && binds tighter than ||, so the badge shows for SELECTED, or for
                        // DEFAULT only when editable with more than one name.
                        if (icoType == AreaListIco.IcoType.SELECTED
                                || icoType == AreaListIco.IcoType.DEFAULT && areaInfoModel.isEditable() && areaInfoModel.getNames().length > 1) {
                            circlePaint.setColor(Color.parseColor("#FFFFFF"));
                            canvas.drawCircle(openx, openy, circleSize / mapModel.zoomScale, circlePaint);
                            // Centers the text vertically on openy: top is negative and bottom
                            // positive, so subtracting half their sum moves the baseline to the
                            // middle, scaled like the text.
                            final float baseY = openy
                                    - fontMetrics.top / mapModel.zoomScale / 2
                                    - fontMetrics.bottom / mapModel.zoomScale / 2;
                            textPaint.setTextSize(textSize / mapModel.zoomScale);
                            canvas.drawText(index + "", openx, baseY, textPaint);
                        }
                    }
                }
            }
        }
    }


    /**
     * A non-empty subtype other than "0" is used as an ordinal into AreaType, and the icon is
     * looked up by that type's describe value; otherwise the key is the letter made from the
     * mssid. A non-numeric subtype or an out-of-range ordinal throws, and the exception is printed
     * and null returned, so no icon is drawn.
     */
    private Bitmap getAreaIcon(MapSubSet mapSubSet, AreaListIco.IcoType icoType) {
        try {
            Bitmap bitmap;
            String subtype = mapSubSet.getSubtype();
            if (!TextUtils.isEmpty(subtype) && !"0".equals(subtype)) {
                String description = mapSubSet.getSubtype();
                if (TextUtils.isEmpty(description) || Integer.parseInt(description) >= 0) {
                    bitmap = (Bitmap) areaListIco.getIconsByType(icoType).get(AreaListIco.AreaType.values()[Integer.parseInt(description)].getDescribe());
                } else {
                    bitmap = null;
                }
                return bitmap;
            }
            String descriptionView = AreaListIco.indexToLetter(mapSubSet.getMssid());
            bitmap = (Bitmap) areaListIco.getIconsByType(icoType).get(descriptionView);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public boolean onTouchMove(MotionEvent ev) {
        // In type-select mode a move only runs the hit test and skips the parent's handling.
        if (areaInfoModel.getMapMode() == MapMode.AREA_TYPE_SELETE) {
            selectTypeAt(ev);
            return false;
        }
        return super.onTouchMove(ev);
    }

    @Override
    public void drawAreaIcons(Canvas canvas) {
        drawTypeIcons(canvas, true);
        if (areaInfoModel.getMapMode() != MapMode.AREA_SELECT) {
            return;
        }
    }

    @Override
    protected boolean isHighlightSelected() {
        return true;
    }

    @Override
    protected void initResources() {
        super.initResources();
        // The dimensions are read in every mode; the paints and icon source below exist only for
        // type-select models.
        circleSize = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        if (areaInfoModel.isTypeSelect()) {
            areaListIco = AreaListIco.getInstance(context);
            // The hit radius is the icon source's center offset in screen pixels, scaled per zoom
            // in selectTypeAt.
            touchRadius = areaListIco.getCenterOffset();
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#60d1e0"));
            textPaint.setTextSize(textSize);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            // Measured at the unscaled textSize; since metrics scale with text size, dividing them
            // by zoomScale in drawTypeIcons matches the scaled text.
            fontMetrics = textPaint.getFontMetrics();
        }
        // Set after super.initResources() so these colours replace whatever the parent assigned.
        normalColor = Color.TRANSPARENT;
        highlightColor = getResources().getColor(R.color.in_line_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first so the type icons sit on top of the map.
        super.onDraw(canvas);
        if (areaInfoModel.mapSet == null || mapModel == null) {
            Logger.debug(TAG, "areaInfoModel.ereaMapSet==null");
            return;
        }
        if (!areaInfoModel.isVisible() && areaInfoModel.isSelecting()) {
            drawTypeIcons(canvas, false);
        }
    }
}
