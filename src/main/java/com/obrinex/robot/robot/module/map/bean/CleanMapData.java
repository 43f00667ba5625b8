/*
 * Holds everything a cleaning-map view draws: decoded marker bitmaps, the occupancy grid and its
 * filtered bounds, virtual walls, cleaning areas, the robot's trace and a smoothly moving robot
 * position, plus view flags. setMapInfo and setTraceInfo store raw data and start AsyncTask
 * subclasses. Their doInBackground turns the grid into MapInfoPoint objects and the trace into
 * PointStatus objects, and their onPostExecute stores the lists and notifies observers. Observers
 * sit in a key-to-MapCallback map, and every notification walks it under that map's lock. Grid
 * builds are throttled: allowUpdate counts setMapInfo calls, and the build task resets the count
 * when it starts.
 */
package com.obrinex.robot.robot.module.map.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapCallback;
import com.elnolor.lib_iot_client.robot.AppWorkMode;
import com.elnolor.lib_iot_client.robot.CleanState;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.MapBuildStatus;
import com.elnolor.lib_iot_client.robot.MapDetails;
import com.elnolor.lib_iot_client.robot.MapInfo;
import com.elnolor.lib_iot_client.robot.MapSet;
import com.elnolor.lib_iot_client.robot.Position;
import com.elnolor.lib_iot_client.robot.TraceInfo;
import com.elnolor.lib_iot_client.robot.TracePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only the observers map and updateCount are guarded by locks here; the build tasks read and write
 * other fields, such as the useful bounds, mapDirty and the two paths, from a background thread.
 */
public class CleanMapData {
    /**
     * Keys accepted by getBitmap; any other value makes it return null.
     */
    public static final int TYPE_ROBOT = 0;
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_WORK_NODE = 2;
    public static final int TYPE_DELETE_WALL = 3;
    public static final int TYPE_VIRTUAL_WALL = 4;
    public static final int TYPE_SELECT_POINT = 5;
    public static final int TYPE_CUSTOM_AREA_DELETE = 6;
    /**
     * Length in milliseconds of one marker glide; getInterpolatedPosition divides the elapsed time
     * by it and jumps to the target once it is reached.
     */
    public static final int INTERPOLATION_TIMEOUT_MS = 1000;
    public static String LOG_TAG = "CleanMapData";
    /**
     * Number of cells around a cell in a 3x3 block; half of it (4) is the weight below which
     * clearIsolatedCell zeroes a cell.
     */
    public static final int NEIGHBOR_COUNT = 8;
    /**
     * Multiplier from a grid index offset to a MapInfoPoint coordinate; index 402 gives (402 -
     * 400) * 50 = 100.
     */
    public static final int GRID_SCALE = 50;

    protected Bitmap robotBitmap;
    protected Bitmap robotChargingBitmap;
    protected Bitmap chargeBitmap;
    protected Bitmap workNodeBitmap;
    protected Bitmap selectPointBitmap;
    protected Bitmap customAreaDeleteBitmap;
    protected Bitmap deleteWallBitmap;
    protected Bitmap virtualWallOkBitmap;
    /**
     * addObserver keeps the first callback registered for a key. Inside this class the map is only
     * iterated or changed within synchronized(observers).
     */
    public HashMap<String, MapCallback> observers = new HashMap<>();
    public MapSet virtualWallMapSet;
    /**
     * An iteration over a CopyOnWriteArrayList sees a snapshot, so it is not disturbed when
     * setVirtualWallMapSet clears and refills the list.
     */
    public CopyOnWriteArrayList<AreaShape> virtualWallList;
    public MapSet areaMapSet;
    public HashMap<Integer, AreaPoint> areaPoints;
    /**
     * Rebuilt from areaMapSet by setAreaMapSet; the selection flags on its items feed
     * collectSelectedIds.
     */
    public List<IOTAreaPoint> areaPointList;
    /**
     * Either null or the list built by setRectPoints: four corners when it was given two points,
     * otherwise empty.
     */
    public List<Position> rectPoints;
    /**
     * Copied from the useful bounds on the main thread by MapBuildTask.onPostExecute; they stay 0
     * until the first build finishes.
     */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    /**
     * Bounding box of the non-zero grid cells after filtering. It starts inverted (MAX/MIN), so
     * the first surviving cell sets all four values. filterUsefulData only widens it, and clear()
     * inverts it again. While it is inverted, the build loops run zero times.
     */
    public int usefulMinX = Integer.MAX_VALUE;
    public int usefulMinY = Integer.MAX_VALUE;
    public int usefulMaxX = Integer.MIN_VALUE;
    public int usefulMaxY = Integer.MIN_VALUE;
    public float screenWidth;
    public float screenHeight;
    public List<Position> cornerPoints;
    public WorkStatus workStatus;
    public boolean isPathUpdatedFlag;
    public boolean mapBuilding;
    public String mapName;
    private TraceInfo traceInfo;
    private MapInfo mapInfo;
    private ArrayList<MapInfoPoint> mapInfoPoints;
    /**
     * Marker state: targetPosition is the last report with a new x/y, startPosition a copy of
     * where the marker stood when that report arrived, and displayPosition the object
     * getInterpolatedPosition moves in place.
     */
    private DevicePosition displayPosition;
    private DevicePosition startPosition;
    private DevicePosition targetPosition;
    /**
     * Counts consecutive reports whose x and y match the current target; set back to 0 when a
     * report moves.
     */
    private int stableCount;
    private long lastUpdateTime;
    /**
     * Total change in x and y over one glide, not a rate per millisecond; getInterpolatedPosition
     * scales it by the elapsed fraction.
     */
    private float speedX, speedY;
    /**
     * Signed turn for one glide, kept within -180..180 so the marker turns the short way.
     */
    private int angleSpeed;
    private Point originPoint;
    private ArrayList<PointStatus> traceList;
    private Position robotPosition;
    private float mapScale;
    private float mapRotation;
    private float mapOffsetX;
    private float mapOffsetY;
    private MapBuildStatus buildStatus;
    private boolean hasUsefulData;
    /**
     * Set true by filterUsefulData when any cell survives; MapBuildTask produces grid points only
     * while it is true.
     */
    private boolean mapDirty;
    private Position selectedPosition;

