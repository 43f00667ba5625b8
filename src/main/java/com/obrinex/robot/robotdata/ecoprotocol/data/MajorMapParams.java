/*
 * Two-letter string codes for a map type; compare them with equals, since == on String checks
 * identity, not content.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class MajorMapParams {
  public static final String  MAJORMAP_TYPE_AI = "ai";
  public static final String  MAJORMAP_TYPE_OUTLINE = "ol";
  public static final String  MAJORMAP_TYPE_WIFI = "st";
  public static final String  MAJORMAP_TYPE_WORKAREA = "wa";
}
