/*
 * Builds and drives a stack of four map views inside a MapBaseLayout, all sharing the
 * MapDataConverter (drawModel) that the Builder creates and styles. build() runs the private
 * constructor, whose initViews adds the views, fills in missing model holders, wires them into
 * drawModel and makes a MapViewController bound to this presenter. Map data arrives through
 * showMapInfo or showMapInfoV2 and is cloned into mapData. From there it goes either through a
 * MapDataTask or straight to the controller, and ends with listeners getting onDrawModelChanged
 * and a redraw. Trace, charger and robot-position calls update their holders and invalidate the
 * views; refresh resets the models and sends onMapCleared.
 */
package com.obrinex.basic_map_v2.listener2;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.listener.MapDataListener;
import com.obrinex.basic_map_v2.draw.MapDataTask;
import com.obrinex.basic_map_v2.draw.MapViewController;
import com.obrinex.basic_map_v2.draw.TraceDataTask;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDataHolder;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.basic_map_v2.model.MapStyle;
import com.obrinex.basic_map_v2.model.PosAnimator;
import com.obrinex.basic_map_v2.model.PositionHolder;
import com.obrinex.basic_map_v2.model.TraceHolder;
import com.obrinex.basic_map_v2.view.AnimationMapView;
import com.obrinex.basic_map_v2.view.BasicLineMapView;
import com.obrinex.basic_map_v2.view.DeebotDrawView;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.TopLevelLineMapView;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.List;

public class BasicMapPresenter implements MapViewListener {
    public static final String TAG = "com.obrinex.basic_map_v2.d.e";
    protected MapDataHolder mapData;
    /**
     * Shared by all four views and by the Builder's style setters; many methods here dereference
     * it without a null check.
     */
    protected MapDataConverter drawModel;
    protected TraceHolder traceData;
    protected MapBaseLayout layout;
    private BasicLineMapView lineMapView;
    private TopLevelLineMapView topLineMapView;
    private DeebotDrawView deebotView;
    private AnimationMapView animationView;
    protected PosAnimator positionModel;
    protected PositionHolder mapSettings;
    /**
     * Last robot position accepted by setRobotPosition, used in place of later positions flagged
     * invalid; refresh does not clear it.
     */
    private SinglePos lastPosition;
    protected MapDrawState traceDrawModel;
    private MapViewController mapController;
    /**
     * Created only by the private constructor, so a presenter made with the public no-arg
     * constructor has a null list.
     */
    ArrayList<MapDataListener> listeners;


    public void refreshView() {
        layout.postInvalidate();
    }

    /**
     * Re-adds the existing views in the same order as initViews: index 0 keeps lineMapView at the
     * bottom, and deebotView, added last, draws on top. If the guide is showing, the sleep
     * animation is restarted on the reattached view.
     */
    public void attachViews() {
        layout.removeAllViews();
        layout.addView(lineMapView, 0);
        layout.addView(topLineMapView);
        layout.addView(animationView);
        layout.addView(deebotView);
        if (drawModel.isShowGuide()) {
            animationView.refreshSleep(true);
        }

    }

    /**
     * Leaves every field null; initViews must run before any view or model method is used, and
     * listeners is never created on this path.
     */
    public BasicMapPresenter() {

    }

    public void removeListener(MapDataListener listener) {
        if (listener != null) {
            listeners.remove(listener);

        }
    }

    /**
     * Restores the identity transform (no offset, zoom 1). Only lineMapView is invalidated, and
     * that happens even when drawModel is null.
     */
    public void resetMapTransform() {
        if (drawModel != null) {
            drawModel.offsetX = 0.0f;
            drawModel.offsetY = 0.0f;
            drawModel.zoomScale = 1.0f;
        }

        lineMapView.postInvalidate();

    }

    public void showCleaningAnimation(int mode) {
        AppLog.f(TAG, "show cleaning annimate=" + mode);
        drawModel.setState(mode);

    }

    public void setTraceVisible(boolean visible) {
        drawModel.setShowRoute(visible);
    }

