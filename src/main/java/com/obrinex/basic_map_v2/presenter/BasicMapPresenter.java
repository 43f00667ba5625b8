/*
 * Presents robot maps through four stacked drawing views inside a MapBaseLayout, all reading one
 * shared MapDrawModel, plus data models and a PresenterTaskManager for background work. The
 * Builder creates the draw model and its config. The private constructor then binds the layout,
 * which creates the views, the models and the task manager. Incoming map, V2 map and trace data
 * are cloned or stored in the models and parsed by tasks. Their callbacks update the models,
 * notify registered MapLayerListener objects and post a redraw. Position setters store into the
 * position models and invalidate the upper three views.
 */
package com.obrinex.basic_map_v2.presenter;

import android.view.View;
import logging.ErrorLogger;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.log.LogManager;

import listener.MapLayerListener;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoPoint;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.bean.TraceInfo;
import com.obrinex.basic_map_v2.datatask.MapDataTask;
import com.obrinex.basic_map_v2.datatask.PresenterTaskManager;
import com.obrinex.basic_map_v2.datatask.TraceDataTask;
import com.obrinex.basic_map_v2.model.ChargePositionModel;
import com.obrinex.basic_map_v2.model.MapDataModel;
import com.obrinex.basic_map_v2.model.MapDrawConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.basic_map_v2.model.SinglePosModel;
import com.obrinex.basic_map_v2.model.TraceModel;
import com.obrinex.basic_map_v2.view.AnimationMapView;
import com.obrinex.basic_map_v2.view.BasicLineMapView;
import com.obrinex.basic_map_v2.view.DeebotDrawView;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.basic_map_v2.view.TopLevelLineMapView;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BasicMapPresenter implements MapPresenterView {
    public static final String TAG;
    /**
     * Receivers of map-updated and reset events. Only the Builder-based constructor creates this
     * list, and addListener, reset and the map callbacks iterate it.
     */
    ArrayList<MapLayerListener> listeners;

    /**
     * Despite its name, holds the last robot position accepted by setRobotPosition, reused when a
     * later reading is flagged invalid.
     */
    private SinglePos chargePosition;
    protected ChargePositionModel chargePosModel;
    private BasicLineMapView basicLineView;
    private TopLevelLineMapView topLineView;
    private DeebotDrawView deebotView;
    private AnimationMapView animationView;
    /**
     * Shared by all four views and supplied by the Builder; this class never creates it.
     */
    protected MapDrawModel drawModel;
    protected MapDataModel mapModel;
    protected TraceModel traceModel;
    protected SinglePosModel posModel;
    protected PathModel pathModel;
    protected MapBaseLayout layout;
    /**
     * Created at the end of bindLayout, so the map and trace callbacks that use it need a bound
     * layout.
     */
    private PresenterTaskManager taskManager;

    static {
        TAG = "com.obrinex.basic_map_v2.presenter.e";
    }

    /**
     * MapDataTask callback. It copies the parsed lines, map info and parsed data from the
     * temporary model into mapModel. Each trace bound defaults to 0 when its key is absent, so a
     * map with no "minXTrace" entry gives minXTrace 0, and a present value must be an Integer or
     * the cast throws. Finally the map task runs, and its boolean goes to onMapDataChanged.
     */
    private void onMapDataParsed(MapDataModel model, final MapInfo mapInfo, HashMap mapData) {
        mapModel.setMapLines((ArrayList) mapData.get("map"));
        mapModel.setMapInfo(model.getMapInfo());
        mapModel.parsedData = model.parsedData;
        mapModel.minXTrace = mapData.get("minXTrace") == null ? 0 : (int) mapData.get("minXTrace");
        mapModel.maxXTrace = mapData.get("maxXTrace") == null ? 0 : (int) mapData.get("maxXTrace");
        mapModel.minYTrace = mapData.get("minYTrace") == null ? 0 : (int) mapData.get("minYTrace");
        mapModel.maxYTrace = mapData.get("maxYTrace") == null ? 0 : (int) mapData.get("maxYTrace");
        taskManager.runMapTask(aBoolean -> BasicMapPresenter.this.onMapDataChanged(mapInfo, aBoolean));
    }

    /**
     * 初始化所有数据模型
     */
    private void initModels() {
        // Each model is created only when absent, so a model set earlier, for example through
        // setTraceModel, survives a rebind.
        if (mapModel == null) {
            mapModel = new MapDataModel();
        }
        if (traceModel == null) {
            traceModel = new TraceModel();
        }
        if (posModel == null) {
            posModel = new SinglePosModel();
        }
        if (chargePosModel == null) {
            chargePosModel = new ChargePositionModel();
        }
        if (pathModel == null) {
            pathModel = new PathModel();
        }
    }

    /**
     * 绑定布局,并初始化4个提供地图绘制的layout view
     * @param mapLayout MapBaseLayout数据类型
     */
    public void bindLayout(MapBaseLayout mapLayout) {
        // Clearing the layout first drops any previous children; each call builds fresh view
        // instances.
        layout = mapLayout;
        layout.removeAllViews();
       basicLineView = new BasicLineMapView(mapLayout.getContext());
       topLineView = new TopLevelLineMapView(mapLayout.getContext());
       deebotView = new DeebotDrawView(mapLayout.getContext());
       animationView = new AnimationMapView(mapLayout.getContext());
        // Index 0 puts the base line view at the bottom, and the following calls stack top lines,
        // animation, then the last view above it in that order.
        mapLayout.addView(basicLineView, 0);
        mapLayout.addView(topLineView);
        mapLayout.addView(animationView);
        mapLayout.addView(deebotView);
        //初始化各个Model
        initModels();
        //设置ChargePositionModel
        drawModel.setChargePositionModel(chargePosModel);
        //设置SinglePosModel
        drawModel.setSinglePosModel(posModel);
        drawModel.setPathModel(pathModel);
        //为各地图视图设置绘制模型
        basicLineView.setMapDrawModel(drawModel);
        topLineView.setMapDrawModel(drawModel);
        deebotView.setMapDrawModel(drawModel);
        animationView.setMapDrawModel(drawModel);
        // Created last, once the models exist, since the manager is handed this presenter.
        taskManager = new PresenterTaskManager(this);
    }

    /**
     * Acts only when the map task reports a new map. Listeners get the draw model, the stored
     * trace is re-submitted as non-realtime so it is processed against the new map, then the
     * layout redraws. A false result does nothing, not even a redraw.
     */
    private void onMapDataChanged(MapInfo mapInfo, boolean isNewMap) {
        if (isNewMap) {
            for (MapLayerListener listener : listeners) {
                if (listener != null) {
                    listener.onMapUpdated(drawModel);
                }
            }
            if (traceModel != null) {
                handleTraceData(traceModel.getTraceInfo(), false);
            }

            if (traceModel != null) {
                handleTraceData(traceModel.getTraceInfo(), false);
            }
            LogManager.info(TAG,"handleMapData called " + "DataChanged" + mapInfo.hasMapData());
            layout.postInvalidate();
        }
    }

    /**
     * Unlike onMapDataChanged, redraws even when the task reports false; listeners are notified
     * only on true.
     */
    private void onMapDataLoaded(boolean missionSettings) {
        if (missionSettings) {
            for (MapLayerListener listener : listeners) {
                if (listener != null) {
                    listener.onMapUpdated(drawModel);
                }
            }
        }
        layout.postInvalidate();
    }

    /**
     * Stores the points produced by TraceDataTask, then has the task manager refresh the trace
     * drawing.
     */
    private void onTraceLoaded(ArrayList arr) {
        traceModel.setTracePoints(arr);
        taskManager.refreshTrace();
    }

    /**
     * Scans every point of every outline for the bounding box and writes it into mapModel. For
     * example, points (3,7) and (-2,10) give minX -2, maxX 3, minY 7 and maxY 10. With an empty
     * outline set the start values remain, so minX is Integer.MAX_VALUE and maxX is
     * Integer.MIN_VALUE.
     */
    private void computeOutlineBounds(MapInfoV2 infoV2V) {
        if (infoV2V == null || infoV2V.getOutLineSet() == null) {
            return;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        // A failing element, such as an entry that is not a LinePoint and fails the cast, is
        // logged and ends the scan. The bounds found so far are still written.
        try {
            for (int j = 0; j < infoV2V.getOutLineSet().size(); j++) {
                List<Point> points = ((LinePoint) infoV2V.getOutLineSet().get(j)).getPoints();
                for (int k = 0; k < points.size(); k++) {
                    Point point = points.get(k);
                    minX = Math.min(minX, point.getX());
                    minY = Math.min(minY, point.getY());
                    maxX = Math.max(maxX, point.getX());
                    maxY = Math.max(maxY, point.getY());
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        mapModel.minX = minX;
        mapModel.maxX = maxX;
        mapModel.minY = minY;
        mapModel.maxY = maxY;
    }

    public void invalidateLayout() {
        layout.postInvalidate();
    }

    /**
     * Re-adds the existing views in the same order as bindLayout without recreating them or the
     * models, so bindLayout must have run. Restores the sleep animation if the draw model is still
     * flagged sleeping.
     */
    public void attachViews() {
        layout.removeAllViews();
        layout.addView(basicLineView, 0);
        layout.addView(topLineView);
        layout.addView(animationView);
        layout.addView(deebotView);
        if (drawModel.isSleeping()) {
            animationView.refreshSleep(true);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(MapLayerListener missionSettings) {
        // A null argument is ignored.
        if (missionSettings != null) {
            listeners.remove(missionSettings);
        }
    }

    /**
     * 恢复绘制状态,初始化偏移量,之后重新绘制地图
     */
    public void resetDrawModel() {
        // Returns pan and zoom to identity (offset 0, scale 1), but only the base line view is
        // asked to redraw.
        MapDrawModel mapDrawModel = drawModel;
        if (mapDrawModel != null) {
            mapDrawModel.offsetX = 0.0f;
            mapDrawModel.offsetY = 0.0f;
            mapDrawModel.zoomScale = 1.0f;
        }
        basicLineView.postInvalidate();
    }


    /**
     * 显示清扫动画
     */
    public void showCleaningAnimation(int radius) {
        LogManager.info(TAG,"show cleaning annimate=" + radius);
        drawModel.setCleaningAnimation(radius);
    }

    /**
     * 是否显示路径
     */
    public void setPathVisible(boolean missionSettings) {
        drawModel.setPathVisible(missionSettings);
    }

    /**
     * 是否显示轨迹
     */
    public void setTrackVisible(boolean missionSettings) {
        drawModel.setTrackVisible(missionSettings);
    }

    public void setTraceModel(TraceModel traceModel1) {
        traceModel = traceModel1;
    }

    /**
     * 显示或停止休眠动画
     * @param isSleep 是否处于休眠状态
     */
    public void showSleepAnimation(boolean isSleep) {
        LogManager.info(TAG,"show sleep annimate=" + isSleep);
        // Storing the flag lets attachViews restore the animation after the views are re-added.
        drawModel.setSleeping(isSleep);
        if (isSleep) {
            animationView.refreshSleep(true);
        } else {
            animationView.removeSleepView();
        }
    }

    /**
     * 设置视图外边距
     * @param leftMargin 左边距
     * @param topMargin 上边距
     * @param rightMargin 右边距
     * @param bottomMargin 下边距
     */
    @Override
    public void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {

        // The cast throws ClassCastException if the base view's params are not MarginLayoutParams.
        // Only the base view gets these margins; the other three views keep theirs.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) basicLineView.getLayoutParams();
        params1.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        basicLineView.setLayoutParams(params1);
        // 通知视图重新绘制
        basicLineView.postInvalidate();
    }


    @Override
    public void translateXY(int xIndex, int yIndex) {
        // Shifts the draw model's offsets by the given amounts; only the base view is invalidated.
        LogManager.info(TAG, "TranslateXY calledx=" + xIndex + "y=" + yIndex);
        // 根据移动平移的距离更新坐标和通知视图重新绘制
        drawModel.translateY(yIndex);
        drawModel.translateX(xIndex);
        basicLineView.postInvalidate();
    }


    /**
     * 清理绘制模型、地图数据与任务,并通知所有监听器
     */
    @Override
    public void reset() {
        // Clears the draw and map models, releases tasks, drops both positions, then calls onReset
        // on each non-null listener. chargePosModel and posModel must already exist, so bindLayout
        // must have run. The cached chargePosition field is kept, so a later invalid robot reading
        // still falls back to it.
        if (drawModel != null) {
            drawModel.clear();
        }
        if (mapModel != null) {
            mapModel.clear();
        }
        if (taskManager != null) {
            taskManager.release();
        }
        chargePosModel.setPosition(null);
        posModel.setPosition(null);
        Iterator<MapLayerListener> iterator = listeners.iterator();
        // Exits only when the iterator is exhausted; null entries are skipped by continue.
        do {
            if (!iterator.hasNext()) {
                return;
            }
            MapLayerListener listener = iterator.next();
            if (listener == null) {
                continue;
            }
            listener.onReset();
        } while (true);
    }

    @Override
    public void setChargePosition(SinglePos pos) {
        LogManager.info(TAG, "chargePosition called " + "x =" + pos.getX() + "y=" + pos.getY() + "t=" + pos.getT());
        // Only an invalid flag of 0 counts as a charger position; any other value hides it by
        // storing null. pos must be non-null because the log line reads its fields first.
        if (pos.getInvalid() == 0) {
            chargePosModel.setPosition(pos);
        } else {
            chargePosModel.setPosition(null);
        }
        topLineView.invalidate();
        animationView.invalidate();
        deebotView.invalidate();
    }

    @Override
    public MapDrawModel getDrawModel() {
        return drawModel;
    }

    @Override
    public void setRobotPosition(SinglePos pos) {
        // An invalid flag of exactly 1 keeps showing the cached position when one exists. Any
        // other flag, or no cached position yet, stores pos and caches it. For example, a valid
        // (10,20) followed by a flagged reading keeps (10,20) on screen.
        if (chargePosition != null && pos.getInvalid() == 1) {
            posModel.setPosition(chargePosition);
        } else {
            chargePosition = pos;
            posModel.setPosition(pos);
        }
        topLineView.invalidate();
        animationView.invalidate();
        deebotView.invalidate();
    }



    @Override
    public void handleMapData(final MapInfo mapInfo) {
        LogManager.info(TAG,"handleMapData called");
        if (mapInfo == null) {
            return;
        }
        // One clone goes to both mapModel and a fresh temporary MapDataModel, so parsing fills a
        // model separate from the live one. Pixel width comes from the caller's original object.
        MapInfo clone = mapInfo.clone();
        mapModel.setMapInfo(clone);
        mapModel.setPixelWidth(mapInfo.pixelWidth);
        final MapDataModel mapDataModel = new MapDataModel();
        mapDataModel.setMapInfo(clone);
        // The task's map result reaches onMapDataParsed together with the temporary model and the
        // original mapInfo.
        new MapDataTask(mapDataModel, drawModel.getConfig().mapTaskOption,
                maps -> BasicMapPresenter.this.onMapDataParsed(mapDataModel, mapInfo, maps)).execute();
    }

    @Override
    public void handleTraceData(TraceInfo trace, boolean isRealTime) {
        LogManager.info(TAG,"handleTraceData called");
        // The trace is stored before the empty check, so a null or empty trace replaces the stored
        // one and resets whichever trace paths exist. isRealTime is not read here.
        traceModel.setTraceInfo(trace);
        if (trace == null || trace.points == null || trace.points.size() == 0) {
            if (drawModel.getTracePath() != null) {
                drawModel.getTracePath().reset();
            }
            if (drawModel.getTraceAuxPath() != null) {
                drawModel.getTraceAuxPath().reset();
                return;
            }
            return;
        }
        // The whole traceModel is handed to the task, and its result arrives through
        // onTraceLoaded.
        new TraceDataTask(traceModel, arr -> BasicMapPresenter.this.onTraceLoaded(arr)).execute();
    }


    @Override
    public void handleMapDataV2(MapInfoV2 mapInfoV2) {
        LogManager.info(TAG,"handleMapDataV2 called");
        if (mapInfoV2 == null) {
            return;
        }
        // Bounds are computed on the clone before it is stored, so mapModel gets the new extent
        // together with the new info.
        MapInfoV2 clone = mapInfoV2.clone();
        computeOutlineBounds(clone);
        mapModel.setMapInfoV2(clone);
        new MapDataModel().setMapInfoV2(clone);
        taskManager.runMapV2Task(aBoolean -> BasicMapPresenter.this.onMapDataLoaded(aBoolean));
    }

    /**
     * Sets no fields; only the Builder path sets drawModel, the views and listeners.
     */
    public BasicMapPresenter() {
    }

    /**
     * 添加图层监听器
     * @param mapLayerListener 要添加的监听器
     */
    public void addListener(MapLayerListener mapLayerListener) {
        // Duplicates and null are accepted, and null entries are skipped when listeners are
        // notified.
        listeners.add(mapLayerListener);
    }

    /**
     * 清除轨迹任务数据,并清空mapModel中的点集
     */
    public void clearTrace() {
        // The task-manager step is skipped before binding, but mapModel must exist. The point list
        // is cleared in place, so any holder of the same list sees it empty.
        PresenterTaskManager presenterTaskManager = taskManager;
        if (presenterTaskManager != null) {
            presenterTaskManager.clearTrace();
        }
        ArrayList<MapInfoPoint> arrayList = mapModel.getMapPoints();
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    /**
     * 给定位置对应的地图栅格是否非空
     * @param pos 要检查的位置
     * @return 栅格值不为0返回true,否则返回false
     */
    public boolean isPositionBlocked(SinglePos pos) {
        // 坐标按50缩放,并以(400,400)为中心映射到800x800的栅格
        int gridX = pos.getX().intValue() / 50 + 400;
        int gridY = pos.getY().intValue() / 50 + 400;
        // For example, x=1000 and y=-2500 give gridX 420 and gridY 350. Division truncates toward
        // zero, so x=-49 and x=49 both land on 400. Out-of-range cells and a missing map info or
        // buffer return false, and the buffer is indexed [x][y].
        if (mapModel.getMapInfo() != null && gridX >= 0 && gridX < 800 && gridY >= 0 && gridY < 800) {
            byte[][] buffer = mapModel.getMapInfo().buffer;
            if (buffer != null && buffer[gridX][gridY] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 获取AnimationMapView
     */
    public AnimationMapView getAnimationView() {
        return animationView;
    }

    /**
     * @return 布局
     */
    public MapBaseLayout getLayout() {
        return layout;
    }

    /**
     * @return 绘制地图基础背影绘制的view
     */
    public BasicLineMapView getBasicLineView() {
        return basicLineView;
    }

    /**
     * @return 绘制机器人和充电桩的view
     */
    public DeebotDrawView getDeebotView() {
        return deebotView;
    }

    /**
     * @return 地图数据集
     */
    public MapDataModel getMapModel() {
        return mapModel;
    }

    /**
     * @return 顶层线条绘制的view
     */
    public TopLevelLineMapView getTopLineView() {
        return topLineView;
    }

    /**
     * @return 轨迹模型
     */
    public TraceModel getTraceModel() {
        return traceModel;
    }

    /**
     * drawModel must be set before bindLayout, which passes it to the views and wires models into
     * it; listeners is created after binding.
     */
    private BasicMapPresenter(Builder builder) {
        drawModel = builder.drawModel;
        bindLayout(builder.layout);
        listeners = new ArrayList<>();
    }


    /** Forgets the map, the trace and the positions (reset). */
    public void resetMap() {
        reset();
    }

    /** The top lines drawn over the map. */
    public void setOverlayVisible(boolean visible) {
        topLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The kind of map drawn (the draw model's type). */
    public void setTraceModel(int mapType) {
        drawModel.setType(mapType);
    }

    /**
     * Each setter writes straight into the single draw model and config made in the constructor,
     * and returns this for chaining. Repeated build() calls therefore give presenters sharing that
     * draw model.
     */
    public static class Builder {
        private MapBaseLayout layout;
        private MapDrawModel drawModel;

        public Builder(MapBaseLayout mapBaseLayout) {
            layout = mapBaseLayout;
            // The draw model is created here, so the layout's Context is read before build().
            drawModel = new MapDrawModel(mapBaseLayout.getContext(), new MapDrawConfig());
            LogManager.info(TAG,"MapDrawModel new BasicMapPresenter Builder called");
        }

        public BasicMapPresenter build() {
            return new BasicMapPresenter(this);
        }

        public Builder setPrimaryBitmap(Bitmap bitmap) {
            drawModel.getConfig().primaryBitmap = bitmap;
            return this;
        }

        public Builder setSecondaryBitmap(Bitmap bitmap) {
            drawModel.getConfig().secondaryBitmap = bitmap;
            return this;
        }

        public Builder setLineColors(int[] intArray) {
            drawModel.getConfig().lineColors = intArray;
            return this;
        }

        public Builder setLineWidth(int i) {
            drawModel.getConfig().lineWidth = i;
            return this;
        }

        public Builder setPrimaryOption(boolean missionSettings) {
            drawModel.getConfig().primaryOption = missionSettings;
            return this;
        }

        public Builder setSecondaryOption(boolean missionSettings) {
            drawModel.getConfig().secondaryOption = missionSettings;
            return this;
        }

        /**
         * Read by handleMapData each time it creates a MapDataTask.
         */
        public Builder setMapTaskOption(boolean missionSettings) {
            drawModel.getConfig().mapTaskOption = missionSettings;
            return this;
        }

        public Builder setTertiaryOption(boolean missionSettings) {
            drawModel.getConfig().tertiaryOption = missionSettings;
            return this;
        }

        public Builder setExtraOption(boolean missionSettings) {
            drawModel.getConfig().extraOption = missionSettings;
            return this;
        }

        public Builder setScale(float f) {
            drawModel.getConfig().scale = f;
            return this;
        }

        public Builder setPrimarySize(int i) {
            drawModel.getConfig().primarySize = i;
            return this;
        }

        public Builder setSecondarySize(int i) {
            drawModel.getConfig().secondarySize = i;
            return this;
        }

        /**
         * Same effect as setPrimaryBitmap; whichever call comes last wins.
         */
        public Builder setPrimaryBitmapCopy(Bitmap bitmap) {
            drawModel.getConfig().primaryBitmap = bitmap;
            return this;
        }

        /**
         * Same effect as setMapTaskOption; whichever call comes last wins.
         */
        public Builder setMapTaskOptionCopy(boolean missionSettings) {
            drawModel.getConfig().mapTaskOption = missionSettings;
            return this;
        }

        /**
         * Unlike the other setters, writes to the draw model itself rather than its config.
         */
        public Builder setDefaultStyle(boolean enabled) {
            drawModel.styleEnabled = enabled;
            return this;
        }

        public Builder setDk850Style(boolean enabled) {
            drawModel.getConfig().dk850Style = enabled;
            return this;
        }

        public Builder setV2Style(boolean enabled) {
            drawModel.getConfig().useV2Style = enabled;
            return this;
        }
    }
}
