/*
 * Renders a map from a shared MapDrawModel and turns touch input into panning, pinch zoom and a
 * double-tap reset, while passing touch events to sibling views in the same parent that implement
 * AreaTouchListener. onDraw applies the model's transform, stores the resulting clip bounds back
 * into the model, paints the fill, tiled rug and boundary layers, then asks every sibling to
 * redraw. onTouchEvent feeds the scale detector first and then dispatches by action; siblings get
 * each move before the map is dragged and can consume it. setMapDrawModel must be called before
 * touches arrive, and the parent group is only cached in onDraw, which the down, move and up
 * handlers rely on.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.log_system.logging.AppLog;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;

public class BasicMapView extends FrameLayout {

  private static final String strTAG = "BasicMapView";
  public static final int STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_INVALID = -1;

  /**
   * Created lazily on the main looper in handleClick; it only carries the delayed reset of the tap
   * count.
   */
  private Handler handler;
  /**
   * Timestamps in milliseconds of the first and second tap of a possible double tap.
   */
  long lastClickTime, secondClickTime;
  /**
   * DOWN after a finger lands, DRAG once it moves past 30 px, ZOOM when a second finger lands, and
   * NONE after an up.
   */
  protected MODE mode = MODE.NONE;
  /**
   * These two variables are for dragging the map
   */
  protected float downX, downY;
  private ScaleGestureDetector scaleDetector;
  private MapDrawModel drawModel;

  private int bgColor;
  private int traceColor;
  private int mopTraceColor;
  private int blueColor;
  private int circleLineColor;

  /**
   * Touch interaction modes
   */
  public enum MODE {
    NONE, DRAG, ZOOM, DOWN, DRAGEREACORNER, DRAGOBSTACLE, DRAGVWALL
  }

  float startAngle = 0f;
  float rotationOffset = 0;
  float rotation = 0f;
  protected Paint fillPaint, strokePaint;

  /**
   * Only reported through isTouchable; onTouchEvent checks drawModel.isTouchEnabled() instead.
   */
  private boolean touchable = true;

  private ViewGroup parentGroup;

  /**
   * Last two-finger angle in radians, kept so calculateAngle can return the previous value when
   * the second pointer cannot be read.
   */
  private double angle = 0;

  public BasicMapView(@NonNull Context context) {
    this(context, null);
  }

  public BasicMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BasicMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Every touch event reaches this detector before the mode switch, so pinch zoom runs alongside
    // the mode handling.
    scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    init(context);
  }

  /**
   * Listener that handles the zooming
   */
  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      // Scale factors multiply into the zoom, which is then clamped to 1 to 4: for example, 2.0 ×
      // 1.5 gives 3.0, while 3.5 × 1.5 = 5.25 is clamped to 4.0.
      drawModel.zoom *= detector.getScaleFactor();

      // Don't let the object get too small or too large.
      drawModel.zoom = Math.max(1.0f, Math.min(drawModel.zoom, 4.0f));

      invalidate();
      return true;
    }
  }

  /**
   * 处理点击事件，判断是单击还是双击
   */
  private void handleClick() {
    // The first tap starts a 300 ms timer that clears the count; a second tap within 300 ms of the
    // first resets pan, zoom and rotation.
    clickCount++;

    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }

    if (clickCount == 1) {
      // 记录第一次点击的时间
      lastClickTime = System.currentTimeMillis();
      // 300ms 后重置点击次数
      handler.removeCallbacksAndMessages(null);
      // Earlier pending resets are removed first, so only one timer is ever queued.
      handler.postDelayed(() -> resetClickCount(), DOUBLECLICKTIME);
    } else if (clickCount == 2) {
      // 记录第二次点击的时间
      secondClickTime = System.currentTimeMillis();
      // 判断两次点击的间隔是否在双击的时间范围内
      if (secondClickTime - lastClickTime < DOUBLECLICKTIME) {
        // 执行双击操作
        resetTransform();
        postInvalidate();
      }
      // clickCount重新计数
      clickCount = 0;
      lastClickTime = 0;
      secondClickTime = 0;
      // Cancels the pending reset so it cannot clear a count that belongs to the next tap
      // sequence.
      handler.removeCallbacksAndMessages(null);
    }
  }

  private static final long DOUBLECLICKTIME = 300;
  int clickCount = 0;

  /**
   * 重置点击次数
   */
  private void resetClickCount() {
    clickCount = 0;
  }

  /**
   * 重置状态
   */
  private void resetMode() {
    mode = MODE.NONE;
  }

  /**
   * Returns the angle in degrees of the vector from pointer 1 to pointer 0: for example, dx = 10
   * and dy = 10 gives atan2 = π/4, which is 45°. If either coordinate of pointer 1 is zero or its
   * index is invalid, the previous angle is returned.
   */
  private float calculateAngle(MotionEvent event) {
    try {
      // 检查是否有第二根手指并且有效
      if (event.getX(1) != 0 && event.getY(1) != 0) {
        // 计算两根手指之间的向量
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // 计算向量的角度
        angle = Math.atan2(dy, dx);
      }
    } catch (IllegalArgumentException e) {
      // 处理异常情况，例如当第二根手指索引无效时
    }
    // 将角度从弧度转换为度
    return (float) Math.toDegrees(angle);
  }

  public boolean isTouchable() {
    return touchable;
  }

  /**
   * Switching to ZOOM makes onMove skip both the sibling forwarding and the dragging.
   */
  protected void onPointerDown(MotionEvent event) {
    mode = MODE.ZOOM;
    startAngle = calculateAngle(event);
    rotationOffset += rotation;
  }

  protected void onPointerUp(MotionEvent event) {
    // The mode only returns to NONE 100 ms after a finger lifts, and onUp returns early while the
    // mode is still ZOOM, so siblings get no touch-up for that gesture.
    postDelayed(() -> resetMode(), 100);
    postInvalidate();
  }

  protected void onDown(MotionEvent e) {
    mode = MODE.DOWN;
    // Raw screen coordinates are truncated to whole pixels and form the origin for the 30 px drag
    // threshold.
    downX = (int) e.getRawX();
    downY = (int) e.getRawY();
    handleClick();
    // Sibling overlays are told about each press so they can pick a touch state before any move
    // arrives.
    for (int i = 0; i < parentGroup.getChildCount(); i++) {
      View view = parentGroup.getChildAt(i);
      if (view == this)
        continue;
      if (view instanceof AreaTouchListener) {
        ((AreaTouchListener) view).onTouchDown(e);
      }
    }
  }

  /**
   * The rug path is filled here in the same inner color, and drawTiledPath then paints the bitmap
   * over it.
   */
  private void drawOutline(Canvas canvas) {
    if (drawModel.getFillPath() == null || drawModel.getFillPath().isEmpty()) return;
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeWidth(drawModel.strokeWidth);
    fillPaint.setColor(drawModel.innerLineColor);
    if (drawModel.isAreaPathVisible()) {
      canvas.drawPath(drawModel.getFillPath(), fillPaint);
    }
    if (drawModel.getRugPath() != null && !drawModel.getRugPath().isEmpty())
      canvas.drawPath(drawModel.getRugPath(), fillPaint);
  }

  private void drawPathLayer(Canvas canvas) {
    if (drawModel.getBoundaryPath() == null || drawModel.getBoundaryPath().isEmpty()) return;
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeWidth(drawModel.strokeWidth);
    fillPaint.setColor(drawModel.outlineColor);
    canvas.drawPath(drawModel.getBoundaryPath(), fillPaint);
  }

  private void drawTiledPath(Canvas canvas) {
    if (drawModel.getRugPath() == null || drawModel.getRugPath().isEmpty()) return;
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setStrokeWidth(drawModel.strokeWidth * 2);
    // REPEAT tiles the bitmap in both directions across the rug shape; a new shader is built on
    // every frame.
    Shader shader = new BitmapShader(drawModel.rugBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    fillPaint.setShader(shader);
    canvas.drawPath(drawModel.getRugPath(), fillPaint);
    // Removes the shader so later fills with fillPaint use a plain color again.
    fillPaint.setShader(null);
  }

  private void init(Context context) {
    // ViewGroups skip onDraw by default, so drawing must be switched on here.
    setWillNotDraw(false);

    fillPaint = new Paint();

    bgColor = getContext().getResources().getColor(R.color.blue_cleaning_bg);
    blueColor = getContext().getResources().getColor(R.color.blue_005EB7);
    mopTraceColor = getContext().getResources().getColor(R.color.mop_trace);
    traceColor = getContext().getResources().getColor(R.color.mop_trace);
    circleLineColor = getContext().getResources().getColor(R.color.circle_line_color);

    initStrokePaint();
  }

  private void initStrokePaint() {
    strokePaint = new Paint();
    strokePaint.setColor(Color.WHITE);
    strokePaint.setShader(null);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);

    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);

    // Rounds path corners with a radius of 5 px.
    PathEffect pathEffect = new CornerPathEffect(5f);
    strokePaint.setPathEffect(pathEffect);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(drawModel == null) {
      return;
    }
    // The transform is applied before the clip bounds are read, so the bounds are in map
    // coordinates; CustomMapView turns touches into map points as x / zoom + bounds.left.
    drawModel.applyTransform(canvas);

    drawModel.bounds = canvas.getClipBounds();

    // The layers are painted in this order, so each later one covers the earlier: fill, then rug,
    // then boundary.
    drawOutline(canvas);
    drawTiledPath(canvas);
    drawPathLayer(canvas);

    if (parentGroup == null) {
      parentGroup = (ViewGroup) this.getParent();
    }
    // If the cached group reports no children, the current parent is fetched again.
    if (parentGroup.getChildCount() == 0) {
      parentGroup = (ViewGroup) this.getParent();
    }
    for (int i = 0; i < parentGroup.getChildCount(); i++) {
      View view = parentGroup.getChildAt(i);
      if (view == this)
        continue;
      // Siblings are redrawn on every frame so their overlays follow the map's pan and zoom.
      view.postInvalidate();
    }
    // While the model reports that the robot moved, another frame is requested, which keeps
    // redrawing continuously.
    if(drawModel.isDeebotMoved()) {
      postInvalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // The model is read here without a null check.
    if (!drawModel.isTouchEnabled()) return false;
    scaleDetector.onTouchEvent(e);

    switch (e.getAction() & e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        onDown(e);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        onPointerDown(e);
        break;
      case MotionEvent.ACTION_MOVE:
        onMove(e);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        onPointerUp(e);
        break;
      case MotionEvent.ACTION_UP:
        onUp(e);
        break;
    }
    // Returning true keeps the following events of the gesture coming to this view.
    return true;
  }

  protected void onMove(MotionEvent event) {
    if (mode == MODE.ZOOM) {
      AppLog.debug("rotate", "zoom rotation= " + rotation);
      // This value is only logged; during ZOOM the scale detector does the real work.
      float eventRotationDegrees = rotation + startAngle;
      AppLog.debug("rotate", "zoom eventrotation= " + eventRotationDegrees);
      postInvalidate();
      return;
    }
    for (int i = 0; i < parentGroup.getChildCount(); i++) {
      View view = parentGroup.getChildAt(i);
      if (view == this)
        continue;
      if (view instanceof AreaTouchListener) {
        // A sibling that returns true consumes the move, so the map is not dragged under an area
        // that is being edited.
        if (((AreaTouchListener) view).onTouchMove(event)) return;
      }
    }
    if (mode == MODE.DOWN) {
      float moveX = event.getRawX();
      float moveY = event.getRawY();
      float moveDX = moveX - downX;
      float moveDY = moveY - downY;
      // Example: a press at x = 100 stays DOWN at 125 and becomes DRAG at 131; the tap count is
      // cleared so a drag is never counted as a tap.
      if (Math.abs(moveDX) > 30 || Math.abs(moveDY) > 30) {
        mode = MODE.DRAG;
        resetClickCount();
        // Moving the origin here stops the first drag step from jumping by the 30 px slop.
        downX = event.getRawX();
        downY = event.getRawY();
      }
    } else if (mode == MODE.DRAG) {
      float moveX = event.getRawX();//在屏幕的位置（绝对的）
      float moveY = event.getRawY();
      // While a pinch is in progress, translation freezes but the origin still follows the finger,
      // so pan resumes without a jump.
      if (!scaleDetector.isInProgress()) {
        float moveDX = moveX - downX;
        float moveDY = moveY - downY;

        // Translation is added in screen pixels, so it does not scale with zoom.
        drawModel.translateX += moveDX;
        drawModel.translateY += moveDY;
      }

      downX = moveX;
      downY = moveY;
      AppLog.debug("translate1", "onTouchMove caled:moveX:" + drawModel.translateX + "moveY" +
        drawModel.translateY);
      postInvalidate();
    }
  }

  protected void onUp(MotionEvent e) {
    if (mode == MODE.ZOOM) {
      return;
    }
    mode = MODE.NONE;
    for (int i = 0; i < parentGroup.getChildCount(); i++) {
      View view = parentGroup.getChildAt(i);
      if (view == this)
        continue;
      if (view instanceof AreaTouchListener) {
        ((AreaTouchListener) view).onTouchUp(e);
      }
    }
  }

  /**
   * Clears rotation as well as pan and zoom; callers must invalidate the view themselves, as
   * handleClick does.
   */
  public void resetTransform() {
    rotation = 0f;
    rotationOffset = 0f;
    drawModel.translateX = 0f;
    drawModel.translateY = 0f;
    drawModel.zoom = 1.0f;
  }

  public void setCanTouchable(boolean touchable) {
    this.touchable = touchable;
  }

  public void setMapDrawModel(MapDrawModel model) {
    this.drawModel = model;
  }

}
