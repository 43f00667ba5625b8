/*
 * Extends the area map with per-area type icons, optional sequence-number badges and icon taps
 * that pick an area. initResources adds badge sizes and, when type icons are enabled, the icon
 * helper, hit radius and badge paints. It also makes unselected cleaning areas transparent and
 * selected ones in_line_color. onDraw runs the parent drawing, then adds type icons outside
 * area-select mode when enabled, while in area-select mode drawAreaIcons draws them with selection
 * state. In AREA_TYPE_SELETE mode a tap reports the first area whose centre lies within the hit
 * radius; other modes use the parent's toggling.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obrinex.common_utils.utils.log.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.util.Iterator;

public class AreaTypeMapView extends AreaMapView {
    /**
     * Pixel sizes from dimension resources; they are divided by zoom when drawn so badges keep a
     * fixed screen size.
     */
    private float badgeSize;
    private float badgeTextSize;

    /**
     * The two paints, fontMetrics, hitRadius and areaIcoHelper are set only when type icons are
     * enabled.
     */
    private Paint circlePaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    private float hitRadius; // 命中半径
    private AreaListIco areaIcoHelper;

    public AreaTypeMapView(Context context, AreaInfoModel2 areaInfoModel, MapDrawModel aiv) {
        super(context, areaInfoModel, aiv);
    }

    /**
     * Stops at the first area whose centre lies within hitRadius / zoom of the mapped touch point.
     * For example, hitRadius 30 at zoom 1.5 allows 20 map units. That area is passed to
     * onSubsetSelected.
     */
    private void selectTypeOnTap(MotionEvent event) {
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null){
            return;
        }
        Iterator<MapSubSet> i = areaInfoModel.mapSet.getSubsets().iterator();
        while (i.hasNext()) {
            MapSubSet area = i.next();
            FloatPoint pointFloat = MapGeometry.estimateCenter(mapViewModel.convertToScreen(area.getAreaPosition()));
            // An area without a centre is skipped; the remaining areas are still checked.
            if (pointFloat == null) {
                continue;
            }
            int touchX = (int) (event.getX() / mapViewModel.zoom + mapViewModel.bounds.left);
            int touchY = (int) (event.getY() / mapViewModel.zoom + mapViewModel.bounds.top);

            // 检查是否点击了区域图标
            if (Math.hypot(pointFloat.getX() - touchX, pointFloat.getY() - touchY) <= hitRadius / mapViewModel.zoom) {

                if(areaListener != null){
                    areaListener.onSubsetSelected(area);
                }
                break;
            }
        }
    }

    /**
     * Does nothing while cleaning. With selctAsset true, areas in keys get SELECTED icons and
     * others SELECTENONE. With it false, areas get DEFAULT icons unless the mode is AUTO_SELECT,
     * where no icon is drawn.
     */
    private void drawTypeIcons(Canvas canvas, boolean selctAsset) {
        if (areaInfoModel.isCleaning()) {
            return;
        }
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets().isEmpty()) {
            return;
        }
        Iterator<MapSubSet> i = areaInfoModel.mapSet.getSubsets().iterator();
        // Icons load asynchronously; the callback requests a redraw when they are ready, and until
        // then icons may be absent and are skipped.
        areaIcoHelper.loadIcons(areaInfoModel.mapSet, new AreaListIco.IconsReadyListener() {
            @Override
            public void onIconsReady() {
                postInvalidate();
            }
        });
       int selectSeq = 0;
        while (i.hasNext()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(12);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.FILL);

            MapSubSet area = i.next();
            FloatPoint pointFloat = MapGeometry.estimateCenter(mapViewModel.convertToScreen(area.getAreaPosition()));
            // The centre is computed first, but areas with three or fewer raw positions are
            // skipped before it is used.
            if (area.getAreaPosition().size() <= 3) {
                continue;
            }
	   icon = null;
           AreaListIco.IcoType iconType = AreaListIco.IcoType.SELECTENONE;
	   if(!TextUtils.isEmpty(area.getMssid())){
		   if(selctAsset){
			   if(areaInfoModel.keys.size()>0){
				   for(String str:areaInfoModel.keys){
					   if(str.equals(area.getMssid())){
						   iconType = AreaListIco.IcoType.SELECTED;
						   // selectSeq is the 1-based position of the mssid in keys: keys [4, 9,
						   // 2] gives 2 for area 9.
						   selectSeq = areaInfoModel.keys.indexOf(area.getMssid())+1;
					   }
				   }           
			   }
			   if(areaInfoModel.isShowSequence()){
				   icon = loadTypeIcon(area, iconType);
			   }else{
				   icon = loadTypeIcon(area, iconType);
			   }
		   }else{
			   if(areaInfoModel.getMapMode() != MapMode.AUTO_SELECT){
				   iconType = AreaListIco.IcoType.DEFAULT;
				   icon = loadTypeIcon(area, iconType);
			   }
		   }
	   }

           if (icon != null) {
                Rect srcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                float centerX = pointFloat.getX();
                float centerY = pointFloat.getY();
                float halfWidth = icon.getWidth() / 2 / mapViewModel.zoom;
                float halfHeight = icon.getHeight() / 2 / mapViewModel.zoom;
                float top = centerY - halfHeight;
                RectF distRect = new RectF(centerX - halfWidth, top, centerX + halfWidth, centerY + halfHeight);
                canvas.drawBitmap(icon, srcRect, distRect, paint);

               if(areaInfoModel.isShowSequence()){
                   // Places the badge near the icon's top-right corner: four fifths across plus
                   // half a badge, one fifth down minus half a badge, scaled by zoom. Width 60 and
                   // badgeSize 25 give 48 + 12.5 = 60.5 pixels before scaling.
                   float tx = distRect.left + (icon.getWidth() * 4 / 5 + badgeSize / 2) / mapViewModel.zoom;
                   float ty = top + (icon.getHeight() * 1 / 5 - badgeSize / 2) / mapViewModel.zoom;

                   // Non-SELECTED icons skip the badge, unless the icon is DEFAULT while cleaning
                   // with more than one cleaning area id.
                   if( iconType != AreaListIco.IcoType.SELECTED){
                       if(iconType != AreaListIco.IcoType.DEFAULT || !areaInfoModel.isCleaning() || areaInfoModel.getCleaningAreaIds().length <= 1){
                           continue;
                       }
                   }
                   circlePaint.setColor(Color.parseColor("#FFFFFF"));
                   canvas.drawCircle(tx, ty, badgeSize/mapViewModel.zoom, circlePaint);

                   // Centres the digits vertically on ty by moving the baseline by half of (top +
                   // bottom). The metrics were taken at badgeTextSize, so they are divided by zoom
                   // to match the scaled text size.
                   float py = ty - fontMetrics.top / mapViewModel.zoom / 2 - fontMetrics.bottom / mapViewModel.zoom / 2;
                   textPaint.setTextSize(badgeTextSize / mapViewModel.zoom);
                   canvas.drawText(selectSeq + "", tx, py, textPaint);
                }
            }
        }
    }

    /**
     * In area-select mode, type icons with selection state replace the parent's two bitmaps.
     */
    @Override
    public void drawAreaIcons(Canvas canvas) {
        drawTypeIcons(canvas, true);
        areaInfoModel.getMapMode();
    }

    /**
     * An empty or "0" subtype looks up a letter icon keyed by toLetter(mssid). Any other subtype
     * is parsed and used as an index into AreaType.values(), whose description is the key; for
     * example, "2" uses values()[2]. A negative, non-numeric or out-of-range subtype yields null.
     */
    private Bitmap loadTypeIcon(MapSubSet area, AreaListIco.IcoType iconType) {
        try {
            if (TextUtils.isEmpty(area.getSubtype())||"0".equals(area.getSubtype()) ){
		   String iconName = AreaListIco.toLetter(area.getMssid());
		   return areaIcoHelper.getIcons(iconType).get(iconName);
            }else{
                if (!TextUtils.isEmpty(area.getSubtype()) && Integer.parseInt(area.getSubtype()) < 0)
                    return null;
                return areaIcoHelper.getIcons(iconType).get(AreaListIco.AreaType.values()[Integer.parseInt(area.getSubtype())].getDescribe());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected boolean isTypeMode() {
        return true;
    }

    /**
     * Runs from the parent constructor, after context and areaInfoModel are stored. Fields of this
     * class have no initialisers; one would run after super() returns and overwrite what is set
     * here.
     */
    @Override
    protected void initResources() {
        super.initResources();
        badgeSize = context.getResources().getDimension(R.dimen.x25);
        badgeTextSize = context.getResources().getDimension(R.dimen.x30);
        if(areaInfoModel.isTypeIconEnabled()){
            areaIcoHelper = AreaListIco.getInstance(context);
            hitRadius = areaIcoHelper.getHalfIconSize();
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);

            textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#60d1e0"));
            textPaint.setTextSize(badgeTextSize);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            fontMetrics = textPaint.getFontMetrics();
        }

        // A transparent defaultColor leaves non-cleaning areas unfilled while cleaning, and areas
        // being cleaned use in_line_color.
        defaultColor = 0x00000000;
        selectedColor = getResources().getColor(R.color.in_line_color);
    }

    /**
     * Type icons are drawn after the parent so they sit above the areas, outline and rug.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (areaInfoModel.mapSet == null || mapViewModel == null) {
            Logger.debug(className, "areaInfoModel.ereaMapSet==null");
            return;
        }

        // 区域选择添加图标
        if (!areaInfoModel.isAreaSelectMode() && areaInfoModel.isShowTypeIcons()) {
            drawTypeIcons(canvas, false);
        }
    }

    /**
     * Only AREA_TYPE_SELETE mode picks an area by its icon; every other mode falls back to
     * toggling keys.
     */
    @Override
    public void onTouchUp(MotionEvent event) {
        MapMode mode = areaInfoModel.getMapMode();
        if (mode == MapMode.AREA_TYPE_SELETE) {
            selectTypeOnTap(event);
        } else {
            super.onTouchUp(event);
        }
    }
}
