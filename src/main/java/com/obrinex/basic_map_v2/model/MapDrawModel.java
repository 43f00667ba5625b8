package com.obrinex.basic_map_v2.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing model that the map views share: MapDataConverter's transform (the fit, and the
 * user's pan offsetX/offsetY and zoom zoomScale), paths and switches, with the robot and charger positions of their models, the map's cell
 * paths that PresenterTaskManager builds and the animation and visibility states the views read.
 */
public class MapDrawModel extends MapDataConverter {
    public int mapResolution;              // map units per cell; 0 while no map is drawn
    public float traceWidth;
    public boolean styleEnabled;

    private ChargePositionModel chargePositionModel;
    private SinglePosModel singlePosModel;
    private PathModel pathModel;
    private boolean sleeping;
    private boolean pathVisible = true;
    private boolean trackVisible = true;
    private boolean multiSelect;
    private boolean areaClickable;
    private boolean showAreas;
    private int animState = -1;
    private int colorMode;
    private float mapSize;
    private int type;

    private Path fillPath;      // floor cells
    private Path borderPath;    // wall cells
    private Path patternPath;   // carpet cells
    private Path areaPath;      // the rooms' outlines, filled
    private Path traceAuxPath;

    public MapDrawModel(Context context, MapDrawConfig config) {
        super(context, config);
        if (config.locationBitmap == null) {
            config.locationBitmap = config.chargeBitmap;
        }
        if (config.secondLocationBitmap == null) {
            config.secondLocationBitmap = config.autoEmptyBitmap;
        }
        traceWidth = getStrokeWidth();
        // the canvas's bounds in map view units; the base map view keeps them as it draws
        mapRect = new Rect();
    }

    public MapDrawConfig getConfig() {
        return (MapDrawConfig) getMapStyle();
    }

    public MapDrawConfig getStyle() {
        return getConfig();
    }

    public MapDrawConfig getMapConfig() {
        return getConfig();
    }

    public MapDrawConfig getDrawResources() {
        return getConfig();
    }

    public MapDrawConfig getDisplayOptions() {
        return getConfig();
    }

    /** Pans (offsetX, offsetY) and zooms (zoomScale) the canvas as the user did. */
    public void drawMap(Canvas canvas) {
        applyTransform(canvas);
    }

    public void prepareCanvas(Canvas canvas) {
        drawMap(canvas);
    }

    public boolean needsRedraw() {
        return isNeedsRefresh();
    }

    /** The user's zoom over the fit, in the range the pinch keeps it (1 to 4): the room pages' 0 shows the map at its fit. */
    public void setZoom(float zoom) {
        zoomScale = Math.max(1f, Math.min(zoom, 4.0f));
    }

    public void translateX(int dx) {
        offsetX += dx;
    }

    public void translateY(int dy) {
        offsetY += dy;
    }

    /** Forgets the map: paths, transform and pan. */
    public void clear() {
        reset();
        fillPath = null;
        borderPath = null;
        patternPath = null;
        areaPath = null;
        traceAuxPath = null;
        offsetX = 0;
        offsetY = 0;
        zoomScale = 1.0f;
        mapResolution = 0;
        setLoaded(false);
    }

    public float getScreenX(SinglePos pos) {
        return posXToView(pos);
    }

    public float getScreenY(SinglePos pos) {
        return posYToView(pos);
    }

    public float toPhoneX(int mapX) {
        return mapXToView(mapX);
    }

    public float toPhoneY(int mapY) {
        return mapYToView(mapY);
    }

    /** Map points to view points, by the transform of mapXToView and mapYToView. */
    public List<MapPoint> convertPoints(List<Point> points) {
        List<MapPoint> out = new ArrayList<>();
        if (points == null) {
            return out;
        }
        for (Point p : points) {
            out.add(new MapPoint(mapXToView(p.getX()), mapYToView(p.getY())));
        }
        return out;
    }

    public SinglePos getRobotPos() {
        return singlePosModel == null ? null : singlePosModel.getPosition();
    }

    public SinglePos getRobotPosition() {
        return getRobotPos();
    }

    /** The robot's position as its model holds it: the presenter moves the marker without an animator. */
    @Override
    public SinglePos getAnimatedPosition() {
        return getRobotPos();
    }

    @Override
    public SinglePos getSourcePosition() {
        return getRobotPos();
    }

