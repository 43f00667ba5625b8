/*
 * Keeps a grid map as a two-dimensional byte buffer of height rows by width columns, split into
 * row_piece by column_piece pieces of row_grid by column_grid cells each. The four-argument init
 * (also called by the constructor) derives width, height, pieceCount and gridCount from that
 * layout and allocates the buffer, and the piece methods depend on it having run first. Pieces are
 * numbered row by row: piece mid starts at row (mid / column_piece) * row_grid and column (mid %
 * column_piece) * column_grid. The reset, update and checksum methods all use this mapping, but
 * only ResetMapBuffer and the piece-wise UpdateMapBuffer are synchronized on the instance.
 */
package com.obrinex.basic_map_v2.bean;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 *
 * <P>
 * 地图信息管理类
 * </p>
 *
 */
public class MapInfo implements Serializable, Cloneable {
    // 地图(全部 mapId=-1)
    public int mapId = -1;
    // 地图高度
    public int height;
    // 地图宽度
    public int width;
    // 地图格子数
    public int gridCount;
    /**
     * Cells per piece vertically (row_grid) and horizontally (column_grid).
     */
    public int row_grid;
    public int column_grid;
    // 分块数
    public int pieceCount;
    // 地图分辩率
    public int pixelWidth;
    // 地图行
    public int row_piece;
    // 地图列
    public int column_piece;
    // 空地图校验号
    public String empty_crc32 = "";
    /**
     * mapBuffer数据说明 大地图: 地图总像累 width X height ** 分块 : row_grid X column_grid
     * **、0x00：未知区域、0x01：未扫描到的区域、0x02：已经扫描到的区域、0x03：有障碍的区域(黑点)、信号强度 **
     */
    public byte[][] buffer;
    // 校验码（每一块地图的校验码）
    public String[] crc32;

    protected ArrayList<ArrayList<String>> buffer_arr;

    public MapInfo() {
    }

    public MapInfo(int row_grid, int column_grid, int row_piece, int column_piece) {
        init(row_grid, column_grid, row_piece, column_piece);
    }

    protected byte[] GetBuffer() {
        int bytelength = width * height;
        byte[] bBuffer = new byte[bytelength];

        // Flattens the buffer row-major: index i reads row i / width, column i % width, so with
        // width 4 index 6 reads row 1, column 2.
        for (int i = 0; i < bytelength; i++) {
            bBuffer[i] = buffer[i / width][i % width];
        }
        return bBuffer;
    }

    /**
     * 重设地图分块
     *
     * @param mid 分块标识
     */
    public synchronized void ResetMapBuffer(int mid) {
        // Piece ids at or above pieceCount are ignored.
        if (mid < pieceCount) {
            // Example: with column_piece 3 and 10 by 10 pieces, mid 4 is piece row 1, piece column
            // 1, so rows 10 to 19 and columns 10 to 19 are cleared.
            int rMidcolIdx = mid / column_piece;
            int rMidrowIdx = mid % column_piece;
            int orgX = rMidrowIdx * column_grid;
            int orgY = rMidcolIdx * row_grid;
            for (int j = 0; j < row_grid; j++) {
                for (int i = 0; i < column_grid; i++) {
                    buffer[orgY + j][orgX + i] = 0;
                }
            }
        }
    }

    /**
     * 更新地图分块数据
     */
    public synchronized void UpdateMapBuffer(int mid, byte[] data) {

        if (data == null)
            return;
        if (mid >= pieceCount)
            return;

        // Data must hold exactly one piece, gridCount bytes in row-major order; any other length
        // is dropped without effect.
        if (data != null && data.length == gridCount) {

            int rMidcolIdx = mid / column_piece;
            int rMidrowIdx = mid % column_piece;
            int orgX = rMidrowIdx * column_grid;
            int orgY = rMidcolIdx * row_grid;
            int j = 0, i = 0, k = 0;
            for (j = 0; j < row_grid; j++) {
                for (i = 0; i < column_grid; i++) {
                    // k walks data in order, so data[j * column_grid + i] lands at cell (orgY + j,
                    // orgX + i).
                    buffer[orgY + j][orgX + i] = data[k++];
                }
            }

        }

    }

    /**
     * 更新地图分块位置的地图数据
     *
     * @param xValue X坐标
     * @param yValue Y坐标
     * @param value
     */
    protected void UpdateMapBufferWithXY(int xValue, int yValue, byte value) {
        // xValue indexes the outer row array and yValue the inner column array.
        if (buffer != null)
            buffer[xValue][yValue] = value;
    }

