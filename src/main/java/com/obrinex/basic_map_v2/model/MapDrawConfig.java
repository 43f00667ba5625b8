package com.obrinex.basic_map_v2.model;

import android.graphics.Bitmap;

/**
 * The draw model's options: the map style with the presenter builder's settings, the line and
 * area colours and the marker bitmaps. One instance is shared by every view of a map.
 */
public class MapDrawConfig extends MapStyle {
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public Bitmap locationBitmap;           // charger marker
    public Bitmap secondLocationBitmap;     // charger marker of an auto-empty station
    public int[] lineColors;
    public int[] roomColors;
    public int lineWidth;
    public int primarySize;
    public int secondarySize;
    public boolean primaryOption;
    public boolean secondaryOption;
    public boolean mapTaskOption;           // smooth the map cells before drawing
    public boolean tertiaryOption;
    public boolean extraOption;
    public boolean dashed;
    public boolean selectable;
    public boolean fillPathVisible = true;
    public boolean touchEnabled = true;
    public boolean showTrace = true;
    public boolean useV2Style;
    public int fillColor;
    public int strokeColor;
    public int areaColor;
    public boolean dk850Style;
    /** Picked areas stand out. */
    public boolean highlightAreas;
}
