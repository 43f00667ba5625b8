package com.obrinex.basic_map.model;

import android.graphics.Bitmap;

/**
 * The v1 draw model's options: MapRenderConfig's markers and colours with the presenter builder's
 * settings and the views' cell and trace colours. One instance is shared by every view of a map.
 */
public class MapDrawConfig extends MapRenderConfig {
    public Bitmap backgroundBitmap;
    public Bitmap overlayBitmap;
    public Bitmap textureBitmap;       // carpet cells
    public Bitmap pathTexture;         // the brush trace
    public int floorColor = 0xFFBCD8F5;
    public int fillColor = 0xFFBCD8F5;
    public int pathColor = 0xFFFFFFFF;
    public int markerColor = 0xFF3F7FEA;
    public int lineWidth = 1;
    public int pointSize = 1;
    public float cellSizeRatio = 1f;   // a cell's drawn size, in cells
    public int paddingDivisor = 10;    // the fitted map leaves 1/paddingDivisor of the view free
    public boolean drawFloor = true;
    public boolean showTrace = true;
    public boolean showRoute;          // thin the map's edges
    public boolean touchEnabled = true;
    public boolean areaEnabled = true;
    public boolean showAreaBorder = true;
}
