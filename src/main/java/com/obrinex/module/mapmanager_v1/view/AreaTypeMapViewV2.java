/*
 * Draws an icon and an order badge for each map area, and turns touch moves into area selection.
 * Each subset of the current map set is placed at an interior point of its polygon. Its bitmap is
 * looked up by subtype in the shared icon list, whose refresh callback redraws the view once icons
 * load. Which icon variant is drawn depends on the draw-state flags and on whether the area's id
 * is in the selection history. In the forced state, a touch move is matched against those same
 * interior points instead of going to the base view.
 */
package com.obrinex.module.mapmanager_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

public class AreaTypeMapViewV2 extends AreaMapView {
   private AreaListIcoV2 icoList;
   private Paint textPaint;
   private Paint circlePaint;
   private float badgeRadius;
   private float badgeTextSize;
   /**
    * Touch tolerance in screen pixels, half the icon size. It stays 0 when the map style hides
    * area icons, because initResources only sets it then.
    */
   private float hitRadius;
   private Paint.FontMetrics fontMetrics;
   /**
    * Holds the icon of the area being drawn. It is reset to null before each area, so an area with
    * no matching icon draws nothing.
    */
   private Bitmap iconBitmap;

   public AreaTypeMapViewV2(Context context, MapDrawState model, MapDataConverter mapDrawModel) {
      super(context, model, mapDrawModel);
   }

