/*
 * Shows a guide overlay on the multimap screen that undims a rounded area over an anchor view and
 * places an explanation card below it. show(anchor) records the anchor, resets the card to
 * collapsed, re-adds the overlay to the content frame and has the inner view lay out at the
 * anchor; refresh() does the same for the last anchor. The outer and inner classes share
 * expandState, rootLayout, activity and anchorView. The card's button removes the overlay and,
 * when remember is set, stores a flag under the activity's key prefix plus SP_KEY.
 */
package com.obrinex.module.multimap_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.libs.guide.guide.scene.view.BaseGuideView;

import com.obrinex.eco_tools.SharedPrefsHelper;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MultiListMapGuide {
    /**
     * Stored with activity.getKeyPrefix() in front of it, so anything reading the flag must add
     * the same prefix.
     */
    public static String SP_KEY = "KEY_SP_MULTIMAP_GUIDE";
    private static final int STATE_EXPANDED = 1000;
    private static final int STATE_COLLAPSED = 1001;
    protected FrameLayout rootLayout;

    private MultiListMapGuideView guideView;
    private View anchorView;
    private MultimapActivity activity;
    /**
     * Toggled by the underlined text's click handler and reset to collapsed by every show().
     */
    private int expandState = STATE_COLLAPSED;
    private boolean remember;

    public MultiListMapGuide(MultimapActivity activity, boolean remember) {
        this.remember = remember;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        rootLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        guideView = new MultiListMapGuideView(activity);
    }

    public void refresh() {
        if (anchorView != null) {
            show(anchorView);
        }
    }

    /**
     * The arrow rotation and the hidden extra text are reset here to match STATE_COLLAPSED. The
     * overlay is removed before it is added, so calling show again does not throw for a view that
     * already has a parent.
     */
    public void show(View view) {
        //重置展开状态
        anchorView = view;
        expandState = STATE_COLLAPSED;
        if (guideView != null) {
            guideView.guideContent.findViewById(R.id.iv_more).setRotation(180f);
            guideView.guideContent.findViewById(R.id.tv_more).setVisibility(View.GONE);
            rootLayout.removeView(guideView);
            rootLayout.addView(guideView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            guideView.layoutAtAnchor();
        }

    }

    /**
     * A non-static inner class, so it reads and writes the outer object's activity, rootLayout,
     * anchorView, remember and expandState directly.
     */
    class MultiListMapGuideView extends RelativeLayout {
        private RectF anchorRect;
        private Paint maskPaint;
        private View guideContent;

        public MultiListMapGuideView(Context context) {
            this(context, null);
        }

        public MultiListMapGuideView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Both shorter constructors chain into this one, so paint setup and card creation happen
         * for every construction path.
         */
        public MultiListMapGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaint();
        }

        private View createContent() {
            View guideContent = LayoutInflater.from(activity).inflate(R.layout.multi_listmap_guide_view, null);
            TextView text1 = guideContent.findViewById(R.id.text1);
            text1.setText(MultiLangBuilder.getInstance().getString("robotlanid_10334"));
            TextView text2 = guideContent.findViewById(R.id.text2);
            text2.setText(MultiLangBuilder.getInstance().getString("robotlanid_10335"));
            text2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            //点击展开更多，再次点击收起
            ImageView moreIcon = guideContent.findViewById(R.id.iv_more);
            moreIcon.setRotation(180f);
            TextView moreText = guideContent.findViewById(R.id.tv_more);
            moreText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10336"));
            TextView btnIKnow = guideContent.findViewById(R.id.tv_iknow);
            btnIKnow.setText(MultiLangBuilder.getInstance().getString("common_known"));
            btnIKnow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the overlay is removed; the stored flag is written only when remember
                    // is true.
                    rootLayout.removeView(MultiListMapGuideView.this);
                    if (remember) {
                        SharedPrefsHelper.getInstance(activity).putBoolean(activity.getKeyPrefix() + SP_KEY, true, true);
                    }
                }
            });

            text2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap rotates the arrow to 0 and shows the extra text, and the next
                    // tap reverses both.
                    if (expandState == STATE_COLLAPSED) {
                        moreIcon.setRotation(0f);
                        moreText.setVisibility(View.VISIBLE);
                        expandState = STATE_EXPANDED;
                    } else {
                        moreIcon.setRotation(180f);
                        moreText.setVisibility(View.GONE);
                        expandState = STATE_COLLAPSED;
                    }
                }
            });
            return guideContent;
        }

        private void initPaint() {
            // The ARGB alpha 7F is about half opacity, which gives a half-dark full-screen layer.
            setBackgroundColor(Color.parseColor("#" + "7F000000"));
            setClickable(true);
            maskPaint = new Paint();
            maskPaint.setColor(Color.TRANSPARENT);
            maskPaint.setAlpha(0);
            maskPaint.setAntiAlias(true);
            // Under SRC_IN, the result is source times destination alpha, and this source has
            // alpha 0. Drawing with this paint therefore clears the dim wherever it lands. The
            // software layer renders the view into its own bitmap, so the cleared pixels show the
            // screen underneath.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // The card is created once and reused across show() calls; removeAllViews in
            // layoutAtAnchor detaches it before it is added again.
            guideContent = createContent();
        }

        /**
         * Requires anchorView to be set, which show() does first. The runnable is posted to the
         * anchor so that it runs after the anchor's layout.
         */
        public void layoutAtAnchor() {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    float top = location[1] - BaseGuideView.getStatusBarHeight(activity);
                    float bottom = anchorView.getHeight() + top;
                    anchorRect = new RectF(location[0], top, location[0] + anchorView.getWidth(), bottom);

                    removeAllViews();
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(ALIGN_PARENT_RIGHT);
                    // Right-aligns the card with the anchor's right edge, for example 1080 - (800
                    // + 200) = 80, and places it 23 px below the anchor's bottom.
                    params.setMargins(0, (int) bottom + 23, rootLayout.getWidth() - (location[0] + anchorView.getWidth()), 0);
                    addView(guideContent, params);

                    postInvalidate();
                }
            });
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The rectangle stays null until the posted layout runs, and until then nothing is
            // cut.
            if (anchorRect != null) {
                canvas.drawRoundRect(anchorRect, 30, 30, maskPaint);
            }
        }
    }
}