    /**
     * 用一维数据整体更新地图
     */
    public void UpdateMapBuffer(byte[] data) {
        if (data == null)
            return;
        // Fills row-major from the top-left cell; shorter data leaves the remaining cells as they
        // were, and data longer than width * height throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i++) {
            buffer[i / width][i % width] = data[i];
        }
    }

    /**
     * 获取地图分块校验值
     */
    public long getPieceCrc32(int pid) {
        long crc = 0;
        // Returns 0 for a map with no size or buffer, and below for a piece outside the piece
        // grid.
        if (width == 0 || height == 0 || buffer == null)
            return crc;
        CRC32 crc32 = null;
        byte[] pieceBuffer = null;
        pieceBuffer = new byte[row_grid * column_grid];

        int rMidcolIdx = pid / column_piece;
        int rMidrowIdx = pid % column_piece;

        if (rMidcolIdx >= row_piece || rMidrowIdx >= column_piece)
            return crc;

        int orgX = rMidrowIdx * column_grid;
        int orgY = rMidcolIdx * row_grid;
        for (int j = 0; j < row_grid; j++) {
            for (int i = 0; i < column_grid; i++) {
                // Copies the piece row-major into a contiguous array so the checksum covers only
                // that piece's cells.
                pieceBuffer[j * this.column_grid + i] = this.buffer[orgY + j][orgX + i];
            }
        }
        crc32 = new CRC32();
        crc32.update(pieceBuffer);
        // getValue returns the unsigned 32-bit CRC widened to a long.
        crc = crc32.getValue();
        return crc;
    }

    /**
     * 是否有普通地图数据
     */
    public boolean hasMapData() {

        // Any non-zero cell counts as map data; a null or all-zero buffer yields false.
        if (this.buffer != null) {
            for (int i = 0; i < this.buffer.length; i++) {
                for (int j = 0; j < this.buffer[i].length; j++) {
                    if (this.buffer[i][j] != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化地图参数
     */
    public void init(int row_grid, int column_grid, int row_piece, int column_piece) {
        this.row_grid = row_grid;
        this.column_grid = column_grid;
        this.column_piece = column_piece;
        this.row_piece = row_piece;
        // Example: 10 by 10 cell pieces in 2 rows and 3 columns give width 30, height 20,
        // pieceCount 6 and gridCount 100.
        this.width = column_grid * column_piece;
        this.height = row_grid * row_piece;
        this.pieceCount = this.row_piece * this.column_piece;
        this.gridCount = this.row_grid * this.column_grid;
        this.buffer = (byte[][]) Array.newInstance(byte.class, this.height, this.width);
        for (int y = 0; y < this.height; y++)
            for (int x = 0; x < this.width; x++)
                this.buffer[y][x] = 0;
        // Computed while the buffer is still all zero, so this is the checksum an untouched piece
        // produces.
        this.empty_crc32 = String.valueOf(getPieceCrc32(0));
        // One slot per piece, left null here.
        this.crc32 = new String[this.row_piece * this.column_piece];
    }

    /**
     * 初始化地图参数
     */
    public void init(int width, int height) {
        // Sets only the overall size; the piece fields keep their earlier values, so the piece
        // methods keep using the old layout.
        this.width = width;
        this.height = height;
        this.buffer = (byte[][]) Array.newInstance(byte.class, this.height, this.width);
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                this.buffer[y][x] = 0;
            }
        }
    }

    /**
     * 从本地存储中恢复mapBuffer
     *
     * @param row_grid     行方向上的格子数
     * @param column_grid  列方向上的格子数
     * @param row_piece    行方向上的块数
     * @param column_piece 列方向上的块数
     * @param data         存储的数据
     */
    protected void initFromLocalStore(int row_grid, int column_grid, int row_piece, int column_piece, byte[] data) {
        // Null data leaves the object unchanged.
        if (data != null) {
            this.row_grid = row_grid;
            this.column_grid = column_grid;
            this.column_piece = column_piece;
            this.row_piece = row_piece;
            this.width = column_grid * column_piece;
            this.height = row_grid * row_piece;
            this.pieceCount = row_piece * column_piece;
            this.gridCount = row_grid * column_grid;
            this.buffer = (byte[][]) Array.newInstance(byte.class, this.height, this.width);
            // When data's length is not width * height, the new buffer stays all zero while the
            // layout fields are still updated.
            if (this.height * this.width == data.length) {
                int di = 0;
                for (int y = 0; y < this.height; ++y)
                    for (int x = 0; x < this.width; ++x) {
                        this.buffer[y][x] = data[di++];
                    }
            }
        }
    }

    /**
     * 复制地图信息，buffer 会逐行深拷贝，其余域与原对象共用。
     */
    @Override
    public MapInfo clone() {
        MapInfo myClone = null;
        try {
            myClone = (MapInfo) super.clone();
            if (this.buffer != null) {
                // Cloning only the outer array would leave both objects sharing rows, so each row
                // is cloned as well.
                byte[][] bufCP = this.buffer.clone();
                for (int i = 0; i < this.buffer.length; i++) {
                    bufCP[i] = this.buffer[i].clone();
                }
                myClone.buffer = bufCP;
            }
        } catch (CloneNotSupportedException e) {
            // On failure the message is printed and null is returned.
            System.out.println(e.getMessage());
        }
        return myClone;
    }
}
