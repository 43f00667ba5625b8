/*
 * Drives the map display for a robot. It owns a MapBaseLayout holding a base line view and a top
 * view, the shared MapDrawModel that both views draw from, and the data models for the map grid,
 * trace, robot position and charger position. bindLayout must run first, either through the
 * Builder's build or after the no-argument constructor, because it creates the views, fills in
 * missing models and creates the renderer. Incoming grid data goes through MapDataTask into a
 * temporary model and is copied back, then the renderer redraws. After that, listeners get
 * onMapLoaded and the stored trace is rebuilt through TraceDataTask and applyTrace.
 */
package app.map.presenter;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.map.draw.MapDataTask;
import app.map.draw.TraceDataTask;
import app.map.listener.MapViewListener;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.bean.PositionInfo;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.model.MapDisplayState;
import com.obrinex.basic_map.model.MapInfoData;
import com.obrinex.basic_map.model.MapRenderConfig;
import com.obrinex.basic_map.model.MapDrawConfig;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.basic_map.model.PositionAnimator;
import com.obrinex.basic_map.model.RobotPosition;
import com.obrinex.basic_map.model.TraceData;
import com.obrinex.basic_map.view.BasicLineMapView;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.basic_map.view.TopLevelLineMapView;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图操作类，承接整个业务绘制的真实操作逻辑，用于地图的展示、动画处理、缩放比例、滑动等功能
 */
public class MapPresenter implements MapView {
    public static final String TAG = MapPresenter.class.getName();
    protected MapBaseLayout layout;

    private BasicLineMapView lineMapView;
    private TopLevelLineMapView topLineMapView;
    protected MapDrawModel mapDrawModel;
    private app.map.draw.MapRenderer renderer;
    /**
     * Listeners notified on reset and after a map load; null entries are skipped.
     */
    ArrayList<MapViewListener> listeners;

    protected MapInfoData mapModel;
    protected TraceData traceData;
    protected PositionAnimator pathModel;
    protected RobotPosition mapConfig;
    protected MapDisplayState mapStyle;

    /**
     * The builder's draw model is kept, because bindLayout only creates one while mapDrawModel is
     * still null.
     */
    private MapPresenter(Builder builder) {

        mapDrawModel = builder.drawModel;
        bindLayout(builder.layout);
        listeners = new ArrayList<>();
    }

    /**
     * Writes render settings straight into the render config of a new MapDrawModel. Each setter
     * changes that config and returns the builder for chaining.
     */
    public static class Builder {
        private MapBaseLayout layout;
        private MapDrawModel drawModel;

        public Builder(MapBaseLayout layout) {
            this.layout = layout;
            drawModel = new MapDrawModel(layout.getContext(), new MapDrawConfig());
            AppLog.log(TAG, "MapDrawModel new BasicMapPresenter Builder called");
        }

        public MapPresenter build() {
            return new MapPresenter(this);
        }

        public Builder setChargingIcon(Bitmap bitmap) {
            this.drawModel.getRenderConfig().chargeBitmap = bitmap;
            return this;
        }

        /**
         * setDockIcon and setRobotIcon both write robotBitmap, so the last call decides.
         */
        public Builder setDockIcon(Bitmap bitmap) {
            this.drawModel.getRenderConfig().robotBitmap = bitmap;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.drawModel.getRenderConfig().pathWidth = strokeWidth;
            return this;
        }

        public Builder setShowGrid(boolean showGrid) {
            this.drawModel.getRenderConfig().showRug = showGrid;
            return this;
        }

        /**
         * setShowRobot and setShowBase both write showCharger, so the last call decides.
         * handleMapData later passes that flag to MapDataTask as its thinning switch.
         */
        public Builder setShowRobot(boolean showRobot) {
            this.drawModel.getRenderConfig().showCharger = showRobot;
            return this;
        }

        public Builder setScale(float scale) {
            this.drawModel.getRenderConfig().scale = scale;
            return this;
        }

        public Builder setOffset(int offset) {
            this.drawModel.getRenderConfig().outlineColor = offset;
            return this;
        }

        public Builder setColor(int color) {
            this.drawModel.getRenderConfig().innerLineColor = color;
            return this;
        }

