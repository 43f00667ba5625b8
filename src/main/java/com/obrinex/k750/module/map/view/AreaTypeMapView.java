/*
 * Extends the base area map view with per-area icons chosen by area subtype and a numbered badge
 * that shows each area's place in the selection order. Drawing runs through the base onDraw, and
 * then through either the overridden drawAreaLabels (when the model is enabled) or a second icon
 * pass (when it is hidden); both use drawIcons, which reads the shared selection list in
 * areaInfoModel.history. Touch moves in forced mode report the first area whose icon centre is
 * near the finger to the listener, instead of toggling selection. All badge paints, sizes and the
 * icon source are prepared in initResources.
 */
package com.obrinex.k750.module.map.view;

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
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

/**
 * Enhanced area map component with support for area typing and custom icons.
 */
public class AreaTypeMapView extends AreaMapView {

    /**
     * The radius of the badge
     */
    private float badgeRadius;
    /**
     * The paint used for the badge
     */
    private Paint badgePaint;
    /**
     * The paint used for the text on the badge
     */
    private Paint badgeTextPaint;
    /**
     * The font metrics for the badge text
     */
    private Paint.FontMetrics fontMetrics;
    /**
     * The text size of the badge
     */
    private float badgeTextSize;
    /**
     * The hit radius for touch detection
     */
    private float hitRadius;

    /**
     * The area icons manager
     */
    private AreaListIco areaIcons;

    public AreaTypeMapView(Context context, MapDrawState areaInfoModel,
                           MapDataConverter mapModel) {
        super(context, areaInfoModel, mapModel);
    }

    /**
     * Notifies the listener of the first area whose icon center lies within the hit radius of the touch point
     *
     * @param ev The touch event
     */
    private void selectNearestArea(MotionEvent ev) {
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null) {
            return;
        }