    /**
     * Toggles drawModel's showTrace flag, while setTraceVisible above toggles showRoute.
     */
    public void setChargingVisible(boolean visible) {
        drawModel.setShowTrace(visible);
    }

    /**
     * drawModel must be assigned before initViews, which wires the holders and views into it.
     */
    private BasicMapPresenter(Builder builder) {
        this.drawModel = builder.drawModel;
        initViews(builder.layout);
        listeners = new ArrayList<>();
    }

    /**
     * Replaces the holder that drawTrace writes into; it must not be null when drawTrace runs.
     */
    public void setTraceData(TraceHolder traceData) {
        this.traceData = traceData;
    }

    /**
     * Can be called again: it empties the layout first and creates four new views, while
     * initModels keeps any holders already present. The holders must exist before they are handed
     * to drawModel, and the controller is built last, once the presenter is wired.
     */
    public void initViews(MapBaseLayout layout) {
        this.layout = layout;
        layout.removeAllViews();
        lineMapView = new BasicLineMapView(layout.getContext());
        topLineMapView = new TopLevelLineMapView(layout.getContext());
        deebotView = new DeebotDrawView(layout.getContext());
        animationView = new AnimationMapView(layout.getContext());
        layout.addView(lineMapView, 0);
        layout.addView(topLineMapView);
        layout.addView(animationView);
        layout.addView(deebotView);
        initModels();
        drawModel.setSourcePos(mapSettings);
        drawModel.setPosAnimator(positionModel);
        drawModel.setRenderCallback(traceDrawModel);
        lineMapView.setMapDrawModel(drawModel);
        topLineMapView.setMapDrawModel(drawModel);
        deebotView.setMapDrawModel(drawModel);
        animationView.setMapDrawModel(drawModel);
        mapController = new MapViewController(this);
    }

    /**
     * Creates only the holders that are still null, so existing holders survive repeated initViews
     * calls.
     */
    private void initModels() {

        if (mapData == null) {
            mapData = new MapDataHolder();
        }
        if (traceData == null) {
            traceData = new TraceHolder();
        }
        if (positionModel == null) {
            positionModel = new PosAnimator();
        }
        if (mapSettings == null) {
            mapSettings = new PositionHolder();
        }
        if (traceDrawModel == null) {
            traceDrawModel = new MapDrawState();
        }

    }

    /**
     * Stores the guide flag that attachViews also checks, then starts or removes the sleep view.
     */
    public void onSleepChanged(boolean inSleep) {
        AppLog.f(TAG, "show sleep annimate=" + inSleep);
        drawModel.setShowGuide(inSleep);
        if (inSleep) {
            animationView.refreshSleep(true);
        } else {
            animationView.removeSleepView();
        }

    }

    @Override
    public void updateViewport(int left, int top, int right, int bottom) {
        // The cast requires lineMapView's layout params to be MarginLayoutParams; only lineMapView
        // gets the new margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lineMapView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        lineMapView.setLayoutParams(params);
        lineMapView.postInvalidate();
    }

    @Override
    public void moveTo(int x, int y) {
        AppLog.f(TAG, "TranslateXY calledx=" + x + "y=" + y);
        drawModel.setOriginY(y);
        drawModel.setOriginX(x);
        lineMapView.postInvalidate();
    }

    /**
     * Resets drawModel, the map data and the controller, clears the charger and the robot target,
     * then sends onMapCleared to each non-null listener; lastPosition is kept.
     */
    @Override
    public void refresh() {
        if (drawModel != null) {
            drawModel.reset();
        }
        if (mapData != null) {
            mapData.reset();
        }
        if (mapController != null) {
            mapController.reset();
        }
        mapSettings.setPosition(null);
        positionModel.setTarget(null);
        for (MapDataListener l : listeners) {
            if (l != null) {
                l.onMapCleared();
            }
        }

    }

    /**
     * Has no null or duplicate check: null entries are skipped when notifying, and a listener
     * added twice is called twice.
     */
    public void addListener(MapDataListener listener) {
        listeners.add(listener);
    }