        public Builder setRobotIcon(Bitmap robotIcon) {
            this.drawModel.getRenderConfig().robotBitmap = robotIcon;
            return this;
        }

        public Builder setShowBase(boolean showBase) {
            this.drawModel.getRenderConfig().showCharger = showBase;
            return this;
        }

    }


    /**
     * Creates only the listener list. bindLayout fills the views, the models and the draw model.
     */
    public MapPresenter() {
        listeners = new ArrayList<>();
    }

    public MapBaseLayout getLayout() {
        return layout;
    }

    public BasicLineMapView getLineMapView() {
        return lineMapView;
    }

    public MapInfoData getMapInfo() {
        return mapModel;
    }

    public TopLevelLineMapView getTopLineMapView() {
        return topLineMapView;
    }

    public TraceData getTraceModel() {
        return traceData;
    }

    public void invalidateMap() {
        layout.postInvalidate();
    }

    /**
     * Re-adds the existing views without recreating them; the sleep view is redrawn only when the
     * draw model reports data ready.
     */
    public void attachViews() {
        layout.removeAllViews();
        layout.addView(lineMapView, 0);
        layout.addView(topLineMapView);
        //睡眠状态，则绘制睡眠UI
        if (mapDrawModel.isDataReady()) {
            topLineMapView.refreshSleepView();
        }
    }

    public void removeListener(MapViewListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears pan and zoom on the draw model. lineMapView must already exist, so bindLayout has to
     * have run.
     */
    public void resetView() {
        if (mapDrawModel != null) {
            mapDrawModel.offsetX = 0;
            mapDrawModel.offsetY = 0;
            mapDrawModel.zoomScale = 1;
        }
        lineMapView.postInvalidate();
    }

    public void setTraceModel(TraceData traceModel) {
        this.traceData = traceModel;
    }

    /**
     * The order matters: the views are created and added, the models are filled in, the same draw
     * model goes to both views along with the position models, and only then is the renderer built
     * around this presenter. Calling this again replaces the views and the renderer but keeps the
     * existing models.
     */
    public void bindLayout(MapBaseLayout layout) {
        this.layout = layout;
        layout.removeAllViews();
        this.lineMapView = new BasicLineMapView(layout.getContext());
        this.topLineMapView = new TopLevelLineMapView(layout.getContext());
        layout.addView(lineMapView, 0);
        layout.addView(topLineMapView);

        initModels();
        if (mapDrawModel == null) {
            mapDrawModel = new MapDrawModel(layout.getContext(), new MapDrawConfig());
        }
        mapDrawModel.setChargerPosition(mapConfig);
        mapDrawModel.setRobotAnimator(pathModel);
        mapDrawModel.setMapState(mapStyle);

        lineMapView.setMapDrawModel(mapDrawModel);
        topLineMapView.setMapDrawModel(mapDrawModel);

        renderer = new app.map.draw.MapRenderer(this);

    }

    public void showCleaningAnimate(int animate) {
        AppLog.log(TAG, "show cleaning annimate=" + animate);
        mapDrawModel.setSelectedIndex(animate);
    }

    /**
     * The sleep flag is stored as the draw model's data-ready state, which attachViews also reads.
     */
    public void showSleepAnimate(boolean animate) {
        AppLog.log(TAG, "show sleep annimate=" + animate);
        mapDrawModel.setDataReady(animate);

        //睡眠状态，则绘制睡眠UI
        if (animate) {
            topLineMapView.refreshSleepView();
        } else {
            topLineMapView.removeLottieView();
        }
    }

    @Override
    public void setMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineMapView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        lineMapView.setLayoutParams(layoutParams);
        lineMapView.postInvalidate();
    }

    @Override
    public void translate(int x, int y) {
        AppLog.log(TAG, "TranslateXY calledx=" + x + "y=" + y);
        mapDrawModel.setOriginY(y);
        mapDrawModel.setOriginX(x);
        lineMapView.postInvalidate();
    }

