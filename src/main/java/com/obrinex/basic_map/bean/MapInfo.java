/*
 * Holds a grid map as a byte array of height rows by width columns, split into row_piece by
 * column_piece pieces of row_grid by column_grid cells each. Pieces are numbered row by row, so
 * index p sits in piece row p / column_piece and piece column p % column_piece. The four-argument
 * init derives the size fields and must run before the piece methods. After that, pieces can be
 * overwritten, zeroed and checksummed with CRC32, and the whole grid can be flattened or loaded
 * from one row-major array. clone copies each row, so grid edits do not reach the original.
 */
package com.obrinex.basic_map.bean;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.zip.CRC32;

public class MapInfo implements Serializable,Cloneable {
    public int width;
    public int height;
    public byte[][] buffer;
    public int row_grid;
    public int column_grid;
    public int row_piece;
    public int column_piece;
    public int pieceCount;
    public int gridCount;
    public int pixelWidth;
    public int mapId = -1;
    public String empty_crc32= "";
    public String[] crc32;

    protected ArrayList<ArrayList<String>> buffer_arr;

    public MapInfo() {
        super();
    }

    public MapInfo(int row_grid, int column_grid, int row_piece, int column_piece) {
        super();
        init(row_grid, column_grid, row_piece, column_piece);
    }

    /**
     * Flattens row by row: with width 4, flat index 6 reads row 1, column 2.
     */
    protected byte[] GetBuffer() {
        byte[] buf = new byte[width*height];

        for(int i=0;i<width*height;i++)
        {
            buf[i] = buffer[i/width][i%width];
        }
        return buf;
    }

    /**
     * With column_piece 3 and 10 by 10 pieces, piece 4 is piece row 1, column 1, so rows 10 to 19
     * and columns 10 to 19 are zeroed. Indexes at or above pieceCount are ignored.
     */
    public synchronized void ResetMapBuffer(int pieceindex) {
        if (pieceindex < pieceCount) {
            int row_index = pieceindex / column_piece;
            int column_index = pieceindex % column_piece;
            int column_offset = column_index * column_grid;
            int row_offset = row_index * row_grid;
            for (int k = 0; k < row_grid; k++) {
                for (int c = 0; c < column_grid; c++) {
                    buffer[k + row_offset][c + column_offset] = 0;
                }
            }
        }
    }

