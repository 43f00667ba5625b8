/*
 * Edits a single rectangular area overlaid on the map: the first PathInfo of a MapModel, which
 * users can draw, move, resize or delete. It receives forwarded touches as an AreaTouchListener
 * and converts them to map coordinates with the draw model's zoom and clip bounds. On touch down
 * it copies the corners into boundaries as a snapshot and picks a state: ADDING for an empty area,
 * DRAGGING on a corner, SELECTED inside the shape. A hit on the delete icon clears the area
 * instead. Each move applies the offset from the press point to the snapshot, so changes never
 * build up, and touch up clears the state and the dragged corner.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.PathInfo;
import com.obrinex.robot.robot.module.map.listener.AdjustListener;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapModel;

public class CustomMapView extends View implements AreaTouchListener {

  /**
   * The node bitmap's size sets the corner hit box and dot radius; the delete bitmap is drawn on
   * the start point.
   */
  public Bitmap nodeBitmap;
  public Bitmap deleteBitmap;
  /**
   * Set in selectPoint, read in onTouchMove and cleared to STATE_NONE in onTouchUp.
   */
  public int touchState;
  public static final int STATE_NONE = 0;
  public static final int STATE_SELECTED = 1;
  public static final int STATE_DRAGGING = 2;
  public static final int STATE_ADDING = 3;
  private PathInfo area;
  private MapModel viewModel;

  private Paint linePaint;
  protected int lineColor;
  protected MapDrawModel drawModel;
  private AdjustListener gestureListener;
  /**
   * Press position in map coordinates, which both rectangle building and move offsets are measured
   * from.
   */
  float touchDownX, touchDownY;

  public CustomMapView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomMapView(Context context, MapModel viewModel, MapDrawModel mapDrawModel) {
    super(context);
    this.viewModel = viewModel;
    // Makes sure the model always holds a PathInfo for this view to edit.
    if (viewModel.getPathInfos().size() == 0) {
      area = new PathInfo();
      viewModel.getPathInfos().add(area);
    } else {
      area = (PathInfo) viewModel.getPathInfos().get(0);
    }
    this.drawModel = mapDrawModel;
    initResources();
  }

  /**
   * Maps each corner of a four-point rectangle to its diagonal opposite (0↔2, 1↔3); any other
   * index gives 0.
   */
  private int getOppositeIndex(int i) {
    if (i == 0) {
      return 2;
    }
    if (i == 1) {
      return 3;
    }
    if (i == 2) {
      return 0;
    }
    if (i == 3) {
      return 1;
    }
    return 0;
  }

  /**
   * With no corner grabbed, every corner is moved by the offset. Otherwise the grabbed corner
   * follows the offset, the opposite one stays fixed, and the two neighbours each take one axis.
   * Example: grabbing corner 2 fixes 0, moves corner 3 (|0−3|) in x and corner 1 (0+1) in y, which
   * keeps the shape a rectangle. Resized coordinates are truncated to int.
   */
  private boolean movePoints(float touchDownX, float touchDownY) {
    if (area.endPoint == null) {
      for (int i = 0; i < area.segments.size(); i++) {
        float tempX = area.boundaries.get(i).getX() + touchDownX;
        float tempY = area.boundaries.get(i).getY() + touchDownY;
        area.segments.get(i).setX(tempX);
        area.segments.get(i).setY(tempY);
      }
      postInvalidate();
    } else {
      int endIndex = area.segments.indexOf(area.endPoint);
      int oppositeIndex = getOppositeIndex(endIndex);
      for (int i = 0; i < area.segments.size(); i++) {
        if (i == endIndex) {
          int tempX = (int) (area.boundaries.get(i).getX() + touchDownX);
          int tempY = (int) (area.boundaries.get(i).getY() + touchDownY);
          area.segments.get(i).setX(tempX);
          area.segments.get(i).setY(tempY);
        } else if (i != oppositeIndex) {
          int tempX = (int) (area.boundaries.get(Math.abs(oppositeIndex - 3)).getX() +
            touchDownX);
          area.segments.get(Math.abs(oppositeIndex - 3)).setX(tempX);
          if (oppositeIndex % 2 == 0) {
            int tempY = (int) (area.boundaries.get(oppositeIndex + 1).getY() + touchDownY);
            area.segments.get(oppositeIndex + 1).setY(tempY);
          } else if (oppositeIndex % 2 == 1) {
            int tempY = (int) (area.boundaries.get(oppositeIndex - 1).getY() + touchDownY);
            area.segments.get(oppositeIndex - 1).setY(tempY);
          }
        }
      }
      postInvalidate();
    }
    return true;
  }

  private boolean addAreaPoint(MotionEvent event) {
    // Example: x = 200 at zoom 2 with bounds.left = 50 gives map x 150.
    float touchUpX = event.getX() / drawModel.zoom + drawModel.bounds.left;
    float touchUpY = event.getY() / drawModel.zoom + drawModel.bounds.top;
    float minDrag = (float) ScreenUtil.dipToPx(getContext(), 10) / drawModel.zoom;
    // Both sides must reach 10 dp on screen (for example, 30 px at density 3 and zoom 2 is 15 map
    // units); a smaller drag is still consumed but builds nothing.
    if (Math.abs(touchUpX - touchDownX) < minDrag || Math.abs(touchUpY - touchDownY) <
      minDrag) {
      return true;
    }
    if (gestureListener != null)
      gestureListener.onAdjustStart();
    // Corners are ordered press, press-x/up-y, up, up-x/press-y, which is the order
    // getOppositeIndex and movePoints rely on.
    area.segments.clear();
    area.segments.add(new FloatPoint(touchDownX, touchDownY));
    area.segments.add(new FloatPoint(touchDownX, touchUpY));
    area.segments.add(new FloatPoint(touchUpX, touchUpY));
    area.segments.add(new FloatPoint(touchUpX, touchDownY));
    // Whatever the drag direction, the start point (delete icon) lands on the corner with the
    // larger x and the smaller y; the size check makes sure one branch always matches.
    if (touchUpX > touchDownX && touchUpY > touchDownY) {
      area.startPoint = area.segments.get(3);
    } else if (touchUpX > touchDownX && touchUpY < touchDownY) {
      area.startPoint = area.segments.get(2);
    } else if (touchUpX < touchDownX && touchUpY < touchDownY) {
      area.startPoint = area.segments.get(1);
    } else if (touchUpX < touchDownX && touchUpY > touchDownY) {
      area.startPoint = area.segments.get(0);
    }
    postInvalidate();
    return true;
  }

  private void selectPoint(MotionEvent event) {
    // Without bounds from a draw pass, the previous press position is kept.
    if (drawModel.bounds != null) {
      touchDownX = event.getX() / drawModel.zoom + drawModel.bounds.left;
      touchDownY = event.getY() / drawModel.zoom + drawModel.bounds.top;
    }
    if (area.segments == null || area.segments.size() <= 0) {
      touchState = STATE_ADDING;
      return;
    }
    // The snapshot taken here is what movePoints adds offsets to.
    area.boundaries.clear();
    for (FloatPoint areaPoint : area.segments) {
      area.boundaries.add(new FloatPoint(areaPoint.getX(), areaPoint.getY()));
    }
    // Dividing by zoom keeps the hit boxes the same size on screen at every zoom level.
    float widthOfBitmap = nodeBitmap.getWidth() / 2.0f / drawModel.zoom;
    float widthOfDeleteBitmap = deleteBitmap.getWidth() / 2.0f / drawModel.zoom;
    for (FloatPoint areaPoint : area.segments) {
      float pointX = areaPoint.getX();
      float pointY = areaPoint.getY();
      RectF areaPointRect = new RectF(pointX - widthOfBitmap, pointY - widthOfBitmap, pointX + widthOfBitmap, pointY +
        widthOfBitmap);
      // The delete icon is tested before the corner hit box, so it wins even when it overlaps a
      // corner.
      if (area.startPoint != null) {
        float deletePointX = area.startPoint.getX();
        float deletePointY = area.startPoint.getY();
        RectF deletePointRect = new RectF(deletePointX - widthOfDeleteBitmap, deletePointY - widthOfDeleteBitmap,
          deletePointX + widthOfDeleteBitmap, deletePointY + widthOfDeleteBitmap);
        if (deletePointRect.contains(touchDownX, touchDownY)) {
          area.segments.clear();
          area.startPoint = null;
          // A disabled area ignores later touches, and with no segments drawArea draws nothing.
          area.setEnabled(false);
          if (gestureListener != null)
            gestureListener.onAdjustEnd();
          postInvalidate();
          return;
        }
      }

      if (areaPointRect.contains(touchDownX, touchDownY)) {
        area.endPoint = areaPoint;
        touchState = STATE_DRAGGING;
        return;
      }
    }
    Path path = MapGeometry.toPath(area.segments);
    // A press outside both the corners and the shape leaves the state unchanged, so moves pass
    // through to the map.
    if (MapGeometry.containsPoint(path, (int) touchDownX, (int) touchDownY)) {
      touchState = STATE_SELECTED;
    }
  }

  /**
   * Hook for subclasses, called only while the area is enabled, after the outline and corner icons
   * are drawn.
   */
  protected void drawOverlay(Canvas canvas, PathInfo area) {

  }

  public void drawArea(Canvas canvas) {
    if (area.segments == null || area.segments.size() == 0) {
      return;
    }
    linePaint.reset();
    linePaint.setColor(lineColor);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth((float) ScreenUtil.dipToPx(getContext(), 3) / drawModel.zoom);
    AppLog.debug("wallscale", "setStrokeWidth=" + (float) ScreenUtil.dipToPx(getContext(), 3) / drawModel.zoom);
    // Dashes of 8 on and 3 off.
    DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 3, 8, 3}, 1);
    linePaint.setPathEffect(dashPathEffect);
    Path path = MapGeometry.toPath(area.segments);
    path.close();
    canvas.save();
    // Clipping to the shape keeps only the inner half of the stroke, so the outline never spills
    // outside the area.
    canvas.clipPath(path);
    canvas.drawPath(path, linePaint);
    canvas.restore();
    if (area.isEnabled()) {
      for (int i = 0; i < area.segments.size(); i++) {
        float tempX = area.segments.get(i).getX();
        float tempY = area.segments.get(i).getY();
        // Reset for each icon so the outline's dash and stroke settings do not apply to it.
        linePaint.reset();
        if (area.startPoint == area.segments.get(i)) {
          float halfWidth = deleteBitmap.getWidth() / 2 / drawModel.zoom;
          float halfHeight = deleteBitmap.getHeight() / 2.0f / drawModel.zoom;
          Rect src = new Rect(0, 0, deleteBitmap.getWidth(), deleteBitmap.getHeight());
          RectF dst = new RectF(tempX - halfWidth, tempY - halfHeight, tempX + halfWidth, tempY + halfHeight);
          canvas.drawBitmap(deleteBitmap, src, dst, linePaint);
        } else {
          float radius = (float) nodeBitmap.getHeight() / 2 / drawModel.zoom;
          linePaint.setAntiAlias(true);
          linePaint.setStyle(Paint.Style.FILL);
          linePaint.setColor(lineColor);
          // Alpha is set after setColor because setColor replaces the alpha channel.
          linePaint.setAlpha(0x99);
          canvas.drawCircle(tempX, tempY, radius, linePaint);
        }
      }
    }
    if (area.isEnabled()) {
      drawOverlay(canvas, area);
    }
  }

  protected void initResources() {
    lineColor = getContext().getResources().getColor(R.color.custom_area_line);
    nodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.select_work_node);
    deleteBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.custom_area_delete);
    linePaint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if(drawModel == null) {
      return;
    }
    drawModel.applyTransform(canvas);
    // The area is read again on every frame so it stays in step with the model's list.
    if (viewModel != null && viewModel.getPathInfos() != null) {
      if (viewModel.getPathInfos().size() > 0) {
        area = (PathInfo) viewModel.getPathInfos().get(0);
      } else {
        area = new PathInfo();
        viewModel.getPathInfos().add(area);
      }
    }
    drawArea(canvas);

  }

  @Override
  public boolean onTouchMove(MotionEvent event) {
    // A disabled area returns false, which lets BasicMapView drag the map.
    if (!area.isEnabled())
      return false;
    if (touchState == STATE_ADDING) {
      return addAreaPoint(event);
    } else if (touchState == STATE_DRAGGING || touchState == STATE_SELECTED) {
      float touchUpX = event.getX() / drawModel.zoom + drawModel.bounds.left;
      float touchUpY = event.getY() / drawModel.zoom + drawModel.bounds.top;
      // movePoints always returns true, so moving a selected area or corner consumes the event and
      // the map does not pan.
      return movePoints(touchUpX - touchDownX, touchUpY - touchDownY);
    }
    return false;
  }

  @Override
  public void onTouchUp(MotionEvent event) {
    // Clearing endPoint means the next drag moves the whole area unless a corner is hit again.
    area.endPoint = null;
    touchState = STATE_NONE;
  }

  @Override
  public void onTouchDown(MotionEvent event) {
    if (area.isEnabled()) {
      selectPoint(event);
    }
  }

  public void setGestureListener(AdjustListener gestureListener) {
    this.gestureListener = gestureListener;
  }
}
