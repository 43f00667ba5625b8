/*
 * Overlay view that draws area icons from the shared AreaListIcoV2 over a map and does not handle
 * touch. The icon list is obtained only when a converter is present and its style shows area
 * icons. It is obtained again each time a converter is set, and onDraw draws nothing without both.
 * Each draw applies the converter's canvas transform, then places a bitmap keyed by subtype at an
 * interior point of each subset's polygon. isSelect is always false there, so drawn areas use
 * DEFAULT icons.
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
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.AreaListIcoV2;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

public class TopIcoMapViewV2 extends FrameLayout {
   private Context context;
   private MapDrawState areaInfoModel;
   private Paint bitmapPaint;
   private Paint textPaint;
   private Paint circlePaint;
   private float badgeRadius;
   private float badgeTextSize;
   private Paint.FontMetrics fontMetrics;
   private MapDataConverter mapDrawModel;
   private AreaListIcoV2 icoList;
   /**
    * Half the icon size. It is set only when initIcoList creates the icon list.
    */
   private float hitRadius;
    protected Bitmap iconBitmap;

   /**
    * initIcoList runs here, after the models are assigned, because it reads the map style. The
    * attribute constructors never call it, so icoList stays null for views built from them until a
    * map model is set.
    */
   public TopIcoMapViewV2(Context context, MapDrawState model, MapDataConverter mapDrawModel) {
      this(context, (AttributeSet)null);
      this.areaInfoModel = model;
      this.mapDrawModel = mapDrawModel;
      this.initIcoList();
   }

   public TopIcoMapViewV2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TopIcoMapViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.badgeRadius = 25.0F;
      this.badgeTextSize = 30.0F;
      this.context = context;
      // initPaints replaces the 25 and 30 above with dimension resources.
      this.initPaints();
   }

   private void initIcoList() {
      // With no converter, or a style that hides icons, icoList keeps its earlier value, either
      // null or a previous instance. A style asking for v2 icons sets the "_v2" suffix on the
      // shared instance.
      if (this.mapDrawModel != null && this.mapDrawModel.getMapStyle().showAreaIcons) {
         this.icoList = AreaListIcoV2.getInstance(this.context);
         if (this.mapDrawModel.getMapStyle().useV2Icons) {
            this.icoList.setStyleSuffix("_v2");
         }

         this.hitRadius = this.icoList.getHalfIconSize();
      }

   }

   private void initPaints() {
      this.badgeRadius = this.context.getResources().getDimension(R.dimen.x25);
      this.badgeTextSize = this.context.getResources().getDimension(R.dimen.x30);
      // A ViewGroup skips onDraw by default, so clearing this flag lets onDraw run.
      this.setWillNotDraw(false);
      this.bitmapPaint = new Paint();
      this.bitmapPaint.setAntiAlias(true);
      this.circlePaint = new Paint();
      this.circlePaint.setAntiAlias(true);
      this.textPaint = new Paint();
      this.textPaint.setColor(Color.parseColor("#005eb8"));
      this.textPaint.setTextSize(this.badgeTextSize);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      this.textPaint.setAntiAlias(true);
      this.fontMetrics = this.textPaint.getFontMetrics();
   }

    private void drawAreaIcons(Canvas canvas, boolean isSelect) {
        // areaInfoModel must be set before the first draw. onDraw checks only the converter and
        // the icon list.
        MapSet mapSet = this.areaInfoModel.mapSet;
        if (mapSet != null && !mapSet.getSubsets().isEmpty()) {
            Iterator subSetsIterator = mapSet.getSubsets().iterator();
            // A refresh is requested on every draw. The callback posts an invalidate, so icons
            // that load later get drawn.
            this.icoList.updateIcons(mapSet, new AreaListIcoV2.IconLoadListener() {
                @Override // com.obrinex.basic_map_v2.model.AreaListIcoV2.IconLoadListener
                public void onIconsLoaded() {
                    TopIcoMapViewV2.this.postInvalidate();
                }
            });
            while (subSetsIterator.hasNext()) {
                this.bitmapPaint.setTextAlign(Paint.Align.LEFT);
                this.bitmapPaint.setTextSize(12.0f);
                this.bitmapPaint.setStrokeWidth(3.0f);
                this.bitmapPaint.setStyle(Paint.Style.FILL);
                MapSubSet mapSet2 = (MapSubSet) subSetsIterator.next();
                PhonePosition mapCenter = PolygonGeometry.findInteriorPoint(this.mapDrawModel.toPhonePositionsFromPos(mapSet2.getAreaPosition()));
                // Areas with three or fewer points, no interior point or an empty mssid draw
                // nothing.
                if (mapSet2.getAreaPosition().size() > 3 && mapCenter != null) {
                    iconBitmap = null;
                    AreaListIcoV2.IcoType type = AreaListIcoV2.IcoType.SELECTENONE;
                    if (!TextUtils.isEmpty(mapSet2.getMssid())) {
                        // With isSelect, ids in the history get SELECTED and others get
                        // SELECTENONE, regardless of the locked state.
                        if (isSelect) {
                            if (this.areaInfoModel.history.size() > 0 && this.areaInfoModel.history.contains(mapSet2.getMssid())) {
                                type = AreaListIcoV2.IcoType.SELECTED;
                                this.areaInfoModel.history.indexOf(mapSet2.getMssid());
                            }
                             if (this.areaInfoModel.isLocked()) {
                                iconBitmap = loadIcon(mapSet2, type);
                            } else {
                                iconBitmap = loadIcon(mapSet2, type);
                            }
                        } else {
                            iconBitmap = loadIcon(mapSet2, AreaListIcoV2.IcoType.DEFAULT);
                        }
                    }
                    if (iconBitmap != null) {
                        Rect rectSrc = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                        float cx = mapCenter.getX();
                        float cy = mapCenter.getY();
                        // Integer half size divided by zoomScale. For example, a 60 px icon at
                        // zoomScale 2 spans 15 units on each side of the interior point.
                        float hw = ((float) (iconBitmap.getWidth() / 2)) / this.mapDrawModel.zoomScale;
                        float hh = ((float) (iconBitmap.getHeight() / 2)) / this.mapDrawModel.zoomScale;
                        RectF rectMap = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
                        canvas.drawBitmap(iconBitmap, rectSrc, rectMap, this.bitmapPaint);
                    }
                }
            }
        }
    }

    /**
     * Subtype "0" uses a letter key from the mssid, and other non-negative numbers index AreaType
     * by description. Null, empty, negative, non-numeric or out-of-range subtypes give null, and
     * exceptions are printed.
     */
    private Bitmap loadIcon(MapSubSet set, AreaListIcoV2.IcoType type) {
        try {
            String subtype = set.getSubtype();
            if (subtype == null) {
                return null;
            }
            if (TextUtils.isEmpty(subtype)) {
                return null;
            }
            if ("0".equals(subtype)) {
                String letter = AreaListIcoV2.indexToLetter(set.getMssid());
                return (Bitmap) this.icoList.getIconMap(type).get(letter);
            }
            String subtype2 = set.getSubtype();
            if (!TextUtils.isEmpty(subtype2) && Integer.parseInt(subtype2) < 0) {
                return null;
            }
            return (Bitmap) this.icoList.getIconMap(type).get(AreaListIcoV2.AreaType.values()[Integer.parseInt(subtype2)].getDescribe());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Requiring icoList means a style that hides icons draws nothing.
      if (this.mapDrawModel != null && this.icoList != null) {
         this.mapDrawModel.applyTransform(canvas);
         this.drawAreaIcons(canvas, false);
      }

   }

   public void setAreaInfoModel(MapDrawState areaInfoModel) {
      this.areaInfoModel = areaInfoModel;
   }

   public void setMapDrawModel(MapDataConverter mapDrawModel) {
      this.mapDrawModel = mapDrawModel;
      // The icon list is set up again so it follows the new converter's style.
      this.initIcoList();
   }
}