    /**
     * 添加充电桩
     */
    @Override
    public void addPosition(SinglePos pos) {
        AppLog.f(TAG, "chargePosition called x =" + pos.getX() + "y=" + pos.getY() + "t=" + pos.getT());
        SinglePos chargePos = null;
        // Only a position with invalid == 0 is shown; any other value clears the charger by
        // storing null. pos must not be null, since the log line reads it first.
        if (pos.getInvalid() == 0) {
            chargePos = pos;
        }
        mapSettings.setPosition(chargePos);
        // invalidate() must be called on the UI thread, unlike the postInvalidate() used
        // elsewhere.
        topLineMapView.invalidate();
        animationView.invalidate();
        deebotView.invalidate();
    }

    @Override
    public MapDataConverter getMapModel() {
        return drawModel;
    }

    @Override
    public void setRobotPosition(SinglePos pos) {
        // An invalid (== 1) position re-targets the last accepted one; e.g. a valid A followed by
        // an invalid B targets A. With no stored position, even an invalid one is stored and
        // targeted, and so is any other invalid value.
        if (lastPosition != null && pos.getInvalid() == 1) {
            positionModel.setTarget(lastPosition);
        } else {
            lastPosition = pos;
            positionModel.setTarget(pos);
        }
        topLineMapView.invalidate();
        animationView.invalidate();
        deebotView.invalidate();
    }

    public void clearMapPoints() {
        if (mapController != null) {
            mapController.clearMap();
        }
        // Empties the holder's list in place, so anyone holding the same list sees it empty.
        ArrayList<MapInfoPoint> points = mapData.getMapInfoPoints();
        if (points != null) {
            points.clear();
        }

    }


    /**
     * 异步解析地图数据
     *
     * @param mapInfo 地图数据
     */
    @Override
    public void showMapInfo(MapInfo mapInfo) {
        AppLog.f(TAG, "handleMapData called");
        if (mapInfo == null) {
            return;
        }
        // Cloned so that later changes to the caller's object don't reach the stored data;
        // pixelScale is still read from the caller's object.
        final MapInfo info = mapInfo.clone();
        mapData.setMapInfo(info);
        mapData.setPixelScale(mapInfo.pixelWidth);
        // The task fills a separate holder. Its callback copies the parsed points, the grid size
        // and the pixel bounds back into mapData, and a missing bound key defaults to 0.
        final MapDataHolder workerModel = new MapDataHolder();
        workerModel.setMapInfo(info);
        MapDataTask task = new MapDataTask(workerModel, drawModel.getMapStyle().drawGrid, mapResultSet -> {
            mapData.setMapInfoPoints((ArrayList<MapInfoPoint>) mapResultSet.get("map"));
            mapData.setMapInfo(workerModel.getMapInfo());
            mapData.gridSize = workerModel.gridSize;
            mapData.minPixelX = mapResultSet.get("minXTrace") == null ? 0 : (int) mapResultSet.get("minXTrace");
            mapData.maxPixelX = mapResultSet.get("maxXTrace") == null ? 0 : (int) mapResultSet.get("maxXTrace");
            mapData.minPixelY = mapResultSet.get("minYTrace") == null ? 0 : (int) mapResultSet.get("minYTrace");
            mapData.maxPixelY = mapResultSet.get("maxYTrace") == null ? 0 : (int) mapResultSet.get("maxYTrace");
            // The controller reports whether anything changed; onMapDataHandled receives the
            // caller's mapInfo, not the clone.
            mapController.updateMap(isDataChanged -> onMapDataHandled(mapInfo, isDataChanged));

        });
        task.execute();

    }


    private void onMapDataHandled(MapInfo mapInfo, boolean isDataChanged) {
        // Only a change triggers listener notification, a trace redraw against the new map and a
        // layout redraw.
        if (isDataChanged) {
            for (MapDataListener l : listeners) {
                if (l != null) {
                    l.onDrawModelChanged(drawModel);
                }

            }
            if (traceData != null) {
                drawTrace(traceData.getTraceInfo(), false);
            }
            if (traceData != null) {
                drawTrace(traceData.getTraceInfo(), false);
            }
            AppLog.f(TAG, "handleMapData called DataChanged" + mapInfo.hasMapData());
            layout.postInvalidate();
        }
    }


