/*
 * Draws a type icon over each map subset and picks a subset from a tap. initResources loads the
 * sizes, the shared icon provider and two paints; onDraw draws icons only when the draw state is
 * not enabled and is hidden, while drawAreaLabels always draws them in forced mode. getSubsetIcon
 * chooses each bitmap from the subset's subtype or mssid. In forced mode a subset found in history
 * gets the selected icon and, when locked, a one-based history number in a white circle. handleTap
 * sends taps to selectSubsetAt only in forced mode, which converts the touch to map units and
 * reports the first close subset to areaListener.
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
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

public class AreaTypeMapViewV2 extends AreaMapView {
    /**
     * Tap tolerance in screen pixels, set from the provider's half icon size; it is divided by
     * zoomScale before being compared with map distances.
     */
    private float touchRadius;
    private float iconSize;
    private float textSize;
    /**
     * Shared instance from getInstance; it gives one icon map per IcoType, keyed by area
     * description or letter.
     */
    private AreaListIcoV2 icoProvider;
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Read once at textSize in initResources; drawSubsetIcons scales top and bottom by zoomScale
     * to centre the number on its circle.
     */
    private Paint.FontMetrics fontMetrics;

    public AreaTypeMapViewV2(Context context, MapDrawState areaInfoModel, MapDataConverter mapModel) {
        super(context, areaInfoModel, mapModel);
    }

    @Override
    protected boolean isHighlightEnabled() {
        return true;
    }

    /**
     * Picks the first subset whose interior point lies within touchRadius of the tap. A subset
     * with no interior point is skipped, and later subsets are still tested.
     */
    private void selectSubsetAt(MotionEvent e) {
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null) return;
        for (MapSubSet subset : areaInfoModel.mapSet.getSubsets()) {
            PhonePosition p = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos(subset.getAreaPosition()));
            if (null == p) continue;
            // Converts screen to map units by dividing by zoomScale and adding the map rect
            // origin, e.g. x 300 at zoom 2 with left 50 gives 200.
            int ux = (int) (e.getX() / mapModel.zoomScale + mapModel.mapRect.left);
            int uy = (int) (e.getY() / mapModel.zoomScale + mapModel.mapRect.top);
            double dist = Math.hypot(p.getX() - ux, p.getY() - uy);
            // With touchRadius 20 at zoom 2 the allowed map distance is 10, so the on-screen
            // tolerance stays the same at any zoom.
            if (dist <= touchRadius / mapModel.zoomScale) {
                if (null != areaListener)
                    areaListener.onSubSetSelected(subset);
                return;
            }
        }
    }

    /**
     * isForce true marks subsets found in history as selected and numbers them; false only gives
     * DEFAULT icons, and only while the state is hidden.
     */
    private void drawSubsetIcons(Canvas c, boolean isForce) {
        if (areaInfoModel.isReady()) return;
        if (areaInfoModel.mapSet == null ||areaInfoModel.mapSet.getSubsets().isEmpty()) return;
        int sort = 0;
        Iterator<MapSubSet> iterator = areaInfoModel.mapSet.getSubsets().iterator();
        // Icons may still be loading on this pass; getSubsetIcon then returns null and the subset
        // is skipped, and the listener's postInvalidate redraws once loading ends.
        icoProvider.updateIcons(areaInfoModel.mapSet, new AreaListIcoV2.IconLoadListener() {
            @Override
            public void onIconsLoaded() {
                postInvalidate();
            }
        });
        while (iterator.hasNext()) {
            // The inherited paint is reset on each pass before it is used for drawBitmap.
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);
            MapSubSet subset = iterator.next();
            PhonePosition  p = PolygonGeometry.findInteriorPoint(mapModel.toPhonePositionsFromPos(subset.getAreaPosition()));
            // Only subsets with more than three stored positions get an icon; currentIcon is
            // cleared so a bitmap from the last subset is not drawn again.
            if (subset.getAreaPosition().size() > 3) {
                currentIcon = null;
                AreaListIcoV2.IcoType type = AreaListIcoV2.IcoType.SELECTENONE;
                boolean isSelected = false;
                if (!TextUtils.isEmpty(subset.getMssid())) {
                    if (isForce) {
                        if (areaInfoModel.history.size() > 0 && areaInfoModel.history.contains(subset.getMssid())) {
                            isSelected = true;
                            type = AreaListIcoV2.IcoType.SELECTED;
                            // The number is the one-based place in history, so the mssid at index
                            // 0 is shown as 1.
                            sort = areaInfoModel.history.indexOf((subset.getMssid())) + 1;
                        }
                        if (areaInfoModel.isLocked()) {
                            currentIcon = (getSubsetIcon(subset, type));
                        } else
                            currentIcon = (getSubsetIcon(subset, type));
                             } else {
                        if (areaInfoModel.isHidden()) {
                            type = AreaListIcoV2.IcoType.DEFAULT;
                            currentIcon = (getSubsetIcon(subset, type));
                        }
                    }
                }

                if (null != currentIcon && null != p) {
                    Rect srcRect = new Rect(0, 0, currentIcon.getWidth(), currentIcon.getHeight());
                    float cx = p.getX();
                    float cy = p.getY();
                    // The canvas is scaled by zoomScale, so dividing keeps the icon at its bitmap
                    // size on screen; a 64 px icon at zoom 2 gives a half width of 16 map units.
                    float halfIconWidth = (currentIcon.getWidth() / 2) / mapModel.zoomScale;
                    float halfIconHeight = (currentIcon.getHeight() / 2) / mapModel.zoomScale;

                    RectF dstRect = new RectF(
                            cx - halfIconWidth,
                            cy - halfIconHeight,
                            cx + halfIconWidth,
                            cy + halfIconHeight
                    );
                    c.drawBitmap(currentIcon, srcRect, dstRect, paint);

                    if (areaInfoModel.isLocked()) {
                        // Puts the badge near the icon's top right corner. With width and height
                        // 60 and iconSize 20, offsetX is 48 + 10 = 58 and offsetY is 12 - 10 = 2,
                        // both divided by zoomScale.
                        float offsetX = (currentIcon.getWidth() * 4 / 5) + (iconSize / 2);
                        float offsetY = (currentIcon.getHeight() * 1 / 5) - iconSize / 2;
                        float circleCx = dstRect.left  + offsetX / mapModel.zoomScale;
                        float circleCy = dstRect.top + offsetY / mapModel.zoomScale;
                        if (isSelected||  (type == AreaListIcoV2.IcoType.DEFAULT && areaInfoModel.isReady() && areaInfoModel.getNames().length > 1)) {
                            circlePaint.setColor(Color.parseColor("#FFFFFF"));
                            c.drawCircle(circleCx, circleCy, iconSize / mapModel.zoomScale, circlePaint);
                            // Subtracting the mean of the scaled top and bottom metrics centres
                            // the digits vertically on circleCy.
                            float baseline = circleCy - (fontMetrics.top / mapModel.zoomScale) / 2 -
                                    (fontMetrics.bottom / mapModel.zoomScale) / 2;
                            textPaint.setTextSize(textSize / mapModel.zoomScale);
                            c.drawText(sort + "", circleCx, baseline, textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty subtype other than "0" is used as an index into AreaType to find the description
     * key, and a negative one gives null. Otherwise the mssid is turned into a letter key. A
     * non-numeric subtype or an index past the enum throws, and that is printed and gives null.
     */
    private Bitmap getSubsetIcon(MapSubSet subset, AreaListIcoV2.IcoType isSelected) {
        try {
            String areaType = subset.getSubtype();
            if (!TextUtils.isEmpty(areaType) && !"0".equals(areaType)) {
                String type = subset.getSubtype();
                if (!TextUtils.isEmpty(type)) {
                    if (Integer.parseInt(type) < 0) {
                        return null;
                    }
                }
                String abcAreaType = AreaListIcoV2.AreaType.values()[Integer.parseInt(type)].getDescribe();
                Bitmap bit = icoProvider.getIconMap(isSelected).get(abcAreaType);
                if (bit != null) return bit;
            } else {
                String mssid = AreaListIcoV2.indexToLetter(subset.getMssid());
                return icoProvider.getIconMap(isSelected).get(mssid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleTap(MotionEvent e) {
        // Forced mode uses subset picking; any other mode keeps the parent's tap handling.
        if (areaInfoModel.isForced()) {
            selectSubsetAt(e);
        } else {
            super.handleTap(e);
        }
    }

    @Override
    public void drawAreaLabels(Canvas c) {
        drawSubsetIcons(c, true);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (areaInfoModel.mapSet == null || mapModel == null) return;
        boolean isEnable = areaInfoModel.isEnabled();
        // Nothing is drawn here while the state is enabled.
        if (isEnable) return;
        if (areaInfoModel.isHidden()) {
            drawSubsetIcons(c, false);
        }
    }

    @Override
    protected void initResources() {
        super.initResources();
        iconSize = context.getResources().getDimension(R.dimen.x25);
        textSize = context.getResources().getDimension(R.dimen.x30);
        icoProvider = AreaListIcoV2.getInstance(context);
        // The tap radius equals half the icon size from the provider and is divided by zoomScale
        // when compared in map units.
        touchRadius = (icoProvider.getHalfIconSize());
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#38dbf0"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();
        // A colour value of 0 is fully transparent on Android, so no background fill shows behind
        // the areas.
        backgroundColor = 0;
        fillColor = getResources().getColor(R.color.in_line_color);
    }


}
