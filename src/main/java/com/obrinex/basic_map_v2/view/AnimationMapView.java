/*
 * Overlays two animations on the map: an SVGA animation placed at the robot's animated position
 * and a Lottie sleep animation beside it. All work starts from onDraw once setMapDrawModel has
 * supplied a MapDataConverter; until then onDraw returns at once. Each draw applies the model
 * transform, then re-lays out the SVGA view, then refreshes the sleep view, then chooses which
 * SVGA asset to play from the model's state flags. lastScale and lastSvgaName carry state between
 * frames, so sleep re-layout and SVGA reloading happen only when the zoom or the asset changes.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.R;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.AppLog;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class AnimationMapView extends FrameLayout {

    private MapDataConverter mapDrawModel;
    private SVGAImageView svgaView;
    private SVGAParser svgaParser;
    protected Paint paint;
    /**
     * Built from the raw sleep resource; it is added as a child lazily by drawSleep and detached
     * by removeSleepView.
     */
    private LottieAnimationRelayout sleepView;
    /**
     * Zoom used for the last sleep layout. 0 means no layout has happened yet, so the next
     * drawSleep always lays out.
     */
    private float lastScale = 0;
    /**
     * Name of the SVGA asset last chosen by shouldPlaySvga; the empty start value makes the first
     * request always play.
     */
    private String lastSvgaName = "";
    /**
     * Screen density cast to int, so a density of 2.75 gives 2; every size in this view is a
     * multiple of it.
     */
    int baseUnit;

    public AnimationMapView(Context context) {
        this(context, null);
    }

    public AnimationMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sleepView = new LottieAnimationRelayout(context, R.raw.sleep_v2);
        svgaView = new SVGAImageView(context);
        svgaParser = new SVGAParser(context);

        initPaint();
        baseUnit = (int) ScreenUtil.getDensity(context);
    }

    private void drawSleep(int x, int y) {
        AppLog.log("drawSleep", "start draw sleep annimation left" + x + "top=" + y);
        // only re-layout when the zoom has changed
        if (lastScale == mapDrawModel.zoomScale) {
            return;
        }
        // Recording the zoom here means drawSleep does nothing again until the zoom changes or
        // lastScale is reset to 0.
        lastScale = mapDrawModel.zoomScale;
        // A square of 30 density units, e.g. 90 by 90 px when baseUnit is 3.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30 * baseUnit, 30 * baseUnit);
        // Puts the view to the right of and above the point: with baseUnit 3 and a point at (200,
        // 500) the margins are left 230 and top 410.
        params.setMargins(x + 30, y - baseUnit * 30, 0, 0);
        // The first call attaches the view and starts it; later calls only move it, which avoids
        // adding the same child twice.
        if (sleepView != null && sleepView.getParent() == null) {
            sleepView.showAnimation();
            this.addView(sleepView, params);
        } else {
            sleepView.setLayoutParams(params);
        }
        this.invalidate();
    }

    private void hideSvga() {
        svgaView.stopAnimation();
        svgaView.clearAnimation();
        svgaView.setVisibility(INVISIBLE);
    }


    /**
     * Centres the SVGA child on the robot's animated position, only while the road is shown and a
     * position exists.
     */
    private void layoutRobotSvga(Canvas canvas) {
        if (!mapDrawModel.isShowRoad()) {
            return;
        }
        SinglePos log_state_animation = mapDrawModel.getAnimatedPosition();
        if (log_state_animation == null) {
            return;
        }
        // The side length shrinks as zoom grows: with baseUnit 3 and zoomScale 2 it is 80 * 3 / 2
        // = 120 px.
        int mwdh = (int) (80 * baseUnit / this.mapDrawModel.zoomScale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mwdh, mwdh);
        // A scale of 0 means the model cannot convert positions, so the animation is centred on
        // the canvas instead.
        if (this.mapDrawModel.scale != 0.0f) {
            int x = (int) this.mapDrawModel.posXToView(log_state_animation);
            int y = (int) this.mapDrawModel.posYToView(log_state_animation);
            // Half the side, so the margins centre the view on the point: 120 px wide at (300,
            // 400) gives margins (240, 340).
            float halfSize = baseUnit * 40 / this.mapDrawModel.zoomScale;
            params.setMargins((int) (x - halfSize), (int) (y - halfSize), 0, 0);
        } else {
            float x = canvas.getWidth() / 2;
            // The fallback centre is raised by the model's stroke width.
            float y = canvas.getHeight() / 2 - this.mapDrawModel.strokeWidth;
            float halfSize = baseUnit * 40 / this.mapDrawModel.zoomScale;
            params.setMargins((int) (x - halfSize), (int) (y - halfSize), 0, 0);
        }


        // Attaches the view on the first layout and only updates its params afterwards.
        if (svgaView.getParent() == null) {
            this.addView(svgaView, params);
        } else {
            svgaView.setLayoutParams(params);
        }
        this.invalidate();
    }

    /**
     * Moves the sleep view only while both road and guide are shown; refreshSleep(false) keeps the
     * zoom check active.
     */
    private void updateSleep() {
        if (this.mapDrawModel.isShowRoad() && this.mapDrawModel.isShowGuide()) {
            refreshSleep(false);
        }
    }

    private void initPaint() {
        // FrameLayout is a ViewGroup, which skips onDraw by default; without this call none of the
        // drawing logic would run.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the SVGA view with its animation paused and loads nothing, so the frame already on
     * screen stays.
     */
    private void showScanSvga(String name) {

        svgaView.setVisibility(VISIBLE);
        svgaView.pauseAnimation();
    }

    private void loadSvga(String name) {
        svgaView.setVisibility(VISIBLE);
        // Decoding runs through the parser callback, and the drawable is set and started only in
        // onComplete.
        svgaParser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();

            }


            @Override
            public void onError() {

            }
        });
    }

    private void startSvga() {

        svgaView.setVisibility(VISIBLE);
        svgaView.startAnimation();
    }

    /**
     * Resetting lastScale makes the next drawSleep re-add and lay out the view after this removal.
     */
    public void removeSleepView() {
        lastScale = 0;
        if (sleepView != null && sleepView.getParent() instanceof AnimationMapView) {
            this.removeView(sleepView);
        }
    }

    /**
     * Code 0 plays wave.svga unless shouldPlaySvga refuses it; 1 and 2 hide the SVGA view; other
     * codes change nothing.
     */
    public void playWaveAnim(int scan_ani_background) {
        switch (scan_ani_background) {
            case 0:
                if (shouldPlaySvga("wave.svga")) {
                    loadSvga("wave.svga");
                }
                break;
            case 1:
            case 2:
                hideSvga();
                break;
            default:
        }
    }

    /**
     * Returns false while the view is detached. A new or changed name is recorded and returns
     * true. The same name plays again only when svgaView.isAnimating() returns false.
     */
    private boolean shouldPlaySvga(String name) {
        if (svgaView == null || svgaView.getParent() == null) {
            return false;
        }

        if (TextUtils.isEmpty(lastSvgaName)) {
            lastSvgaName = name;
            return true;
        }
        if (lastSvgaName.equalsIgnoreCase(name)) {
            if (svgaView.isAnimating()) {
                return false;
            } else {
                lastSvgaName = name;
                return true;
            }

        } else {
            lastSvgaName = name;
            return true;
        }
    }

    /**
     * Code 0 plays wave_scan.svga, 3 plays scan_bg.svga, 2 hides and 4 pauses on the current
     * frame; other codes, including 1, leave the view as it is.
     */
    public void playScanAnim(int scan_ani_background) {
        switch (scan_ani_background) {
            case 0:
                if (shouldPlaySvga("wave_scan.svga")) {
                    loadSvga("wave_scan.svga");
                }
                break;
            case 2:
                hideSvga();
                break;
            case 3:
                if (shouldPlaySvga("scan_bg.svga")) {
                    loadSvga("scan_bg.svga");
                }
                break;
            case 4:
                showScanSvga("scan_bg.svga");
                break;
            default:
        }
    }

    /**
     * Chooses the animation from the model: state 0 gives scan or wave depending on the trace
     * flag. In state 1 with trace, playScanAnim(1) matches no case, while without trace the view
     * is hidden. Any other state plays scan_bg only when both route and trace are shown.
     */
    private void updateSvgaState() {
        if (mapDrawModel.getState() == 0) {
            if (mapDrawModel.isShowTrace()) {
                playScanAnim(0);
            } else {
                playWaveAnim(0);
            }

        } else if (mapDrawModel.getState() == 1) {
            if (mapDrawModel.isShowTrace()) {
                playScanAnim(1);
            } else {
                playWaveAnim(1);
            }
        } else if (mapDrawModel.isShowRoute() && mapDrawModel.isShowTrace()) {
            playScanAnim(3);
        } else {
            hideSvga();
        }
    }

    /**
     * Passing true clears lastScale, so drawSleep re-lays out the view even at an unchanged zoom.
     */
    public void refreshSleep(boolean needrefresh) {
        if (needrefresh) {
            lastScale = 0;
        }
        SinglePos animatedPos = mapDrawModel.getAnimatedPosition();
        if (animatedPos == null) {
            return;
        }
        int x = (int) mapDrawModel.posXToView(animatedPos);
        int y = (int) mapDrawModel.posYToView(animatedPos);

        // Layout needs a non-zero scale, but playback below still starts when the scale is 0.
        if (mapDrawModel.scale != 0.0f) {
            drawSleep(x, y);
        }


        if (!sleepView.isAnimating()) {
            sleepView.playAnimation();
        }
    }

    /**
     * 底图绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) {
            return;
        }

        // The transform is applied before the children are positioned, and each step below reads
        // the same model.
        mapDrawModel.applyTransform(canvas);
        //draw robot animation
        layoutRobotSvga(canvas);
        updateSleep();
        updateSvgaState();

        // While the model reports that it needs a refresh, another frame is requested, which keeps
        // the animation running.
        if (mapDrawModel.isNeedsRefresh()) {
            postInvalidate();
        }

    }

    /**
     * Must be set before drawing does anything; the reference is kept and read on every frame.
     */
    public void setMapDrawModel(MapDataConverter mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

}