    private boolean isLocked;
    private boolean mapReady;
    private boolean isAnimating;
    private boolean isCleaning;
    private boolean isCharging;
    public boolean isPathUpdated = false;
    private boolean mapUpdated;
    private boolean isShowAll;
    private boolean isSpotClean;
    private boolean isSelecting;
    private boolean isEditing;
    private boolean isCustomMode;
    private boolean traceVisible;
    private int pathVersion;
    private int mapVersion;
    private CleanState cleanState;

    /**
     * Number of setMapInfo calls since the last build started; see allowUpdate.
     */
    private int updateCount;

    private float robotOffsetX;
    private float robotOffsetY;
    /**
     * Reset by TraceBuildTask when the trace is empty, and replaced with new instances by clear().
     */
    Path cleanPath;
    Path trailPath;

    private AppWorkMode workMode;

    /**
     * Map ids of the selected areas, filled by collectSelectedIds; null until some area is found
     * selected.
     */
    private int[] pointIndexes = null;

    public CleanMapData(Context context) {
        Resources r = context.getResources();
        // The normal and charging robot bitmaps are decoded from this same drawable.
        int deebot_dlx_machine = R.drawable.deebot_machine;
        robotBitmap = BitmapFactory.decodeResource(r, deebot_dlx_machine);
        robotChargingBitmap = BitmapFactory.decodeResource(context.getResources(), deebot_dlx_machine);
        chargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.charge_location);
        workNodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_work_node);
        selectPointBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.select_point);
        customAreaDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.custom_area_delete);
        deleteWallBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.delete_wall_node);
        virtualWallOkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vtrual_wall_ok_default);
        isLocked = false;
        usefulMinX = Integer.MAX_VALUE;
        usefulMinY = Integer.MAX_VALUE;
        usefulMaxX = Integer.MIN_VALUE;
        usefulMaxY = Integer.MIN_VALUE;
        mapDirty = false;
        robotOffsetX = 0;
        robotOffsetY = 0;
        selectedPosition = null;
        pathVersion = 0;
        cleanPath = new Path();
        trailPath = new Path();
        workStatus = WorkStatus.NONE;
        isPathUpdatedFlag = false;
        updateCount = 0;
        virtualWallList = new CopyOnWriteArrayList<>();
        areaPointList = new ArrayList<>();
        // Window size is read once, here, from the construction context.
        screenWidth = ScreenUtil.getWindowWidth(context);
        screenHeight = ScreenUtil.getWindowHeight(context);
        isShowAll = false;
        isCustomMode = false;
    }

    /**
     * Copies the map ids of the selected area items into pointIndexes, going through an Integer[]
     * and unboxing each entry.
     */
    private void collectSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (IOTAreaPoint point : areaPointList) {
            if (point.isSelected()) {
                ids.add(point.getMapId());
            }
        }
        // With no selected item the method returns without touching pointIndexes, so an earlier
        // array stays in place.
        if (ids.size() != 0) {
            Integer[] result = new Integer[ids.size()];
            pointIndexes = new int[ids.size()];
            ids.toArray(result);

            for (int i = 0; i < result.length; i++) {
                pointIndexes[i] = result[i];
            }
        }
    }

    /**
     * Calls onMapLoaded on every observer while holding the observers lock, so addObserver and
     * removeObserver wait until it finishes. It runs on the caller's thread, including the build
     * task's background thread when filterUsefulData flips mapDirty.
     */
    private void notifyRefresh() {
        synchronized (observers) {
            for (Map.Entry<String, MapCallback> entry : observers.entrySet()) {
                entry.getValue().onMapLoaded();
            }
        }
    }

    /**
     * Run by MapBuildTask.onPostExecute after mapInfoPoints and the min/max fields are stored; it
     * logs the observer count and invokes onMapError on each observer.
     */
    private void notifyMapBuilt() {
        synchronized (observers) {
            EcoLogger.info(LOG_TAG, "observers.size=" + observers.size());
            for (Map.Entry<String, MapCallback> entry : observers.entrySet()) {
                entry.getValue().onMapError();
            }
        }
    }

    /**
     * Run by TraceBuildTask.onPostExecute after traceList is replaced; it invokes onMapUpdated on
     * each observer.
     */
    private void notifyTraceChanged() {
        synchronized (observers) {
            for (Map.Entry<String, MapCallback> entry : observers.entrySet()) {
                entry.getValue().onMapUpdated();
            }
        }
    }

    // Clears a cell whose weighted neighbourhood in the source map is too sparse.
    private byte clearIsolatedCell(int x, int y, byte value, MapInfo map) {

        // Edge cells cannot read all eight neighbours, so they keep their value unchanged.
        if (neighborNotValid(x, y, map)) {
            return value;
        }
        // Only cells whose source value is below 3 are scored; all others keep their value.
        if (map.buffer[x][y] < 3) {
            int[] neighbors = new int[NEIGHBOR_COUNT];
            // The buffer is indexed [x][y], with x bounded by width and y by height.
            neighbors[0] = map.buffer[x - 1][y - 1];
            neighbors[1] = map.buffer[x - 1][y];
            neighbors[2] = map.buffer[x - 1][y + 1];
            neighbors[3] = map.buffer[x][y - 1];
            neighbors[4] = map.buffer[x][y + 1];
            neighbors[5] = map.buffer[x + 1][y - 1];
            neighbors[6] = map.buffer[x + 1][y];
            neighbors[7] = map.buffer[x + 1][y + 1];

            // A neighbour adds its own value when it is 1, 2 or 3 and nothing otherwise.
            // Neighbours 1,1,2,0,0,0,0,0 sum to 4, which is not below 4, so the cell stays. A lone
            // neighbour of 3 sums to 3, so the cell becomes 0.
            int countValue = 0;
            for (int i = 0; i < neighbors.length; i++) {
                if (neighbors[i] == 0) {
                    countValue += 0;
                } else if (neighbors[i] == 1) {
                    countValue += 1;
                } else if (neighbors[i] == 2) {
                    countValue += 2;
                } else if (neighbors[i] == 3) {
                    countValue += 3;
                }

            }
            if (countValue < NEIGHBOR_COUNT / 2) {
                return 0;
            }

        }
        return value;
    }

    /**
     * Returns true for cells in the first row or column, or whose +1 index reaches map.width on x
     * or map.height on y. Such cells are skipped by the filter so that the eight neighbour reads stay in
     * range.
     */
    private boolean neighborNotValid(int x, int y, MapInfo map) {
        return x - 1 < 0 || y - 1 < 0 || x + 1 >= map.width || y + 1 >= map.height;
    }

    /**
     * Zeroes sparse cells of map.buffer in place and widens the useful bounds around every cell
     * left non-zero. Scores are read from a copy, so a cell cleared earlier in the scan still
     * counts as a neighbour for later cells and the result does not depend on scan order.
     */
    private void filterUsefulData(MapInfo map) {

        // This is the same emptiness test copyBuffer applies, so sourceMap.buffer is non-null
        // after this point.
        if (map == null || map.buffer == null || map.buffer.length == 0 || map.buffer.length == 1 && map.buffer[0].length == 0) {
            return;
        }
        MapInfo sourceMap = new MapInfo();
        sourceMap.buffer = copyBuffer(map.buffer);
        sourceMap.height = map.height;
        sourceMap.width = map.width;
        // The loops take their limits from width and height, so the buffer must be at least width
        // rows of height entries.
        for (int x = 0; x < map.width; x++) {
            for (int y = 0; y < map.height; y++) {
                if (map.buffer[x][y] != 0) {
                    map.buffer[x][y] = clearIsolatedCell(x, y, map.buffer[x][y], sourceMap);
                }
                // Checked again because the filter above may have just zeroed the cell.
                if (map.buffer[x][y] != 0) {
                    usefulMinX = Math.min(usefulMinX, x);
                    usefulMinY = Math.min(usefulMinY, y);
                    usefulMaxX = Math.max(usefulMaxX, x);
                    usefulMaxY = Math.max(usefulMaxY, y);
                    // Observers are notified only when the flag flips; once true it stays true
                    // until clear() or setMapDirty(false).
                    setMapDirty(true);
                }
            }
        }
        EcoLogger.debug(LOG_TAG, "filterUsefulData return filterUsefulData " + usefulMinX + " minY" + usefulMinY + " maxX" + usefulMaxX + " maxY" + usefulMaxY);
    }

    public int[] getPointIndexes() {
        return pointIndexes;
    }

    public void setMapOffsetY(float mapOffsetY) {
        this.mapOffsetY = mapOffsetY;
    }

    public Point getOriginPoint() {
        return originPoint;
    }

    public void setMapOffsetX(float mapOffsetX) {
        this.mapOffsetX = mapOffsetX;
    }

    public Position getSelectedPosition() {
        return selectedPosition;
    }

    public void setPointIndexes(int[] pointIndexes) {
        this.pointIndexes = pointIndexes;
    }

    public TraceInfo getTraceInfo() {
        return traceInfo;
    }

    public void setHasUsefulData(boolean hasUsefulData) {
        this.hasUsefulData = hasUsefulData;
    }

    public ArrayList<PointStatus> getTraceList() {
        return traceList;
    }

    public void setOriginPoint(Point originPoint) {
        this.originPoint = originPoint;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public void setCustomMode(boolean customMode) {
        isCustomMode = customMode;

    }

    public boolean isMapUpdated() {
        return mapUpdated;
    }

    public void setTraceVisible(boolean traceVisible) {
        this.traceVisible = traceVisible;
    }

    public boolean isSpotClean() {
        return isSpotClean;
    }

    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isMapReady() {
        return mapReady;
    }

    /**
     * Observers hear only about real changes; setting the same value again is silent.
     */
    public void setAnimating(boolean animating) {
        if (isAnimating != animating) {
            isAnimating = animating;
            notifyRefresh();
        }
    }

    /**
     * Reads isPathUpdatedFlag, which setPathUpdated writes; the public field isPathUpdated is a
     * separate value and is not read here.
     */
    public boolean isPathUpdated() {
        return isPathUpdatedFlag;
    }

    public void setSelectedPosition(Position selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isMapDirty() {
        return mapDirty;
    }

    /**
     * The task reads the traceInfo field when it runs, not this argument, so a later call made
     * before it runs makes it use the newer trace.
     */
    public void setTraceInfo(TraceInfo traceInfo) {
        this.traceInfo = traceInfo;
        new TraceBuildTask().execute();
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setTraceList(ArrayList<PointStatus> traceList) {
        this.traceList = traceList;
    }

    public boolean hasUsefulData() {
        return hasUsefulData;
    }

    public void setCleaning(boolean cleaning) {
        isCleaning = cleaning;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public boolean isCustomMode() {
        return isCustomMode;
    }

    public boolean isTraceVisible() {
        return traceVisible;
    }

    public boolean isSelecting() {
        return isSelecting;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    /**
     * Increments under the instance lock and then allows the build while the count is below 3.
     * After a reset, the first and second calls return true and the third and later calls return
     * false, until MapBuildTask.doInBackground calls resetUpdateCount. Refused calls still
     * increment the count.
     */
    public boolean allowUpdate() {
        synchronized (this) {
            updateCount++;
            EcoLogger.warn("PublicModel", "sUpdateCount=" + updateCount);
            if (updateCount >= 3) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isCleaning() {
        return isCleaning;
    }

    /**
     * Compares object identity. The first update makes displayPosition and targetPosition the same
     * object, so this is false then; it is true from the next moving update until
     * getInterpolatedPosition jumps to the target.
     */
    public boolean isPositionChanged() {
        if (displayPosition != targetPosition) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds traceList from the current traceInfo without replacing it.
     */
    public void buildTrace() {
        new TraceBuildTask().execute();
    }

    /**
     * A second registration under an existing key is ignored, so the earlier callback keeps
     * receiving events.
     */
    public void addObserver(String key, MapCallback callback) {
        synchronized (observers) {
            if (!observers.containsKey(key)) {
                observers.put(key, callback);
            }
        }
    }

    /**
     * Removing an absent key does nothing.
     */
    public void removeObserver(String key) {
        synchronized (observers) {
            if (observers.containsKey(key)) {
                observers.remove(key);
            }
        }
    }

    /**
     * Drops the map, trace, positions and overlays, restores the inverted useful bounds, then
     * notifies once. traceList, mapInfoPoints, pointIndexes and minX..maxY are left as they were.
     */
    public void clear() {
        if (virtualWallList != null) {
            virtualWallList.clear();
        }
        if (areaPointList != null) {
            areaPointList.clear();
        }
        if (areaPoints != null && !areaPoints.isEmpty()) {
            areaPoints.clear();
        }
        virtualWallMapSet = null;
        areaMapSet = null;
        cleanPath = new Path();
        trailPath = new Path();
        traceInfo = null;
        mapInfo = null;
        displayPosition = null;
        startPosition = null;
        targetPosition = null;
        robotPosition = null;
        originPoint = null;
        // mapDirty is written directly here, without notifying; the single notifyRefresh at the
        // end covers it.
        mapDirty = false;
        isAnimating = false;
        usefulMinX = Integer.MAX_VALUE;
        usefulMinY = Integer.MAX_VALUE;
        usefulMaxX = Integer.MIN_VALUE;
        usefulMaxY = Integer.MIN_VALUE;
        notifyRefresh();
    }

    /**
     * Clears only the flags on the items; pointIndexes keeps its last value.
     */
    public void deselectAllAreas() {

        if (!areaPointList.isEmpty()) {
            for (int i = 0; i < areaPointList.size(); i++) {
                IOTAreaPoint areaPoint = areaPointList.get(i);
                if (areaPoint != null) {
                    areaPoint.setSelected(false);
                }
            }
        }
    }

    /**
     * The wall list is emptied even for a null or empty set, so virtualWallList ends up empty
     * rather than stale.
     */
    public void setVirtualWallMapSet(MapSet virtualWallMapSet) {
        this.virtualWallMapSet = virtualWallMapSet;
        if (virtualWallMapSet != null) {
            EcoLogger.info(LOG_TAG, "vituralWallmapSet.msid=" + this.virtualWallMapSet.msid);
        }

        virtualWallList.clear();
        if (virtualWallMapSet == null || virtualWallMapSet.maps == null || virtualWallMapSet.maps.size() == 0)
            return;
        for (MapDetails map : virtualWallMapSet.maps) {
            AreaShape virtualWall = new AreaShape();
            // Each wall takes its type from the map id and its points from the map's point set.
            virtualWall.setType(map.mid);
            virtualWall.setPoints(map.pointSet);
            virtualWall.setId(System.currentTimeMillis());
            virtualWallList.add(virtualWall);
        }
    }

    public void setWorkMode(AppWorkMode workMode) {
        this.workMode = workMode;
    }

    public void resetUpdateCount() {
        synchronized (this) {
            updateCount = 0;
        }
    }

    public void setMapUpdated(boolean mapUpdated) {
        this.mapUpdated = mapUpdated;
    }

    /**
     * Copies each row at its own length, so rows of different lengths are kept, and writes to the
     * copy do not reach the source. Returns null for null input, zero rows, or a single empty row.
     */
    public byte[][] copyBuffer(byte[][] buffer) {
        if (buffer == null || buffer.length == 0 || buffer.length == 1 && buffer[0].length == 0) {
            return null;
        }
        byte[][] result = new byte[buffer.length][];
        for (int i = 0; i < buffer.length; ++i) {
            result[i] = new byte[buffer[i].length];
            System.arraycopy(buffer[i], 0, result[i], 0, result[i].length);
        }
        return result;
    }

    public void setRobotPosition(Position robotPosition) {
        this.robotPosition = robotPosition;
    }

    public void setCleanState(CleanState cleanState) {
        this.cleanState = cleanState;
    }

    public AppWorkMode getWorkMode() {
        return workMode;
    }

    public void setSpotClean(boolean spotClean) {
        isSpotClean = spotClean;
    }

    public Position getRobotPosition() {
        return robotPosition;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    public CleanState getCleanState() {
        return cleanState;
    }

    /**
     * Expands two opposite corners into four in drawing order: (10,20) and (30,40) give (10,20),
     * (30,20), (30,40), (10,40). Any other count stores an empty list, and null clears the field.
     */
    public void setRectPoints(List<Position> rectPoints) {
        if (rectPoints == null) {
            this.rectPoints = null;
            return;
        }
        List<Position> equamPoints = new ArrayList<>();

        if (rectPoints.size() == 2) {
            Position left = rectPoints.get(0);
            Position right = rectPoints.get(1);
            equamPoints.add(left);
            equamPoints.add(new Position(right.x, left.y));
            equamPoints.add(right);
            equamPoints.add(new Position(left.x, right.y));
        }

        this.rectPoints = equamPoints;
        // Empties cornerPoints, when it is set, so the next getCornerPoints call returns four
        // nulls.
        if (cornerPoints != null) {
            cornerPoints.clear();
        }
        notifyRefresh();
    }

    /**
     * Moves the marker linearly from startPosition toward targetPosition. With start (0,0), target
     * (100,50) and 250 ms elapsed, x = 0 + 100 * 250 / 1000 = 25 and y = 12.5. The result is
     * written into the displayPosition object itself.
     */
    public DevicePosition getInterpolatedPosition() {
        if (displayPosition == null) {
            return null;
        }
        // Before the second moving update there is no startPosition, and after a glide ends
        // displayPosition is the target object; either way nothing is blended.
        if (startPosition == null || displayPosition == targetPosition) {
            return displayPosition;
        }

        float startX = startPosition.position.x;
        float startY = startPosition.position.y;
        int startAngle = startPosition.angle;

        long dt = System.currentTimeMillis() - lastUpdateTime;
        // Once a full glide has elapsed, displayPosition becomes the target object, so later calls
        // return at the check above.
        if (dt >= INTERPOLATION_TIMEOUT_MS) {
            displayPosition = targetPosition;
            return targetPosition;
        }
        displayPosition.position.x = startX + speedX * dt / INTERPOLATION_TIMEOUT_MS;
        displayPosition.position.y = startY + speedY * dt / INTERPOLATION_TIMEOUT_MS;
        // The angle product is a long and is divided as an integer. With start 350, a turn of +20
        // and 500 ms elapsed, this gives 350 + 10 = 360; the result is not wrapped to 0..359.
        displayPosition.angle = startAngle + (int) (angleSpeed * dt / INTERPOLATION_TIMEOUT_MS);

        return displayPosition;
    }

    /**
     * Expects a non-null report carrying a position. A report at the current target's x and y only
     * bumps stableCount, even if its angle differs.
     */
    public void updateDevicePosition(DevicePosition position) {
        if (targetPosition != null && targetPosition.position.x == position.position.x && targetPosition.position.y == position.position.y) {
            stableCount++;
            return;
        }
        stableCount = 0;
        targetPosition = position;

        // The first report is shown at once; there is nothing to glide from.
        if (displayPosition == null) {
            displayPosition = position;
        } else {
            // Starts from where the marker is drawn now, possibly partway through the previous
            // glide, so a new report continues the motion without a jump.
            startPosition = new DevicePosition();
            startPosition.position.x = displayPosition.position.x;
            startPosition.position.y = displayPosition.position.y;
            startPosition.angle = displayPosition.angle;

            speedX = targetPosition.position.x - startPosition.position.x;
            speedY = targetPosition.position.y - startPosition.position.y;

            // From 350 to 10 the raw difference is -340, which becomes +20; from 10 to 350 it is
            // +340, which becomes -20.
            angleSpeed = targetPosition.angle - startPosition.angle;
            if (angleSpeed < -180) {
                angleSpeed += 360;
            } else if (angleSpeed > 180) {
                angleSpeed -= 360;
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns a new array of exactly four slots holding copies of cornerPoints, with any unused
     * slots left null. cornerPoints must be non-null and hold at most four entries.
     */
    public Position[] getCornerPoints() {

        Position[] cornerResult = new Position[4];
        for (int i = 0; i < cornerPoints.size(); i++) {
            Position point = new Position();
            point.x = cornerPoints.get(i).x;
            point.y = cornerPoints.get(i).y;
            cornerResult[i] = point;

        }
        return cornerResult;
    }

    public void setMapVersion(int mapVersion) {
        this.mapVersion = mapVersion;
    }

    public int getMapVersion() {
        return mapVersion;
    }

    /**
     * Observers are notified before the new value is stored, so isMapReady still returns the old
     * value inside their callbacks.
     */
    public void setMapReady(boolean mapReady) {
        if (mapReady != this.mapReady) {
            notifyRefresh();
        }
        this.mapReady = mapReady;
    }

    public MapSet getAreaMapSet() {
        return areaMapSet;
    }

    /**
     * Rebuilds areaPointList from the set, carrying the set's msid on every item, then recomputes
     * pointIndexes and notifies.
     */
    public void setAreaMapSet(MapSet areaMapSet) {
        this.areaMapSet = areaMapSet;
        if (areaMapSet != null) {
            EcoLogger.info(LOG_TAG, "ereaMapSet.msid=" + areaMapSet.msid);
        }
        areaPointList.clear();
        if (areaMapSet != null && areaMapSet.maps != null && areaMapSet.maps.size() != 0) {
            for (MapDetails map : areaMapSet.maps) {
                IOTAreaPoint point = new IOTAreaPoint();
                point.setMapId(map.mid);
                point.setMsid(areaMapSet.msid);
                // An unnamed area with an id below 26 gets a capital letter from its id: 0 gives
                // "A" and 2 gives "C".
                if (TextUtils.isEmpty(map.name)) {
                    if (point.getMapId() < 26) {
                        point.setName(String.valueOf((char) (point.getMapId() + 'A')));
                    } else {
                        point.setName(String.valueOf((char) (point.getMapId() + 'a')));
                    }
                } else {
                    point.setName(map.name);
                }
                point.setPoints(map.pointSet);
                areaPointList.add(point);
            }
        }
        collectSelectedIds();
        notifyRefresh();
    }

    public Bitmap getBitmap(int type) {
        switch (type) {
            case TYPE_ROBOT:
                // The charging bitmap is returned while the work mode is CLEANING or GOING_CHARGE;
                // any other mode, including null, gets robotBitmap.
                if (AppWorkMode.CLEANING == workMode || AppWorkMode.GOING_CHARGE == workMode) {
                    return robotChargingBitmap;
                } else {
                    return robotBitmap;
                }
            case TYPE_CHARGE:
                return chargeBitmap;
            case TYPE_WORK_NODE:
                return workNodeBitmap;
            case TYPE_DELETE_WALL:
                return deleteWallBitmap;
            case TYPE_VIRTUAL_WALL:
                return virtualWallOkBitmap;
            case TYPE_SELECT_POINT:
                return selectPointBitmap;
            case TYPE_CUSTOM_AREA_DELETE:
                return customAreaDeleteBitmap;
            default:
                return null;
        }
    }

    public void setPathUpdated(boolean updated) {
        isPathUpdatedFlag = updated;
    }

    public MapBuildStatus getBuildStatus() {
        return buildStatus;
    }

    public void setMapDirty(boolean mapDirty) {
        if (mapDirty != this.mapDirty) {
            this.mapDirty = mapDirty;
            notifyRefresh();
        }
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public ArrayList<MapInfoPoint> getMapInfoPoints() {
        return mapInfoPoints;
    }

    public void setBuildStatus(MapBuildStatus buildStatus) {
        this.buildStatus = buildStatus;
    }

    public float getMapScale() {
        return mapScale;
    }

    /**
     * The grid is stored even when no build starts, and the next build reads whatever mapInfo is
     * current by then. allowUpdate is called first, so each call counts toward the limit even
     * while mapBuilding is true.
     */
    public void setMapInfo(MapInfo mapInfo) {
        this.mapInfo = mapInfo;
        if (this.allowUpdate() && !mapBuilding) {
            new MapBuildTask().execute();

        }
    }

    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapInfoPoints(ArrayList<MapInfoPoint> mapInfoPoints) {
        this.mapInfoPoints = mapInfoPoints;
    }

    public float getMapOffsetY() {
        return mapOffsetY;
    }

    public void setMapScale(float mapScale) {
        this.mapScale = mapScale;
    }

    public float getMapOffsetX() {
        return mapOffsetX;
    }

    public void setMapRotation(float mapRotation) {
        this.mapRotation = mapRotation;
    }

    /**
     * Shifts by 2000 and scales by 10: 2050 gives 500, and 1990 gives -100.
     */
    private float toMapCoordinate(float value) {

        return (value - 2000) * 10;
    }

    // What the grid map view shows. Areas and their letters are shown, walls are not hidden and
    // the charger range is off; the view's own measured height is used while mapHeight is 0.
    public List<Position> fixedAreaPoints;
    private Position chargerPosition;
    private int mapHeight;
    private int topOffset;

    public Position getChargerPosition() {
        return chargerPosition;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public boolean isShowAreas() {
        return true;
    }

    public boolean isShowAreaIndex() {
        return true;
    }

    public boolean isShowChargerRange() {
        return false;
    }

    public boolean isHideWalls() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    /**
     * The constructor starts workStatus at NONE.
     */
    public enum WorkStatus {
        AUTO_CLEAN,
        EREA_CLEAN,
        SPOT_CLEAN,
        GO_CHARGE,
        CUSTOM_EREA,
        CHARGING,
        CLEAN_PAUSE,
        NONE
    }

    /**
     * Filters the grid and turns it into points off the main thread. Results travel in a HashMap
     * under the keys minX, minY, maxX, maxY and map, and onPostExecute copies them into fields on
     * the main thread.
     */
    private class MapBuildTask extends AsyncTask<Void, Integer, HashMap> {
        @Override
        protected HashMap doInBackground(Void... params) {
            // Reset at the start of the build, so setMapInfo calls that arrive while this build
            // runs count from zero again.
            resetUpdateCount();
            ArrayList<MapInfoPoint> points = new ArrayList<>();
            HashMap map = new HashMap();
            map.put("map", points);
            // Reads the field at run time and filters that grid in place, which also widens the
            // shared bounds.
            MapInfo mapInfo = getMapInfo();
            filterUsefulData(mapInfo);
            map.put("minX", usefulMinX);
            map.put("minY", usefulMinY);
            map.put("maxX", usefulMaxX);
            map.put("maxY", usefulMaxY);

            // With no surviving cell and mapDirty never set, the point list stays empty.
            if (isMapDirty()) {
                EcoLogger.debug(LOG_TAG, "KEY_REFRESH_MAP return filterUsefulData " + usefulMinX + " minY" + usefulMinY + " maxX" + usefulMaxX + " maxY" + usefulMaxY);

                // Both bounds are inclusive, so a box from 398 to 402 yields five columns.
                for (int i = usefulMinX; i <= usefulMaxX; i++) {
                    for (int j = usefulMinY; j <= usefulMaxY; j++) {
                        // Index 400 gives 0 and index 398 gives (398 - 400) * 50 = -100.
                        int posX = (i - 400) * GRID_SCALE;
                        int posY = (j - 400) * GRID_SCALE;
                        // mapDirty and the bounds can remain from an earlier build while the
                        // current mapInfo is null or empty; this check then skips every cell and
                        // leaves points empty.
                        if (mapInfo == null || mapInfo.buffer == null || mapInfo.buffer.length == 0 || mapInfo.buffer.length == 1 && mapInfo.buffer[0].length == 0) {
                            continue;
                        }
                        MapInfoPoint mapPoint = new MapInfoPoint(posX, posY);
                        // Values 1, 2 and 3 set the row to that value; any other value, 0
                        // included, leaves the point's default row. Every cell in the box still
                        // adds a point.
                        if (mapInfo.buffer[i][j] != 0) {
                            if (mapInfo.buffer[i][j] == 1) {
                                mapPoint.setRow(1);
                            } else if (mapInfo.buffer[i][j] == 2) {
                                mapPoint.setRow(2);
                            } else if (mapInfo.buffer[i][j] == 3) {
                                mapPoint.setRow(3);
                            }
                        }
                        points.add(mapPoint);
                    }
                }
            }
            return map;
        }


        @Override
        protected void onPostExecute(HashMap result) {
            if (result == null) {
                return;
            }
            // Unboxes the stored Integers; while the bounds are inverted these are
            // Integer.MAX_VALUE and Integer.MIN_VALUE.
            minX = (int) result.get("minX");
            maxX = (int) result.get("maxX");
            minY = (int) result.get("minY");
            maxY = (int) result.get("maxY");
            mapInfoPoints = (ArrayList<MapInfoPoint>) result.get("map");
            notifyMapBuilt();
        }
    }

    /**
     * Turns traceInfo into PointStatus objects off the main thread; onPostExecute replaces
     * traceList and notifies observers.
     */
    private class TraceBuildTask extends AsyncTask<Void, Integer, HashMap> {
        @Override
        protected HashMap doInBackground(Void... params) {
            ArrayList<PointStatus> points = new ArrayList<>();
            HashMap map = new HashMap();
            map.put("trace", points);
            // Reads the field once, so the rest of the run uses a single trace even if
            // setTraceInfo replaces it meanwhile.
            TraceInfo info = traceInfo;
            // For a missing or empty trace, both paths are reset on this background thread and an
            // empty list is returned, so traceList becomes empty rather than null.
            if (info == null || info.points == null || info.points.size() == 0) {
                trailPath.reset();
                cleanPath.reset();
                return map;
            }
            if (info == null || info.points == null || info.points.size() <= 0)
                return map;
            for (int i = 0; i < info.points.size(); i++) {
                TracePoint tracePoint;
                // If a get throws, the loop stops and the points converted so far are kept.
                try {
                    tracePoint = info.points.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (tracePoint == null) {
                    EcoLogger.warn("drawtrace1", "tracePoint==null i=" + i);
                    continue;
                }
                // The axes are swapped: tracePoint.y becomes the first coordinate. A point with x
                // 2010 and y 2000 becomes (0, 100).
                PointStatus pointStatus = new PointStatus(toMapCoordinate(tracePoint.y), toMapCoordinate(tracePoint.x));
                pointStatus.setKind(tracePoint.type);
                // Records whether this point joins the one before it, as the trace reports.
                pointStatus.setEnabled(tracePoint.connectedWithPrevious);
                points.add(pointStatus);
            }
            return map;
        }

        @Override
        protected void onPostExecute(HashMap result) {
            if (result == null) {
                return;
            }
            // Replaced on the main thread, so it never holds a partly built list.
            traceList = (ArrayList<PointStatus>) result.get("trace");
            notifyTraceChanged();
        }
    }

}
