package com.elnolor.lib_iot_client.robot;

public class MapM {
    public Object /*?*/ column_grid;
    public Object /*?*/ column_piece;
    public long[] crc;
    public Object /*?*/ row_grid;
    public Object /*?*/ row_piece;
    public Position boxButtomRight;
    public Position boxTopLeft;
    public int mapId;
    public int pixelWidth;
}
