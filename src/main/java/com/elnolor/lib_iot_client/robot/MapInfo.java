/*
 * Holds a map as a grid of byte cells, height rows by width columns, tiled into row_piece by
 * column_piece pieces of row_grid by column_grid cells. The no-argument constructor leaves buffer
 * null, so an init method or initFromLocalStore must run before cells are read or written.
 * Whole-map or per-piece data is written into the grid, GetBuffer flattens it, and getPieceCrc16
 * or getPieceCrc32 checksums one piece.
 */
package com.elnolor.lib_iot_client.robot;

import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.CRC16;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.zip.CRC32;

public class MapInfo
        implements Serializable, Cloneable
{
    public int width;
    public int height;
    public int pixelWidth;
    public byte[][] buffer;
    protected ArrayList<ArrayList<String>> buffer_arr;
    public MapType mapType;
    public int mapId = -1;
    public Position boxTopLeft;
    public Position boxButtomRight;

    private int row_grid;
    private int column_grid;
    private int row_piece;
    private int column_piece;
    private int pieceCount;
    private int gridCount;
    private int[] crc16;

    public MapInfo()
    {
    }

    /**
     * Flattens row by row: index i reads row i / width, column i % width, so with width 4, i = 6
     * reads row 1, column 2.
     */
    protected byte[] GetBuffer()
    {

        byte[] mapBuffer;
        int data_len = this.width * this.height;
        mapBuffer = new byte[data_len];

        for (int i = 0; i < data_len; i++)
        {
            mapBuffer[i] = (buffer[i / width][i % width]);

        }

        return mapBuffer;
    }


    public MapInfo(int row_grid, int column_grid, int row_piece, int column_piece)
    {
        init(row_grid, column_grid, row_piece, column_piece);
    }

    /**
     * Sets every size field and allocates a zeroed grid; e.g. row_grid 100, column_grid 100,
     * row_piece 8 and column_piece 8 give an 800 by 800 map of 64 pieces of 10000 cells.
     */
    protected void init(int row_grid, int column_grid, int row_piece, int column_piece)
    {

        this.row_grid = row_grid;
        this.column_grid = column_grid;
        this.column_piece = column_piece;
        this.row_piece = row_piece;

        this.width = column_grid * column_piece;
        this.height = row_grid * row_piece;

        this.pieceCount = row_piece * column_piece;
        this.gridCount = row_grid * column_grid;

        buffer = new byte[height][width];
        for (int i = 0; i < height; i++)
        {

            for (int j = 0; j < width; j++)
            {
                buffer[i][j] = (byte) 0;
            }
        }
    }

    /**
     * Null data leaves the map unchanged; otherwise the sizes are set as in init, but the grid
     * stays all zero unless data holds exactly width * height bytes in row order.
     */
    protected void initFromLocalStore(int row_grid, int column_grid, int row_piece, int column_piece, byte[] data) {

        if (data == null) {
            return;
        }

        this.row_grid = row_grid;
        this.column_grid = column_grid;

        this.column_piece = column_piece;
        this.row_piece = row_piece;

        this.width = column_grid * column_piece;
        this.height = row_grid * row_piece;

        this.pieceCount = row_piece * column_piece;
        this.gridCount = row_grid * column_grid;

        int dataIndex = 0;
        buffer = new byte[height][width];

        if (width * height == data.length) {
            for (int i = 0; i < height; i++) {

                for (int j = 0; j < width; j++) {
                    buffer[i][j] = data[dataIndex++];
                }
            }
        }
    }

    /**
     * Copies row-order data from the top-left cell; data longer than width * height throws
     * ArrayIndexOutOfBoundsException, and shorter data leaves the remaining cells as they were.
     */
    protected void UpdateMapBuffer(byte[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
            buffer[i / width][i % width] = data[i];
        }
    }

    /**
     * The call is ignored when data is null, when the index is not below pieceCount, or when data
     * does not hold exactly gridCount cells.
     */
    protected void UpdateMapBuffer(int pieceIdx, byte[] data)
    {

        if (data == null) {
            return;
        }

        if (pieceIdx >= pieceCount) {
            return ;
        }

        if (data == null || data.length != gridCount) {
            return ;
        }

        //获取起始坐标
        int row_idx = pieceIdx / column_piece;
        // Pieces are numbered row by row: with column_piece 8, piece 10 is piece row 1, column 2,
        // so it starts at grid row row_grid and column 2 * column_grid.
        int column_idx = pieceIdx % column_piece;

        int column_x = column_idx * column_grid;
        int row_y = row_idx * row_grid;

        int dataIdx = 0;
        for (int i = 0; i < row_grid; i++) {
            for (int j = 0; j < column_grid; j++) {
                buffer[row_y + i][column_x + j] = data[dataIdx++];
            }
        }
    }

    /**
     * x picks the row array and y the cell within it.
     */
    protected void UpdateMapBufferWithXY(int x, int y, byte data) {

        if (buffer != null) {

            buffer[x][y] = data;
        }


    }

    /**
     * Returns 0 for an empty map or for a piece index past the last piece row.
     */
    protected long getPieceCrc16(int idx) {

        if (width == 0 || height == 0 ) {
            return 0;
        }



        byte[] col_data = new byte[row_grid * column_grid];

        //获取起始坐标
        int row_idx = idx / column_piece;
        int column_idx = idx % column_piece;

        if (row_idx >= row_piece || column_idx >= column_piece) {
            return 0;
        }

        int column_x = column_idx * column_grid;
        int row_y = row_idx * row_grid;


        for (int i = 0; i < row_grid; i++) {
            for (int j = 0; j < column_grid; j++) {

                col_data[i * column_grid + j] = buffer[row_y + i][column_x + j];
            }
        }

        CRC16 crc16 = new CRC16();
        // pack four 2-bit cells into each byte
        byte[] data_buf = new byte[row_grid * column_grid / 4];
        for (int i = 0; i < data_buf.length; i++) {

            for (int j = 0; j < 4; j++) {

                // Cells j = 0..3 land in bits 7-6, 5-4, 3-2 and 1-0, so cells 1, 0, 3, 2 pack to
                // 0x4E; only values 0 to 3 stay in their own field, and only gridCount / 4 * 4
                // cells are packed.
                data_buf[i] |= col_data[i*4 + j] << (6 - j * 2);

            }
        }

        long value = crc16.calcCrc16(data_buf);
        return value;
    }

    /**
     * Extracts the piece as getPieceCrc16 does and also returns 0 for a null buffer, but checksums
     * the raw cell bytes unpacked, so cells are not limited to two bits.
     */
    protected long getPieceCrc32(int idx) {

        if (width == 0 || height == 0 || buffer == null ) {
            return 0;
        }



        byte[] col_data = new byte[row_grid * column_grid];

        //获取起始坐标
        int row_idx = idx / column_piece;
        int column_idx = idx % column_piece;

        if (row_idx >= row_piece || column_idx >= column_piece) {
            return 0;
        }

        int column_x = column_idx * column_grid;
        int row_y = row_idx * row_grid;


        for (int i = 0; i < row_grid; i++) {
            for (int j = 0; j < column_grid; j++) {

                col_data[i * column_grid + j] = buffer[row_y + i][column_x + j];
            }
        }

        CRC32 _mCrc32 = new CRC32();
        _mCrc32.update(col_data);
        long value = _mCrc32.getValue();
        return value;
    }

    /**
     * super.clone copies fields by reference; only buffer gets new row arrays, so buffer_arr,
     * crc16 and both Position fields stay shared with the original. Since the class implements
     * Cloneable, the null-returning catch is not reached.
     */
    @Override
    public MapInfo clone()
    {
        MapInfo o = null;
        try
        {
            o = (MapInfo) super.clone();
            if (buffer != null) {
                byte[][] arrayClone = buffer.clone();
                for (int i = 0; i<buffer.length; i++) {
                    arrayClone[i] = buffer[i].clone();
                }
                o.buffer = arrayClone;
            }
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println(e.getMessage());
        }
        return o;
    }

    /**
     * Replaces only the grid; width, height and the piece fields keep their earlier values, and
     * GetBuffer and the piece methods read the new grid with those sizes.
     */
    protected void init(int width, int height)
    {
        buffer = new byte[height][width];
        for (int i = 0; i < height; i++)
        {

            for (int j = 0; j < width; j++)
            {
                buffer[i][j] = (byte) 0;
            }
        }
    }
}
