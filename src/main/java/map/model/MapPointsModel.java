/*
 * Holds the map's points in two modes: a primary list, and a secondary working copy taken from it
 * when secondary mode starts. Lookups follow the current mode, while removePoint edits only the
 * secondary copy. Alongside sit an id-keyed map and an added-point list, both emptied on entering
 * secondary mode. The robot position is held too, and the reserved pid -1 turns it into a
 * synthetic point.
 */
package map.model;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Points data model for mapping
 */
public class MapPointsModel {

    private ArrayList<MapPoints.PointValue> primaryPoints = new ArrayList<>();

    private ArrayList<MapPoints.PointValue> secondaryPoints = new ArrayList<>();

    private HashMap<Integer, MapPoints.PointValue> pointsById = new HashMap<>();

    private ArrayList<MapPoints.PointValue> addedPoints = new ArrayList<>();

    private SinglePos position;

    private boolean secondaryMode = false;

    private MapPoints.PointValue createPositionPoint() {
        if (getPosition() != null) {
            // A fresh point with pid -1 is built on each call, so it is never one of the stored
            // list entries.
            return new MapPoints.PointValue(-1, getPosition().getX(), getPosition().getY());
        } else {
            return null;
        }
    }

    public void addAddedPoint(MapPoints.PointValue point) {
        addedPoints.add(point);
    }

    public void putPointById(MapPoints.PointValue point) {
        if (pointsById != null) {
            // A later point with the same pid replaces the earlier map entry.
            pointsById.put(point.getPid(), point);
        }
    }

    public void addPrimaryPoint(MapPoints.PointValue point) {
        primaryPoints.add(point);
    }

    public ArrayList<MapPoints.PointValue> getAddedPoints() {
        return addedPoints;
    }

    public HashMap<Integer, MapPoints.PointValue> getPointsById() {
        return pointsById;
    }

    public SinglePos getPosition() {
        return position;
    }

    public PhonePosition toPhonePosition(MapDrawModel model) {

        SinglePos position = getPosition();
        // Returns null when either the position or the draw model is missing.
        if (position == null) return null;

        if (model != null) {
            int x = position.getX().intValue();
            int y = position.getY().intValue();
            return new PhonePosition(model.toPhoneX(x), model.toPhoneY(y));
        }

        return null;
    }

    public MapPoints.PointValue getPointValue(int pid) {
        if (pid == -1) {
            return createPositionPoint();
        } else {
            return findPointById(pid);
        }
    }

    public ArrayList<MapPoints.PointValue> getActivePoints() {
        ArrayList<MapPoints.PointValue> list = isSecondaryMode() ? secondaryPoints : primaryPoints;
        // Returns the live list, not a copy, so a caller's edits reach the model; only a null
        // list, set through setPrimaryPoints, yields a new empty list.
        return (list != null) ? list : new ArrayList<>();
    }

    public MapPoints.PointValue findPointById(int pid) {
        ArrayList<MapPoints.PointValue> pointsCurrent = isSecondaryMode() ? secondaryPoints : primaryPoints;
        if (pointsCurrent != null) {
            for (MapPoints.PointValue point : pointsCurrent) {
                // A linear scan returns the first point with this pid, or null after the loop.
                if (pid == point.getPid()) {
                    return point;
                }
            }
        }
        return null;
    }

    public boolean isSecondaryMode() {
        return secondaryMode;
    }

    public void removePoint(MapPoints.PointValue point) {
        // Edits only the secondary copy; the primary points stay as they were.
        secondaryPoints.remove(point);
    }

    public void setSecondaryMode(boolean secondaryMode) {
        this.secondaryMode = secondaryMode;
        if (secondaryMode) {
            // ArrayList.clone is shallow, so both lists share the same point objects while their
            // membership can diverge.
            secondaryPoints = (ArrayList<MapPoints.PointValue>) primaryPoints.clone();
            pointsById.clear();
            addedPoints.clear();
        } else {
            // Leaving secondary mode discards the working copy; pointsById and addedPoints are
            // left as they were.
            secondaryPoints.clear();
        }
    }

    public void setPosition(SinglePos position) {
        this.position = position;
    }

    public void setPrimaryPoints(ArrayList<MapPoints.PointValue> primaryPoints) {
        this.primaryPoints = primaryPoints;
    }
}
