/*
 * Draws a robot map's areas, outline and rug texture onto a canvas, and turns a finger lift into
 * area selection. onDraw stops unless both areaInfoModel.mapSet and mapViewModel are set. It then
 * applies the model's canvas transform and draws, in order, the filled areas, the outline path,
 * the tiled rug path and, in area-select mode, one icon per area. On touch-up in area-select mode,
 * the touch point is mapped back through zoom and bounds and hit-tested against each area's
 * polygon or icon rectangle; the area's mssid is then toggled in areaInfoModel.keys and the
 * listener gets the new count. All drawing shares one Paint, and the per-mssid screen points and
 * Paths are cached in areaInfoModel's centre and path maps.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.util.List;

/**
 * Draws the map, the filled areas, the outline, the rug texture and, in area-select mode, an icon
 * per area. Touches toggle area selection in areaInfoModel.keys.
 */
public class AreaMapView extends View implements AreaTouchListener {
    /**
     * Used as the log tag for every Logger call here and in the subclass.
     */
    public static final String className = AreaMapView.class.getName();
    /**
     * Colours picked per area by getPaletteColor, indexed by the numeric mssid.
     */
    private int[] palette;
    protected int selectedColor;
    protected int defaultColor;
    protected Context context;
    /**
     * Icon for areas not in keys; its size also sets the tap rectangle built by getAreaRect.
     */
    Bitmap unselectedBitmap;
    Bitmap selectedBitmap;
    protected AreaInfoModel2 areaInfoModel;
    protected MapDrawModel mapViewModel;
    private int outlineColor;
    protected Paint paint;
    /**
     * Told the new size of keys after each add or remove in selectAreaOnTouch.
     */
    SubsetEventListener areaListener;
    /**
     * Set by the subclass to the bitmap chosen for the area it is drawing; it is cleared before
     * each area.
     */
    protected Bitmap icon;

    public AreaMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Only this constructor stores the models and loads colours, bitmaps and the Paint.
     */
    public AreaMapView(Context context, AreaInfoModel2 areaInfoModel, MapDrawModel aiv) {
        super(context);
        this.context = context;
        this.areaInfoModel = areaInfoModel;
        this.mapViewModel = aiv;
        // The models and context must be assigned before this call, because the subclass override
        // reads context and areaInfoModel.isTypeIconEnabled().
        initResources();
        paint = new Paint();
    }

    /**
     * Fills with whatever colour and style the shared paint already carries, so callers set the
     * paint first.
     */
    private void drawAreaPath(Canvas canvas, List<FloatPoint> points) {        
	   Path path = MapGeometry.toPath(points);
	   canvas.drawPath(path, paint);
    }

    private void drawAreaOutline(Canvas canvas) {
        if (mapViewModel.getMainPath() == null || mapViewModel.getMainPath().isEmpty()) {
            return;
        }

        // Reset clears colour, shader and text settings left on the shared paint by the area
        // drawing.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapViewModel.strokeWidth);
        paint.setColor(outlineColor);

        canvas.drawPath(mapViewModel.getMainPath(), paint);
    }

    private void drawRugPattern(Canvas canvas) {
        if (mapViewModel.getRugPath() == null || mapViewModel.getRugPath().isEmpty()) {
            return;
        }

        // The outline and area drawing also use this paint, so it is reset before the rug shader
        // is set.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(mapViewModel.strokeWidth * 2);

        // The rug bitmap is decoded again on each draw and tiled in both directions across the rug
        // path.
        Bitmap rugBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rug_bg);
        BitmapShader bitmapShader = new BitmapShader(rugBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        paint.setShader(bitmapShader);

        canvas.drawPath(mapViewModel.getRugPath(), paint);

        // Clearing the shader stops the icon drawing that follows from being painted with the rug
        // texture.
        paint.setShader(null);
    }

