/*
 * Custom view that draws a Wi-Fi signal map from a WifiMapData source. When the data reports an
 * update, onMapUpdated posts to a private HandlerThread. That thread scales the map points to the
 * view size, builds paths for two outline kinds and a list of signal cells, and passes them in a
 * HashMap to renderHandler on the main thread. renderHandler copies them into the fields that
 * onDraw reads and invalidates, so onDraw reads only fields replaced on the UI thread. The
 * background thread starts in the constructor, is quit on detach and is recreated on attach.
 */
package com.obrinex.robot.robot.more.wifimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.module.map.MapCallback;
import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public class WifiGridMap extends FrameLayout implements MapCallback{
	private static final String TAG = "WifiGridMap";
	private HandlerThread mapThread;
	private String threadName = "WifiGridMap";
	
	private float viewWidth;
    private float viewHeight;

    /**
     * Signal cells in view pixels. renderHandler replaces the whole list, and drawCells reads it.
     */
    public ArrayList<SignalPoint> cells = new ArrayList<SignalPoint>();

    /**
     * Its top-left corner is where the wifi_route bitmap is centred. It comes from the first level
     * cell whose level equals minZoneLevel and is null when none matches.
     */
    public RectF robotRect;

    protected Paint paint;
    private Path outerPath;
    private Path innerPath;
    protected Bitmap robotBitmap;
    int outLineColor;
    int inLineColor;

    private WifiMapData cleanMapData;

    /**
     * mapScale, offsetX/Y, padding and viewWidth/Height are computed on the map thread. scale and
     * the pre* fields are the copies renderHandler publishes on the main thread. Note that
     * preScale receives padding, not the scale.
     */
    private float preScale = 0f, padding = 0f, scale, preOffsetX, preOffsetY,
            offsetX, offsetY, preViewWidth, preViewHeight, mapScale;
    private Handler mapHandler;

    private boolean ready = false;
    private Handler renderHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
        	if(msg.what == 1){
        		Logger.i(TAG,"handleMessage == 1 start");
        		// Keys and array order must match what the map thread puts in: geometry is
        		// {mapScale, padding, offsetX, offsetY, viewWidth, viewHeight}. pathrugTemp is
        		// sent but not read here.
        		HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
        		float[] geometry = (float[]) hashMap.get("geometry");
        		scale = geometry[0];
        		preScale = geometry[1];
        		preOffsetX = geometry[2];
        		preOffsetY = geometry[3];
        		preViewWidth = geometry[4];
        		preViewHeight = geometry[5];
        		innerPath = (Path) hashMap.get("path2Temp");
        		outerPath = (Path) hashMap.get("path3Temp");
        		cells = (ArrayList<SignalPoint>) hashMap.get("cells");
        		robotRect = (RectF) hashMap.get("robotRect");
        		Logger.i(TAG,"handleMessage == 1 end scale=" + scale + " preScale=" + preScale + " x_=" + preOffsetX + " y_=" + preOffsetY + " viewWidth=" + preViewWidth + " viewHeight=" + preViewHeight +
        				" path2.isEmpty=" + innerPath.isEmpty() + " path3.isEmpty=" + outerPath.isEmpty());
        		postInvalidate();
        	}
        }
    };

    public WifiGridMap(Context context) {
        this(context, null);
    }

    public WifiGridMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiGridMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initMapThread();
    }

    /**
     * Runs on the map thread. Extents count 50 per grid unit, and each side is raised to at least
     * 3000, which caps the zoom for small maps. The tighter fit picks the scale and leaves 50 px
     * spare. Example: a 40 x 40 unit map gives 2000, raised to 3000. In a 1080 x 1920 view,
     * 1920/3000 = 0.64 beats 1080/3000 = 0.36, so mapScale = (1080 - 50) / 3000 ≈ 0.343 and
     * padding = 50 * 0.343 + 0.5 ≈ 17.7 px.
     */
    private void calculateScale() {
        ArrayList<MapInfoPoint> outList = cleanMapData.getMapPoints();

        if (outList != null && outList.size() > 0){
            Logger.log(TAG, "calculateScale outList.size = " + outList.size());
            float fWidth = (cleanMapData.maxX - cleanMapData.minX) * 50;
            float fHeight = (cleanMapData.maxY - cleanMapData.minY) * 50;

            Logger.log(TAG, "calculateScale fWidth = " + fWidth + " fHeight=" + fHeight);

            if (fWidth <= 3000.f) {
                fWidth = 3000.f;
            }

            if (fHeight <= 3000.f) {
                fHeight = 3000.f;
            }

            Logger.log(TAG, "calculateScale getMeasuredWidth = " + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
            // Uses the measured size, so the result depends on the view having been laid out; a
            // size of 0 makes mapScale negative.
            this.viewWidth = getMeasuredWidth();
            this.viewHeight = getMeasuredHeight();

            if (this.viewHeight / fHeight > this.viewWidth / fWidth) {
                mapScale = (this.viewWidth - 50.0f) / fWidth;
            } else {
				mapScale = (this.viewHeight - 50.0f) / fHeight;
            }
            
            padding = 50.0f * mapScale + 0.5f;

            // This works out to offsetX = 25 * (maxX + minX - 800); for minX 380 and maxX 420 it
            // is 0.
            float fHorizontal = 50 * (cleanMapData.maxX - 400) + (cleanMapData.minX - 400) * 50;
            float fVerical = 50 * (cleanMapData.maxY - 400) + (cleanMapData.minY - 400) * 50;

            this.offsetX = fHorizontal / 2.0f;
            this.offsetY = fVerical / 2.0f;

            Logger.log(TAG, "calculateScale mScale = " + mapScale + " x_=" + offsetX + " y_=" + offsetY);
            Logger.log(TAG, "calculateScale viewWidth = " + this.viewWidth + " viewHeight=" + viewHeight);
        }
    }

    private void drawInnerPath(Canvas canvas) {
        if(innerPath == null || innerPath.isEmpty()){
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(preScale);
        paint.setColor(inLineColor);
        canvas.drawPath(innerPath, paint);
    }
    
    /**
     * onDraw calls this after drawInnerPath, so outer rectangles paint over inner ones where they
     * overlap.
     */
    private void drawOuterPath(Canvas canvas) {
        if(outerPath == null || outerPath.isEmpty()){
            return;
        }
    	paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(preScale);
        paint.setColor(outLineColor);
        canvas.drawPath(outerPath, paint);
    }

    /**
     * Level-4 cells get a repeating not_reach_icon pattern, and other levels get a flat colour
     * from colorForLevel. The shader is cleared after each patterned cell so later fills use plain
     * colour. The router bitmap is drawn only when at least one cell exists.
     */
    private void drawCells(Canvas canvas) {

        if (cells.size() != 0) {
            for (SignalPoint cell : cells) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(preScale);

                if (cell.getStrength() == 4) {

                    //绘制障碍物
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(preScale * 2);

                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.not_reach_icon);
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    paint.setShader(shader);

                    canvas.drawRect(cell.getRect(), paint);
                    
                    paint.setShader(null);

                } else {

                    if (cell.getStrength() != 4) {
                        paint.setColor(Color.parseColor(colorForLevel(cell.getStrength())));
                        canvas.drawRect(cell.getRect(), paint);
                    }
                }

            }

            if (robotRect != null) {
                paint.setColor(inLineColor);
                Rect rect = new Rect(0, 0, robotBitmap.getWidth(), robotBitmap.getHeight());
                // The bitmap keeps its own pixel size and is centred on the rect's top-left
                // corner. For example, a 40 x 40 bitmap at (100, 200) covers x 80..120 and y
                // 180..220.
                RectF rectF = new RectF(robotRect.left - robotBitmap.getWidth() / 2, robotRect.top - robotBitmap.getHeight() / 2, robotRect.left + robotBitmap.getWidth() / 2, robotRect.top + robotBitmap.getHeight() / 2);
                canvas.drawBitmap(robotBitmap, rect, rectF, paint);
            }
        }
    }

	/**
	 * Picks a colour in steps of ten, checked from the top: 51 and up, 41–50, 31–40, 21–30, 11–20.
	 * Below 11 it returns a colour with zero alpha. For example, 35 gives "#bbdafd".
	 */
	private String colorForLevel(int level) {

        if (level >= 51) {
            return "#f7fbff";
        } else if (level >= 41) {
            return "#ddebfa";
        } else if (level >= 31) {
            return "#bbdafd";
        } else if (level >= 21) {
            return "#a2cdfc";
        } else if (level >= 11) {
            return "#7fbafb";
        } else {
            return "#00FFFFFF";
        }
    }

    private void initView(Context context) {

        // FrameLayout skips onDraw by default; this turns drawing on.
        this.setWillNotDraw(false);

        paint = new Paint();
        
        outLineColor = getContext().getResources().getColor(AppResources.color.out_line_color_brironia);
        inLineColor = getContext().getResources().getColor(AppResources.color.in_line_color);

        robotBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.wifi_route);
    }

    private void initMapThread() {
        // The name is the view's hash code. setCleanMapData uses the same string as the observer
        // key, and recreating the thread gives the same name.
        threadName = String.valueOf(this.hashCode());
        mapThread = new HandlerThread(threadName);
        Logger.log(TAG,"mMapThread name = " + threadName);
        mapThread.start();
        
        mapHandler = new Handler(mapThread.getLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					// If the point list is null or empty, nothing is sent and the previous drawing
					// stays.
					calculateScale();

			        ArrayList<MapInfoPoint> mapList = cleanMapData.getMapPoints();
			        if (mapList != null && mapList.size() > 0) {
            			Logger.log(TAG, "mMapThread mapList.size = " + mapList.size());
			            Path path2Temp = new Path();
			            Path path3Temp = new Path();
			            Path pathrugTemp = new Path();
			            ArrayList<SignalPoint> cellsTemp = new ArrayList<SignalPoint>();
			            RectF robotTemp = null;
			            
			            int innerCnt = 0, outCnt = 0;
			            for (int i = 0; i < mapList.size(); i++) {
			                MapInfoPoint point = mapList.get(i);
			                // Map point to view pixels: centred on the view, shifted by the offset
			                // and scaled, with y flipped so larger map y sits higher on screen.
			                // Each point becomes a square of side padding.
			                float x = viewWidth / 2 + (point.getX() - offsetX) * mapScale;
			                float y = viewHeight / 2 - (point.getY() - offsetY) * mapScale;
			                float offsetX_ = x + padding;
			                float offsetY_ = y + padding;

			                // The row picks the layer: 1 is the inner outline, 2 the outer
			                // outline, 3 the rug path, and 4 a signal cell whose col is its level.
			                // Other rows are dropped.
			                if (1 == point.getRow()) {
			                	innerCnt++;
			                	path2Temp.addRect(x, y, offsetX_, offsetY_, Path.Direction.CCW);

			                } else if (2 == point.getRow()) {
			                	outCnt++;
			                	path3Temp.addRect(x, y, offsetX_, offsetY_, Path.Direction.CCW);
			                } else if (3 == point.getRow()) {
			                	pathrugTemp.addRect(x, y, offsetX_, offsetY_, Path.Direction.CCW);
			                } else if (4 == point.getRow()) {

			                    RectF rectTemp = new RectF(x, y, offsetX_, offsetY_);
			                    if (point.getCol() == cleanMapData.minZoneLevel) {
			                    	if(robotTemp == null) robotTemp = rectTemp;
			                    }
			                    cellsTemp.add(new SignalPoint(rectTemp, point.getCol()));
			                }
			            }
			            Logger.i(TAG, "innerCnt=" + innerCnt + " outCnt=" + outCnt);
			            
			            HashMap<String, Object> hashMap = new HashMap<String, Object>();
			            hashMap.put("cells", cellsTemp);
			            hashMap.put("robotRect", robotTemp);
			            hashMap.put("path2Temp", path2Temp);
			            hashMap.put("path3Temp", path3Temp);
			            hashMap.put("pathrugTemp", pathrugTemp);
			            hashMap.put("geometry", new float[]{mapScale, padding, offsetX, offsetY, viewWidth, viewHeight});
			            Message message = new Message();
			            message.obj = hashMap;
			            message.what = 1;
			            
			            // Paths and list are new on each pass, so the main thread receives objects
			            // this thread no longer changes.
			            renderHandler.sendMessage(message);
			        }
				}
			}
		};
    }
    
    @SuppressWarnings("unused")
	private boolean pathContains( Path path, int x, int y ) {
        Region r = new Region();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true );
        r.setPath(path, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
        return r.contains(x, y);
    }

    public boolean isReady() {
		return ready;
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onMapError() {
	}

	@Override
	public void onMapUpdated() {
		// Hands the rebuild to the map thread instead of computing on the caller's thread.
		mapHandler.sendEmptyMessage(1);
	}


    @Override
    protected void onDraw(Canvas canvas) {
        // Until data is set nothing is drawn, not even the background. After that, layers draw
        // only while the data has map info and reports dirty.
        if (cleanMapData == null){
            return;
        }
        super.onDraw(canvas);
        if (cleanMapData.getMapInfo() != null && cleanMapData.isDirty()) {
            drawInnerPath(canvas);
            drawOuterPath(canvas);
            drawCells(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mapThread == null) {
            initMapThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quitting stops the looper. onAttachedToWindow builds a new thread and mapHandler if the
        // view is attached again.
        if (mapThread != null) {
            mapThread.quit();
            mapThread = null;
        }
    }

    public void setCleanMapData(WifiMapData cleanMapData) {
        this.cleanMapData = cleanMapData;
        // Registers this view, a MapCallback, as an observer keyed by threadName.
        this.cleanMapData.addObserver(threadName, this);
    }
}
