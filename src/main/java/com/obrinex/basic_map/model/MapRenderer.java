/*
 * Holds the view transform and cached Android Paths for drawing one map, and converts between map
 * and screen coordinates. The toScreen methods put centerX/centerY at the middle of a viewWidth by
 * viewHeight view, multiply by scale and flip Y so that map Y grows upward on screen; toMapX and
 * toMapY invert this. applyTransform and applyTransformOptional add a canvas translation by offset
 * plus origin and a zoom about the view centre. Paths and point lists are set from outside and
 * read back through getters. reset nulls several paths and zeroes scale and view size, so
 * conversions must wait until those are set again. Robot and charger positions come from a
 * PositionAnimator and a RobotPosition handed in by constructor or setter.
 */
package com.obrinex.basic_map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.geometry.GeometryUtils;
import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.map2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map render state - holds paths, canvas transforms and coordinate conversions for the map.
 */
public class MapRenderer {
    
    // Rendering properties
    private boolean dataReady;
    public float rotationAngle = 0;
    private Context context;
    public boolean showGrid = false;

    private Path mapPath;
    private Path routePath;
    private Path wallPath;
    private Path areaPath;
    private Path zonePath;
    private Path labelPath;
    private Path gridPath;
    private Path chargePath;

    public Rect clipRect;
    public RectF mapBounds;

    /**
     * Map-to-screen factor used by every toScreen and toMap method. It is 0 until set, and reset
     * puts it back to 0; because toMapX and toMapY divide by it, they give infinite or NaN results
     * until it is set again.
     */
    public float scale;
    public float centerX;
    public float centerY;
    public float viewWidth;
    public float viewHeight;
    /**
     * Canvas zoom applied by applyTransform and applyTransformOptional on top of scale; the
     * toScreen and toMap methods ignore it.
     */
    public float zoomScale = 1.0f;

    /**
     * Pan offsets added to the origin for the canvas translation; reset does not zero them.
     */
    public float offsetX;
    public float offsetY;

    public Bitmap wifiBitmap;
    private boolean showWifi = true;

    /**
     * The origin is added to the translation and subtracted from the zoom pivot, so it moves the
     * drawing without moving the on-screen zoom centre.
     */
    private int originX;
    private int originY;

    private MapRenderConfig renderConfig;

    private VirtualWallManager virtualWalls;
    private ArrayList<LinePoint> linePoints = new ArrayList<>();

    // Animation state for position interpolation
    private PositionAnimator robotAnimator;
    private RobotPosition chargerPosition;

    private ArrayList<LinePoint> pathPoints = new ArrayList<>();
    private ArrayList<LinePoint> areaPoints = new ArrayList<>();
    private MapDisplayState mapState;

    // Additional rendering properties

    private int selectedIndex;

    private float paddingX;
    private float paddingY;
    private boolean showLabels = false;
    public float marginTop = 0;

    public ArrayList<MapSegment> extraItems = new ArrayList<>();
    private int pointRadius = 1;

    private boolean showCharger = true;
    private boolean showRoute;


    /**
     * Leaves robotAnimator and chargerPosition null and marginTop at 0. setRobotAnimator and
     * setChargerPosition must be called before getRobotPosition, getChargerPosition or
     * hasChargerMoved, which dereference those fields.
     */
    public MapRenderer(Context context, MapRenderConfig config) {
        this.context = context;
        loadBitmaps(config);
    }

    public MapRenderer(Context context, PositionAnimator robotAnimator, RobotPosition chargerPosition) {
        this.context = context;
        this.robotAnimator = robotAnimator;
        this.chargerPosition = chargerPosition;
        // Resources.getDimension returns the dimension already converted to pixels for the current
        // display.
        marginTop = context.getResources().getDimension(R.dimen.y510);
        loadBitmaps(new MapRenderConfig());
    }

