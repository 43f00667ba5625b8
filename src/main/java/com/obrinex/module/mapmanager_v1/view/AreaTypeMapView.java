/*
 * Extends the area map view to draw type icons taken from a shared AreaListIco, together with
 * numbered badges that show each selected area's position in the selection history. In forced mode
 * a touch move selects the first area whose interior point lies within hitRadius, and only reports
 * it to the listener; in every other mode the base class does its toggling. Labels are drawn in
 * multi mode through drawAreaIcons when selection is enabled, and in single mode from onDraw when
 * it is disabled and hidden. All sizes and paints come from initResources, which runs inside the
 * base constructor.
 */
package com.obrinex.module.mapmanager_v1.view;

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
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;
import java.util.List;

public class AreaTypeMapView extends AreaMapView {

    // Set in initResources(), which runs from the super constructor.
    private float circleRadius;
    private float textSize;
    private float hitRadius;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Shared icon source obtained through getOrCreate; it supplies bitmaps by IcoType and key,
     * plus the half icon size used as the touch radius.
     */
    private AreaListIco iconSet;
    private Paint.FontMetrics fontMetrics;

    public AreaTypeMapView(Context context, MapDrawState info, MapDataConverter map) {
        super(context, info, map);
    }

    /**
     * Tests areas in mapSet order and reports only the first hit through onSubSetSelected; history
     * is left unchanged and no redraw is requested. hitRadius is in pixels and is divided by
     * zoomScale to get map units: a radius of 40 at zoomScale 2 allows a distance of 20, so a
     * touch 15 units from the interior point is a hit.
     */
    private void selectNearestArea(MotionEvent event) {
        if (infoModel.mapSet == null || infoModel.mapSet.getSubsets() == null) {
            return;
        }
        for (MapSubSet area : infoModel.mapSet.getSubsets()) {
            List<PhonePosition> positions = null;
            positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());

            PhonePosition centerPosition = PolygonGeometry.findInteriorPoint(positions);
            // An area with no interior point is skipped; areas after it are still tested.
            if (centerPosition == null) continue;
            // Converts the touch the same way as the base class: pixels divided by zoomScale, plus
            // the mapRect origin.
            int x = (int) (event.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int y = (int) (event.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            double distance = Math.hypot(centerPosition.getX() - x, centerPosition.getY() - y);
            if (distance <= hitRadius / mapModel.zoomScale) {
                if (areaListener != null) {
                    areaListener.onSubSetSelected(area);
                }
                return;
            }
        }
    }

    /**
     * Skipped entirely in the ready state. refreshIcons gets a callback that requests a redraw
     * once it finishes, so icons that are missing on this pass can appear on a later one.
     */
    private void drawAreaLabels(Canvas canvas, boolean isMultiLabel) {
        if (infoModel.isReady()) {
            return;
        }
        if (infoModel.mapSet == null || infoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        iconSet.refreshIcons(infoModel.mapSet, new AreaListIco.IconCallback() {
            @Override
            public void onFinished() {
                postInvalidate();
            }
        });
        // The badge number is carried across iterations and is updated only for areas found in
        // history.
        int index = 0;
        for (Iterator<MapSubSet> iterator = infoModel.mapSet.getSubsets().iterator(); iterator.hasNext(); ) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            MapSubSet area = iterator.next();
            List<PhonePosition> positions = mapModel.toPhonePositionsFromPos(area.getAreaPosition());
            PhonePosition centerPosition = PolygonGeometry.findInteriorPoint(positions);
            if (area.getAreaPosition().size() > 3 && centerPosition != null) {
                AreaListIco.IcoType type = AreaListIco.IcoType.SELECTENONE;
                // Cleared for each area so that one area's icon is never drawn for the next.
                placeholderBitmap = null;
                if (!TextUtils.isEmpty(area.getMssid())) {
                    if (isMultiLabel) {
                        if (infoModel.history.size() > 0 && infoModel.history.contains(area.getMssid())) {
                            // The badge shows the area's position in selection order: with history
                            // ["5", "2"], area "2" gets badge 2.
                            index = infoModel.history.indexOf(area.getMssid()) + 1;
                        }
                        // When locked, a selected area gets the SELECTED icon; every other area
                        // with an mssid gets SELECTENONE.
                        if (infoModel.isLocked()) {
                            if (infoModel.history.contains(area.getMssid())) {
                                type = AreaListIco.IcoType.SELECTED;
                            }
                            placeholderBitmap = getAreaIcon(area, type);
                        } else {
                            placeholderBitmap = getAreaIcon(area, type);
                        }
                    } else {
                        if (infoModel.isHidden()) {
                            type = AreaListIco.IcoType.DEFAULT;
                            placeholderBitmap = getAreaIcon(area, type);
                        }
                    }
                }

                // Areas with no icon for their subtype and type are skipped without drawing
                // anything.
                if (placeholderBitmap == null) continue;
                Rect from = new Rect(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight());
                float iconCenterX = centerPosition.getX();
                float iconCenterY = centerPosition.getY();
                float halfIconWidth = placeholderBitmap.getWidth() / 2;
                float halfIconHeight = placeholderBitmap.getHeight() / 2;
                halfIconHeight = halfIconHeight / mapModel.zoomScale;
                halfIconWidth = halfIconWidth / mapModel.zoomScale;
                RectF rect = new RectF(iconCenterX - halfIconWidth, iconCenterY - halfIconHeight,
                        iconCenterX + halfIconWidth, iconCenterY + halfIconHeight);
                canvas.drawBitmap(placeholderBitmap, from, rect, paint);
                if (infoModel.isLocked()) {
                    float offsetWidth = circleRadius / 2;
                    float offsetHeight = circleRadius / 2;
                    // The badge center sits at four fifths of the icon width and one fifth of its
                    // height, shifted right and up by half the circle radius. A 60-pixel icon with
                    // circleRadius 20 at zoomScale 1 gives left + 48 + 10 and top + 12 − 10.
                    float markCenterX = rect.left + (placeholderBitmap.getWidth() * 4 / 5 + offsetWidth) / mapModel.zoomScale;
                    float markCenterY = rect.top + (placeholderBitmap.getHeight() * 1 / 5 - offsetHeight) / mapModel.zoomScale;
                    if (type == AreaListIco.IcoType.SELECTED || (type == AreaListIco.IcoType.DEFAULT && infoModel.isReady() && infoModel.getNames().length > 1)) {
                        circlePaint.setColor(Color.parseColor("#FFFFFF"));
                        canvas.drawCircle(markCenterX, markCenterY, circleRadius / mapModel.zoomScale, circlePaint);
                        // The text is centered vertically on the badge: the baseline is the center
                        // minus the average of the font's top and bottom. The metrics were
                        // measured at the unscaled size, so they are divided by zoomScale to match
                        // the scaled text size.
                        float markTextY = markCenterY - fontMetrics.top / mapModel.zoomScale / 2 - fontMetrics.bottom / mapModel.zoomScale / 2;
                        textPaint.setTextSize(textSize / mapModel.zoomScale);
                        canvas.drawText(index + "", markCenterX, markTextY, textPaint);
                    }
                }
            }
        }
    }

    /**
     * Chooses the bitmap key from the subtype: "0" uses the letter key derived from the mssid, and
     * any other value is an index into AreaType.values() whose description is the key. A null,
     * empty or negative subtype returns null. A non-numeric or out-of-range subtype throws; the
     * exception is caught and null is returned.
     */
    private Bitmap getAreaIcon(MapSubSet area, AreaListIco.IcoType type) {
        try {
            String subtype = area.getSubtype();
            if (subtype == null || TextUtils.isEmpty(subtype)) return null;
            if ("0".equals(subtype)) {
                String letter = AreaListIco.toLetterKey(area.getMssid());
                return iconSet.getBitmapMap(type).get(letter);
            } else {
                String subtype1 = area.getSubtype();
                if (!TextUtils.isEmpty(subtype1)) {
                    if (Integer.parseInt(subtype1) < 0) {
                        return null;
                    }
                }
                return iconSet.getBitmapMap(type).get(AreaListIco.AreaType.values()[Integer.parseInt(subtype1)].getDescribe());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Forced mode replaces toggling with nearest-area reporting; otherwise the base handler
        // runs, and it still requires isEnabled().
        if (this.infoModel.isForced()) {
            selectNearestArea(event);
        } else {
            super.onTouchMove(event);
        }
    }

    @Override
    public void drawAreaIcons(Canvas canvas) {
        drawAreaLabels(canvas, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base returns early without signaling when data is missing, so the same null checks
        // are repeated here.
        super.onDraw(canvas);
        if (this.infoModel.mapSet == null || this.mapModel == null) {
            return;
        }
        // When selection is disabled and the view is hidden, DEFAULT icons are drawn in single
        // mode.
        if (!infoModel.isEnabled() && infoModel.isHidden()) {
            drawAreaLabels(canvas, false);
        }
    }

    @Override
    protected void initResources() {
        super.initResources();

        circleRadius = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        iconSet = AreaListIco.getOrCreate(context);
        this.hitRadius = iconSet.getHalfIconSize();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#005eb8"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();

        bgColorAlt = Color.TRANSPARENT;
        bgColor = getResources().getColor(R.color.in_line_color);
    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }
}