    /**
     * Toggles each hit area's mssid in keys like selectAreaOnTouch, but sends no listener calls.
     * It reports an analytics event only when an area is added.
     */
    private void selectAreaOnTap(MotionEvent event) {
        if (areaInfoModel.mapSet == null) {
            return;
        }
        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            List<FloatPoint> fp = null;
            // The first touch for an mssid converts its polygon and stores it; later touches reuse
            // the stored list, including a null or short one.
            if (areaInfoModel.getCenterMap().containsKey(area.getMssid())) {
                fp = areaInfoModel.getCenterMap().get(area.getMssid());
            } else {
                fp = mapViewModel.convertToScreen(area.getAreaPosition());
                areaInfoModel.getCenterMap().put(area.getMssid(), fp);
            }
            // Fewer than three points cannot enclose an area, so such areas cannot be hit by
            // polygon or icon.
            if (fp == null || fp.isEmpty() || fp.size() < 3) {
                continue;
            }
	   Path path = null;
	   if(areaInfoModel.getPathMap().containsKey(area.getMssid())){
		   path = areaInfoModel.getPathMap().get(area.getMssid());
	   }else{
		   path = MapGeometry.toPath(fp);
		   areaInfoModel.getPathMap().put(area.getMssid(), path);
	   }

            // Maps the touch into the coordinates used for the paths: divide by zoom, then add the
            // bounds offset and truncate. For example, x 300 at zoom 2 with bounds.left 50 gives
            // 200.
            int centerX = (int) (event.getX() / mapViewModel.zoom + mapViewModel.bounds.left);
            int centerY = (int) (event.getY() / mapViewModel.zoom + mapViewModel.bounds.top);

	   RectF bord = getAreaRect(area);

             // A hit inside the polygon or inside the icon rectangle counts. The loop does not
             // break, so every area containing the point toggles.
             if (MapGeometry.containsPoint(path, centerX, centerY) ||(bord !=null && bord.contains(centerX, centerY) )) {
                if (areaInfoModel.keys.contains(area.getMssid())) {
                    areaInfoModel.keys.remove(area.getMssid());
                } else {
                    areaInfoModel.keys.add(area.getMssid());
                    BigDataReporter.getInstance().trackEvent("ROBOT_CLEAN_AREA_COMFIRM");
                }
                postInvalidate();
            }
        }
    }

    /**
     * When single is true, adding an area first clears keys and stores a clone of the area in
     * subSet. For example, keys [3, 5] and a tap on 7 gives [7] and onIndexChanged(1). Removing an
     * area calls onStateChanged with the remaining count instead.
     */
    private void selectAreaOnTouch(MotionEvent event, boolean single) {
        if (areaInfoModel.mapSet == null) {
            return;
        }
        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            List<FloatPoint> fp = null;
            if (areaInfoModel.getCenterMap().containsKey(area.getMssid())) {
                fp = areaInfoModel.getCenterMap().get(area.getMssid());
            } else {
                fp = mapViewModel.convertToScreen(area.getAreaPosition());
                areaInfoModel.getCenterMap().put(area.getMssid(), fp);
            }
            if (fp == null || fp.isEmpty() || fp.size() < 3) {
                continue;
            }
	   Path path = null;
	   if(areaInfoModel.getPathMap().containsKey(area.getMssid())){
		   path = areaInfoModel.getPathMap().get(area.getMssid());
	   }else{
		   path = MapGeometry.toPath(fp);
		   areaInfoModel.getPathMap().put(area.getMssid(), path);
	   }

            int centerX = (int) (event.getX() / mapViewModel.zoom + mapViewModel.bounds.left);
            int centerY = (int) (event.getY() / mapViewModel.zoom + mapViewModel.bounds.top);

	   RectF bord = getAreaRect(area);

             if (MapGeometry.containsPoint(path, centerX, centerY) ||(bord !=null && bord.contains(centerX, centerY) )) {
                if (areaInfoModel.keys.contains(area.getMssid())) {
                    areaInfoModel.keys.remove(area.getMssid());
                    if (areaListener != null) {
                        areaListener.onStateChanged(areaInfoModel.keys.size());
                    }
                } else {
                    if (single) {
                        areaInfoModel.keys.clear();
                        areaInfoModel.subSet = area.clone();
                    }
                    areaInfoModel.keys.add(area.getMssid());
                    if (areaListener != null) {
                        areaListener.onIndexChanged(areaInfoModel.keys.size());
                    }
                }
            }
            postInvalidate();
        }
    }

    /**
     * The modulo wraps ids past the palette: with 15 colours, mssid 17 uses index 2.
     */
    private int getPaletteColor(int pos) {
        return palette[pos % palette.length];
    }

    /**
     * Returning false leaves move events unconsumed.
     */
    @Override
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
    }

    /**
     * Touches act only in area-select mode; the model's single-select flag decides whether earlier
     * keys are cleared.
     */
    @Override
    public void onTouchUp(MotionEvent event) {
	Logger.debug(className,"ereaSelectEvent up");
	        if (areaInfoModel.isAreaSelectMode()) {
	    	      selectAreaOnTouch(event, areaInfoModel.isSingleSelect());
	        }
    }

    /**
     * Hook read by drawAreas: when false, areas being cleaned are not filled at all.
     */
    protected boolean isTypeMode() {
        return false;
    }

    /**
     * Requires a non-null mapSet, which onDraw checks. Outside cleaning, or when there is no clean
     * task and the mode is not AUTO_SELECT, areas get palette colours. Otherwise areas listed in
     * getCleaningAreaIds are filled with selectedColor in type mode only, and the rest with
     * defaultColor.
     */
    protected void drawAreas(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }

        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
            List<FloatPoint> fp = mapViewModel.convertToScreen(area.getAreaPosition());
            if (fp.size() > 3) {
                // The mssid is parsed as an integer, so a non-numeric id throws
                // NumberFormatException here.
                int color = getPaletteColor(Integer.valueOf(area.getMssid()));
                paint.setColor(color);
            }
            paint.setStyle(Paint.Style.FILL);

            // Outside of cleaning, areas use their palette color (or dim all but the first selected one)
            if (!areaInfoModel.isCleaning() && (!areaInfoModel.hasCleanTask() || areaInfoModel.getMapMode() != MapMode.AUTO_SELECT)) {
                // With highlight-first on and at least one key, only the area whose mssid equals
                // keys.get(0) keeps its palette colour; every other area is painted with the fixed
                // dim colour.
                if (areaInfoModel.keys.size() != 0 && areaInfoModel.isHighlightFirst()) {
                    if (area.getMssid().equals(areaInfoModel.keys.get(0))) {
                        drawAreaPath(canvas, fp);
                    } else {
                        paint.setColor(Color.parseColor("#30253746"));
                        drawAreaPath(canvas, fp);
                    }
                } else {
                    drawAreaPath(canvas, fp);
                }
                continue;
            }

            boolean selectedAll = false;
            // selectedAll becomes true when the area's mssid appears anywhere in the cleaning id
            // array.
            if (areaInfoModel.getCleaningAreaIds() != null) {
		   for(String str : areaInfoModel.getCleaningAreaIds()){
			   if(str.equals(area.getMssid())){
				   selectedAll=true;
			   }
		   }
            }

            if (!selectedAll) {
                paint.setColor(defaultColor);
                drawAreaPath(canvas, fp);
                continue;
            }

            if (isTypeMode()) {
		   paint.setColor(selectedColor);
	           drawAreaPath(canvas, fp);
            }
        }
    }
    /**
     * Draws selectedBitmap for areas in keys and unselectedBitmap for the rest, centred on the
     * area's estimated centre. The subclass replaces this with type icons.
     */
    public void drawAreaIcons(Canvas canvas) {
        if (areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        for (MapSubSet area : areaInfoModel.mapSet.getSubsets()) {
           paint.setColor(Color.parseColor("#909090"));
           paint.setTextAlign(Paint.Align.LEFT);
           paint.setTextSize(12);
           paint.setStrokeWidth(3);
           paint.setStyle(Paint.Style.FILL);

           Bitmap bm = null;
           FloatPoint pointFloat = MapGeometry.estimateCenter(mapViewModel.convertToScreen(area.getAreaPosition()));
           // This count is of the raw area positions, not the converted screen points.
           if (area.getAreaPosition().size() > 3) {
               if (areaInfoModel.keys.contains(area.getMssid())) {
			bm = selectedBitmap;
			paint.setColor(Color.parseColor("#60d1e0"));
               } else {
			bm = unselectedBitmap;
			paint.setColor(Color.parseColor("#909090"));
               }

               Rect srcRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
               float centerX = pointFloat.getX();
               float centerY = pointFloat.getY();
               // Dividing by zoom keeps the icon at its bitmap pixel size after the canvas
               // transform. A 48-pixel-wide icon at zoom 2 gets half-width 12, which spans 48
               // pixels on screen; the width is halved in integer division first.
               float halfWidth = bm.getWidth() / 2 / mapViewModel.zoom;
               float halfHeight = bm.getHeight() / 2 / mapViewModel.zoom;
               RectF distRect1 = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
               canvas.drawBitmap(bm, srcRect, distRect1, paint);
           }
        }
    }

    public SubsetEventListener getAreaListener() {
        return areaListener;
    }

    /**
     * Overridable, and called from the constructor before paint exists, so overrides must not use
     * paint.
     */
    protected void initResources() {
        palette = new int[]{
                -2497584, -2840, -2426890, -4991489, -932160, -3282205,
                -797458, -3555377, -4463878, -201027, -2631721, -4208914,
                -401214, -4809061, -8269082
        };
        selectedColor = Color.parseColor("#badbff");
        defaultColor = Color.parseColor("#f4f5f7");
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_weixuan);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quyu_xuanze);
        outlineColor = getContext().getResources().getColor(R.color.out_line_color_brironia);

    }

    /**
     * Later steps paint over earlier ones: areas first, then outline and rug, then icons on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Logger.debug(className, "EreaMapView ondraw called");
        if (areaInfoModel.mapSet == null || mapViewModel == null) {
            Logger.debug(className, "areaInfoModel.ereaMapSet==null");
            return;
        }
        
        // After this call, drawing uses the coordinates produced by convertToScreen; the touch
        // handlers map event points back using zoom and bounds.left/top.
        mapViewModel.applyTransform(canvas);
        drawAreas(canvas);
        drawAreaOutline(canvas);
        drawRugPattern(canvas);
        if (areaInfoModel.isAreaSelectMode()) {
            drawAreaIcons(canvas);
        }
    }

    public void setListener(SubsetEventListener moveListner) {
        this.areaListener = moveListner;
    }

    /**
     * Returns the rectangle the unselected icon covers around the area's estimated centre, scaled
     * by zoom so taps on the icon count as hits. It returns null when the area or its centre is
     * null.
     */
    private RectF getAreaRect(MapSubSet area){
	   if(area == null){
		   return null;
	   }
	   FloatPoint pointFloat = MapGeometry.estimateCenter(mapViewModel.convertToScreen(area.getAreaPosition()));
	   if(pointFloat == null){
		   return null;
	   }
	   float centerX = pointFloat.getX();
	   float centerY = pointFloat.getY();
	   float halfWidth = unselectedBitmap.getWidth() / 2 / mapViewModel.zoom;
	   float halfHeight = unselectedBitmap.getHeight() / 2 / mapViewModel.zoom;
	   return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY +   halfHeight);
    }
}