   /**
    * Tests the touch against each area's interior point and reports the first area within
    * hitRadius. An area whose interior point cannot be found is skipped, and later areas are
    * still tested.
    */
   private void findTouchedArea(MotionEvent event) {
      MapSubSet clickedSubsets = null;
      if (this.infoModel.mapSet != null && this.infoModel.mapSet.getSubsets() != null) {
         Iterator iterator = this.infoModel.mapSet.getSubsets().iterator();

         while(true) {
            MapSubSet set;
            PhonePosition inner;
            int x;
            int y;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               set = (MapSubSet)iterator.next();
               inner = PolygonGeometry.findInteriorPoint(this.mapModel.toPhonePositionsFromPos(set.getAreaPosition()));
               // touch point converted to map coordinates
               x = (int)(event.getX() / this.mapModel.zoomScale + this.mapModel.mapRect.left);
               y = (int)(event.getY() / this.mapModel.zoomScale + this.mapModel.mapRect.top);
            } while(inner == null || !(Math.hypot(inner.getX() - x, inner.getY() - y) <= this.hitRadius / this.mapModel.zoomScale));

            // The first match wins and later areas are not tested, so overlapping areas resolve in
            // subset order.
            clickedSubsets = set;
            break;
         }

         if (this.areaListener != null) {
            this.areaListener.onSubSetSelected(clickedSubsets);
         }

      }
   }

   @Override
   protected boolean isMultiSelect() {
      return true;
   }

    private void drawAreaIcons(Canvas canvas, boolean isSelect) {
        // Nothing is drawn while the draw state reports ready.
        if (this.infoModel.isReady()) {
            return;
        }
        MapSet mapSet = this.infoModel.mapSet;
        if (mapSet != null && !mapSet.getSubsets().isEmpty()) {
            Iterator subSetsIterator = mapSet.getSubsets().iterator();
            // A refresh is requested on every draw. The callback uses postInvalidate, which may be
            // called from a non-UI thread, so icons that load later still get drawn.
            this.icoList.updateIcons(mapSet, new AreaListIcoV2.IconLoadListener() {
                @Override // com.obrinex.basic_map_v2.model.AreaListIcoV2.IconLoadListener
                public void onIconsLoaded() {
                    AreaTypeMapViewV2.this.postInvalidate();
                }
            });
            // One-based position of the area's id in the history, shown in the badge. For example,
            // with history [a, b], area b shows 2. It is declared outside the loop, so an area not
            // in the history keeps the previous value.
            int selectedIndex = 0;
            while (subSetsIterator.hasNext()) {
                this.paint.setTextAlign(Paint.Align.LEFT);
                this.paint.setTextSize(12.0f);
                this.paint.setStrokeWidth(3.0f);
                this.paint.setStyle(Paint.Style.FILL);
                MapSubSet mapSet2 = (MapSubSet) subSetsIterator.next();
                PhonePosition mapCenter = PolygonGeometry.findInteriorPoint(this.mapModel.toPhonePositionsFromPos(mapSet2.getAreaPosition()));
                // Only areas with more than three points and a found interior point get an icon.
                if (mapSet2.getAreaPosition().size() > 3 && mapCenter != null) {
                    this.iconBitmap = null;
                    AreaListIcoV2.IcoType type = AreaListIcoV2.IcoType.SELECTENONE;
                    // An empty mssid gives no icon. With isSelect, a locked state uses SELECTED
                    // for ids in the history and SELECTENONE for the rest, and an unlocked state
                    // uses SELECTENONE. Without isSelect, only a hidden state draws, and it uses
                    // DEFAULT.
                    if (!TextUtils.isEmpty(mapSet2.getMssid())) {
                        if (isSelect) {
                            if (this.infoModel.history.size() > 0 && this.infoModel.history.contains(mapSet2.getMssid())) {
                                selectedIndex = this.infoModel.history.indexOf(mapSet2.getMssid()) + 1;
                            }
                             if (this.infoModel.isLocked()) {
                                if (this.infoModel.history.contains(mapSet2.getMssid())) {
                                    type = AreaListIcoV2.IcoType.SELECTED;
                                }
                                this.iconBitmap = loadIcon(mapSet2, type);
                            } else {
                                this.iconBitmap = loadIcon(mapSet2, type);
                            }
                        } else if (this.infoModel.isHidden()) {
                             type = AreaListIcoV2.IcoType.DEFAULT;
                             this.iconBitmap = loadIcon(mapSet2, type);
                        }
                    }
                    if (this.iconBitmap != null) {
                        Rect rectSrc = new Rect(0, 0, this.iconBitmap.getWidth(), this.iconBitmap.getHeight());
                        float cx = mapCenter.getX();
                        float cy = mapCenter.getY();
                        // The integer half size is divided by zoomScale, so under a canvas scaled
                        // by zoomScale the icon keeps its bitmap pixel size. For example, a 60 px
                        // wide icon at zoomScale 2 spans 30 map units.
                        float hw = this.iconBitmap.getWidth() / 2 / this.mapModel.zoomScale;
                        float hh = this.iconBitmap.getHeight() / 2 / this.mapModel.zoomScale;
                        RectF rectMap = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
                        canvas.drawBitmap(this.iconBitmap, rectSrc, rectMap, this.paint);
                        if (this.infoModel.isLocked()) {
                            // order badge near the icon's upper right corner
                            float circleX = rectMap.left + (this.iconBitmap.getWidth() * 4 / 5 + this.badgeRadius / 2.0f) / this.mapModel.zoomScale;
                            // For a 60 px icon with badgeRadius 20 at zoomScale 1, the badge
                            // center is at left plus 58 and top plus 2. The integer math width*4/5
                            // drops fractions.
                            float circleY = rectMap.top + (this.iconBitmap.getHeight() * 1 / 5 - this.badgeRadius / 2.0f) / this.mapModel.zoomScale;
                            if (type == AreaListIcoV2.IcoType.SELECTED || (type == AreaListIcoV2.IcoType.DEFAULT && this.infoModel.isReady() && this.infoModel.getNames().length > 1)) {
                                this.circlePaint.setColor(Color.parseColor("#FFFFFF"));
                                canvas.drawCircle(circleX, circleY, this.badgeRadius / this.mapModel.zoomScale, this.circlePaint);
                                float density = this.mapModel.zoomScale;
                                // Here density holds zoomScale. The baseline is circleY minus half
                                // of the top plus bottom metrics, which centers the digit on the
                                // circle. Text size and metrics are both divided by zoomScale, so
                                // they agree.
                                float drawX = circleY - (this.fontMetrics.top / density) / 2.0f;
                                float circleY3 = this.fontMetrics.bottom;
                                this.textPaint.setTextSize(this.badgeTextSize / density);
                                canvas.drawText("" + selectedIndex, circleX, drawX - ((circleY3 / density) / 2.0f), this.textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

   /**
    * Subtype "0" uses a letter key derived from the mssid. Other non-negative numbers index
    * AreaType and use its description as the key. A null, empty or negative subtype gives null,
    * and any exception, such as a non-number or an index past AreaType's values, is printed and
    * gives null.
    */
   private Bitmap loadIcon(MapSubSet subSet, AreaListIcoV2.IcoType type) {
      try {
         String subType = subSet.getSubtype();
         if (subType != null && !TextUtils.isEmpty(subType)) {
            if ("0".equals(subType)) {
               String key = AreaListIcoV2.indexToLetter(subSet.getMssid());
               return (Bitmap)this.icoList.getIconMap(type).get(key);
            }

            String tempType = subSet.getSubtype();
            if (!TextUtils.isEmpty(tempType) && Integer.parseInt(tempType) < 0) {
               return null;
            }

            return (Bitmap)this.icoList.getIconMap(type).get(AreaListIcoV2.AreaType.values()[Integer.parseInt(tempType)].getDescribe());
         }
         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   protected void initResources() {
      super.initResources();
      this.badgeRadius = this.context.getResources().getDimension(com.obrinex.module.mapmanager_v1.R.dimen.x25);
      this.badgeTextSize = this.context.getResources().getDimension(com.obrinex.module.mapmanager_v1.R.dimen.x30);
      // icoList is the shared instance and is created only when the style shows area icons.
      // Otherwise it stays null and hitRadius stays 0.
      if (this.mapModel.getMapStyle().showAreaIcons) {
         this.icoList = AreaListIcoV2.getInstance(this.context);
         if (this.mapModel.getMapStyle().useV2Icons) {
            this.icoList.setStyleSuffix("_v2");
         }

         this.hitRadius = this.icoList.getHalfIconSize();
      }

      this.circlePaint = new Paint();
      this.circlePaint.setAntiAlias(true);
      this.textPaint = new Paint();
      this.textPaint.setColor(Color.parseColor("#005eb8"));
      this.textPaint.setTextSize(this.badgeTextSize);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      this.textPaint.setAntiAlias(true);
      // Read after the text size is set, so the metrics match badgeTextSize.
      this.fontMetrics = this.textPaint.getFontMetrics();
      this.bgColorAlt = 0;
      this.bgColor = this.getResources().getColor(R.color.in_line_color);
   }

   @Override
   public void onTouchMove(MotionEvent event) {
      // In the forced state, a move selects the area under the finger instead of reaching the base
      // handler.
      if (this.infoModel.isForced()) {
         this.findTouchedArea(event);
      } else {
         super.onTouchMove(event);
      }

   }

   @Override
   public void drawAreaIcons(Canvas canvas) {
      this.drawAreaIcons(canvas, true);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // DEFAULT icons are drawn over the base content only when both models exist and the state is
      // hidden but not enabled.
      if (this.infoModel.mapSet != null && this.mapModel != null && !this.infoModel.isEnabled() && this.infoModel.isHidden()) {
         this.drawAreaIcons(canvas, false);
      }

   }
}