    /**
     * Decoded bitmaps and colours are written into the passed config object itself, which then
     * becomes renderConfig, so the caller's config and getRenderConfig share them.
     */
    private void loadBitmaps(MapRenderConfig config) {
        config.robotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_deebot_machine_v2);
        config.chargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_charge_location_v2);
        config.outlineColor = context.getResources().getColor(R.color.out_line_color);
        config.innerLineColor = context.getResources().getColor(R.color.in_line_color);
        // The wifi bitmap is kept on the renderer rather than in the config.
        wifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_wifi_route_v1);
        config.rugBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_rug_bg_v1);
        renderConfig = config;
    }
    
    // ===== Getters/Setters for cached paths and data =====
    
    public Path getMapPath() {
        return mapPath;
    }

    public Path getWallPath() {
        return wallPath;
    }

    public Path getRoutePath() {
        return routePath;
    }
    
    public ArrayList<LinePoint> getLinePoints() {
        return linePoints;
    }

    /**Clears cached paths and transform values.*/
    public void reset() {
        // Only the map, route, wall, grid and charge paths are dropped. Area, zone and label
        // paths, offsets, zoomScale, origin and the line points survive.
        mapPath = null;
        routePath = null;
        wallPath = null;
        gridPath = null;
        chargePath = null;
        scale = 0;
        rotationAngle = 0;
        centerX = 0;
        centerY = 0;
        viewWidth = 0;
        viewHeight = 0;
        paddingX = 0;
        paddingY = 0;
        AppLog.log("MapDataConverter", "clearData called 123");
    }

    public SinglePos getRobotPosition() {
        // Reading the robot position advances the animation: getInterpolatedPosition writes the
        // time-based position into the animator's current object and may replace it with the
        // target.
        return robotAnimator.getInterpolatedPosition();
    }

    public SinglePos getChargerPosition() {
        return chargerPosition.getPosition();
    }

    public Path getChargePath() {
        return chargePath;
    }

    public boolean isShowWifi() {
        return showWifi;
    }
    
    /**
     * Apply rendering transforms (translation and scaling) to canvas.
     * This is a convenience method that handles all transform calculations.
     * 
     * @param canvas Canvas to apply transforms to
     */
    public void applyTransform(Canvas canvas) {
        // The pivot is the view centre less the origin because it is measured after the
        // translation; on screen it lands at the view centre plus the pan offset. Example:
        // viewWidth 1000, originX 100 and offsetX 50 give a translation of 150 and a pivot of 400,
        // which is 550 on screen, that is 500 plus 50.
        float viewCenterX = viewWidth / 2 - getOriginX();
        float viewCenterY = viewHeight / 2 - getOriginY();
        float totalOffsetX = offsetX + getOriginX();
        float totalOffsetY = offsetY + getOriginY();
        
        // Translate must come before scale; in the other order the translation would itself be
        // multiplied by zoomScale.
        canvas.translate(totalOffsetX, totalOffsetY);
        canvas.scale(zoomScale, zoomScale, viewCenterX, viewCenterY);
    }
    
    /**
     * Apply rendering transforms conditionally (scale only, translate only, or both).
     * 
     * @param canvas Canvas to apply transforms to
     * @param applyScale Whether to apply scaling
     * @param applyTranslate Whether to apply translation
     */
    public void applyTransformOptional(Canvas canvas, boolean applyScale, boolean applyTranslate) {
        float viewCenterX = viewWidth / 2 - getOriginX();
        float viewCenterY = viewHeight / 2 - getOriginY();
        float totalOffsetX = offsetX + getOriginX();
        float totalOffsetY = offsetY + getOriginY();
        
        // With translation skipped, the pivot still has the origin subtracted, so scaling alone
        // zooms about viewWidth/2 - originX on screen rather than about the view centre.
        if (applyTranslate) {
            canvas.translate(totalOffsetX, totalOffsetY);
        }
        if (applyScale) {
            canvas.scale(zoomScale, zoomScale, viewCenterX, viewCenterY);
        }
    }
    
    public int getOriginX() {
        return originX;
    }
    
    public int getOriginY() {
        return originY;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public VirtualWallManager getVirtualWalls() {
        return virtualWalls;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public float getPaddingX() {
        return paddingX;
    }

    public float getPaddingY() {
        return paddingY;
    }

    public MapRenderConfig getRenderConfig() {
        return renderConfig;
    }


        // ===== Setters for rendering state =====
    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public void setLinePoints(ArrayList<LinePoint> linePoints) {
        this.linePoints = linePoints;
    }


    public void setMapPath(Path mapPath) {
        this.mapPath = mapPath;
    }

    public void setRoutePath(Path routePath) {
        this.routePath = routePath;
    }

    public void setWallPath(Path wallPath) {
        this.wallPath = wallPath;
    }

    public void setMapState(MapDisplayState state) {
        this.mapState = state;
    }

    public void setAreaPath(Path areaPath) {
        this.areaPath = areaPath;
    }

    public void setChargePath(Path chargePath) {
        this.chargePath = chargePath;
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public void setVirtualWalls(VirtualWallManager virtualWalls) {
        this.virtualWalls = virtualWalls;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setChargerPosition(RobotPosition chargerPosition) {
        this.chargerPosition = chargerPosition;
    }

    public void setRobotAnimator(PositionAnimator robotAnimator) {
        this.robotAnimator = robotAnimator;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }


    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setGridPath(Path gridPath) {
        this.gridPath = gridPath;
    }

    public Path getGridPath() {
        return gridPath;
    }

    public MapDisplayState getMapState() {
        return mapState;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public void setShowCharger(boolean showCharger) {
        this.showCharger = showCharger;
    }

    public void setShowWifi(boolean showWifi) {
        this.showWifi = showWifi;
    }

    public void setLabelPath(Path labelPath) {
        this.labelPath = labelPath;
    }

    public Path getLabelPath() {
        return labelPath;
    }

    public void setZonePath(Path zonePath) {
        this.zonePath = zonePath;
    }

    public Path getZonePath() {
        return zonePath;
    }

    public Path getAreaPath() {
        return areaPath;
    }

    /**primary transform function*/
    public float toScreenX(float x) {
        // Example: viewWidth 800, centerX 10, scale 20 and x 15 give 400 + 5 * 20 = 500; centerX
        // always maps to the horizontal middle of the view.
        return (viewWidth /2) + (x - centerX) * scale;
    }

    public float toScreenY(float y) {
        // Y is flipped so that a larger map Y sits higher on screen. Example: viewHeight 600,
        // centerY 10, scale 20 and y 15 give 300 - 100 = 200.
        return (viewHeight /2) - (y - centerY) * scale;
    }

    public float toScreenX(SinglePos singlePos) {
        // The SinglePos overloads pass the integer coordinate through GeometryUtils.toMapValue
        // before converting, unlike the int overloads, which use the value as given.
        return viewWidth /2 + (GeometryUtils.toMapValue(singlePos.getX().intValue()) - centerX) * scale;
    }

    public float toScreenY(SinglePos singlePos){
        return viewHeight /2 - (GeometryUtils.toMapValue(singlePos.getY().intValue()) - centerY) * scale;
    }

    public float toMapX(float screenX){
        // Inverse of toScreenX: with the numbers above, 500 gives (500 - 400) / 20 + 10 = 15.
        return (screenX - (float) viewWidth /2) / scale + centerX;
    }

    public float toMapY(float screenY){
        // Inverse of toScreenY, flipping back: 200 gives (300 - 200) / 20 + 10 = 15.
        return (float) ((viewHeight /2 - screenY) / scale + centerY);
    }

    /**
     * Java picks this overload for int arguments such as getX().intValue(), so toScreenPoints2 and
     * VirtualWallManager convert raw values without toMapValue.
     */
    public float toScreenX(int x) {
        return viewWidth /2 + (x - centerX) * scale;
    }

    public float toScreenY(int y) {
        return (viewHeight /2) - (y - centerY) * scale;
    }

    /**
     * The output keeps the input's order and size and each point's label, and an empty list gives
     * an empty list. Which toScreenX overload runs depends on the coordinate type that Point
     * returns.
     */
    public List<MapPoint> toScreenPoints(List<Point> src) {
        List<MapPoint> out = new ArrayList<>();
        for (Point p : src) {
            MapPoint m = new MapPoint(
                    toScreenX(p.getX()),
                    toScreenY(p.getY()),
                    p.getLabel()
            );
            out.add(m);
        }
        return out;
    }
    /**
     * Unlike toScreenPoints, the result carries no labels and the coordinates skip toMapValue; a
     * null coordinate makes intValue throw NullPointerException.
     */
    public List<MapPoint> toScreenPoints2(List<SinglePos> src) {
        List<MapPoint> out = new ArrayList<>();
        for (SinglePos p : src) {
            MapPoint m = new MapPoint(
                    toScreenX(p.getX().intValue()),
                    toScreenY(p.getY().intValue())
            );
            out.add(m);
        }
        return out;
    }

    /**
     * Compares the robot animator's target and current by reference. It is true while an animation
     * runs, because setTarget gives current a fresh copy. It is false once getInterpolatedPosition
     * sets current to target, and after a first setTarget, which uses the target object itself as
     * current.
     */
    public boolean hasChargerMoved() {
        return robotAnimator.target != robotAnimator.current;
    }


    public boolean isShowCharger() {
        return showCharger;
    }

    public boolean isShowRoute() {
        return showRoute;
    }
}
