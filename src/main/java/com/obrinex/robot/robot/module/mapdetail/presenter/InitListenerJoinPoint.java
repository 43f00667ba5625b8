package com.obrinex.robot.robot.module.mapdetail.presenter;

import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.util.ArrayList;

/**
 * Checks whether the selected area ids form one linked group, using each area's connected ids from
 * the MapSet.
 */
public class InitListenerJoinPoint {
    MapSet mapSet;

    ArrayList<String> ids;

    int visitedCount = 0;

    int[] visited;

    ArrayList<String> visitedIds = new ArrayList<>();

    public InitListenerJoinPoint(MapSet mapSet, ArrayList<String> list) {
        this.mapSet = mapSet;
        // The caller's list is cloned, so the later narrowing of ids in checkLayout never changes
        // it.
        this.ids = (ArrayList<String>) list.clone();
    }

    /**
     * Counts how many selected ids appear in the given list. A selected id listed twice in ids
     * counts twice.
     */
    private int countIdsIn(ArrayList<String> arrayList) {
        int i = 0;
        for (String next : this.ids) {
            if (arrayList.contains(next)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Counts entries of the given list that are selected. Duplicate entries in the given list each
     * count, so this can differ from countIdsIn.
     */
    private int countMatching(ArrayList<String> arrayList) {
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (this.ids.contains(arrayList.get(i2))) {
                i++;
            }
        }
        return i;
    }

    /**
     * True when some selected area has no links, or none of its links is selected. Ids with no
     * MapSubSet are skipped. A link to itself counts as selected here.
     */
    private boolean hasDisconnectedId() {
        for (int i = 0; i < this.ids.size(); i++) {
            String str = this.ids.get(i);
            if (this.mapSet.getMapSubSet(str) != null) {
                ArrayList<String> arrayList = this.mapSet.getMapSubSet(str).getConnectedIds();
                if (arrayList.size() == 0) {
                    return true;
                }
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    if (this.ids.contains(arrayList.get(i2))) {
                        break;
                    }
                    if (i2 == arrayList.size() - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Depth-first walk over the selected areas reachable from index i.
    public void visit(int[] iArr, int i) {
        iArr[i] = 1;
        this.visitedCount++;
        // Every id reached here must have a MapSubSet, or getConnectedIds throws. Recursion depth
        // can reach the number of ids.
        MapSubSet mapSubSet = this.mapSet.getMapSubSet(this.ids.get(i));
        for (int i2 = 0; i2 < this.ids.size(); i2++) {
            if (mapSubSet.getConnectedIds().contains(this.ids.get(i2)) && iArr[i2] == 0) {
                visit(iArr, i2);
            }
        }
    }

    public boolean checkConnected() {
        // ids must not be empty, or get(0) throws.
        this.visited = new int[this.ids.size()];
        this.visitedIds.add(this.ids.get(0));
        // Marks only the first area and its direct selected neighbours. There is no recursion
        // here.
        markConnected(0);
        return this.visitedCount == this.visitedIds.size();
    }

    public boolean checkAllVisited() {
        // visitedCount is reset, so each call counts only its own walk.
        this.visitedCount = 0;
        this.visited = new int[this.ids.size()];
        visit(this.visited, 0);
        return this.visitedCount == this.ids.size();
    }

    public boolean checkLayout() {
        ArrayList<String> connectedIds;
        ArrayList<String> arrayList2;
        if (hasDisconnectedId()) {
            return false;
        }
        boolean z = true;
        // With fewer than four areas, each one needs a selected neighbour other than itself.
        if (this.ids.size() < 4) {
            for (int i = 0; i < this.ids.size(); i++) {
                String str = this.ids.get(i);
                MapSubSet mapSubSet = this.mapSet.getMapSubSet(str);
                ArrayList<String> arrayList3 = new ArrayList<>();
                if (mapSubSet != null) {
                    arrayList2 = mapSubSet.getConnectedIds();
                } else {
                    arrayList2 = arrayList3;
                }
                boolean z2 = false;
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    if (this.ids.contains(arrayList2.get(i2)) && !str.equals(arrayList2.get(i2))) {
                        z2 = true;
                    }
                }
                if (!z2) {
                    return false;
                }
            }
        } else {
            // Drop areas linked to only one other area, then check the remaining ones again.
            ArrayList<String> arrayList4 = (ArrayList) this.ids.clone();
            int i3 = 0;
            for (int i4 = 0; i4 < this.ids.size(); i4++) {
                String str2 = this.ids.get(i4);
                MapSubSet mapSubSet2 = this.mapSet.getMapSubSet(str2);
                ArrayList<String> arrayList5 = new ArrayList<>();
                if (mapSubSet2 != null) {
                    connectedIds = mapSubSet2.getConnectedIds();
                } else {
                    connectedIds = arrayList5;
                }
                // An area is a leaf if it has exactly one link in total, or exactly one selected
                // neighbour.
                if (connectedIds.size() == 1 || countIdsIn(connectedIds) == 1) {
                    i3++;
                    arrayList4.remove(str2);
                }
            }
            if (i3 > 2) {
                if (arrayList4.size() <= 1) {
                    return true;
                }
                // ids is narrowed to the remaining areas before recursing, and this instance keeps
                // the narrowed list.
                this.ids = arrayList4;
                return checkLayout();
            } else {
                for (int i5 = 0; i5 < arrayList4.size(); i5++) {
                    // Each remaining area needs at least two selected neighbours; one with no
                    // MapSubSet fails the check.
                    MapSubSet subSet = this.mapSet.getMapSubSet((String) arrayList4.get(i5));
                    if (subSet == null || countMatching(subSet.getConnectedIds()) < 2) {
                        return false;
                    }
                }
            }
        }
        return z;
    }

    public void markConnected(int i) {
        this.visited[i] = 1;
        for (String str : this.mapSet.getMapSubSet(this.ids.get(i)).getConnectedIds()) {
            if (this.ids.contains(str) && !this.visitedIds.contains(str)) {
                this.visited[this.ids.indexOf(str)] = 1;
            }
        }
    }
}
