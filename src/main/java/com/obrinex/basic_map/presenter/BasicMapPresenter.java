/*
 * Connects incoming map data, cleaning trace data and robot and charger positions to two stacked
 * map views inside a MapBaseLayout. The Builder fills a MapDrawConfig and creates the
 * MapDrawModel. The private constructor then calls bindLayout, which builds the views, creates the
 * data models, hands them to the draw model and creates the MapDrawController used for map and
 * trace drawing. Map data is cloned, processed by MapDataTask, copied back into mapData and drawn.
 * When that draw reports a change, listeners are told and the stored trace is reprocessed by
 * TraceDataTask and drawn, while position updates only store the position and repaint the top
 * view.
 */
package com.obrinex.basic_map.presenter;

import logging.ErrorLogger;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import listener.MapListener;
import app.log.LogManager;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoPoint;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.datatask.MapDataTask;
import com.obrinex.basic_map.datatask.MapDrawController;
import com.obrinex.basic_map.datatask.TraceDataTask;
import com.obrinex.basic_map.model.ChargePosition;
import com.obrinex.basic_map.model.MapDataModel;
import com.obrinex.basic_map.model.MapDrawConfig;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.model.MapModel2;
import com.obrinex.basic_map.model.RobotPosition;
import com.obrinex.basic_map.model.TraceModel;
import com.obrinex.basic_map.view.BasicLineMapView;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.basic_map.view.TopLevelLineMapView;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BasicMapPresenter implements MapPresenter {
   public static final String TAG = "com.obrinex.basic_map.presenter.e";
   /**
    * The models below are created by initModels only while still null, so values already set are
    * kept.
    */
   protected TraceModel traceData;
   protected MapModel2 mapData;
   protected ChargePosition chargePosition;
   protected RobotPosition robotPosition;
   protected MapDataModel mapOverlay;
   protected MapDrawModel drawModel;
   protected MapBaseLayout layout;
   private TopLevelLineMapView topLineMapView;
   private MapDrawController refresher;
   /**
    * Listeners are notified in list order by reset2 and when a map draw reports a change; null
    * entries are skipped.
    */
   ArrayList<MapListener> listeners;
   private BasicLineMapView lineMapView;
   public BasicMapPresenter() {

   }
   /**
    * drawModel must be set before bindLayout, because bindLayout passes the models and views into
    * it.
    */
   private BasicMapPresenter(BasicMapPresenter.Builder builder) {
      this.drawModel = builder.drawModel;
      this.bindLayout(builder.layout);
      this.listeners = new ArrayList<MapListener>();
   }

   public void addListener(MapListener listener) {
      this.listeners.add(listener);
   }

   /**
    * Re-adds the two existing views, for example after the layout was cleared. lineMapView goes in
    * at index 0 so it is drawn beneath topLineMapView, and a sleep state already flagged in
    * drawModel gets its animation restarted.
    */
   public void attachViews() {
      this.layout.removeAllViews();
      this.layout.addView(this.lineMapView, 0);
      this.layout.addView(this.topLineMapView);
      if (this.drawModel.isSleeping()) {
         this.topLineMapView.startSleepAnimation();
      }

   }

   /**
    * Replaces every child of mapLayout with new views, so a second call drops the previous views
    * and builds a new refresher.
    */
   public void bindLayout(MapBaseLayout mapLayout) {
      this.layout = mapLayout;
      mapLayout.removeAllViews();
      this.lineMapView = new BasicLineMapView(mapLayout.getContext());
      this.topLineMapView = new TopLevelLineMapView(mapLayout.getContext());
      mapLayout.addView(this.lineMapView, 0);
      mapLayout.addView(this.topLineMapView);
      // The models must exist before their references go to drawModel on the next lines; later
      // updates to these same objects are what the views draw.
      this.initModels();
      this.drawModel.setChargePosition(this.chargePosition);
      this.drawModel.setRobotPosition(this.robotPosition);
      this.drawModel.setMapOverlay(this.mapOverlay);
      this.lineMapView.setMapDrawModel(this.drawModel);
      this.topLineMapView.setMapDrawModel(this.drawModel);
      // Created last, once both views hold drawModel, since the map and trace drawing paths go
      // through it.
      this.refresher = new MapDrawController(this);
   }

   /**
    * refresher stays null until bindLayout has run, hence the check; the map point list is emptied
    * in place, so anyone holding the same list sees it empty.
    */
   public void clearData() {
      MapDrawController controller = this.refresher;
      if (controller != null) {
         controller.clear();
      }

      ArrayList<MapInfoPoint> mapPoints = this.mapData.getMapPoints();
      if (mapPoints != null) {
         mapPoints.clear();
      }

   }

   public MapBaseLayout getLayout() {
      return this.layout;
   }

   public BasicLineMapView getLineMapView() {
      return this.lineMapView;
   }

   public MapModel2 getMapData() {
      return this.mapData;
   }

   public TopLevelLineMapView getTopLineMapView() {
      return this.topLineMapView;
   }

   public TraceModel getTraceData() {
      return this.traceData;
   }

   @Override
   public void handleMapDataV2(MapInfoV2 infoV2) {
      LogManager.info(TAG, "handleMapDataV2 called");
      if (infoV2 == null) {
         return;
      }

      MapInfoV2 infoCopy = infoV2.clone();
      this.updateOutlineBounds(infoCopy);
      this.mapData.setMapInfoV2(infoCopy);
      MapModel2 tempModel = new MapModel2();
      tempModel.setMapInfoV2(infoCopy);

      this.refresher.drawWithCallback(this::onRefreshRequested);
   }

   @Override
   public void handleMapData(MapInfo info) {
      LogManager.info(TAG, "handleMapData called");
      if (info == null) {
         return;
      }
      MapInfo infoCopy = info.clone();
      this.mapData.setMapInfo(infoCopy);
      this.mapData.setPixelWidth(info.pixelWidth);
      MapModel2 tempModel = new MapModel2();
      tempModel.setMapInfo(infoCopy);
      (new MapDataTask(tempModel, this.drawModel.getConfig().showRoute, (result) -> {
         this.applyMapData(tempModel, info, result);
      })).execute(new Void[0]);
   }

   @Override
   public void handleTraceData(TraceInfo traceInfo, boolean dataChanged) {
      LogManager.info(TAG, "handleTraceData called");
      this.traceData.setTraceInfo(traceInfo);
      if (traceInfo != null && traceInfo.points != null && traceInfo.points.size() != 0) {
         (new TraceDataTask(this.traceData, this::onTraceLoaded)).execute(new Void[0]);
      } else {
         if (this.drawModel.getTracePath() != null) {
            this.drawModel.getTracePath().reset();
         }

         if (this.drawModel.getTraceShadowPath() != null) {
            this.drawModel.getTraceShadowPath().reset();
         }

      }
   }

   @Override
   public void reset2() {
      MapDrawModel model = this.drawModel;
      if (model != null) {
         model.clear();
      }

      MapModel2 map = this.mapData;
      if (map != null) {
         map.clear();
      }

      this.chargePosition.setPosition(null);
      this.robotPosition.setPosition(null);
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         MapListener listener = (MapListener)iterator.next();
         if (listener != null) {
            listener.onReset();
         }
      }

   }

   public void removeListener(MapListener listener) {
      if (listener != null) {
         this.listeners.remove(listener);
      }

   }

   /**
    * Puts pan and zoom back to the identity transform (offset 0, zoom 1) and repaints only the
    * line map view.
    */
   public void resetDrawModel() {
      MapDrawModel model = this.drawModel;
      if (model != null) {
         model.offsetX = 0.0F;
         model.offsetY = 0.0F;
         model.zoomScale = 1.0F;
      }

      this.lineMapView.postInvalidate();
   }

   public void setTraceData(TraceModel traceModel) {
      this.traceData = traceModel;
   }

   public void showCleaningAnimation(int animation) {
      LogManager.info(TAG, "show cleaning annimate=" + animation);
      this.drawModel.setCleaningAnimation(animation);
   }

   /**
    * The flag is also stored in drawModel so attachViews can restart the animation after the views
    * are re-added.
    */
   public void showSleepAnimation(boolean sleeping) {
      LogManager.info(TAG, "show sleep annimate=" + sleeping);
      this.drawModel.setSleeping(sleeping);
      if (sleeping) {
         this.topLineMapView.startSleepAnimation();
      } else {
         this.topLineMapView.stopSleepAnimation();
      }

   }

   /**
    * Copies the task output into the shared mapData: the list under key "map" becomes the map
    * points, and any trace bound key that is absent becomes 0. drawMap is asked to draw only after
    * every field is set, so the draw sees the complete model.
    */
   private void applyMapData(MapModel2 tempModel, MapInfo info, HashMap result) {
      this.mapData.setMapPoints((ArrayList)result.get("map"));
      this.mapData.setMapInfo(tempModel.getMapInfo());
      this.mapData.processedData = tempModel.processedData;
      this.mapData.minXTrace = result.get("minXTrace") != null ? (Integer)result.get("minXTrace") : 0;
      this.mapData.maxXTrace = result.get("maxXTrace") != null ? (Integer)result.get("maxXTrace") : 0;
      this.mapData.minYTrace = result.get("minYTrace") != null ? (Integer)result.get("minYTrace") : 0;
      this.mapData.maxYTrace = result.get("maxYTrace") != null ? (Integer)result.get("maxYTrace") : 0;
      this.refresher.drawMap((changed) -> {
         this.onMapDataLoaded(info, changed);
      });
   }

   /**
    * Does nothing unless the draw reported a change. In that case listeners get the draw model,
    * the stored trace is reprocessed against the new map, and the whole layout is repainted.
    */
   private void onMapDataLoaded(MapInfo info, boolean changed) {
      if (changed) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            MapListener listener = (MapListener)iterator.next();
            if (listener != null) {
               listener.onMapChanged(this.drawModel);
            }
         }

         if (this.traceData != null) {
            this.handleTraceData(this.traceData.getTraceInfo(), false);
         }

         if (this.traceData != null) {
            this.handleTraceData(this.traceData.getTraceInfo(), false);
         }

         LogManager.info(TAG, "handleMapData called DataChanged" + info.hasMapData());
         this.layout.postInvalidate();
      }

   }

   /**
    * Runs when TraceDataTask finishes; the points are stored before drawTrace so the controller
    * draws the new ones.
    */
   private void onTraceLoaded(ArrayList tracePoints) {
      this.traceData.setTracePoints(tracePoints);
      this.refresher.drawTrace();
   }

   @Override
   public void setLineMapMargins(int left, int top, int right, int bottom) {
      // The cast throws ClassCastException if the parent layout's params are not
      // MarginLayoutParams; setLayoutParams is called again so the new margins trigger a layout
      // pass.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.lineMapView.getLayoutParams();
      layoutParams.setMargins(left, top, right, bottom);
      this.lineMapView.setLayoutParams(layoutParams);
      this.lineMapView.postInvalidate();
   }

   @Override
   public void translateMap(int x, int y) {
      LogManager.info(TAG, "TranslateXY calledx=" + x + "y=" + y);
      this.drawModel.setTranslateY(y);
      this.drawModel.setTranslateX(x);
      this.lineMapView.postInvalidate();
   }

   @Override
   public void onRobotPosition(SinglePos pos) {
      this.robotPosition.setPosition(pos);
      this.drawModel.setRobotPositionInvalid(pos.getInvalid() != 0);
      this.topLineMapView.invalidate();
   }

   @Override
   public void onChargePosition(SinglePos pos) {
      LogManager.info(TAG, "chargePosition called x =" + pos.getX() + "y=" + pos.getY());
      this.chargePosition.setPosition(pos.getInvalid() != 0 ? null : pos);
      this.topLineMapView.invalidate();
   }

   @Override
   public MapDrawModel getDrawModel() {
      return this.drawModel;
   }

   /**
    * Scans every point of every outline for the bounding box and writes it to mapData; a null
    * outline set leaves the old bounds. An empty set leaves min at MAX_VALUE and max at MIN_VALUE.
    * An exception mid-scan is logged and the bounds found so far are still stored. Example: points
    * (3,7) and (-2,10) give minX -2, maxX 3, minY 7, maxY 10.
    */
   private void updateOutlineBounds(MapInfoV2 infoV2) {
      if (infoV2 != null) {
         if (infoV2.getOutLineSet() != null) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;

            try {
               for(int lineIndex = 0; lineIndex < infoV2.getOutLineSet().size(); ++lineIndex) {
                  LinePoint line = (LinePoint)infoV2.getOutLineSet().get(lineIndex);
                  List points = line.getPoints();

                  for(int pointIndex = 0; pointIndex < points.size(); ++pointIndex) {
                     Point point = (Point)points.get(pointIndex);
                     minX = Math.min(minX, point.getX());
                     minY = Math.min(minY, point.getY());
                     maxX = Math.max(maxX, point.getX());
                     maxY = Math.max(maxY, point.getY());
                  }
               }
            } catch (Exception exception) {
               ErrorLogger.logException(exception);
            }

            this.mapData.minX = minX;
            this.mapData.minY = minY;
            this.mapData.maxX = maxX;
            this.mapData.maxY = maxY;
            return;
         }
      }

   }
   /**
    * Only fills gaps, so a second call keeps the models drawModel already holds.
    */
   private void initModels() {
      if (this.mapData == null) {
         this.mapData = new MapModel2();
      }

      if (this.traceData == null) {
         this.traceData = new TraceModel();
      }

      if (this.robotPosition == null) {
         this.robotPosition = new RobotPosition();
      }

      if (this.chargePosition == null) {
         this.chargePosition = new ChargePosition();
      }

      if (this.mapOverlay == null) {
         this.mapOverlay = new MapDataModel();
      }

   }

   /**
    * Callback for drawWithCallback; the changed flag is not consulted and the layout is repainted
    * every time.
    */
   private void onRefreshRequested(boolean changed) {
      this.layout.postInvalidate();
   }

   public void refresh() {
      this.layout.postInvalidate();
   }

   /**
    * Integer division truncates toward zero, so x = 120 gives cell 402 and x = -75 gives cell 399.
    * The buffer is indexed [cellX][cellY] and any non-zero byte counts as an obstacle. Cells off
    * the grid, missing map info or a missing buffer give false.
    */
   public boolean isObstacleAt(SinglePos pos) {
      // grid cell of an 800x800 map, 50 units per cell, origin at cell 400
      int cellX = 400 + pos.getX() / 50;
      int cellY = 400 + pos.getY() / 50;
      if (this.mapData.getMapInfo() != null) {
         if (cellX < 0 || cellX >= 800 || cellY < 0 || cellY >= 800) {
            return false;
         }
         byte[][] buffer = this.mapData.getMapInfo().buffer;
         if (buffer != null && buffer[cellX][cellY] != 0) {
            return true;
         }
      }

      return false;
   }
   /**
    * Settings go straight into the config of the draw model created in the constructor; build
    * hands that same model to the presenter, which binds the layout at once.
    */
   public static class Builder {
      private MapBaseLayout layout;
      private MapDrawModel drawModel;
      public Builder(MapBaseLayout mapLayout) {
         this.layout = mapLayout;
         this.drawModel = new MapDrawModel(mapLayout.getContext(), new MapDrawConfig());
         LogManager.info(TAG, "MapDrawModel new BasicMapPresenter Builder called");
      }

      public BasicMapPresenter build() {
         return new BasicMapPresenter(this);
      }

      public BasicMapPresenter.Builder setBackgroundBitmap(Bitmap bitmap) {
         this.drawModel.getConfig().backgroundBitmap = bitmap;
         return this;
      }

      public BasicMapPresenter.Builder setOverlayBitmap(Bitmap bitmap) {
         this.drawModel.getConfig().overlayBitmap = bitmap;
         return this;
      }

      public BasicMapPresenter.Builder setPathColor(int color) {
         this.drawModel.getConfig().pathColor = color;
         return this;
      }

      public Builder setShowTrace(boolean show) {
         this.drawModel.getConfig().showTrace = show;
         return this;
      }
      public BasicMapPresenter.Builder setShowRoute(boolean show) {
         this.drawModel.getConfig().showRoute = show;
         return this;
      }

      public BasicMapPresenter.Builder setScale(float scale) {
         this.drawModel.getConfig().scale = scale;
         return this;
      }

      public BasicMapPresenter.Builder setLineWidth(int width) {
         this.drawModel.getConfig().lineWidth = width;
         return this;
      }

      public BasicMapPresenter.Builder setPointSize(int size) {
         this.drawModel.getConfig().pointSize = size;
         return this;
      }

      /**
       * Writes the same field as setBackgroundBitmap, so whichever is called last wins.
       */
      public BasicMapPresenter.Builder setMapBitmap(Bitmap bitmap) {
         this.drawModel.getConfig().backgroundBitmap = bitmap;
         return this;
      }

      /**
       * Writes the same field as setShowRoute, so the last call wins.
       */
      public BasicMapPresenter.Builder setShowRouteLine(boolean show) {
         this.drawModel.getConfig().showRoute = show;
         return this;
      }
   }
}
