/*
 * Decides whether a set of selected map area ids hangs together, using each area's connected ids
 * from the MapSet. The constructor takes a shallow copy of the list, so checkLayout can replace
 * ids without changing the caller's list. checkAllVisited does a depth-first walk from the first
 * id and compares the number of areas reached with the total. checkLayout rejects sets with an
 * isolated area, then applies neighbour-count rules and trims leaf areas recursively. The checks
 * change the shared instance fields ids, visited and visitedCount, so later calls on the same
 * object see those changes.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.util.ArrayList;

public class InitListenerJoinPoint {
    MapSet mapSet;

    ArrayList<String> ids;

    int visitedCount = 0;

    int[] visited;

    ArrayList<String> visitedIds = new ArrayList<>();

    public InitListenerJoinPoint(MapSet mapSet, ArrayList<String> list) {
        this.mapSet = mapSet;
        this.ids = (ArrayList<String>) list.clone();
    }

    /**
     * Counts how many selected ids appear in list, so each selected id counts at most once.
     */
    private int countIdsIn(ArrayList<String> list) {
        int count = 0;
        for (String next : this.ids) {
            if (list.contains(next)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the entries of list that are selected ids; an id repeated in list is counted each
     * time.
     */
    private int countMatching(ArrayList<String> list) {
        int count = 0;
        for (int index = 0; index < list.size(); index++) {
            if (this.ids.contains(list.get(index))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true when a selected area with a MapSubSet has no connections, or has none to
     * another selected id. For ids [A, B] with A connected to [C, D], the loop reaches the last
     * index without a match and returns true. Ids without a MapSubSet are skipped.
     */
    private boolean hasDisconnectedId() {
        for (int i = 0; i < this.ids.size(); i++) {
            String id = this.ids.get(i);
            if (this.mapSet.getMapSubSet(id) != null) {
                ArrayList<String> connectedIds = this.mapSet.getMapSubSet(id).getConnectedIds();
                if (connectedIds.size() == 0) {
                    return true;
                }
                for (int j = 0; j < connectedIds.size(); j++) {
                    if (this.ids.contains(connectedIds.get(j))) {
                        break;
                    }
                    if (j == connectedIds.size() - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Depth-first walk over the selected areas reachable from index i.
    public void visit(int[] visitedFlags, int i) {
        // Each id reached here must have a MapSubSet, because its connections are read without a
        // null check.
        visitedFlags[i] = 1;
        this.visitedCount++;
        MapSubSet mapSubSet = this.mapSet.getMapSubSet(this.ids.get(i));
        for (int other = 0; other < this.ids.size(); other++) {
            if (mapSubSet.getConnectedIds().contains(this.ids.get(other)) && visitedFlags[other] == 0) {
                visit(visitedFlags, other);
            }
        }
    }

    public boolean checkConnected() {
        this.visited = new int[this.ids.size()];
        this.visitedIds.add(this.ids.get(0));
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
        ArrayList<String> neighbourIds;
        if (hasDisconnectedId()) {
            return false;
        }
        boolean result = true;
        // With fewer than four areas, every selected area needs at least one selected neighbour
        // other than itself.
        if (this.ids.size() < 4) {
            for (int i = 0; i < this.ids.size(); i++) {
                String id = this.ids.get(i);
                MapSubSet mapSubSet = this.mapSet.getMapSubSet(id);
                ArrayList<String> noIds = new ArrayList<>();
                if (mapSubSet != null) {
                    neighbourIds = mapSubSet.getConnectedIds();
                } else {
                    neighbourIds = noIds;
                }
                boolean hasSelectedNeighbour = false;
                for (int j = 0; j < neighbourIds.size(); j++) {
                    if (this.ids.contains(neighbourIds.get(j)) && !id.equals(neighbourIds.get(j))) {
                        hasSelectedNeighbour = true;
                    }
                }
                if (!hasSelectedNeighbour) {
                    return false;
                }
            }
        } else {
            // Drop areas linked to only one other area, then check the remaining ones again.
            ArrayList<String> remainingIds = (ArrayList) this.ids.clone();
            int leafCount = 0;
            for (int i = 0; i < this.ids.size(); i++) {
                String id = this.ids.get(i);
                MapSubSet mapSubSet = this.mapSet.getMapSubSet(id);
                ArrayList<String> noIds = new ArrayList<>();
                if (mapSubSet != null) {
                    connectedIds = mapSubSet.getConnectedIds();
                } else {
                    connectedIds = noIds;
                }
                // An area is a leaf when it has exactly one connection, or exactly one connection
                // to a selected id.
                if (connectedIds.size() == 1 || countIdsIn(connectedIds) == 1) {
                    leafCount++;
                    remainingIds.remove(id);
                }
            }
            if (leafCount > 2) {
                // For example, if A, B, C and E each link only to D, then four leaves are removed,
                // one area remains, and the set is accepted.
                if (remainingIds.size() <= 1) {
                    return true;
                }
                // ids is replaced by the trimmed list, so the recursive call, and any later call
                // on this object, works on the reduced set.
                this.ids = remainingIds;
                return checkLayout();
            } else {
                for (int i = 0; i < remainingIds.size(); i++) {
                    // Each remaining area needs at least two selected neighbours; one with no
                    // MapSubSet fails the check.
                    MapSubSet subSet = this.mapSet.getMapSubSet(remainingIds.get(i));
                    if (subSet == null || countMatching(subSet.getConnectedIds()) < 2) {
                        return false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Flags index i and every selected direct neighbour not already in visitedIds. It does not
     * recurse, and it does not change visitedCount or visitedIds.
     */
    public void markConnected(int i) {
        this.visited[i] = 1;
        for (String id : this.mapSet.getMapSubSet(this.ids.get(i)).getConnectedIds()) {
            if (this.ids.contains(id) && !this.visitedIds.contains(id)) {
                this.visited[this.ids.indexOf(id)] = 1;
            }
        }
    }
}
