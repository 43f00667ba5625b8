/*
 * Draws a grid map of cells reported by a robot, using three children inflated from a layout: a
 * grid background image, a map image and a robot icon placed by its margins. Map buffers and robot
 * positions from addMapInfo and addRobotPosition are queued on a background HandlerThread. That
 * thread paints cells into pathBitmap, which covers the whole totalCount-square grid, keeps a
 * centering shift and then posts to uiHandler. uiHandler copies the visible showCount window of
 * pathBitmap into mapBitmap and moves the icon. refreshLayout rebuilds sizes, zoom and bitmaps
 * whenever the layout bounds change; before the first layout the canvases are null and drawing is
 * skipped.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.eco_tools.DensityUtils;
import com.obrinex.robot.AppResources;
import com.elnolor.lib_iot_client.robot.DevicePosition;
import com.elnolor.lib_iot_client.robot.MapInfo;
import com.elnolor.lib_iot_client.robot.Position;

import app.log.LogManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GyroMapView extends RelativeLayout {
    private static final String TAG = "GyroMapView";
    /**
     * Message codes for renderHandler: MSG_ADD_MAP carries a MapInfo, and MSG_ADD_POSTION carries
     * a DevicePosition.
     */
    private static final int MSG_ADD_MAP = 1;
    private static final int MSG_ADD_POSTION = 2;
    /**
     * setSleepAnimVisible places it one icon width to the right of the robot icon and two icon
     * heights above it.
     */
    protected LottieAnimationView sleepAnimView;
    /**
     * Pixels per cell side in pathBitmap and mapBitmap; computeLayout resets it to 3 or 4 in
     * landscape and to 2 or 3 in portrait.
     */
    private int zoom = 3; //放大倍数

    /**
     * Side of the full square grid in cells; redrawTotalMap reads mapInfo.buffer as totalCount by
     * totalCount.
     */
    private int totalCount = 240; //全图显示格子

    private int defaultTotalCount; // 默认全图显示格子
    private int defaultDeebotOffsetX; // 默认显示区域X轴偏移
    private int defaultDeebotOffsetY; // 默认显示区域Y轴偏移
    private int defaultShowCount; // 默认显示格子

    private int bgColor; // 网格背景
    private int lineColor; // 网格线条
    private int cleanColor; // 清扫部分填充
    private int cleanBorderColor; // 清扫部分边框

    private int defaultBgColor; // 默认网格背景
    private int defaultLineColor; // 默认网格线条
    private int defaultCleanColor; // 默认清扫部分填充
    private int defaultCleanBorderColor; // 默认清扫部分边框

    private int showCount = 150; //手机显示的格子数 注意： 当屏幕长>宽时为横着显示的格子数量，宽>长时竖着显示的格子
    /**
     * Cell at the top-left of the visible window inside the full grid. resetPositions centers it,
     * so 240 and 150 give 45, the same as these starting values.
     */
    private int deebotOffsetX = 45;
    private int deebotOffsetY = 45;

    private int viewWidth;
    private int viewHeight;

    /**
     * Cells of margin that center the square window along the longer view side; after
     * computeLayout at most one of the two is nonzero.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;

    /**
     * Robot position in full-grid cells; the render thread writes it and refreshDeebot reads it
     * through the UI handler.
     */
    private float deebotX = 120;
    private float deebotY = 120;

    /**
     * Size of mapBitmap: the short side is showCount*zoom, and the long side follows the view's
     * aspect ratio.
     */
    private int mapBitmapWidth;
    private int mapBitmapHeight;
    /**
     * Side of the square pathBitmap, totalCount*zoom, so every grid cell has room.
     */
    private int pathBitmapSize;

    private int deebotSize; //机器人图标大小
    private Bitmap deebotBitmap;
    private Paint gridPaint;
    private Paint cleanPaint;
    private Paint borderPaint;

    private Rect srcRect;
    private Rect destRect;

    /**
     * View pixels per cell: the view's short side divided by showCount, used to place the robot
     * icon.
     */
    private float scale;

    /**
     * gridBitmap is the view-sized background, pathBitmap holds every drawn cell of the full grid,
     * and mapBitmap holds the cropped window that mapFrontView shows.
     */
    private Bitmap gridBitmap;
    private Bitmap mapBitmap;
    private Bitmap pathBitmap;

    private UpdateHandler uiHandler;

    /**
     * A cell position with its buffer value; the render handler also keeps one instance as the (x,
     * y) shift that redrawTotalMap uses to center the drawn cells.
     */
    class MapCell {
        int x;
        int y;
        int value;

        public MapCell() {
        }

        public MapCell(int x, int y, int value) {
            this.x = x;
            this.y = y;
            this.value = value;
        }
    }

    private HandlerThread renderThread;
    private Handler renderHandler;

    /**
     * Scratch list that each redrawTotalMap call fills and then empties.
     */
    private List<MapCell> pendingCells;

    private Canvas gridCanvas;

    private Canvas pathCanvas;

    private Canvas mapCanvas;

    private ImageView mapBgView;
    private ImageView mapFrontView;
    private ImageView deebotView;

    public GyroMapView(Context context) {
        this(context,null);
    }

    public GyroMapView(Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    /**
     * Order matters: the defaults load before readAttributes falls back on them, and attributes
     * are read before initPaints copies the colors.
     */
    public GyroMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDefaultColors();
        readAttributes(context,attrs,defStyle);
        initViews();
        initPaints();
        initRects();
        initRenderThread();
    }

    private void initRects() {
        srcRect=new Rect();
        destRect=new Rect();
    }

    /**
     * Replaces mapBitmap and its canvas using the sizes from computeLayout; ARGB_4444 keeps an
     * alpha channel, so cleared areas are transparent.
     */
    private void createMapBitmap() {
        mapBitmap=Bitmap.createBitmap(mapBitmapWidth,mapBitmapHeight,Bitmap.Config.ARGB_4444);
        mapCanvas=new Canvas(mapBitmap);
    }

    private void createPathBitmap() {
        pathBitmap=Bitmap.createBitmap(pathBitmapSize,pathBitmapSize, Bitmap.Config.ARGB_4444);
        pathCanvas=new Canvas(pathBitmap);
    }

    /**
     * Only attributes present in the XML are visited, so absent ones keep the field initializers
     * (240 and 150 for the counts). resetPositions then derives the offsets from the final counts.
     * Colors still at 0 take the defaults, which also replaces a color set explicitly to 0.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.styleable.GyroMapView,
                defStyle, 0);

        int n = a.getIndexCount();

        for (int i = 0; i < n; i++)
        {
            int attr = a.getIndex(i);
            if(attr==AppResources.styleable.GyroMapView_totalCount){
                totalCount = a.getInt(attr,defaultTotalCount);
            }else if(attr==AppResources.styleable.GyroMapView_showCount){
                showCount = a.getInt(attr,defaultShowCount);
            }else if(attr==AppResources.styleable.GyroMapView_backgroundColor){
                bgColor = a.getColor(attr,defaultBgColor);
            }else if(attr==AppResources.styleable.GyroMapView_lineColor){
                lineColor = a.getColor(attr,defaultLineColor);
            }else if(attr==AppResources.styleable.GyroMapView_cleansColor){
                cleanColor = a.getColor(attr,defaultCleanColor);
            }else if(attr==AppResources.styleable.GyroMapView_cleansBorderColor){
                cleanBorderColor = a.getColor(attr,defaultCleanBorderColor);
            }

        }
        a.recycle();

        resetPositions();

        if(bgColor==0){
            bgColor = defaultBgColor;
        }
        if(lineColor==0){
            lineColor = defaultLineColor;
        }
        if(cleanColor==0){
            cleanColor = defaultCleanColor;
        }
        if(cleanBorderColor==0){
            cleanBorderColor = defaultCleanBorderColor;
        }
    }

    /**
     * Centers the window and the robot in the grid using integer division: totalCount 240 and
     * showCount 150 give offsets 45 and position 120, while showCount 151 gives offsets 44.
     */
    protected void resetPositions(){
        defaultDeebotOffsetX = (totalCount - showCount)/2;
        defaultDeebotOffsetY = (totalCount - showCount)/2;

        deebotOffsetX = defaultDeebotOffsetX;
        deebotOffsetY = defaultDeebotOffsetY;

        deebotX = totalCount / 2;
        deebotY = totalCount / 2;
    }

    /**
     * Attaches the layout's children to this view; the robot icon stays hidden until showMap.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppResources.layout.view_clean_map,this,true);
        mapBgView = findViewById(AppResources.id.map_bg);
        mapFrontView = findViewById(AppResources.id.map_front);
        deebotView = findViewById(AppResources.id.map_deebot);
        sleepAnimView = findViewById(AppResources.id.lav_sleep_anim);
        deebotView.setVisibility(GONE);
    }

    /**
     * Derives zoom, paddings, bitmap sizes and scale from the current size. The zoom test compares
     * against the zoom already held, so the result can depend on an earlier call. Portrait
     * example, 1080x1920 with showCount 150 and zoom 3: 1080 is not below 450, so zoom stays 3.
     * The ratio is 0.39, paddingTop is 58, mapBitmap is 450x800, pathBitmapSize is 720 and scale
     * is 7.2.
     */
    private void computeLayout() {

        viewWidth = getWidth();
        viewHeight = getHeight();
        LogManager.info(TAG, "mViewWidth=" + viewWidth + ",mViewHeight=" + viewHeight);
        int size;
        if (viewWidth > viewHeight) {//左右
            if (viewHeight < showCount * zoom)
                zoom = 3;
            else
                zoom = 4;
            float paddingRatio = computePaddingRatio(viewHeight, viewWidth);
            paddingLeft = (int) (showCount * paddingRatio);
            paddingTop = 0;
            mapBitmapHeight = showCount * zoom;
            size = viewHeight;
            mapBitmapWidth = mapBitmapHeight * viewWidth / viewHeight;
        } else {//上下
            if (viewWidth < showCount * zoom)
                zoom = 2;
            else
                zoom = 3;

            float paddingRatio = computePaddingRatio(viewHeight, viewWidth);
            paddingTop = (int) (showCount * paddingRatio);
            paddingLeft = 0;
            mapBitmapWidth = showCount * zoom;
            size = viewWidth;
            mapBitmapHeight = mapBitmapWidth * viewHeight / viewWidth;

        }

        pathBitmapSize=totalCount*zoom;

        scale = (float) size / showCount;
        LogManager.info(TAG, "paddingLeft=" + paddingLeft + ",paddingTop=" + paddingTop);
    }

    /**
     * 长边与短边之比减一，保留两位小数后取一半
     */
    private float computePaddingRatio(int paddWidth, int otherPaddHeight) {
        // Argument order does not matter because the longer side is picked here. The US symbols
        // keep '.' as the decimal separator, so Float.valueOf can parse the text under any default
        // locale. For 1920 and 1080, 0.777 formats as "0.78" and halves to 0.39. The long side
        // spans about 267 cells against 150 shown, leaving about 58 on each side.
        float longSide = Math.max(paddWidth, otherPaddHeight);
        float shortSide = Math.min(paddWidth, otherPaddHeight);
        String raw=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(longSide / shortSide - 1);
        Float paddingRatio = Float.valueOf(raw) / 2;
        return paddingRatio;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach keeps the thread built by the constructor. A new thread is built only
        // after onDetachedFromWindow dropped the old one, and building it also replaces uiHandler,
        // pendingCells and the centering shift.
        if (renderThread == null) {
            initRenderThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // quit ends the looper without running any queued map or position messages.
        renderThread.quit();
        renderThread = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogManager.info(TAG,"=== onLayout: changed "+ changed+" ===");
        // Only a bounds change rebuilds. That replaces pathBitmap with a blank one, so cells
        // reappear only with the next map message.
        if (changed) {
            refreshLayout();

        }
    }

    /**
     * Synchronized with redrawTotalMap so the render thread never paints into a canvas while it is
     * being swapped; computeLayout must run first because the other steps use its sizes.
     */
    protected synchronized void refreshLayout() {
        computeLayout();
        initGridBackground();
        createMapBitmap();
        createPathBitmap();
        loadDeebotIcon();
    }

    /**
     * Converts the robot's cell position to view pixels and centers the icon on it. Example with
     * deebotX 120, offset 45, paddingLeft 0, scale 7.2 and a 45 px icon: 75*7.2 = 540, minus 22,
     * gives left 518. Only the right and bottom edges are clamped; left and top may go negative.
     */
    private void refreshDeebot(){
        LayoutParams params;
        params = (LayoutParams) deebotView.getLayoutParams();
        LogManager.debug(TAG,"=== deebotX: "  + deebotX + ", deebotY: " + deebotY);

        int left = (int) ((deebotX - deebotOffsetX+paddingLeft) * scale - deebotSize / 2);
        if(left>viewWidth-deebotSize){
            left=viewWidth-deebotSize;
        }
        int top = (int) ((deebotY - deebotOffsetY+paddingTop) * scale - deebotSize / 2);
        if(top>viewHeight-deebotSize){
            top=viewHeight-deebotSize;
        }

        params.leftMargin = left;
        params.topMargin = top;
        LogManager.info(TAG,"=== refreshDeebot: leftMargin "+ left+" topMargin "+ top+", "+deebotView.getVisibility()+" ===");
        deebotView.setLayoutParams(params);
        deebotView.invalidate();
    }
    /**
     * Both rects are in pixels: src is the window at the offset inside pathBitmap, and dest sits
     * at the padding inside mapBitmap. Offset 45, showCount 150, zoom 3 and paddingTop 58 give src
     * 135..585 and dest top 174..624.
     */
    private void updateRects(){
        srcRect.left=deebotOffsetX*zoom;
        srcRect.top=deebotOffsetY*zoom;
        srcRect.right=(deebotOffsetX+showCount)*zoom;
        srcRect.bottom=(deebotOffsetY+showCount)*zoom;

        destRect.left=paddingLeft*zoom;
        destRect.top=paddingTop*zoom;
        destRect.right=(paddingLeft+showCount)*zoom;
        destRect.bottom=(paddingTop+showCount)*zoom;

        LogManager.info(TAG,"=== src: "+srcRect.left+", "+srcRect.top+", "+srcRect.right+", "+srcRect.bottom);
        LogManager.info(TAG,"=== des: "+destRect.left+", "+destRect.top+", "+destRect.right+", "+destRect.bottom);
    }
    /**
     * Clears mapBitmap and copies the window into it using the rects from the last updateRects.
     * Before the first layout, mapCanvas and mapBitmap are both null, so only the image and the
     * icon are updated.
     */
    public synchronized void refreshMap() {
        if(mapCanvas !=null) {
            mapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            mapCanvas.drawBitmap(pathBitmap, srcRect, destRect, cleanPaint);
        }
        mapFrontView.setImageBitmap(mapBitmap);
        refreshDeebot();
    }

    /**
     * Undoes the hiding done by initViews and clearMap.
     */
    public void showMap() {
        LogManager.info(TAG,"=== showMap:  ===");
        deebotView.setVisibility(VISIBLE);
        mapFrontView.setVisibility(VISIBLE);

    }

    /**
     * Applies in portrait only. The difference is divided by the view width and rounded to two
     * decimals; when that beats the layout ratio it sets paddingTop. For example, 540 over 1080
     * gives 0.50, which is above 0.39, so paddingTop becomes 75. Nothing is redrawn here, and the
     * next computeLayout recomputes paddingTop.
     */
    public void updatePaddingTop(int difference) {
        float paddingRatio = computePaddingRatio(viewHeight, viewWidth);
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if(viewHeight>viewWidth){
            Float ratio = Float.valueOf(df.format((float) difference/viewWidth));
            if(ratio>paddingRatio){
                paddingTop=(int) (showCount*ratio);
            }
        }
        LogManager.info(TAG,"=== updateGyroTopPadd: paddingTop "+ paddingTop+" ===");

    }

    /**
     * Queues a fixed 240x240 buffer through the same render path that addMapInfo uses.
     */
    public void sendTestMap(){
        MapInfo mapInfo=new MapInfo();
        mapInfo.buffer=createDummyBuffer();
        Message msg=renderHandler.obtainMessage();
        msg.obj=mapInfo;
        msg.what=MSG_ADD_MAP;

        renderHandler.sendMessage(msg);
    }

    public void addMapInfo(MapInfo mapInfo) {
        LogManager.info(TAG,"=== addMapInfo ===");
        // A missing map or buffer stops here; the buffer itself is read later, by reference, on
        // the render thread.
        if(mapInfo==null||mapInfo.buffer==null){
            LogManager.info(TAG,"=== mapInfos == null || mapInfos.buffer == null ===");
            return ;
        }
        Message msg=renderHandler.obtainMessage();
        msg.obj=mapInfo;
        msg.what=MSG_ADD_MAP;

        renderHandler.sendMessage(msg);
    }

    /**
     * position and position.position are dereferenced in the log line, so a null one fails here;
     * the conversion into cells happens on the render thread.
     */
    public void addRobotPosition(DevicePosition position) {
        LogManager.info(TAG,"=== addRobotPosition:  ===");
        LogManager
                .info(TAG,
                        "=== addRobotPosition: x " + (showCount - GyroMapView.mapToPixel(position.position.x)) + " y " +
                                GyroMapView.mapToPixel(position.position.y) + " ===");
        Message msg=renderHandler.obtainMessage();
        msg.obj=position;
        msg.what=MSG_ADD_POSTION;
        renderHandler.sendMessage(msg);
    }

    /**
     * Reads the robot icon's current margins, so call it after refreshDeebot has placed the icon;
     * while the icon is not visible, showing does nothing.
     */
    public void setSleepAnimVisible(boolean visible) {
        if (visible) {
            if (deebotView.getVisibility() == VISIBLE) {
                LayoutParams lp = (LayoutParams) deebotView.getLayoutParams();
                int left = lp.leftMargin;
                int top = lp.topMargin - deebotSize * 2;
                LayoutParams lp1 = (LayoutParams) sleepAnimView.getLayoutParams();
                lp1.leftMargin = left + deebotSize;
                lp1.topMargin = top;
                sleepAnimView.setLayoutParams(lp1);
                sleepAnimView.setVisibility(VISIBLE);
                if (!sleepAnimView.isAnimating()) {
                    sleepAnimView.playAnimation();
                }
                sleepAnimView.invalidate();
            }

        } else {
            if (sleepAnimView.isAnimating()) {
                sleepAnimView.clearAnimation();
            }

            sleepAnimView.setVisibility(GONE);
        }
    }

    /**
     * Synchronized with redrawTotalMap, so it waits for a render already in progress. Queued map,
     * position and refresh messages are dropped, the offsets and robot position return to center,
     * and pathBitmap is cleared. The render handler's centering shift is kept until a map with
     * cells in the window arrives.
     */
    public synchronized void clearMap(){
        LogManager.info(TAG,"=== clearMap:  ===");
        renderHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        deebotView.setVisibility(INVISIBLE);
        mapFrontView.setVisibility(INVISIBLE);

        deebotOffsetX = defaultDeebotOffsetX;
        deebotOffsetY = defaultDeebotOffsetY;
        deebotX = totalCount / 2;
        deebotY = totalCount / 2;
        if(pathCanvas!=null) {
            pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        refreshMap();
    }

    /**
     * The window starts at mapInfo.boxTopLeft, or at the origin when that is absent, and spans
     * showCount cells with inclusive bounds. Buffer row i becomes x = totalCount - i, and column j
     * becomes y. Only values 1 and 2 inside the window are kept, and their bounding box decides
     * the shift.
     */
    private synchronized void redrawTotalMap(MapInfo mapInfo, MapCell delta) {
        float topLeftStartX = 0;
        float topLeftStartY = 0;

        Position position=mapInfo.boxTopLeft;
        if(position!=null){
            topLeftStartX=position.x;
        }
        if(position!=null){
            topLeftStartY=position.y;
        }

        float topLeftEndX = topLeftStartX + showCount;
        float topLeftEndY = topLeftStartY + showCount;

        LogManager
                .info(TAG, "=== calculateRedrawTotalMap: topLeftStartX " + topLeftStartX + " topLeftStartY " + topLeftStartY + " topLeftEndX "
                        + topLeftEndX +  " topLeftEndY " + topLeftEndY + " ===");
        if(pathCanvas!=null){
            pathCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        int minx= Integer.MAX_VALUE;
        int miny=Integer.MAX_VALUE;
        int maxx = Integer.MIN_VALUE;
        int maxy = Integer.MIN_VALUE;

        boolean contains=false;

        for (int i = 0; i < totalCount; i++) {
            for (int j = 0; j < totalCount; j++) {
                int x = totalCount - i;
                int y = j;
                byte value = mapInfo.buffer[i][j];
                if (value != 1 && value != 2) {
                    continue;
                }
                // 只绘制box区域

                if ((x >= topLeftStartX && x <= topLeftEndX)
                        && (y >= topLeftStartY && y <= topLeftEndY)) {
                    minx = Math.min(minx, x);
                    miny = Math.min(miny, y);
                    maxx = Math.max(maxx, x);
                    maxy = Math.max(maxy, y);
                    pendingCells.add(new MapCell(x, y, mapInfo.buffer[i][j]));
                    contains=true;
                }
            }
        }

        LogManager.debug(TAG,"=== calculateRedrawTotalMap min ("+ minx+","+miny+"), max (" +maxx+","+maxy+" )");

        // With nothing in the window, pathBitmap stays blank and delta keeps its earlier value.
        if (!contains) {
            return;
        }

        // 图在全图中居中
        delta.x = totalCount / 2 - (minx + maxx) / 2;
        delta.y = totalCount / 2 - (miny + maxy) / 2;

        // delta moves the bounding-box center to the grid center: x 100..140 and y 50..90 with
        // totalCount 240 give (0, 50), and each kept cell is drawn shifted by it.
        for (MapCell cell : pendingCells) {
            drawCell(cell.x+delta.x, cell.y+delta.y, cell.value);
        }
        LogManager.debug(TAG,"=== calculateRedrawTotalMap  count " + pendingCells.size()+" x "+delta.x + " y "+delta.y);
        pendingCells.clear();
    }

    /**
     * Each cell fills a zoom-sized square inset by 1 pixel at its top and left, leaving a 1-pixel
     * gap between cells; with zoom 3, column 10 spans pixels 31 to 33. Value 1 uses cleanPaint and
     * any other value uses borderPaint.
     */
    private void drawCell(int column, int row, int value) {
        if (pathCanvas == null) {
            return;
        }
        pathCanvas.drawRect(column * zoom + 1, row * zoom + 1, column * zoom + zoom, row * zoom + zoom,
                value == 1 ? cleanPaint : borderPaint);
    }

    /**
     * Holds the view weakly so a queued message does not keep a detached view alive; any message
     * re-crops the map and moves the icon on this handler's thread.
     */
    static class UpdateHandler extends Handler {
        WeakReference<GyroMapView> viewRef;

        UpdateHandler(GyroMapView view) {
            viewRef = new WeakReference<GyroMapView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            GyroMapView view = viewRef.get();
            LogManager.info(TAG,"=== MyHandler  updateRect");
            if (view == null) {
                return;
            }
            view.updateRects();
            view.refreshMap();
        }
    };


    /**
     * Scaled to a 15dp square on each layout refresh; deebotSize also sets the icon centering and
     * the sleep animation spacing.
     */
    private void loadDeebotIcon() {
        deebotBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.map_deebot);
        deebotSize = DensityUtils.dp2px(getContext(), 15f);//机器人地图大小
        deebotBitmap = Bitmap.createScaledBitmap(deebotBitmap, deebotSize, deebotSize, true);
        deebotView.setImageBitmap(deebotBitmap);
    }

    /**
     * Size is fixed at 240x240 whatever totalCount is; only rows and columns 230 to 239 hold 1.
     */
    private byte[][] createDummyBuffer(){
        byte[][] buffer=new byte[240][240];
        for(int i=230;i<240;i++){
            for(int j=230;j<240;j++){
                buffer[i][j]=1;
            }
        }
        return buffer;
    }

    /**
     * Affine conversion of a device coordinate into cells; for example, 2012.5 gives 125.
     */
    private static float mapToPixel(float v) {
        return (v-2000)*10;
    }

    /**
     * Sets the counts too, as fallbacks for the attributes read afterwards.
     */
    private void loadDefaultColors(){
        defaultTotalCount=240;
        defaultShowCount=150;

        defaultBgColor = getResources().getColor(AppResources.color.gyromap_bg);
        defaultLineColor = getResources().getColor(AppResources.color.gyromap_line);
        defaultCleanColor = getResources().getColor(AppResources.color.gyromap_clean);
        defaultCleanBorderColor = getResources().getColor(AppResources.color.gyromap_border_clean);

    }

    /**
     * Draws a view-sized grid without alpha: 80 columns across the shorter side, with step = short
     * side / 80 in whole pixels, and lines repeating along the longer side. A 1080x1920 view gives
     * step 13 and 148 horizontal lines. A short side under 80 px makes step 0, and the line-count
     * division then throws.
     */
    private void initGridBackground(){
        gridBitmap=Bitmap.createBitmap(viewWidth,viewHeight,Bitmap.Config.RGB_565);
        gridCanvas=new Canvas(gridBitmap);
        gridCanvas.drawColor(bgColor);
        int hCount,vCount;
        int step;
        if(viewWidth<=viewHeight){
            step=viewWidth/80;
            hCount=80;
            vCount=viewHeight/step+1;
        }else{
            step=viewHeight/80;
            hCount=viewWidth/step+1;
            vCount=80;
        }

        for(int i=0;i< hCount;i++){
            gridCanvas.drawLine(i*step,0,i*step,viewHeight,gridPaint);
        }

        for(int i=0;i<vCount;i++){
            gridCanvas.drawLine(0,i*step,viewWidth,i*step,gridPaint);
        }
        mapBgView.setImageBitmap(gridBitmap);
    }

    /**
     * Builds the render thread and its handler; uiHandler is bound to the looper of the calling
     * thread. The anonymous handler's delta persists between messages, so positions are shifted by
     * the last map that had cells in view.
     */
    private void initRenderThread() {
        renderThread=new HandlerThread("gridmap");
        renderThread.start();
        renderHandler=new Handler(renderThread.getLooper()){
            private MapCell delta=new MapCell();

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_ADD_MAP:{
                        MapInfo mapInfo=(MapInfo) msg.obj;
                        redrawTotalMap(mapInfo,delta);
                        uiHandler.sendEmptyMessage(0);
                        LogManager.info(TAG,"=== initMapHandler  handleMessage  mapInfo="+mapInfo);
                        break;
                    }
                    case MSG_ADD_POSTION:{
                        DevicePosition position=(DevicePosition) msg.obj;
                        // Mirrors x the same way redrawTotalMap maps rows, then adds the map's
                        // shift: x 2010 converts to 100, so with delta 0 deebotX is 140.
                        deebotX = totalCount - GyroMapView.mapToPixel(position.position.x) + delta.x;
                        deebotY = GyroMapView.mapToPixel(position.position.y) + delta.y;
                        uiHandler.sendEmptyMessage(0);
                        LogManager.info(TAG, "=== initMapHandler handleMessage: deebotX " + deebotX + " deebotY " + deebotY + " === delta "+delta.x+","+delta.y);

                        break;
                    }
                }
            }
        };

        uiHandler = new UpdateHandler(this);
        pendingCells=new ArrayList<>();
    }

    /**
     * Stroke width 0 draws hairlines, one pixel wide.
     */
    private void initPaints(){
        gridPaint=new Paint();
        gridPaint.setColor(lineColor);
        gridPaint.setStrokeWidth(0f);

        cleanPaint=new Paint();
        cleanPaint.setColor(cleanColor);
        cleanPaint.setStyle(Paint.Style.FILL);

        borderPaint=new Paint();
        borderPaint.setColor(cleanBorderColor);
        borderPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stored here; the grid picks it up when initGridBackground runs at the next layout
     * refresh.
     */
    public void setmBgColor(int color) {
        bgColor = color;
    }

    /**
     * The grid lines already drawn keep the old color until the grid is rebuilt at the next layout
     * refresh.
     */
    public void setmLineColor(int color) {
        lineColor = color;
        gridPaint.setColor(color);
    }

    /**
     * Affects cells drawn from the next map message on; cells already in pathBitmap keep their
     * color.
     */
    public void setmCleanColor(int color) {
        cleanColor = color;
        cleanPaint.setColor(color);
    }

    public void setmCleanBorderColor(int color) {
        cleanBorderColor = color;
        borderPaint.setColor(color);
    }

    /**
     * Recenters the window and the robot, then rebuilds the bitmaps from the current size, which
     * discards the cells drawn so far.
     */
    public void setShowCount(int count) {
        if (this.showCount == count) {
            return;
        }
        LogManager.debug(TAG,"=== change show count");
        showCount = count;
        resetPositions();
        refreshLayout();
    }
}
