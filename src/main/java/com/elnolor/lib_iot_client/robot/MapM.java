/*
 * Holds grid and piece counts, a crc array, two corner positions, mapId and pixelWidth. Each field
 * defaults to zero or null.
 */
package com.elnolor.lib_iot_client.robot;

public class MapM {
    public int column_grid;
    public int column_piece;
    public long[] crc;
    public int row_grid;
    public int row_piece;
    public Position boxButtomRight;
    public Position boxTopLeft;
    public int mapId;
    public int pixelWidth;
}
