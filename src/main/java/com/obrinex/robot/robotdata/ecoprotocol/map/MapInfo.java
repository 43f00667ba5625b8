/*
 * Keeps a map grid as a byte buffer of height rows by width columns, split into row_piece ×
 * column_piece pieces of row_grid × column_grid cells. After init sets the layout and a zeroed
 * buffer, pieces are written, cleared and checksummed by id. The whole grid can also be loaded
 * from or flattened to row-major bytes. Ids run row by row: with column_piece 8 and 100 × 100-cell
 * pieces, id 10 starts at row 100, column 200. Before init the checksum methods return 0 and
 * hasMapData returns false.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import com.elnolor.lib_iot_client.smartconfigv2.udpconnecter.CRC16;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.zip.CRC32;

public class MapInfo
  implements Serializable, Cloneable
{
  public byte[][] buffer;
  protected ArrayList<ArrayList<String>> buffer_arr;
  public int column_grid;
  public int column_piece;
  public String[] crc32;
  /**
   * init sets this to the getPieceCrc32 text of a zeroed piece, so any piece whose checksum string
   * matches it holds only zero cells.
   */
  public String empty_crc32;
  public int gridCount;
  public int height;
  public int mapId = -1;
  public int pieceCount;
  public int pixelWidth;
  public int row_grid;
  public int row_piece;
  public int width;

  public MapInfo()
  {
    this.empty_crc32 = "";
  }

  public MapInfo(int pieceWidth, int pixelWidth, int rowPiece, int columnPiece) {
    init(pieceWidth, pixelWidth, rowPiece, columnPiece);
  }

  /**
   * Row-major copy: index j reads row j / width, column j % width. With width 4, index 9 is row 2,
   * column 1.
   */
  protected byte[] GetBuffer() {
    int i = this.width * this.height;
    byte[] buff = new byte[i];
    for (int j = 0; j < i; j++) {
      buff[j] = this.buffer[(j / this.width)][(j % this.width)];
    }
    return buff;
  }

  /**
   * Zeroes one piece; ids at or beyond pieceCount are ignored.
   */
  public synchronized void ResetMapBuffer(int pieceId) {
    if (pieceId >= this.pieceCount)
      return;
    int j = pieceId / this.column_piece * this.row_grid;
    int columnOffset = pieceId % this.column_piece * this.column_grid;
    for (int i = 0; i < this.row_grid; i++) {
      for (int k = 0; k < this.column_grid; k++) {
        this.buffer[(i + j)][(k + columnOffset)] = 0;
      }
    }
  }

  /**
   * Copies data into one piece in row-major order. Null data, an id at or beyond pieceCount, or a
   * length other than gridCount leaves the buffer unchanged.
   */
  public synchronized void UpdateMapBuffer(int i, byte[] data) {
    if (data == null)
      return;
    if (i >= this.pieceCount)
      return;
    if (data == null)
      return;
    if (data.length != this.gridCount)
      return;
    // The column offset must come from the original id before i is reused as the row offset.
    int j = i % this.column_piece * this.column_grid;
    i = i / this.column_piece * this.row_grid;
    int m = 0;
    for (int k = 0; k < this.row_grid; k++) {
      for (int n = 0; n < this.column_grid; n++) {
        this.buffer[(k + i)][(n + j)] = data[m];
        m += 1;
      }
    }
  }

  protected void UpdateMapBufferWithXY(int i, int j, byte val)
  {
    if (this.buffer != null) {
      this.buffer[i][j] = val;
    }
  }

  /**
   * CRC16 of one piece after packing four cells per byte. Returns 0 for an empty grid or an id
   * past the last piece row.
   */
  public long getPieceCrc16(int pieceId)
  {
    if ((this.width == 0) || (this.height == 0))
      return 0L;
    byte[] bytes = new byte[this.row_grid * this.column_grid];
    int col = pieceId / this.column_piece;
    int row = pieceId % this.column_piece;
    if ((col >= this.row_piece) || (row >= this.column_piece))
      return 0L;
    row *= this.column_grid;
    col *= this.row_grid;
    pieceId = 0;
    while (true) {
      if (pieceId >= this.row_grid) {
        // pack four 2-bit cells into one byte for the crc computation
        CRC16 ck  = new CRC16();
        // Each cell must hold 0 to 3, and the first of each four cells takes the top two bits, so
        // cells 1, 2, 3, 0 pack to 0x6C. Larger values overlap neighbouring cells, and cells
        // beyond a multiple of four are dropped.
        byte[] changeBuffer = new byte[this.row_grid * this.column_grid / 4];
        for (int i=0; i<changeBuffer.length; i++) {
          for (int j=0; j<4; j++) {
            changeBuffer[i] |= bytes[i*4 + j] << (6 - j*2);
          }
        }
        return ck.calcCrc16(changeBuffer);
      }
      for (int j = 0; j < this.column_grid; j++)
        bytes[(j + this.column_grid * pieceId)] = this.buffer[(pieceId + col)][(j + row)];
      pieceId++;

    }
  }

  /**
   * CRC32 of the piece's cells in row-major order, as an unsigned 32-bit value in a long. Returns
   * 0 for an empty grid, a null buffer or an id past the last piece row.
   */
  public long getPieceCrc32(int pieceId)
  {
    if ((this.width == 0) || (this.height == 0) || (this.buffer == null)) {
      return 0L;
    }

    byte[] buff = new byte[this.row_grid * this.column_grid];
    int i = pieceId / this.column_piece;
    int m = pieceId % this.column_piece;
    if ((i >= this.row_piece) || (m >= this.column_piece)) {
      return 0L;
    }

    int k = m * this.column_grid;
    int j = i * this.row_grid;
    for (int i1 = 0; i1 < this.row_grid; i1++) {
      for (int i2 = 0; i2 < this.column_grid; i2++) {
        buff[(i2 + i1 * this.column_grid)] = this.buffer[(i1 + j)][(i2 + k)];
      }
    }
    CRC32 crc32 = new CRC32();
    crc32.update(buff);
    return crc32.getValue();
  }

  public boolean hasMapData() {
    if (this.buffer == null) {
      return false;
    }
    int i = 0;
    while (i < this.buffer.length) {
      int j = 0;
      while (true) {
        if (j >= this.buffer[i].length) {
          i++;
          break;
        }

        if (this.buffer[i][j] != 0) {
          return true;
        }

        j++;

      }
    }
    return false;
  }

  /**
   * For example, 100 × 100 cells in 8 × 8 pieces give an 800 × 800 grid of 64 pieces. Any earlier
   * buffer is replaced.
   */
  public void init(int rowGrid, int columnGrid, int rowPiece, int columnPiece)
  {
    this.row_grid = rowGrid;
    this.column_grid = columnGrid;
    this.column_piece = columnPiece;
    this.row_piece = rowPiece;
    this.width = (columnGrid * columnPiece);
    this.height = (rowGrid * rowPiece);
    this.pieceCount = (rowPiece * columnPiece);
    this.gridCount = (rowGrid * columnGrid);
    this.buffer = ((byte[][])Array.newInstance(Byte.TYPE, new int[] { this.height, this.width }));
    for (int i = 0; i < this.height; i++) {
      for (int j = 0; j < this.width; j++) {
        this.buffer[i][j] = 0;
      }
    }
    // Must follow the allocation, because it checksums piece 0 while every cell is still zero.
    this.empty_crc32 = String.valueOf(getPieceCrc32(0));
    this.crc32 = new String[this.row_piece * this.column_piece];
  }

  /**
   * Null input changes nothing. Otherwise the layout is set and a new buffer allocated before the
   * length check, so a length other than width × height leaves an all-zero grid. empty_crc32 and
   * crc32 are left as they were.
   */
  protected void initFromLocalStore(int rowGrid, int columnGrid, int rowPiece, int columnPiece, byte[] localStore) {
    if (localStore == null) {
      return;
    }
    this.row_grid = rowGrid;
    this.column_grid = columnGrid;
    this.column_piece = columnPiece;
    this.row_piece = rowPiece;
    this.width = (columnGrid * columnPiece);
    this.height = (rowGrid * rowPiece);
    this.pieceCount = (rowPiece * columnPiece);
    this.gridCount = (rowGrid * columnGrid);
    this.buffer = ((byte[][])Array.newInstance(Byte.TYPE, new int[] { this.height, this.width }));
    if (this.height * this.width != localStore.length) {
      return;
    }
    int idx = 0;

    for (int y = 0; y < this.height; y++) {
      for (int x = 0; x < this.width; x++) {
        this.buffer[y][x] = localStore[idx];
        idx++;
      }
    }
  }

  /**
   * Sets only width, height and a zeroed buffer; the piece fields keep their old values.
   */
  public void init(int width, int height) {
    this.width = width;
    this.height = height;
    this.buffer = ((byte[][])Array.newInstance(Byte.TYPE, new int[] { height, width }));
    for (int y = 0; y < height; y++)
      for (int x = 0; x < width; x++)
        this.buffer[y][x] = 0;
  }

  @Override
  public MapInfo clone()
  {
    MapInfo o = null;
    try {
      // super.clone is shallow, so buffer is copied row by row to let the clone's cells change
      // independently. crc32 and buffer_arr stay shared with the original.
      o = (MapInfo)super.clone();
      if (this.buffer != null) {
        byte[][] tempBuffer = (byte[][])this.buffer.clone();
        for (int i = 0; i < this.buffer.length; i++) {
          tempBuffer[i] = ((byte[])this.buffer[i].clone());
        }
        o.buffer = tempBuffer;
      }

    }
    catch (CloneNotSupportedException e)
    {
      System.out.println(e.getMessage());
    }
    return o;
  }

  /**
   * Loads flat row-major data from row 0, column 0; shorter data leaves the later cells as they
   * were.
   */
  public void UpdateMapBuffer(byte[] data) {
    if (data == null)
      return;
    int i = 0;
    while (i < data.length) {
      this.buffer[(i / this.width)][(i % this.width)] = data[i];
      i++;
    }
  }
}
