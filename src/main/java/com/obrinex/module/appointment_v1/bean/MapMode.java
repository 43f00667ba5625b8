/*
 * Enumerates the map modes; BasePresenter.setMapMode sets state and view options for seven of them
 * and only records the rest.
 */
package com.obrinex.module.appointment_v1.bean;

public enum MapMode {
  BASIC,
  AREA_SELECT,
  AREA_DEFAULT,
  AREA_CLEANING,
  CUSTOM,
  CUSTOM_DRAWING,
  CUSTOM_CLEANING,
  VWALL_DEFAULT_IDLE,
  VWALL_DRAWING,
  VWALL_DEFAULT_CLEANING,
  VWALL_DRAWING_RECT,
  VWALL_DRAWING_LINE,
  VWALL_EDITING,
  SPOT_DRAWING,
  MAP_LOADING,
  AREA_DIVIDE_SELECT,
  AREA_DIVIDE_DRAWING,
  AREA_MERGE_SELECT,
  AREA_TYPE_SELETE,
  AREA,
  AUTO_SELECT;
}