    /**
     * 绘制路劲
     */
    @Override
    public void drawTrace(TraceInfo trace, boolean isNotify) {
        AppLog.f(TAG, "handleTraceData called");
        // This is the same object as traceData, not a copy, so the new trace is stored even when
        // drawing is skipped below.
        final TraceHolder traceWorkerData = traceData;
        traceWorkerData.setTraceInfo(trace);
        // For a null or empty trace, the road and rug paths are cleared and no task runs.
        if (trace == null || trace.points == null || trace.points.size() == 0) {
            if (drawModel.getRoadPath() != null) {
                drawModel.getRoadPath().reset();
            }
            if (drawModel.getRugPath() != null) {
                drawModel.getRugPath().reset();
            }
            return;
        }
        // The callback stores the processed points before asking the controller to redraw the
        // trace.
        TraceDataTask tm = new TraceDataTask(traceWorkerData, traceList -> {
            traceData.setTracePoints(traceList);
            mapController.refreshTrace();
        });
        tm.execute();

    }


    @Override
    public void showMapInfoV2(MapInfoV2 mapInfo) {
        AppLog.f(TAG, "handleMapDataV2 called");
        if (mapInfo == null) {
            return;
        }
        final MapInfoV2 info = mapInfo.clone();
        // Bounds are computed from the clone and written to mapData before the clone is stored.
        computeOutlineBounds(info);
        mapData.setMapInfoV2(info);
        final MapDataHolder workerModel = new MapDataHolder();
        workerModel.setMapInfoV2(info);
        // Unlike showMapInfo, no parsing task runs; the controller's change flag goes straight to
        // notifyDataChanged.
        mapController.updateMapV2(changed -> notifyDataChanged(changed));
    }


