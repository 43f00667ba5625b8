/*
 * Extends the area map with type icons drawn from an AreaListIco cache, numbered order badges on
 * selected areas, and a forced mode in which a tap picks the area whose icon centre lies nearest.
 * Selected areas are filled with highlightColor because isTypeSelectable returns true, while
 * normalColor 0 leaves unselected ones transparent. In the base onDraw, drawLabels is replaced by
 * drawAreaIcons, and this onDraw adds default icons while selection is disabled and the state is
 * hidden. Icon lookup goes through loadIcon, which picks a bitmap by the area's subtype or,
 * failing that, by a letter key built from its mssid.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;
import java.util.List;

/**
 * Shares the MapDrawState and MapDataConverter of the base class, so the selection history and
 * caches are the same objects.
 */
public class AreaTypeMapView extends AreaMapView {


    /**
     * Badge circle radius in pixels, from a dimension resource; it is divided by the zoom when
     * drawn.
     */
    private float circleSize;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    private float textSize;
    /**
     * Half the icon size in screen pixels, as reported by AreaListIco; the hit test divides it by
     * the zoom.
     */
    private float hitRadius;
    /**
     * Shared icon cache obtained through AreaListIco.getOrCreate.
     */
    private AreaListIco areaListIco;

    /**
     * All setup happens in the base constructor, which runs the initResources override below.
     */
    public AreaTypeMapView(Context context, MapDrawState ereaInfoModel, MapDataConverter mapDrawModel) {
        super(context, ereaInfoModel, mapDrawModel);
    }


    /**
     * Skips areas with no interior point and keeps testing the later areas.
     */
    private void selectNearestArea(MotionEvent event) {
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null) {
            return;
        }
        Iterator<MapSubSet> iterator = areaInfoModel.mapSet.getSubsets().iterator();
        while (iterator.hasNext()) {
            MapSubSet mapSubSet = iterator.next();
            // The vertices are recomputed on every tap; the base class caches are not used here.
            List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(mapSubSet.getAreaPosition());
            PhonePosition interiorPoint = PolygonGeometry.findInteriorPoint(positions);
            if (interiorPoint == null) {
                continue;
            }
            // Uses the same screen-to-map conversion as the base class. hitRadius is scaled to
            // map units by the zoom.
            int realX = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            // With hitRadius 40 and zoomScale 2, a tap counts when it is at most 20 map units from
            // the icon centre.
            int realY = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);

