package com.obrinex.basic_map.model;

import android.graphics.Bitmap;

/**
 * Rendering configuration - handles canvas rendering properties and bitmap resources.
 * Manages colors, bitmaps, and rendering constants used in drawing operations.
 */
public class MapRenderConfig {
    // Rendering configuration properties
    public boolean showRobot = true;
    public boolean showCharger = true;
    public boolean showRug = true;
    public float scale = 1f;
    public int pathWidth = 1;
    public boolean showArea;
    public boolean multiSelect;
    public boolean showResourceChargeMarkers;
    public boolean useHighResolutionMap;

    // Bitmap resources for rendering
    public Bitmap robotBitmap;
    /**
     * MapRenderer's loadBitmaps fills these and the colors into the config it is given. They are
     * null until then.
     */
    public Bitmap chargeBitmap;
    public Bitmap rugBitmap;
    
    // Color configuration
    public int outlineColor;
    public int innerLineColor;
}