    /**
     * Scans every point of every outline, casting each entry to LinePoint, for the min and max of
     * x and y; e.g. (2,5) and (7,1) give x 2..7 and y 1..5. An empty outline set leaves the
     * MAX/MIN sentinels in mapData. An exception stops the scan but still stores the bounds found
     * so far.
     */
    private void computeOutlineBounds(MapInfoV2 info) {
        if (info != null && info.getOutLineSet() != null) {
            int minx = Integer.MAX_VALUE, miny = Integer.MAX_VALUE, maxx = Integer.MIN_VALUE, maxy = Integer.MIN_VALUE;
            try {
                for (int i = 0; i < info.getOutLineSet().size(); i++) {
                    List<Point> points = ((LinePoint) info.getOutLineSet().get(i)).getPoints();
                    for (int j = 0; j < points.size(); j++) {
                        Point point = points.get(j);
                        minx = Math.min(minx, point.getX());
                        miny = Math.min(miny, point.getY());
                        maxx = Math.max(maxx, point.getX());
                        maxy = Math.max(maxy, point.getY());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mapData.minX = minx;
            mapData.maxX = maxx;
            mapData.minY = miny;
            mapData.maxY = maxy;
        }
    }

    /**
     * Listeners hear only of changes, but the layout is redrawn either way, unlike in
     * onMapDataHandled.
     */
    private void notifyDataChanged(boolean isDataChanged) {
        if (isDataChanged) {
            for (MapDataListener l : listeners) {
                if (l != null) {
                    l.onDrawModelChanged(drawModel);
                }

            }
        }
        layout.postInvalidate();
    }

    /**
     * Truncating division maps x to a row and y to a column, e.g. x=1234, y=-260 gives row 424,
     * col 395, and anything from -49 to 49 lands in cell 400. Out-of-range cells, a missing map or
     * a missing buffer count as free.
     */
    public boolean isObstacle(SinglePos pos) {
        // 50 units per grid cell on an 800x800 grid centred on the origin
        int row = pos.getX().intValue() / 50 + 400;
        int col = pos.getY().intValue() / 50 + 400;
        if (mapData.getMapInfo() != null && row >= 0 && row < 800 && col >= 0 && col < 800) {
            if (mapData.getMapInfo().buffer != null && mapData.getMapInfo().buffer[row][col] != 0) {
                return true;
            }
        }
        return false;
    }


    public AnimationMapView getAnimationView() {
        return animationView;
    }

    public MapBaseLayout getLayout() {
        return layout;
    }

    public BasicLineMapView getLineMapView() {
        return lineMapView;
    }

    public DeebotDrawView getDeebotView() {
        return deebotView;
    }

    /**
     * Returns the live holder, not a copy.
     */
    public MapDataHolder getMapData() {
        return mapData;
    }

    public TopLevelLineMapView getTopLineMapView() {
        return topLineMapView;
    }

    public TraceHolder getTraceData() {
        return traceData;
    }

    /**
     * Each setter writes straight into drawModel's MapStyle, and build() hands that same drawModel
     * to the presenter, so styles set before build() apply.
     */
    public static class Builder {
        private MapBaseLayout layout;
        private MapDataConverter drawModel;

        public Builder(MapBaseLayout layout) {
            this.layout = layout;
            drawModel = new MapDataConverter(layout.getContext(), new MapStyle());
            AppLog.f(TAG, "MapDrawModel new BasicMapPresenter Builder called");

        }

        /**
         * Writes chargeBitmap, the same field that setChargeBitmap sets; whichever call comes last
         * wins.
         */
        public Builder setFirstBitmap(Bitmap charge) {
            drawModel.getMapStyle().chargeBitmap = charge;
            return this;
        }

        public Builder setSecondBitmap(Bitmap robot) {
            drawModel.getMapStyle().robotBitmap = robot;
            return this;
        }

        public Builder setIntArray(int[] colors) {
            drawModel.getMapStyle().pixelColors = colors;
            return this;
        }

        public Builder setInLineColor(int inColor) {
            drawModel.getMapStyle().inLineColor = inColor;
            return this;
        }

        public Builder setDrawRoad(boolean isRubOpen) {
            drawModel.getMapStyle().drawRoad = isRubOpen;
            return this;
        }

        public Builder setDrawBlock(boolean isRemName) {
            drawModel.getMapStyle().drawBlock = isRemName;
            return this;
        }

        /**
         * Writes drawGrid, the same field that setOnlyDrawGround sets; showMapInfo passes it to
         * MapDataTask.
         */
        public Builder setDrawGrid(boolean isOnlyDrawGround) {
            drawModel.getMapStyle().drawGrid = isOnlyDrawGround;
            return this;
        }

        public Builder setOnlyDrawGround(boolean onlyDrawGround) {
            drawModel.getMapStyle().drawGrid = onlyDrawGround;
            return this;
        }

        public Builder setDrawGuide(boolean isShowGuide) {
            drawModel.getMapStyle().drawGuide = isShowGuide;
            return this;
        }

        public Builder setDrawWifi(boolean isShowWifi) {
            drawModel.getMapStyle().drawWifi = isShowWifi;
            return this;
        }

        public Builder setScale(float mPixeScale) {
            drawModel.getMapStyle().scale = mPixeScale;
            return this;
        }

        public Builder setOutLineColor(int outLineColor) {
            drawModel.getMapStyle().outLineColor = outLineColor;
            return this;
        }

        public Builder setLineStyle(int lineStyle) {
            drawModel.getMapStyle().lineStyle = lineStyle;
            return this;
        }

        public Builder setChargeBitmap(Bitmap chargeBitmap) {
            drawModel.getMapStyle().chargeBitmap = chargeBitmap;
            return this;
        }

        /**
         * Each call makes a new presenter on the same layout and drawModel, and its initViews
         * removes the views an earlier presenter added.
         */
        public BasicMapPresenter build() {
            return new BasicMapPresenter(this);
        }

    }
}