    public SinglePos getChargerPosition() {
        return chargePositionModel == null ? null : chargePositionModel.getPosition();
    }

    public SinglePos getLocationPos() {
        return getChargerPosition();
    }

    public boolean isRobotVisible() {
        return getConfig().showRobot;
    }

    /** The rooms' outlines (the map's outline set). */
    public ArrayList<LinePoint> getLinePoints() {
        return getRoutePoints();
    }

    public boolean shouldDrawLines() {
        return isShowRoad();
    }

    public boolean isLinePointsVisible() {
        return isShowRoad();
    }

    public boolean isBorderVisible() {
        return isShowBlock() && pathVisible;
    }

    public boolean isTraceHidden() {
        return !trackVisible || !isShowTrace();
    }

    public Path getTracePath() {
        return getTrailPath();
    }

    public Path getOutlinePath() {
        return getEdgePath();
    }

    public Path getOuterBorderPath() {
        return getEdgePath();
    }

    public Path getInnerBorderPath() {
        return borderPath;
    }

    public int getColorMode() {
        return colorMode;
    }

    public int getAnimState() {
        return animState;
    }

    public void setCleaningAnimation(int state) {
        animState = state;
    }

    /** Mode 1 is the robot's mapping run (see isStateNormal). */
    public boolean isScanMode() {
        return getMode() == 1;
    }

    public boolean isWorking() {
        return getState() > 0;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public void setPathVisible(boolean visible) {
        pathVisible = visible;
        setShowRoute(visible);
    }

    public void setTrackVisible(boolean visible) {
        trackVisible = visible;
        setShowTrace(visible);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setAreaClickable(boolean clickable) {
        areaClickable = clickable;
    }

    public boolean isAreaClickable() {
        return areaClickable;
    }

    public void setShowAreas(boolean show) {
        showAreas = show;
    }

    public boolean isShowAreas() {
        return showAreas;
    }

    /** 0: the areas are edited, 1: the walls (PathModel's type). */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMapSize(float size) {
        mapSize = size;
    }

    public float getMapSize() {
        return mapSize;
    }

    public void setChargePositionModel(ChargePositionModel model) {
        chargePositionModel = model;
    }

    public void setSinglePosModel(SinglePosModel model) {
        singlePosModel = model;
    }

    public void setPathModel(PathModel model) {
        pathModel = model;
    }

    public PathModel getPathModel() {
        return pathModel;
    }

    public Path getFillPath() {
        return fillPath;
    }

    public void setFillPath(Path path) {
        fillPath = path;
    }

    public Path getBorderPath() {
        return borderPath;
    }

    public void setBorderPath(Path path) {
        borderPath = path;
    }

    public Path getPatternPath() {
        return patternPath;
    }

    public void setPatternPath(Path path) {
        patternPath = path;
    }

    public Path getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(Path path) {
        areaPath = path;
    }

    public Path getTraceAuxPath() {
        return traceAuxPath;
    }

    public void setTraceAuxPath(Path path) {
        traceAuxPath = path;
    }

    // The k750 map presenter's names (MapPresenter3)

    private boolean showDivideLines;

    /** The walls drawn over this map (the wall view's MapConfig). */
    public void setMapConfig(MapConfig mapConfig) {
        setVirtualWallData(mapConfig);
    }

    /** The map takes pan and zoom touches. */
    public void setTouchEnabled(boolean enabled) {
        getConfig().touchEnabled = enabled;
    }

    /** A finished cleaning animation leaves no animation state (-1). */
    public void setAnimFinished(boolean finished) {
        if (finished) {
            animState = -1;
        }
    }

    /** The area flags of the map's options. */
    public MapDrawConfig getAreaState() {
        return getConfig();
    }

    /** The map's size as its screen gives it (a height in pixels), the map size. */
    public void setScale(float size) {
        setMapSize(size);
    }

    /** 0: no map, 1: the map is being built (the robot's mapping run), 2: built. */
    public void setMapState(int state) {
        setMode(state);
    }

    public void setDisplayType(int type) {
        setType(type);
    }

    public void setShowDivideLines(boolean show) {
        showDivideLines = show;
    }

    public void setTraceData(Path trace) {
        setTrailPath(trace);
    }

    public void setMapData(Path map) {
        setFillPath(map);
    }
}
