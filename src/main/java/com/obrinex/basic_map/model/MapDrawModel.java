package com.obrinex.basic_map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.basic_map.bean.MapSegment;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 map library's drawing model, shared by its views: MapRenderer's transform (the fit
 * scale/centre, the user's pan offsetX/offsetY and zoom zoomScale) with the paths that
 * MapDrawController builds (cells by type, outlines by line type, the clean and brush traces),
 * the robot and charger positions of the presenter's models and the animation states.
 */
public class MapDrawModel extends MapRenderer {
    public float lineWidth;                  // a cell's width on screen
    public float strokeWidth = 1;
    public float traceWidth;
    public float mapRatio = 1;               // 0 while no map is drawn: the markers stay at the centre
    public float centerOffsetY;
    public Rect clipBounds;
    public RectF targetRect;                 // the cell of the room MapModel2.targetId
    public RectF markerRect;
    public Bitmap markerBitmap;
    public ArrayList<MapSegment> segmentList = new ArrayList<>();   // room cells, with their room id
    public ArrayList<MapSegment> segments = segmentList;
    public Rect viewRect = new Rect();       // the part of the map shown; a touch at x is at x / scale + viewRect.left
    public Rect viewport = viewRect;

    private Path innerPath;       // floor cells (type 1)
    private Path outerPath;       // wall cells (type 2)
    private Path type3Path;       // carpet cells (type 3)
    private Path normalLinePath;  // outline segments of line type 1
    private Path diagonalLinePath; // outline segments of line type 2
    private Path cleanTracePath;
    private Path brushTracePath;
    private RobotPosition robotPosition;
    private boolean robotPositionInvalid;
    private PositionAnimator robotAnimator;
    private MapDataModel mapOverlay;
    private boolean sleeping;
    private boolean scanMode;
    private int workState = -1;   // the cleaning animation shown: -1 none
    private int colorMode;
    private float fixedViewHeight;
    private float topOffset;
    private int extraOffsetFlag;
    private boolean editable;
    private boolean areaVisible = true;

    public MapDrawModel(Context context, MapDrawConfig config) {
        super(context, config);
        traceWidth = config.pathWidth;
    }

    public MapDrawConfig getConfig() {
        return (MapDrawConfig) getRenderConfig();
    }

    public MapDrawConfig getDrawConfig() {
        return getConfig();
    }

    /** Pans and zooms the canvas as the user did. */
    public void prepareCanvas(Canvas canvas) {
        applyTransform(canvas);
    }

    public void onInterceptDraw(Canvas canvas) {
        prepareCanvas(canvas);
    }

    /** Pans and zooms the canvas, then draws in map units: one at u lands at (u - viewport.left) * scale. */
    public void drawMap(Canvas canvas) {
        prepareCanvas(canvas);
        canvas.scale(scale, scale);
        canvas.translate(-viewport.left, -viewport.top);
    }

    /** While the robot's marker glides to a new position. */
    public boolean needsRedraw() {
        return robotAnimator != null && hasChargerMoved();
    }

    @Override
    public void setRobotAnimator(PositionAnimator robotAnimator) {
        super.setRobotAnimator(robotAnimator);
        this.robotAnimator = robotAnimator;
    }

    /** Forgets the map: paths, rooms, transform and pan. */
    public void clear() {
        reset();
        innerPath = outerPath = type3Path = null;
        normalLinePath = diagonalLinePath = null;
        cleanTracePath = brushTracePath = null;
        setAreaPath(null);
        segmentList.clear();
        targetRect = null;
        markerRect = null;
        offsetX = 0;
        offsetY = 0;
        zoomScale = 1.0f;
    }

    /** A map set's corners (map units, as the grid map's cells are placed) to the units where a touch at x is read: x / scale + viewport.left. */
    public List<MapPoint> toMapPoints(ArrayList<SinglePos> positions) {
        List<MapPoint> out = toViewPoints(positions);
        for (MapPoint p : out) {
            p.setX(p.getX() / scale + viewport.left);
            p.setY(p.getY() / scale + viewport.top);
        }
        return out;
    }

    /** A map set's corners (map units, read as they are, as toScreenPoints2 reads them) to view points. */
    public List<MapPoint> toViewPoints(ArrayList<SinglePos> positions) {
        return positions == null ? new ArrayList<>() : toScreenPoints2(positions);
    }

    /** A view point back to map (robot) units: toMapX, the inverse of the fit. */
    public float toRobotX(float viewX) {
        return toMapX(viewX);
    }

    public float toRobotY(float viewY) {
        return toMapY(viewY);
    }

    /** The user's zoom over the fit, in the range the pinch keeps it (1 to 4): the room pages' 0 shows the map at its fit. */
    public void setZoom(float zoom) {
        zoomScale = Math.max(1f, Math.min(zoom, 4.0f));
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public MapDrawConfig getAreaConfig() {
        return getConfig();
    }

    /** The carpet cells. */
    public Path getRugPath() {
        return type3Path;
    }

    public List<MapPoint> convertPoints(List<Point> points) {
        return points == null ? new ArrayList<>() : toScreenPoints(points);
    }

    public void setTranslateX(int x) {
        offsetX = x;
    }

    public void setTranslateY(int y) {
        offsetY = y;
    }

    public void setChargePosition(ChargePosition chargePosition) {
        setChargerPosition(chargePosition);
    }

    public SinglePos getChargePos() {
        return getChargerPosition();
    }

    public void setRobotPosition(RobotPosition robotPosition) {
        this.robotPosition = robotPosition;
    }

    public SinglePos getRobotPos() {
        return robotPosition == null ? null : robotPosition.getPosition();
    }

    public void setRobotPositionInvalid(boolean invalid) {
        robotPositionInvalid = invalid;
    }

    public boolean isRobotVisible() {
        return getConfig().showRobot && !robotPositionInvalid;
    }

    public void setMapOverlay(MapDataModel mapOverlay) {
        this.mapOverlay = mapOverlay;
    }

    public MapDataModel getMapOverlay() {
        return mapOverlay;
    }

    public void setOutLineSet(ArrayList<LinePoint> outLineSet) {
        setLinePoints(outLineSet);
    }

    public void setCleaningAnimation(int state) {
        workState = state;
    }

    public int getWorkState() {
        return workState;
    }

    public boolean isScanMode() {
        return scanMode;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public boolean isTraceHidden() {
        return !getConfig().showTrace;
    }

    public int getColorMode() {
        return colorMode;
    }

    public float getFixedViewHeight() {
        return fixedViewHeight;
    }

    public void setFixedViewHeight(float fixedViewHeight) {
        this.fixedViewHeight = fixedViewHeight;
    }

    public float getTopOffset() {
        return topOffset;
    }

    public int getExtraOffsetFlag() {
        return extraOffsetFlag;
    }

    public void setInnerPath(Path path) {
        innerPath = path;
    }

    public void setOuterPath(Path path) {
        outerPath = path;
    }

    public void setType3Path(Path path) {
        type3Path = path;
    }

    public Path getFloorPath() {
        return innerPath;
    }

    public Path getFillPath() {
        return innerPath;
    }

    public Path getBorderPath() {
        return outerPath;
    }

    public Path getTexturedPath() {
        return type3Path;
    }

    public void setNormalLinePath(Path path) {
        normalLinePath = path;
    }

    public void setDiagonalLinePath(Path path) {
        diagonalLinePath = path;
    }

    public void setAreaLinePath(Path path) {
        setAreaPath(path);
    }

    public Path getOutlinePath() {
        return normalLinePath;
    }

    public Path getHiddenOutlinePath() {
        return diagonalLinePath;
    }

    public void setCleanTracePath(Path path) {
        cleanTracePath = path;
    }

    public void setBrushTracePath(Path path) {
        brushTracePath = path;
    }

    public Path getTracePath() {
        return cleanTracePath;
    }

    public Path getTexturePath() {
        return brushTracePath;
    }

    public Path getTraceShadowPath() {
        return brushTracePath;
    }

    public Path getMopPath() {
        return cleanTracePath;
    }

    public Path getMopOverlayPath() {
        return brushTracePath;
    }

    public void setTouchEnabled(boolean enabled) {
        getConfig().touchEnabled = enabled;
    }

    public void setLabelVisible(boolean visible) {
        setShowLabels(visible);
    }

    public void setAreaVisible(boolean visible) {
        areaVisible = visible;
    }

    public boolean isAreaVisible() {
        return areaVisible;
    }
}