        for (MapSubSet areaPos : areaInfoModel.mapSet.getSubsets()) {
            // An area with no interior point is skipped; later areas are still checked.
            PhonePosition phonePosition = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition()));
            if (phonePosition == null) {
                continue;
            }
            // Converts the touch from view pixels into map coordinates, undoing the zoom and then
            // adding the visible map origin; for example x=300 at zoomScale 2 with mapRect.left 50
            // gives 200.
            int hitX = (int) (ev.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int hitY = (int) (ev.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            double distance = Math.hypot(phonePosition.getX() - (float) hitX,
                    phonePosition.getY() - (float) hitY);
            // hitRadius is in screen pixels, so it is divided by zoomScale to compare it in map
            // units; with hitRadius 40 and zoom 2, a touch within 20 map units counts.
            if (distance <= hitRadius / mapModel.zoomScale) {
                if (areaListener != null) {
                    areaListener.onSubSetSelected(areaPos);
                }
                // Stops at the first match in list order, so when icons overlap, only the earlier
                // area is reported.
                break;
            }
        }
    }

    /**
     * Draws icons for areas on the map
     *
     * @param canvas  The canvas to draw on
     * @param isLabel true to draw selection icons, false to draw default icons
     */
    private void drawIcons(Canvas canvas, boolean isLabel) {
        if (areaInfoModel.isReady()) {
            return;
        }
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        Iterator<MapSubSet> subsets = areaInfoModel.mapSet.getSubsets().iterator();

        // The callback requests a redraw once the refresh finishes, so icons that were not ready
        // on this frame appear on the next one.
        areaIcons.refreshIcons(areaInfoModel.mapSet, new AreaListIco.IconCallback() {
            @Override
            public void onFinished() {
                postInvalidate();
            }
        });

        // Holds the 1-based position of the area's id in history and is set only for selected
        // areas; for history [5, 2], area 2 gets 2.
        int orderIndex = 0;
        while (subsets.hasNext()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12f);
            paint.setStrokeWidth(3f);
            paint.setStyle(Paint.Style.FILL);

            MapSubSet areaPos = subsets.next();
            PhonePosition position = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos(areaPos.getAreaPosition()));

            // Only areas with at least four stored points and a usable interior point get an icon.
            if (areaPos.getAreaPosition().size() > 3 && position != null) {
                // Reset for each area so an icon chosen for the previous area is not drawn again
                // when none is chosen here.
                currentIcon = null;
                AreaListIco.IcoType areaType = AreaListIco.IcoType.SELECTENONE;

                if (!TextUtils.isEmpty(areaPos.getMssid())) {
                    if (isLabel) {
                        if (areaInfoModel.history.size() > 0 && areaInfoModel.history.contains(areaPos.getMssid())) {
                            areaType = AreaListIco.IcoType.SELECTED;
                            orderIndex = areaInfoModel.history.indexOf(areaPos.getMssid()) + 1;
                        }
                        if (areaInfoModel.isLocked()) {
                            currentIcon = getIconBitmap(areaPos, areaType);
                        } else {
                            currentIcon = getIconBitmap(areaPos, areaType);
                        }
                    } else if (areaInfoModel.isHidden()) {
                        areaType = AreaListIco.IcoType.DEFAULT;
                        currentIcon = getIconBitmap(areaPos, areaType);
                    }
                }

                if (currentIcon != null) {
                    Rect src = new Rect(0, 0, currentIcon.getWidth(), currentIcon.getHeight());

                    float centerX = position.getX();
                    float centerY = position.getY();
                    // Dividing the bitmap size by zoomScale keeps the icon the same size on screen
                    // after the canvas transform; a 60 px icon at zoom 2 spans 30 map units.
                    float halfW = currentIcon.getWidth() / 2 / mapModel.zoomScale;
                    float halfH = currentIcon.getHeight() / 2 / mapModel.zoomScale;

                    RectF dst = new RectF(
                            centerX - halfW,
                            centerY - halfH,
                            centerX + halfW,
                            centerY + halfH);

                    canvas.drawBitmap(currentIcon, src, dst, paint);

                    if (areaInfoModel.isLocked()) {
                        // Places the badge near the icon's top-right corner, working in screen
                        // pixels before scaling; the int product and division mean a 60 px wide
                        // icon gives 48 plus half the badge radius.
                        float badgeCenterX = dst.left + (currentIcon.getWidth() * 4 / 5 + badgeRadius / 2) / mapModel.zoomScale;
                        float badgeCenterY = dst.top + (currentIcon.getHeight() * 1 / 5 - badgeRadius / 2) / mapModel.zoomScale;
                        boolean showSelectedBadge = areaType == AreaListIco.IcoType.SELECTED;
                        boolean showVisibleBadge = (areaType == AreaListIco.IcoType.DEFAULT)
                                && areaInfoModel.isReady()
                                && areaInfoModel.getNames().length > 1;
                        if (showSelectedBadge || showVisibleBadge) {
                            badgePaint.setColor(Color.parseColor("#FFFFFF"));
                            canvas.drawCircle(badgeCenterX, badgeCenterY, badgeRadius / mapModel.zoomScale, badgePaint);
                            // Centres the text vertically on the badge by shifting by the midpoint
                            // of the font's top and bottom, both scaled by zoom because the
                            // metrics were taken at the unscaled size.
                            float baseline = badgeCenterY - fontMetrics.top / mapModel.zoomScale / 2f - fontMetrics.bottom / mapModel.zoomScale / 2f;
                            badgeTextPaint.setTextSize(badgeTextSize / mapModel.zoomScale);
                            canvas.drawText("" + orderIndex, badgeCenterX, baseline, badgeTextPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the icon bitmap for a specific area and type
     *
     * @param areapos The area subset
     * @param areatyp The area type/state
     * @return The bitmap icon
     */
    private Bitmap getIconBitmap(MapSubSet areapos, AreaListIco.IcoType areatyp) {
        // Areas with an empty or "0" subtype are looked up by a key derived from their id; other
        // areas use their numeric subtype as an index into AreaType and look up that entry's
        // description. A negative subtype returns null, and a non-numeric subtype or an index past
        // the end falls into the catch, which also returns null.
        Bitmap bmpresult = null;
        try {
            String subType = areapos.getSubtype();
            if (TextUtils.isEmpty(subType) || "0".equals(subType)) {
                String mapId = AreaListIco.toLetterKey(areapos.getMssid());
                bmpresult = areaIcons.getBitmapMap(areatyp).get(mapId);
                return bmpresult;
            }

            subType = areapos.getSubtype();
            if (!TextUtils.isEmpty(subType) && Integer.parseInt(subType) < 0) {
                return null;
            }
            bmpresult = areaIcons.getBitmapMap(areatyp).get(AreaListIco.AreaType.values()[Integer.parseInt(subType)].getDescribe());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpresult;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // Forced mode only reports the nearest icon to the listener and leaves history unchanged;
        // in other modes the base polygon hit test toggles selection.
        if (areaInfoModel.isForced()) {
            selectNearestArea(event);
        } else {
            super.onTouchMove(event);
        }
    }

    @Override
    protected boolean isHighlightEnabled() {
        // Makes the base drawAreas repaint areas listed in the model's names in the ready or
        // checked state, instead of leaving them unfilled.
        return true;
    }

    @Override
    public void drawAreaLabels(Canvas canvas) {
        // The base onDraw calls this only when the model is enabled, so selected areas get their
        // icons and badges there.
        drawIcons(canvas, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base pass draws the areas and, when enabled, the labels; returning on enabled below
        // prevents a second icon pass on top of those labels.
        super.onDraw(canvas);
        // Rechecked here because the base onDraw returns without drawing on a null map set or
        // converter, and this method continues after it.
        if (areaInfoModel.mapSet == null || mapModel == null) {
            return;
        }
        if (areaInfoModel.isEnabled()) {
            return;
        }
        if (areaInfoModel.isHidden()) {
            drawIcons(canvas, false);
        }
    }

    @Override
    protected void initResources() {
        // Runs from the base constructor, before this class's field initializers. badgeRadius,
        // badgeTextSize, badgePaint, badgeTextPaint, fontMetrics, hitRadius and areaIcons keep
        // the values set here.
        super.initResources();

        // getDimension returns these sizes in pixels for the current density, which matches the
        // screen-pixel maths in drawIcons.
        badgeRadius = context.getResources().getDimension(R.dimen.x25);
        badgeTextSize = context.getResources().getDimension(R.dimen.x30);
        areaIcons = AreaListIco.getOrCreate(context);
        // Touches count as hits within half an icon's size of the icon centre.
        hitRadius = areaIcons.getHalfIconSize();
        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgeTextPaint = new Paint();
        badgeTextPaint.setColor(Color.parseColor("#38dbf0"));
        badgeTextPaint.setTextSize(badgeTextSize);
        badgeTextPaint.setStyle(Paint.Style.FILL);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setAntiAlias(true);
        // Captured once at the unscaled text size; drawIcons scales the values by zoom each time
        // it draws a badge.
        fontMetrics = badgeTextPaint.getFontMetrics();
        backgroundColor = 0; // 背景透明
        fillColor = getResources().getColor(R.color.in_line_color);
    }
}
