/*
 * Overlay view that draws area icons over a map and does not handle touch. Once a converter is
 * set, each draw applies its canvas transform. It then places a bitmap from the shared AreaListIco
 * at an interior point of every subset's polygon, keyed by subtype. The icon list's refresh
 * callback posts a redraw when icons finish loading. onDraw always passes isSelect false, so every
 * drawn area uses the DEFAULT icon set.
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
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.util.Iterator;

public class TopIcoMapView extends FrameLayout {
   private Context context;
   private MapDrawState areaInfoModel;
   private Paint bitmapPaint;
   private Paint textPaint;
   private Paint circlePaint;
   private float badgeRadius;
   private float badgeTextSize;
   private Paint.FontMetrics fontMetrics;
   private MapDataConverter mapDrawModel;
   private AreaListIco icoList;
   private float hitRadius;
    protected Bitmap iconBitmap;

   public TopIcoMapView(Context context, MapDrawState model, MapDataConverter mapDrawModel) {
      // The models are assigned only after the chained constructors finish, so initPaints and
      // initIcoList run before either model exists.
      this(context, (AttributeSet)null);
      this.areaInfoModel = model;
      this.mapDrawModel = mapDrawModel;
   }

   public TopIcoMapView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TopIcoMapView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // These starting values are replaced by dimension resources in initPaints.
      this.badgeRadius = 25.0F;
      this.badgeTextSize = 30.0F;
      this.context = context;
      this.initPaints();
      this.initIcoList();
   }

   private void initIcoList() {
      // The shared icon list is fetched at construction. hitRadius is half its icon size.
      this.icoList = AreaListIco.getOrCreate(this.context);
      this.hitRadius = this.icoList.getHalfIconSize();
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
        // areaInfoModel must be set whenever mapDrawModel is, because onDraw checks only
        // mapDrawModel.
        MapSet mapSet = this.areaInfoModel.mapSet;
        if (mapSet != null && !mapSet.getSubsets().isEmpty()) {
            Iterator subSetsIterator = mapSet.getSubsets().iterator();
            // A refresh is requested on every draw. The callback invalidates the view so icons
            // loaded later appear.
            this.icoList.refreshIcons(mapSet, new AreaListIco.IconCallback() {
                @Override // com.obrinex.basic_map_v2.model.AreaListIco.IconCallback
                public void onFinished() {
                    TopIcoMapView.this.postInvalidate();
                }
            });
            while (subSetsIterator.hasNext()) {
                this.bitmapPaint.setTextAlign(Paint.Align.LEFT);
                this.bitmapPaint.setTextSize(12.0f);
                this.bitmapPaint.setStrokeWidth(3.0f);
                this.bitmapPaint.setStyle(Paint.Style.FILL);
                MapSubSet mapSet2 = (MapSubSet) subSetsIterator.next();
                PhonePosition mapCenter = PolygonGeometry.findInteriorPoint(this.mapDrawModel.toPhonePositionsFromPos(mapSet2.getAreaPosition()));
                // Only areas with more than three points and a found interior point get an icon,
                // and an empty mssid gives none.
                if (mapSet2.getAreaPosition().size() > 3 && mapCenter != null) {
                    iconBitmap = null;
                    AreaListIco.IcoType type = AreaListIco.IcoType.SELECTENONE;
                    if (!TextUtils.isEmpty(mapSet2.getMssid())) {
                        // With isSelect, ids in the history get SELECTED and the rest get
                        // SELECTENONE, whether or not the state is locked.
                        if (isSelect) {
                            if (this.areaInfoModel.history.size() > 0 && this.areaInfoModel.history.contains(mapSet2.getMssid())) {
                                type = AreaListIco.IcoType.SELECTED;
                                this.areaInfoModel.history.indexOf(mapSet2.getMssid());
                            }
                             if (this.areaInfoModel.isLocked()) {
                                iconBitmap = loadIcon(mapSet2, type);
                            } else {
                                iconBitmap = loadIcon(mapSet2, type);
                            }
                        } else {
                            iconBitmap = loadIcon(mapSet2, AreaListIco.IcoType.DEFAULT);
                        }
                    }
                    if (iconBitmap != null) {
                        Rect rectSrc = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
                        float cx = mapCenter.getX();
                        float cy = mapCenter.getY();
                        // The cast comes after integer division, so an odd width loses half a
                        // pixel. For example, width 61 at zoomScale 2 gives 15 map units each
                        // side.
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
     * A null or empty subtype gives null. "0" maps to a letter key from the mssid, and other
     * numbers index AreaType and use its description as the key.
     */
    private Bitmap loadIcon(MapSubSet set, AreaListIco.IcoType type) {
        try {
            String subtype = set.getSubtype();
            if (subtype == null) {
                return null;
            }
            if (TextUtils.isEmpty(subtype)) {
                return null;
            }
            if ("0".equals(subtype)) {
                String letter = AreaListIco.toLetterKey(set.getMssid());
                return (Bitmap) this.icoList.getBitmapMap(type).get(letter);
            }
            String subtype2 = set.getSubtype();
            // Negative numbers give null. A non-number or an index past AreaType's values throws
            // and is caught below.
            if (!TextUtils.isEmpty(subtype2) && Integer.parseInt(subtype2) < 0) {
                return null;
            }
            return (Bitmap) this.icoList.getBitmapMap(type).get(AreaListIco.AreaType.values()[Integer.parseInt(subtype2)].getDescribe());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The canvas is switched to map coordinates before drawing. Nothing is drawn until a
      // converter is set.
      if (this.mapDrawModel != null) {
         this.mapDrawModel.applyTransform(canvas);
         this.drawAreaIcons(canvas, false);
      }

   }

   /**
    * Takes effect on the next draw. No redraw is requested here.
    */
   public void setAreaInfoModel(MapDrawState areaInfoModel) {
      this.areaInfoModel = areaInfoModel;
   }

   public void setMapDrawModel(MapDataConverter mapDrawModel) {
      this.mapDrawModel = mapDrawModel;
   }
}