            // the first area whose icon centre lies within the hit radius is selected
            if (Math.hypot(interiorPoint.getX() - realX, interiorPoint.getY() - realY) <= hitRadius / mapModel.zoomScale) {
                // No history change happens here; the listener decides what a picked subset means.
                if (listener != null) {
                    listener.onSubSetSelected(mapSubSet);
                }
                return;
            }

        }
    }

    /**
     * With needRefresh true, areas in history get SELECTED icons and the rest get SELECTENONE
     * icons. With false, icons are drawn only while the state is hidden, and then in DEFAULT
     * style.
     */
    private void drawAreaIcons(Canvas canvas, boolean needRefresh) {
        // Nothing is drawn once the state is ready.
        if (areaInfoModel.isReady()) {
            return;
        }
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        Iterator<MapSubSet> iterator = areaInfoModel.mapSet.getSubsets().iterator();
        // Runs on every draw; when the cache reports that it is finished, a redraw is posted so
        // icons that were missing appear.
        areaListIco.refreshIcons(areaInfoModel.mapSet, new AreaListIco.IconCallback() {
            @Override
            public void onFinished() {
                postInvalidate();
            }
        });
        // Declared outside the loop, so an area that is not in history keeps the number of the
        // last selected area. The badge is drawn only for SELECTED icons.
        int index = 0;
        while (iterator.hasNext()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            MapSubSet subset = iterator.next();
            List<PhonePosition> points = mapModel.toPhonePositionsFromPos(subset.getAreaPosition());
            PhonePosition center = PolygonGeometry.findInteriorPoint(points);
            // The same more-than-3-positions and interior-point rule as the base labels.
            if (subset.getAreaPosition().size() > 3 && center != null) {
                currentIcon = null;
                AreaListIco.IcoType icoType = AreaListIco.IcoType.SELECTENONE;
                if (!TextUtils.isEmpty(subset.getMssid())) {
                    if (needRefresh) {
                        // The badge number is the 1-based place of the mssid in history, so with
                        // history ["4", "2"] area "2" shows 2.
                        if (areaInfoModel.history.size() > 0) {
                            for (String value : areaInfoModel.history) {
                                if (value.equals(subset.getMssid())) {
                                    icoType = AreaListIco.IcoType.SELECTED;
                                    index = areaInfoModel.history.indexOf(subset.getMssid()) + 1;
                                }
                            }

                        }

                        if (areaInfoModel.isLocked()) {
                            currentIcon = loadIcon(subset, icoType);
                        } else {
                            currentIcon = loadIcon(subset, icoType);
                        }
                    } else {
                        // Outside refresh mode only hidden states draw icons; otherwise
                        // currentIcon stays null and the area is skipped.
                        if (areaInfoModel.isHidden()) {
                            icoType = AreaListIco.IcoType.DEFAULT;
                            currentIcon = loadIcon(subset, icoType);
                        }

                    }

                }

                // A null bitmap, whether missing from the cache or returned after a failed lookup,
                // means no icon and no badge.
                if (currentIcon != null) {
                    Rect src = new Rect(0, 0, currentIcon.getWidth(), currentIcon.getHeight());
                    float unityX = center.getX();
                    float unityY = center.getY();
                    // Icon pixels divided by the zoom, as in the base labels, so icons and the
                    // base hit rectangles share one size rule.
                    float halfWidth = (currentIcon.getWidth() / 2) / mapModel.zoomScale;
                    float halfHeight = (currentIcon.getHeight() / 2) / mapModel.zoomScale;

                    RectF dst = new RectF(
                            unityX - halfWidth,
                            unityY - halfHeight,
                            unityX + halfWidth,
                            unityY + halfHeight
                    );
                    canvas.drawBitmap(currentIcon, src, dst, paint);
                    if (areaInfoModel.isLocked()) {
                        // order badge at the icon's top right corner
                        float circleX = dst.left + ((currentIcon.getWidth() * 4 / 5) + circleSize / 2) / mapModel.zoomScale;
                        // With a 100 px icon, circleSize 25 and zoom 1, the centre sits 92.5 px
                        // right of and 7.5 px below the icon's top left corner; the fifths use
                        // integer arithmetic.
                        float circleY = dst.top + ((currentIcon.getHeight() * 1 / 5) - circleSize / 2) / mapModel.zoomScale;
                        // fontMetrics was measured at textSize, so dividing by the zoom matches
                        // the text size set below and centres the digits vertically on the circle.
                        float textY = circleY - fontMetrics.top / mapModel.zoomScale / 2 - fontMetrics.bottom / mapModel.zoomScale / 2;

                        // && binds tighter than ||, so either the icon is SELECTED or all three of
                        // the other conditions must hold.
                        if (icoType == AreaListIco.IcoType.SELECTED
                                || icoType == AreaListIco.IcoType.DEFAULT && areaInfoModel.isReady()
                                && areaInfoModel.getNames().length > 1) {

                            circlePaint.setColor(Color.parseColor("#FFFFFF"));
                            canvas.drawCircle(circleX, circleY, circleSize / mapModel.zoomScale, circlePaint);
                            textPaint.setTextSize(textSize / mapModel.zoomScale);
                            canvas.drawText("" + index, circleX, textY, textPaint);

                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the bitmap for the icon type, or null when the subtype is negative or any step
     * throws, for example a non-numeric subtype or an index beyond AreaType.
     */
    private Bitmap loadIcon(MapSubSet subset, AreaListIco.IcoType icoType) {
        Bitmap bitmap;
        try {
            String subType = subset.getSubtype();
            // A non-empty subtype other than "0" selects by type: subtype "2" uses the describe
            // key of AreaType.values()[2].
            if (!TextUtils.isEmpty(subType) && !("0".equals(subType))) {
                String typeValue = subset.getSubtype();
                if (!TextUtils.isEmpty(typeValue) && Integer.parseInt(typeValue) < 0) {
                    return null;
                }
                bitmap = areaListIco.getBitmapMap(icoType).get(AreaListIco.AreaType.values()[Integer.parseInt(typeValue)].getDescribe());
            } else {
                // A subtype that is empty or "0" falls back to a key derived from the mssid
                // through AreaListIco.toLetterKey.
                String mssid = subset.getMssid();
                String s = AreaListIco.toLetterKey(mssid);
                bitmap = areaListIco.getBitmapMap(icoType).get(s);

            }
        } catch (Exception e) {
            // Any failure is logged and turned into null, so one bad area loses only its own icon.
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Makes the base drawAreas fill selected areas with highlightColor.
     */
    @Override
    protected boolean isTypeSelectable() {
        return true;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Forced mode picks a single area through the listener; otherwise the base toggling
        // selection runs.
        if (areaInfoModel.isForced()) {
            selectNearestArea(event);
        } else {

            super.onTouchMove(event);
        }

    }

    /**
     * Replaces the base two-bitmap labels, and the true flag selects history-driven icons with
     * badges.
     */
    @Override
    public void drawLabels(Canvas canvas) {
        //绘制图片标签
        drawAreaIcons(canvas, true);
    }


    @Override
    protected void initResources() {
        // The base palette and icons are set first; this runs inside the base constructor, where
        // context is already assigned.
        super.initResources();
        circleSize = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        areaListIco = AreaListIco.getOrCreate(context);
        // Read once here, so the hit radius follows the icon size the cache reports at creation.
        hitRadius = areaListIco.getHalfIconSize();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#60d1e0"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();

        // 0 is a fully transparent ARGB colour, so unselected areas in checked or ready mode are
        // drawn invisibly.
        normalColor = 0;
        highlightColor = getResources().getColor(R.color.in_line_color);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base pass draws the areas, outline, texture and, while enabled, the history-driven
        // icons.
        super.onDraw(canvas);
        if (areaInfoModel.mapSet == null || mapModel == null) {
            return;
        }

        // This extra pass runs only when selection is disabled and the state is hidden, so it
        // never overlaps the base icon pass.
        if (!areaInfoModel.isEnabled() && areaInfoModel.isHidden()) {
            drawAreaIcons(canvas, false);
        }

    }

}
