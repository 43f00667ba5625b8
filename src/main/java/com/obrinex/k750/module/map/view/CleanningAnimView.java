/*
 * Shows an SVGA cleaning animation over the map, placed at a point that depends on the clean type.
 * The setters must supply the map converter, draw state, clean model and custom area model before
 * drawing, because setAnimViewToPoint reads them with few null checks. Each onDraw posts message
 * 2, which retries each second while the map scale is zero and then runs refreshAnimView.
 * refreshAnimView lets animTypeChanged pick the file and size and clear child views when the type
 * changes. It then moves the child view already attached or attaches it again with a state
 * callback and a newly decoded animation. setAnimViewToPoint starts or pauses playback to match
 * the robot's motion state.
 */
package com.obrinex.k750.module.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.model.MapDataConverter;
import com.obrinex.basic_map_v2.model.MapDrawState;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.k750.module.map.viewmodel.CleaningAnimModel;
import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;
import java.util.List;

public class CleanningAnimView extends FrameLayout {
    private Context context;
    private static final String TAG = "CleanningAnimView";
    public static final String AUTO_ANIM_FILE = "auto_custom_animation.svga";
    public static final String AREA_ANIM_FILE = "area_animation.svga";
    private static final int AUTO_ANIM_SIZE = 700;
    private static final int AREA_ANIM_SIZE = 222;
    private static final int CUSTOM_AREA_ANIM_SIZE = 230;

    private MapDataConverter mapDrawModel;
    private CustomAreaModel customInfoModel;
    private CleaningAnimModel cleaningAnimModel;
    private MapDrawState areaInfoModel;

    private SVGAParser svgaParser;
    private SVGAImageView svgaImageView;
    /**
     * Maps each area id from the clean state's content to its state string; getCleaningAreaPos
     * rebuilds it on every call.
     */
    private HashMap<String, String> cleaningAreaStates = new HashMap<>();

    private String animType;
    private PhonePosition animPosition;
    private String animFile = AUTO_ANIM_FILE;
    //初始值为0，status=0为SVGAImageView状态未知
    private int animState;
    /**
     * Side in pixels of the square child view; it is also used to centre the child on its point.
     */
    private int animSize = AUTO_ANIM_SIZE;

    /**
     * Message 1 checks the map centre once a second until both coordinates are non-zero and then
     * attaches the view there; message 2 waits for a usable scale before refreshing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                animPosition = getMapCenterPosition();
                if (animPosition.getX() == 0
                        || animPosition.getY() == 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    handler.removeMessages(1);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(animSize, animSize);
                    params.setMargins((int) animPosition.getX() - animSize / 2, (int) animPosition.getY() - animSize / 2, 0, 0);
                    addView(svgaImageView, params);
                }
            } else if (msg.what == 2) {
                if (mapDrawModel == null || mapDrawModel.scale == 0) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    refreshAnimView();
                    handler.removeMessages(2);
                }
            }
        }
    };

    public CleanningAnimView(@NonNull Context context) {
        this(context, null);
    }

    public CleanningAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanningAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initSvgaViews();
    }

    /**
     * 获取清扫区域信息
     */
    private PhonePosition getCleaningAreaPos() {
        if (cleaningAreaStates != null) {
            cleaningAreaStates.clear();
        }
        if (cleaningAnimModel.cleanInfo != null
                && cleaningAnimModel.cleanInfo.getCleanState() != null
                && cleaningAnimModel.cleanInfo.getCleanState().getAreaSts() != null
                && cleaningAnimModel.cleanInfo.getCleanState().getContent() != null) {
            // Content and area states are parallel comma lists, so "3,5" with "0,1" maps 3 to 0
            // and 5 to 1; the state list needs at least as many entries as the content list, or
            // indexing it throws.
            String contents[] = cleaningAnimModel.cleanInfo.getCleanState().getContent().split(",");
            String areaStates[] = cleaningAnimModel.cleanInfo.getCleanState().getAreaSts().split(",");
            for (int i = 0; i < contents.length; i++) {
                cleaningAreaStates.put(contents[i], areaStates[i]);
            }
        }
        PhonePosition animPos =  null;
        if (areaInfoModel.mapSet == null || areaInfoModel.mapSet.getSubsets() == null || areaInfoModel.mapSet.getSubsets().isEmpty()) return animPos;
        for (MapSubSet subset : areaInfoModel.mapSet.getSubsets()) {
            List<PhonePosition> pos = mapDrawModel.toPhonePositionsFromPos(subset.getAreaPosition());
            // Fewer than three points do not make a polygon, so such subsets cannot give an
            // interior point.
            if(pos.size()<3)continue;
            if (cleaningAreaStates !=null&&cleaningAreaStates.containsKey(subset.getMssid())) {
                // The first subset in list order whose state is "1" gives the point; if none does,
                // null is returned and the view is not moved.
                if ("1".equals(cleaningAreaStates.get(subset.getMssid()))) {
                    return PolygonGeometry.findInteriorPoint(pos);
                }
            }
        }
        return animPos;
    }

