/*
 * Decides whether a list of selected subset ids is an acceptable merge group, using each subset's
 * connected-id list from the MapSet. The constructor clones the id list, so the caller's list is
 * left unchanged. isValidSelection may replace subsetIds while it recurses, so after a call the
 * instance can hold a shorter list. isFullyConnected and checkConnectedFromFirst are other walks
 * that share the visited and visitedCount fields.
 */
package com.obrinex.robot.robot.module.mapmanage.presenter;

import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.util.ArrayList;

public class SubsetConnectivityChecker {
  MapSet mapSet;
  ArrayList<String> subsetIds;
  int[] visited;
  int visitedCount = 0;
  ArrayList<String> visitedIds = new ArrayList<>();

  public SubsetConnectivityChecker(MapSet map, ArrayList<String> ids) {
    this.mapSet = map;
    this.subsetIds = (ArrayList<String>) ids.clone();

  }

  private int countSubsetsIn(ArrayList<String> subTrees) {
    int count = 0;
    for (String id : subsetIds) {
      if (subTrees.contains(id)) {
        count++;
      }
    }

    return count;
  }

  private int countInSubsets(ArrayList<String> subTrees) {
    int count = 0;
    for (int i = 0; i < subTrees.size(); i++) {
      String id = subTrees.get(i);
      if (subsetIds.contains(id)) {
        count++;
      }
    }

    return count;
  }

  /**
   * Returns true when a selected subset that exists in the map has no neighbours, or has none that
   * are selected. Example: with A and B selected and A's neighbours [C], the result is true. Ids
   * missing from the map are skipped.
   */
  private boolean hasDisconnectedSubset() {

    for (int i = 0; i < subsetIds.size(); i++) {
      String id = subsetIds.get(i);
      if (mapSet.getMapSubSet(id) == null) {
        continue;
      }

      ArrayList<String> neighborIds = mapSet.getMapSubSet(id).getConnectedIds();
      if (neighborIds.size() == 0) {
        return true;
      }

      for (int j = 0; j < neighborIds.size(); j++) {
        String tagId = neighborIds.get(j);
        if (subsetIds.contains(tagId)) {
          break;
        }

        // This is reached at the last neighbour only when no earlier neighbour was selected,
        // because finding one breaks out of the loop.
        if (j == (neighborIds.size() - 1)) {
          return true;
        }
      }

    }

    return false;

  }

  /**
   * Marks pos and its selected neighbours in visited. It changes neither visitedIds nor
   * visitedCount.
   */
  public void visitNeighbors(int pos) {
    visited[pos] = 1;
    MapSubSet _MapSubSet = mapSet.getMapSubSet(subsetIds.get(pos));
    ArrayList<String> connnectedList = _MapSubSet.getConnectedIds();
    for (String connectedId : connnectedList) {
      if (subsetIds.contains(connectedId)) {
        if (!visitedIds.contains(connectedId)) {
          int index = subsetIds.indexOf(connectedId);
          visited[index] = 1;
        }
      }
    }
  }

  public boolean checkConnectedFromFirst() {
    visited = new int[subsetIds.size()];
    visitedIds.add(subsetIds.get(0));
    visitedCount++;
    visitNeighbors(0);
    return visitedCount == visitedIds.size();
  }

  /**
   * Recursive depth-first walk over selected ids only. Each newly reached subset adds one to
   * visitedCount. It needs every id it reaches to exist in the map set.
   */
  public void dfs(int[] visited, int pos) {
    visited[pos] = 1;
    visitedCount++;

    MapSubSet _MapSubSet = mapSet.getMapSubSet(subsetIds.get(pos));
    ArrayList<String> neighbors = _MapSubSet.getConnectedIds();
    for (int i = 0; i < subsetIds.size(); i++) {
      String id = subsetIds.get(i);
      if (neighbors.contains(id)) {
        if (visited[i] == 0) {
          dfs(visited, i);
        }
      }

    }

  }

  /**
   * visitedCount is reset, so each call counts only its own walk.
   */
  public boolean isFullyConnected() {
    boolean result = false;
    visitedCount = 0;
    visited = new int[subsetIds.size()];
    dfs(visited, 0);
    result = visitedCount == subsetIds.size();
    return result;
  }

  /**
   * With fewer than four ids, each must have at least one other selected neighbour. From four up,
   * "end" subsets are removed: those with exactly one neighbour, or exactly one selected
   * neighbour. With more than two ends the check recurses on what is left and returns true once at
   * most one remains. Otherwise each remaining subset needs at least two selected neighbours.
   * Example: in the chain A-B-C-D there are two ends; B and C each have two selected neighbours,
   * so the result is true.
   */
  public boolean isValidSelection() {
    if (hasDisconnectedSubset()) {
      return false;
    }
    if (subsetIds.size() < 4) {
      for (int i = 0; i < subsetIds.size(); i++) {
        String id = subsetIds.get(i);
        MapSubSet _MapSubSet = mapSet.getMapSubSet(id);
        ArrayList<String> neighborsIds = new ArrayList<>();
        if (_MapSubSet != null) {
          neighborsIds = _MapSubSet.getConnectedIds();
        }
        boolean isconnected = false;
        for (int j = 0; j < neighborsIds.size(); j++) {
          if (subsetIds.contains(neighborsIds.get(j))) {
            if (!id.equals(neighborsIds.get(j))) {
              isconnected = true;
            }
          }
        }
        if (!isconnected) {
          return false;
        }
      }
    } else {
      ArrayList<String> tempList = (ArrayList<String>) subsetIds.clone();
      int buttonCount = 0;
      for (int i = 0; i < subsetIds.size(); i++) {
        String id = subsetIds.get(i);
        MapSubSet subset = mapSet.getMapSubSet(id);
        ArrayList<String> neighborsIds = new ArrayList<>();
        if (subset != null) {
          neighborsIds = subset.getConnectedIds();
        }

        if (neighborsIds.size() == 1) {
          buttonCount++;
          tempList.remove(id);
          continue;
        }

        int connectedCount = countSubsetsIn(neighborsIds);
        if (connectedCount == 1) {
          buttonCount++;
          tempList.remove(id);
        }
      }

      if (buttonCount > 2) {
        if (tempList.size() <= 1) {
          return true;
        }

        // Assigning the field makes the recursive call check the shorter list. The end test then
        // counts against that shorter list.
        this.subsetIds = tempList;
        return isValidSelection();

      } else {
        for (int i = 0; i < tempList.size(); i++) {
          String id = tempList.get(i);
          MapSubSet mapSubSet = mapSet.getMapSubSet(id);
          if (mapSubSet == null) {
            return false;
          }
          ArrayList<String> neighbors = mapSubSet.getConnectedIds();

          int contains = countInSubsets(neighbors);
          if (contains < 2) {
            return false;
          }

        }

      }

    }

    return true;
  }

}