    @Override
    public void reset2() {
        if (mapDrawModel != null) {
            mapDrawModel.reset();
        }
        if (mapModel != null) {
            mapModel.resetBounds();
        }

        mapConfig.setPosition(null);
        pathModel.setTarget(null);

        for (MapViewListener mapViewListener : listeners) {
            if (mapViewListener != null) {
                mapViewListener.onRefresh();
            }
        }
    }

    public void addListener(MapViewListener listener) {
        listeners.add(listener);
    }

    private void initModels() {
        if (mapModel == null) {
            mapModel = new MapInfoData();
        }
        if (traceData == null) {
            traceData = new TraceData();
        }
        if (pathModel == null) {
            pathModel = new PositionAnimator();
        }
        if (mapConfig == null) {
            mapConfig = new RobotPosition();
        }
        if (mapStyle == null) {
            mapStyle = new MapDisplayState();
        }
    }

    @Override
    public void onChargePosition(SinglePos singlePos) {
        AppLog.log(TAG, "chargePosition called x =" + singlePos.getX() + "y=" + singlePos.getY());
        // A non-zero invalid flag removes the charger position instead of storing it.
        mapConfig.setPosition(singlePos.getInvalid() != 0 ? null : singlePos);
        topLineMapView.invalidate();
    }

    @Override
    public MapDrawModel getDrawModel() {
        return mapDrawModel;
    }

    @Override
    public void onRobotPosition(SinglePos singlePos) {
        pathModel.setTarget(singlePos);
        // Route display is switched on when the robot position reports a non-zero invalid flag.
        mapDrawModel.setShowRoute(singlePos.getInvalid() != 0);
        topLineMapView.invalidate();
    }

    /**
     * Stops the renderer before clearing the point list. The list is cleared in place, so the list
     * that MapDataTask handed over is emptied too.
     */
    public void clearMapPoints() {
        if (renderer != null) {
            renderer.quit();
        }
        ArrayList<MapInfoPoint> mapPoints = mapModel.getMapPoints();
        if (mapPoints != null) {
            mapPoints.clear();
        }
    }

    @Override
    public void handleMapData(MapInfo mapInfo) {
        AppLog.log(TAG, "handleMapData called");
        if (mapInfo == null) {
            return;
        }

        // One clone is shared by this.mapModel and the temporary model, so the thinning
        // MapDataTask does on its buffer also shows in this.mapModel.
        MapInfo mapInfoData = mapInfo.clone();
        this.mapModel.setMapInfo(mapInfoData);
        this.mapModel.setPixelWidth(mapInfo.pixelWidth);

        // A new MapInfoData keeps the bounds and gridSize computed by the task apart from the live
        // model until the callback copies them back.
        MapInfoData mapModel = new MapInfoData();
        mapModel.setMapInfo(mapInfoData);
        new MapDataTask(mapModel, this.mapDrawModel.getRenderConfig().showCharger, map -> {

            this.mapModel.setMapPoints((ArrayList<MapInfoPoint>) map.get(MapDataTask.MAP_KEY));
            this.mapModel.setMapInfo(mapModel.getMapInfo());
            this.mapModel.gridSize = mapModel.gridSize;
            // The bound keys are absent when the grid had no non-zero cell, and then all four
            // bounds become 0.
            this.mapModel.minPixelX = (int) (map.get(MapDataTask.MIN_X_KEY) == null ? 0 : map.get(MapDataTask.MIN_X_KEY));
            this.mapModel.maxPixelX = (int) (map.get(MapDataTask.MAX_X_KEY) == null ? 0 : map.get(MapDataTask.MAX_X_KEY));
            this.mapModel.minPixelY = (int) (map.get(MapDataTask.MIN_Y_KEY) == null ? 0 : map.get(MapDataTask.MIN_Y_KEY));
            this.mapModel.maxPixelY = (int) (map.get(MapDataTask.MAX_Y_KEY) == null ? 0 : map.get(MapDataTask.MAX_Y_KEY));

            // Listeners are notified and the trace is rebuilt only when the renderer reports map
            // data.
            renderer.requestRedraw(hasMapData -> {
                if (hasMapData) {
                    for (MapViewListener mapViewListener : listeners) {
                        if (mapViewListener != null) {
                            mapViewListener.onMapLoaded(mapDrawModel);
                        }
                    }

                    if (traceData != null) {
                        handleTraceData(traceData.getTraceInfo(), false);
                    }

                    if (traceData != null) {
                        handleTraceData(traceData.getTraceInfo(), false);
                    }

                    AppLog.log(TAG, "handleMapData called DataChanged" + mapInfo.hasMapData());
                    layout.postInvalidate();
                }
            });
        }).execute();
    }