    /**
     * 获取自定义区清扫的点
     */
    private PhonePosition getCustomFramCenterPoint() {
        // Only the first custom area is used, and its four phone points give its centre.
        if (customInfoModel.getAreas().size() > 0) {
            CustomData customData = customInfoModel.getAreas().get(0);
            if (null != customData) {
                return centerOfFourPoints(customData.customEreaPhonePoints);
            }
        }
        return null;
    }

    public void setAreaInfoModel(MapDrawState areaInfoModel) {
        this.areaInfoModel = areaInfoModel;
    }

    /**
     * 获取地图中心的坐标
     */
    private PhonePosition getMapCenterPosition() {
        // Half the view size in map units plus the map origin and pan offset; viewWidth 1080 at
        // zoom 2 with left 100 and offset 0 gives x 370.
        float x = mapDrawModel.viewWidth / 2f / mapDrawModel.zoomScale + mapDrawModel.mapRect.left + mapDrawModel.offsetX;
        float y = mapDrawModel.viewHeight / 2f / mapDrawModel.zoomScale + mapDrawModel.mapRect.top + mapDrawModel.offsetY;
        return new PhonePosition(x, y);
    }

    /**
     * 刷新svga动画,并和FrameLayout关联
     */
    private void refreshAnimView() {
        // animTypeChanged also updates animType, animFile and animSize, so it must run before the
        // file is parsed below. Removing the children detaches the view, which sends it to the
        // full attach path.
        if (animTypeChanged()) {
            removeAllViews();
        }

        // When the view is already attached, it is only repositioned, and the current file is parsed
        // only while animState is 0. The callback sets animState to 1 on each step, 2 on pause and
        // 0 from onFinished().
        if (svgaImageView == null || svgaImageView.getParent() == this) {
            if (animState == 0) {
                svgaParser.decodeFromAssets(animFile, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@Nullable SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Logger.error(TAG, "SVGAParser onError");
                    }
                });
            }
            setAnimViewToPoint(false);
            return;
        }

        // These params are only used until setAnimViewToPoint(true) adds the view with FrameLayout
        // params, and that happens only when a non-zero point is found.
        svgaImageView.setLayoutParams(new RelativeLayout.LayoutParams(animSize, animSize));
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
                animState = 1;
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onFinished() {
                animState = 0;
            }

            @Override
            public void onPause() {
                animState = 2;
            }
        });
        svgaParser.decodeFromAssets(animFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                Logger.error(TAG, "SVGAParser onError");
            }
        });
        setAnimViewToPoint(true);
    }

    /**
     * 根据animType判断动画是否改变
     */
    private boolean animTypeChanged() {
        if (cleaningAnimModel != null && cleaningAnimModel.cleanInfo != null
                && cleaningAnimModel.cleanInfo.getCleanState() != null) {
            String type = cleaningAnimModel.cleanInfo.getCleanState().getType();
            // The first known type counts as a change, so the first refresh always attaches the
            // view.
            if (animType == null) {
                applyAnimType(type);
                return true;
            }
            if (animType.equals(type)) {
                return false;
            }
            applyAnimType(type);
            return true;
        }
        return false;
    }

    /**
     * 应用animType变量
     */
    private void applyAnimType(String type) {
        // An unknown type keeps the previous file and size but is still stored as animType, which
        // setAnimViewToPoint then treats as map-centre placement.
        if ("1".equals(type)
                || "auto".equals(type)) {
            animSize = AUTO_ANIM_SIZE;
            animFile = AUTO_ANIM_FILE;
        } else if ("4".equals(type)
                || "spotArea".equals(type)) {
            animSize = AREA_ANIM_SIZE;
            animFile = AREA_ANIM_FILE;
        } else if ("6".equals(type)
                || "customArea".equals(type)) {
            animSize = CUSTOM_AREA_ANIM_SIZE;
            animFile = AREA_ANIM_FILE;
        }

        animType = type;
    }

    /**
     * Takes x from points 0 and 2 and y from points 1 and 3, so it needs at least four points; for
     * (0,0),(10,0),(10,20),(0,20) it gives (5,10).
     */
    private PhonePosition centerOfFourPoints(List<PhonePosition> points) {
        PhonePosition centerPoint = null;
        if (points != null && points.size() > 0) {
            //求中点坐标;
            float x = (points.get(0).getX() + points.get(2).getX()) / 2;
            float y = (points.get(1).getY() + points.get(3).getY()) / 2;
            centerPoint = new PhonePosition(x, y);
        }
        return centerPoint;
    }

    private void initSvgaViews() {
        svgaParser = new SVGAParser(context);
        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(context);
        }
        // A FrameLayout skips onDraw by default; clearing the flag lets onDraw run and trigger the
        // refresh messages.
        setWillNotDraw(false);
    }

    private void setAnimViewToPoint(boolean isAdd) {
        if ("4".equals(animType) || "spotArea".equals(animType)) {
            animPosition = getCleaningAreaPos();
        } else if ("6".equals(animType) || "customArea".equals(animType)) {
            animPosition = getCustomFramCenterPoint();
        } else {
            animPosition = getMapCenterPosition();
        }
        if (animPosition != null) {
            // The view is placed unless both coordinates are zero.
            if (animPosition.getX() != 0
                    || animPosition.getY() != 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(animSize, animSize);
                // The margins centre the square on the point: x 500 with size 222 gives a left
                // margin of 389.
                params.setMargins((int) animPosition.getX() - animSize / 2, (int) animPosition.getY() - animSize / 2, 0, 0);
                if (isAdd) {
                    addView(svgaImageView, params);
                } else {
                    svgaImageView.setLayoutParams(params);
                }
                invalidate();
            }
        }
        // Any other motion state leaves playback as it is.
        if ("working".equals(cleaningAnimModel.getCleanMotionState())) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
            }
        } else if ("pause".equals(cleaningAnimModel.getCleanMotionState())) {
            if (svgaImageView.isAnimating()) {
                svgaImageView.pauseAnimation();
            }
        }
    }

    public void setCleaningAnimModel(CleaningAnimModel cleaningAnimModel) {
        this.cleaningAnimModel = cleaningAnimModel;
    }

    public void setCustomInfoModel(CustomAreaModel customInfoModel) {
        this.customInfoModel = customInfoModel;
    }

    public void setMapDrawModel(MapDataConverter mapDrawModel) {
        this.mapDrawModel = mapDrawModel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapDrawModel == null) return;
        // Applies the map transform to the canvas, then every redraw queues a refresh, so the
        // animation follows the map as it is panned or zoomed.
        mapDrawModel.applyTransform(canvas);
        handler.sendEmptyMessage(2);
    }
}