    /**
     * buf holds the piece row by row and must have exactly gridCount bytes. Any other length, a
     * null buf or an index at or above pieceCount leaves the grid unchanged.
     */
    public synchronized void UpdateMapBuffer(int pieceindex, byte[] buf) {
        if (buf != null) {
            if (pieceindex < pieceCount) {
                if (buf != null && buf.length == gridCount) {
                    byte[] tempBs = buf;
                    int row_index = pieceindex / column_piece;
                    int column_index = pieceindex % column_piece;
                    int column_offset = column_index * column_grid;
                    int row_offset = row_index * row_grid;
                    int i = 0;
                    for (int k = 0; k < row_grid; k++) {
                        for (int c = 0; c < column_grid; c++) {
                            buffer[k + row_offset][c + column_offset] = tempBs[i];
                            i++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills cells in row-major order from the first. A shorter buf leaves the remaining cells as
     * they were, and one longer than width*height throws ArrayIndexOutOfBoundsException.
     */
    public void UpdateMapBuffer(byte[] buf) {
        if (buf == null) {
            return;
        }
        byte[] tempBs = buf;
        int i = 0;
        for (byte b : tempBs) {
            buffer[i / width][i % width] = b;
            i++;
        }
    }

    /**
     * Despite the names, the first index selects the row and the second the column.
     */
    protected void UpdateMapBufferWithXY(int x, int y, byte value) {
        if (buffer != null) {
            buffer[x][y] = value;
        }
    }

    /**
     * The piece is copied into a contiguous row-major array before checksumming, so the result
     * depends only on the piece's own cells. Returns 0 when the grid is unset or the index falls
     * outside the piece grid.
     */
    public long getPieceCrc32(int pieceindex) {

        if (width != 0 && height != 0 && buffer != null) {
            byte[] buf = new byte[row_grid * column_grid];
            long crc32_code = 0;
            int row_index = pieceindex / column_piece;
            int column_index = pieceindex % column_piece;
            if(row_index >= row_piece  || column_index >= column_piece){
                return 0;
            }
            int column_offset = column_index * column_grid;
            int row_offset = row_index * row_grid;
            for (int k = 0; k < row_grid; k++) {
                for (int c = 0; c < column_grid; c++) {
                    buf[k * column_grid + c] = buffer[k + row_offset][c + column_offset];
                }
            }
            CRC32 crc32 = new CRC32();
            crc32.update(buf);
            crc32_code = crc32.getValue();
            return crc32_code;
        }
        return 0;
    }

    /**
     * 判断地图buffer内是否有格点信息.
     */
    public boolean hasMapData() {
        // Stops at the first non-zero cell; a null buffer counts as empty.
        if (buffer != null) {
            for (int i = 0; i < buffer.length; i++) {
                for (int j = 0; j < buffer[i].length; j++) {
                    if (buffer[i][j] != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets only width and height; the piece fields keep their earlier values.
     */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        buffer = (byte[][]) Array.newInstance(byte.class, height, width);
        //初始化buffer
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                buffer[i][j] = 0;
            }
        }
    }

    public void init(int row_grid, int column_grid, int row_piece, int column_piece) {
        this.row_grid = row_grid;
        this.column_grid = column_grid;
        this.column_piece = column_piece;
        this.row_piece = row_piece;

        this.width = column_grid * column_piece;
        this.height = row_grid * row_piece;
        this.pieceCount = row_piece * column_piece;
        this.gridCount = row_grid * column_grid;
        buffer = (byte[][]) Array.newInstance(byte.class, height, width);
        for(int k=0;k< height;k++)
        {
            for(int l = 0;l<width;l++)
            {
                buffer[k][l] = 0;
            }
        }
        // The checksum is taken while the grid is all zeros, so it records the checksum of an
        // empty piece of this size. The crc32 entries start out null.
        empty_crc32 = this.getPieceCrc32(0)+"";
        this.crc32 = new String[row_piece*column_piece];
    }

    protected void initFromLocalStore(int row_grid, int column_grid, int row_piece, int column_piece, byte[] mapBUffer)
    {
        // A null array changes nothing. An array whose length differs from height*width still
        // resets the sizes and leaves a new all-zero grid.
        if (mapBUffer != null) {
            this.row_grid = row_grid;
            this.column_grid = column_grid;
            this.column_piece = column_piece;
            this.row_piece = row_piece;
            this.width = column_grid * column_piece;
            this.height = row_grid * row_piece;
            this.pieceCount = row_piece * column_piece;
            this.gridCount = row_grid * column_grid;
            buffer = (byte[][]) Array.newInstance(byte.class, height, width);
            if(this.height * this.width == mapBUffer.length) {
                int i = 0;
                for (int k = 0; k < height; k++) {
                    for (int l = 0; l < width; l++) {
                        buffer[k][l] = mapBUffer[i];
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public MapInfo clone(){
        MapInfo map_clone = null;
        try {
            // super.clone shares crc32 and buffer_arr with the original; only the grid rows are
            // copied.
            map_clone = (MapInfo) super.clone();
            if(buffer!=null){
                byte[][] buffer_tmp = buffer.clone();
                for(int index = 0; index<this.buffer.length;index ++){
                    buffer_tmp[index] = buffer[index].clone();
                }
                map_clone.buffer = buffer_tmp;
            }
        } catch (CloneNotSupportedException e) {
            System.out.println(e.getMessage());
        }
        return map_clone;
    }
}