    /**
     * Stores the bounding box of every outline point in the model. With no points the sentinel
     * values remain, which leaves min above max. An exception partway through keeps whatever was
     * gathered so far. Every outline entry must be a LinePoint.
     */
    private void updateOutlineBounds(MapInfoV2 mapInfo2) {
        if (mapInfo2 == null || mapInfo2.getOutLineSet() == null) {
            return;
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        try {
            for (int i = 0; i < mapInfo2.getOutLineSet().size(); i++) {

                List<Point> points = ((LinePoint) mapInfo2.getOutLineSet().get(i)).getPoints();
                for (int j = 0; j < points.size(); j++) {
                    Point point = points.get(j);
                    minX = Math.min(minX, point.getX());
                    minY = Math.min(minY, point.getY());

                    maxX = Math.max(maxX, point.getX());
                    maxY = Math.max(maxY, point.getY());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mapModel.minX = minX;
        mapModel.maxX = maxX;
        mapModel.minY = minY;
        mapModel.maxY = maxY;

    }

    /**
     * The flag is not read; every call just schedules a layout redraw.
     */
    private void refreshView(boolean hasMapData) {
        layout.postInvalidate();
    }

    @Override
    public void handleMapDataV2(MapInfoV2 mapInfo2) {
        AppLog.log(TAG, "handleMapDataV2 called");
        if (mapInfo2 == null) {
            return;
        }
        // Bounds are taken from the clone before it is stored, so the model's outline bounds match
        // the stored data.
        MapInfoV2 mapInfoV2Data = mapInfo2.clone();

        updateOutlineBounds(mapInfoV2Data);

        this.mapModel.setMapInfoV2(mapInfoV2Data);

        MapInfoData mapModel = new MapInfoData();
        mapModel.setMapInfoV2(mapInfoV2Data);
        renderer.requestRedrawWithListener(hasMapData -> {
            refreshView(hasMapData);
        });

    }

    @Override
    public void handleTraceData(TraceInfo trace, boolean hasMapData) {
        AppLog.log(TAG, "handleTraceData called");
        // The trace is stored before the empty check, so an empty trace also replaces the previous
        // one. In that case the grid and charge paths are reset and no task runs.
        traceData.setTraceInfo(trace);

        if (trace == null || trace.points == null || trace.points.size() == 0) {
            if (mapDrawModel.getGridPath() != null) {
                mapDrawModel.getGridPath().reset();
            }
            if (mapDrawModel.getChargePath() != null) {
                mapDrawModel.getChargePath().reset();
            }
            return;
        }
        // TraceDataTask reads traceData, which now holds the trace just stored.
        new TraceDataTask(traceData, arrayListMaps -> {
            applyTrace(arrayListMaps);
        }).execute();
    }

    /**
     * Runs on the UI thread from TraceDataTask's callback; it stores the positions and asks the
     * renderer to redraw the trace.
     */
    private void applyTrace(ArrayList<PositionInfo> arrayListMaps) {
        traceData.setTraces(arrayListMaps);
        renderer.requestTrace();
    }

    /**
     * 判断给定的位置在地图上是否有数据
     */
    public boolean isCellOccupied(SinglePos collisionPos) {
        /*** 偏移  */
        int x = collisionPos.getX() / 50 + 400;
        // Both coordinates become grid cells by dividing by 50 and adding 400, and they are
        // checked against 0 to 800 before the buffer is indexed. For example, 1000 gives cell 420,
        // and -30 gives 400 because integer division truncates toward zero.
        int y = collisionPos.getY() / 50 + 400;
        if (mapModel.getMapInfo() == null) {
            return false;
        }
        return x >= 0 && x < 800 && y >= 0 && y < 800 &&
                (mapModel.getMapInfo().buffer != null && mapModel.getMapInfo().buffer[x][y] != 0);
    }

}
