/*
 * Holds the view-side state of the map screen and converts between map coordinates and view
 * pixels. The forward conversions place map point (centerX, centerY) at the middle of the view,
 * multiply distances by scale and flip Y, and toMapX and toMapY reverse them. Rendered Paths,
 * route and trail point lists, display flags, robot state and mode are kept here for drawing code
 * to read, while PosAnimator and PositionHolder supply the robot pose. applyTransform and
 * applyTransformPartial apply the pan offset and zoomScale to a Canvas, and reset clears geometry
 * and paths before a new layout.
 */
package com.obrinex.basic_map_v2.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.WiFiMapBean;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class MapDataConverter {
    /**
     * Style read by drawing code; initBitmaps fills its bitmaps and colours, then stores it here.
     */
    private MapStyle mapStyle;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////// 视图布局和缩放参数 ////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //背景偏移角度
    public float offsetAngle = 0;
    //偏移量
    public float offsetX, offsetY;
    //角落坐标点
    private float cornerX, cornerY;
    //放大倍率
    public float scale, centerX, centerY;
    //view宽高
    public float viewWidth, viewHeight;
    //子视图原点坐标
    private int originX, originY;
    //背景边界坐标
    public Rect mapRect;
    //地图边界
    public RectF mapBounds;
    //路径线宽
    public float strokeWidth = 0;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////// 地图渲染路径Path ////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //绘制墙体路径
    private Path roadPath;
    //绘制家具路径
    private Path blockPath;
    //绘制地毯路径
    private Path rugPath;
    //路径
    private Path routePath;
    //路线
    private Path trailPath;
    //导航轨迹
    private Path guidePath;
    //计划路线
    private ArrayList<LinePoint> routePoints = new ArrayList<>();
    //轨迹点
    private ArrayList<LinePoint> trailPoints = new ArrayList<>();

    //绘制充电点路径
    private Path chargePath;
    //绘制虚拟墙数据
    private VirtualWallData virtualWallData;
    /**
     * Only set and read through setEdgePath and getEdgePath; reset sets it to null with the other
     * paths.
     */
    private Path edgePath;
    //wifi图标
    public Bitmap wifiBitmap;


    /**
     * Public list that outside code fills and reads; reset leaves it untouched.
     */
    public ArrayList<WiFiMapBean> wifiMaps = new ArrayList<>();

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////// 路径显示开关 ////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private MapDrawState renderCallback;
    /**
     * Source of the smoothed robot pose for getAnimatedPosition and isAnimating. It is null until
     * the second constructor or setPosAnimator sets it, and both methods dereference it.
     */
    private PosAnimator posAnimator;
    /**
     * Holder of the raw robot pose read by getSourcePosition; like posAnimator, it must be set
     * before that call.
     */
    private PositionHolder sourcePos;
    /**
     * Only stored and returned here.
     */
    private int fitMode = 1;
    private boolean loaded = false;            //是否成功绘制
    public boolean needsRefresh = false;       //是否需要重新绘制
    /**
     * Starts at -1, which isStateNormal treats as not normal when mode is 1; reset does not touch
     * state or mode.
     */
    private int state = -1;              //机器人工作状态
    private int mode = -1;               //机器人工作模式
    private boolean showRoute = false;   //计划路线是否显示
    private boolean showTrace = false;   //移动轨迹是否显示
    private boolean showPhone = false;   //手机轨迹是否显示
    private boolean showRoad = true;     //房间是否显示
    private boolean showBlock = true;    //是否显示家俱
    private boolean showGuide = false;   //是否显示导航
    private Context context;

    /**
     * Uses the caller's style but leaves strokeWidth at 0 and posAnimator and sourcePos null, so
     * the setters must run before pose lookups.
     */
    public MapDataConverter(Context context, MapStyle mapStyle) {
        this.context = context;
        initBitmaps(mapStyle);
    }

    /**
     * Builds a default MapStyle and reads the stroke width from a dimension resource; the animator
     * and holder passed in back getAnimatedPosition and getSourcePosition.
     */
    public MapDataConverter(Context context, PosAnimator posAnimator, PositionHolder sourcePos) {
        this.context = context;
        this.posAnimator = posAnimator;
        this.sourcePos = sourcePos;
        strokeWidth = context.getResources().getDimension(R.dimen.y510);

        MapStyle mapStyle = new MapStyle();
        initBitmaps(mapStyle);
    }

    /**
     * Decodes the robot, charger, auto-empty and rug bitmaps and reads both line colours into the
     * given style, overwriting what it held; the Wi-Fi icon goes on this object instead. context
     * must already be set, which is why both constructors assign it first.
     */
    private void initBitmaps(MapStyle mapStyle) {
        mapStyle.robotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_deebot_machine_v2);
        mapStyle.chargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_charge_location_v2);
        mapStyle.autoEmptyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_charge_location_autoempty_v1);
        mapStyle.outLineColor = context.getResources().getColor(R.color.out_line_color);
        mapStyle.inLineColor = context.getResources().getColor(R.color.in_line_color);
        wifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_wifi_route_v1);
        mapStyle.rugBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.public_rug_bg_v1);
        this.mapStyle = mapStyle;
    }

    /**
     * 将地图坐标转为视图坐标X
     */
    public float mapXToView(int mapX) {
        // With viewWidth 1000, centerX 200 and scale 2, mapX 250 gives 500 + 50 × 2 = 600, and
        // mapX 200 lands exactly at the middle.
        return viewWidth / 2 + (mapX - centerX) * scale;
    }

    /**
     * 将地图坐标转为视图坐标Y
     */
    public float mapYToView(int mapY) {
        // Y is subtracted because map Y grows upward while view Y grows downward: viewHeight 800,
        // centerY 100, scale 2 and mapY 150 give 400 − 100 = 300, above the middle.
        return viewHeight / 2 - (mapY - centerY) * scale;
    }

    /**
     * Same formula as mapXToView, taking float so fractional map coordinates need no rounding
     * first.
     */
    public float mapXToViewF(float mapX) {
        return viewWidth / 2 + (mapX - centerX) * scale;
    }

    public float mapYToViewF(float mapY) {
        return viewHeight / 2 - (mapY - centerY) * scale;
    }

    /**
     * Applies PolygonGeometry.fromMapUnit to the robot coordinate first, then the same
     * centre-and-scale formula as mapXToView.
     */
    public float posXToView(SinglePos position) {
        return viewWidth / 2 + (PolygonGeometry.fromMapUnit(position.getX()) - centerX) * scale;
    }

    public float posYToView(SinglePos position) {
        return viewHeight / 2 - (PolygonGeometry.fromMapUnit(position.getY()) - centerY) * scale;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////// Get&Set方法 ////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public ArrayList<LinePoint> getTrailPoints() {
        return trailPoints;
    }

    /**
     * Keeps the caller's list itself, not a copy, so reset's clear also empties it and
     * getTrailPoints returns that same object.
     */
    public void setTrailPoints(ArrayList<LinePoint> figure) {
        this.trailPoints = figure;
    }

    public VirtualWallData getVirtualWallData() {
        return virtualWallData;
    }

    public void setVirtualWallData(VirtualWallData virtualWallData) {
        this.virtualWallData = virtualWallData;
    }

    /**
     * Drops every rendered path and zeroes scale, centre, view size and corner. Offsets,
     * zoomScale, strokeWidth, origin, flags, state, mode, style and wall data stay as they were.
     * Until scale is set again, every forward conversion returns 0 and toMapX and toMapY divide by
     * zero.
     */
    public void reset() {
        routePath = null;
        trailPath = null;
        chargePath = null;
        roadPath = null;
        rugPath = null;
        scale = 0;
        offsetAngle = 0;
        centerX = 0;
        centerY = 0;
        viewWidth = 0;
        viewHeight = 0;
        cornerX = 0;
        cornerY = 0;

        blockPath = null;
        edgePath = null;
        guidePath = null;

        // Lists are cleared in place, not replaced, so a list handed in through setRoutePoints or
        // setTrailPoints is emptied for its owner too.
        if (routePoints != null) {
            routePoints.clear();
        }
        if (trailPoints != null) {
            trailPoints.clear();
        }
        AppLog.log("MapDataConverter", "clearData called 123");
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShowRoute() {
        return showRoute;
    }

    /**
     * Converts each server point to view pixels and keeps its time value from getT; an empty trace
     * gives an empty list, and a null one throws NullPointerException.
     */
    public List<PhonePosition> toPhonePositions(List<Point> serverTrace) {
        List<PhonePosition> phonePositions = new ArrayList<>();
        for (Point cp : serverTrace) {
            phonePositions.add(new PhonePosition(mapXToView(cp.getX()), mapYToView(cp.getY()), cp.getT()));
        }
        return phonePositions;
    }

    public void setPosAnimator(PosAnimator posAnimator) {
        this.posAnimator = posAnimator;
    }

    public void setSourcePos(PositionHolder sourcePos) {
        this.sourcePos = sourcePos;
    }

    public SinglePos getSourcePosition() {
        return sourcePos.getPosition();
    }

    public SinglePos getAnimatedPosition() {
        return posAnimator.getAnimatedPos();
    }

    //动画目标值与当前值不同时表示仍在动画中
    public boolean isAnimating() {
        // Compares references. setTarget gives currentPos its own object while animating, and
        // getAnimatedPos assigns targetPos to it once 1000 ms have passed, so this becomes false
        // only on a read after that point. It is false after the very first target too.
        return posAnimator.targetPos != posAnimator.currentPos;
    }

    /**
     * Unlike posXToView, the SinglePos coordinates go into mapXToView as they are, without
     * fromMapUnit, and no time is attached.
     */
    public List<PhonePosition> toPhonePositionsFromPos(List<SinglePos> phoneTrace) {
        List<PhonePosition> phonePositions = new ArrayList<>();
        for (SinglePos cp : phoneTrace) {
            phonePositions.add(new PhonePosition(mapXToView(cp.getX()), mapYToView(cp.getY())));
        }
        return phonePositions;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Path getRoutePath() {
        return routePath;
    }

    public Path getTrailPath() {
        return trailPath;
    }

    public Path getRoadPath() {
        return roadPath;
    }

    public Path getRugPath() {
        return rugPath;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setRoutePath(Path routePath) {
        this.routePath = routePath;
    }

    public void setTrailPath(Path trailPath) {
        this.trailPath = trailPath;
    }

    public Path getChargePath() {
        return chargePath;
    }

    public void setChargePath(Path chargePath) {
        this.chargePath = chargePath;
    }


    public void setEdgePath(Path edgePath) {
        this.edgePath = edgePath;
    }

    public void setRoadPath(Path roadPath) {
        this.roadPath = roadPath;
    }

    public void setRugPath(Path rugPath) {
        this.rugPath = rugPath;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getOriginY() {
        return originY;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setShowTrace(boolean showTrace) {
        this.showTrace = showTrace;
    }

    public boolean isShowTrace() {
        return showTrace;
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void setRenderCallback(MapDrawState renderCallback) {
        this.renderCallback = renderCallback;
    }

    public MapDrawState getRenderCallback() {
        return renderCallback;
    }

    public void setCornerY(float cornerY) {
        this.cornerY = cornerY;
    }

    public float getCornerY() {
        return cornerY;
    }

    public void setCornerX(float cornerX) {
        this.cornerX = cornerX;
    }

    public float getCornerX() {
        return cornerX;
    }


    public int getFitMode() {
        return fitMode;
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    /**
     * Inverse of mapXToViewF: viewWidth 1000, scale 2, centerX 200 and viewX 600 give (600 − 500)
     * / 2 + 200 = 250. scale must be nonzero.
     */
    public float toMapX(float viewX) {
        return (viewX - viewWidth / 2) / scale + centerX;
    }

    /**
     * Inverse of mapYToViewF with the same sign flip: viewHeight 800, scale 2, centerY 100 and
     * viewY 300 give (400 − 300) / 2 + 100 = 150.
     */
    public float toMapY(float viewY) {
        return (viewHeight / 2 - viewY) / scale + centerY;
    }

    public void setBlockPath(Path blockPath) {
        this.blockPath = blockPath;
    }

    public void setRoutePoints(ArrayList<LinePoint> routePoints) {
        this.routePoints = routePoints;
    }

    public Path getBlockPath() {
        return blockPath;
    }

    public ArrayList<LinePoint> getRoutePoints() {
        return routePoints;
    }

    public Path getEdgePath() {
        return edgePath;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowRoad(boolean showRoad) {
        this.showRoad = showRoad;
    }

    public boolean isShowRoad() {
        return showRoad;
    }

    public boolean isShowBlock() {
        return showBlock;
    }

    public void setShowBlock(boolean showBlock) {
        this.showBlock = showBlock;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public MapStyle getMapStyle() {
        return mapStyle;
    }

    public void setGuidePath(Path guidePath) {
        this.guidePath = guidePath;
    }

    public Path getGuidePath() {
        return guidePath;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////  判断是否绘制  ////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isStateNormal() {
        // Only mode 1 restricts drawing. There, states -1, 0, 1, 3 and 4 give false and any other
        // state, such as 2, gives true; every other mode, including the initial -1, gives true.
        if (mode == 1) {
            return (state != -1 && state != 0 && state != 1 && state != 3 && state != 4);
        }
        return true;
    }

    /**
     * The zoom pivot is the view centre expressed relative to the child origin: viewWidth 1000 and
     * originX 100 give lx 400, which the translation by originX moves back to 500 when offsetX is
     * 0.
     */
    public void applyTransform(Canvas canvas) {
        float lx = viewWidth / 2 - getOriginX();
        float ly = viewHeight / 2 - getOriginY();

        // Translating before scaling keeps offsetX and offsetY in view pixels, so they are not
        // multiplied by the zoom.
        canvas.translate(offsetX + getOriginX(), offsetY + getOriginY());
        canvas.scale(zoomScale, zoomScale, lx, ly);
    }

    /**
     * Same two steps as applyTransform, each switchable. When the offset is skipped, the pivot
     * still has the origin subtracted, so with a nonzero origin the zoom is not centred on the
     * view.
     */
    public void applyTransformPartial(Canvas canvas, boolean applyZoom, boolean applyOffset) {
        float lx = viewWidth / 2 - getOriginX();
        float ly = viewHeight / 2 - getOriginY();

        if (applyOffset) {
            canvas.translate(offsetX + getOriginX(), offsetY + getOriginY());
        }
        if (applyZoom) {
            canvas.scale(zoomScale, zoomScale, lx, ly);
        }
    }

    //////////////////////////////////////  图形缩放相关  ///////////////////////////////////////////////////////////////
    public float zoomScale = 1.0f;
}
