/*
 * Shows a dimmed overlay over the activity's content area, with a transparent rounded hole over an
 * anchor view and a tip card placed below the anchor's right edge. The outer class finds the
 * content layout and builds one overlay at construction. Each call to show re-adds that overlay
 * and has it measure the anchor in a posted task. The expand state is shared by the overlay's
 * click handlers and show, which resets it to collapsed. Tapping the acknowledge button removes
 * the overlay and, if requested, records a guide flag keyed by the activity's robotSn.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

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
import com.obrinex.robot.R;
import app.prefs.GuideSp;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.activity.MapManageActivity;

public class MultiListMapGuide {
    protected FrameLayout rootLayout;
    private MultiListMapGuideView guideView;
    private View anchorView;
    private MapManageActivity activity;
    /**
     * When true, dismissing the guide writes the persistent flag; otherwise the guide can appear
     * again.
     */
    private boolean rememberDismiss;
    /**
     * Only the two values are compared; their numbers carry no meaning.
     */
    private static final int STATE_EXPANDED = 1000;
    private static final int STATE_COLLAPSED = STATE_EXPANDED + 1;
    private int state = STATE_COLLAPSED;

    public MultiListMapGuide(MapManageActivity activity, boolean rememberDismiss) {
        this.rememberDismiss = rememberDismiss;
        this.activity = activity;
        init();
    }

    class MultiListMapGuideView extends RelativeLayout {

        private Paint maskPaint;
        private RectF highlightRect;
        private View contentView;

        public MultiListMapGuideView(Context context) {
            this(context, null);
        }

        public MultiListMapGuideView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MultiListMapGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private View createContentView() {
            // Inflated without a parent, so its layout params come from the addView call in
            // showGuide.
            View guideView = LayoutInflater.from(activity).inflate(R.layout.multi_listmap_guide_view, null);
            TextView text1 = guideView.findViewById(R.id.text1);
            text1.setText(MultiLangBuilder.getInstance().getString("robotlanid_10334"));
            TextView text2 = guideView.findViewById(R.id.text2);
            text2.setText(MultiLangBuilder.getInstance().getString("robotlanid_10335"));
            text2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            final ImageView moreIcon = guideView.findViewById(R.id.iv_more);
            // A 180 degree rotation marks the collapsed state, which is also the initial state
            // value.
            moreIcon.setRotation(180);
            final TextView moreText = guideView.findViewById(R.id.tv_more);
            moreText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10336"));
            TextView iKnow = guideView.findViewById(R.id.tv_iknow);
            iKnow.setText(MultiLangBuilder.getInstance().getString("common_known"));
            iKnow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootLayout.removeView(MultiListMapGuideView.this);
                    if (rememberDismiss) {
                        // The flag is written only on this explicit dismissal, not when the
                        // overlay is removed any other way.
                        GuideSp.setGuideFlag(activity, activity.robotSn, "key_sp_multimap_guide", true);
                    }
                }
            });
            // Toggles the extra explanation below the link
            text2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == STATE_COLLAPSED) {
                        moreIcon.setRotation(0);
                        moreText.setVisibility(VISIBLE);
                        state = STATE_EXPANDED;
                    } else {
                        moreIcon.setRotation(180);
                        moreText.setVisibility(GONE);
                        state = STATE_COLLAPSED;
                    }

                }
            });
            return guideView;
        }

        private void initView() {
            setBackgroundColor(Color.parseColor("#7F000000"));
            // Makes the overlay consume taps on the dimmed area so views underneath do not receive
            // them.
            setClickable(true);
            maskPaint = new Paint();
            maskPaint.setColor(Color.TRANSPARENT);
            maskPaint.setAlpha(0);
            maskPaint.setAntiAlias(true);
            // With SRC_IN, drawing a fully transparent colour clears the dimmed pixels under the
            // rectangle, which cuts the highlight hole.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The software layer gives the view its own bitmap, so the transfer mode clears only
            // the overlay's pixels and not the window behind it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            contentView = createContentView();
        }

        public void showGuide() {
            String tag = "showGuideView: " + anchorView.getHandler();
            // The anchor is measured in a posted task so its size and position are read after
            // pending layout.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    anchorView.getLocationInWindow(location);
                    // Window coordinates include the status bar, but the overlay starts below it.
                    // For example, an anchor at window y 300 with a 60 px status bar gives a
                    // rectangle top of 240.
                    float y = location[1] - BaseGuideView.getStatusBarHeight(activity);
                    float height = anchorView.getHeight();
                    highlightRect = new RectF(location[0], y, location[0] + anchorView.getWidth(), y + height);
                    // Clears the previous card because show can run repeatedly, and the same
                    // contentView cannot be added while it already has a parent.
                    removeAllViews();
                    RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The top margin places the card 23 px below the anchor. The right margin
                    // lines up the card's right edge with the anchor's. For example, root width
                    // 1080, anchor x 800 and width 200 give a right margin of 80.
                    params.setMargins(0, (int) (y + height) + 23, rootLayout.getWidth() - (location[0] + anchorView.getWidth()), 0);
                    addView(contentView, params);

                    postInvalidate();
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before the first posted task runs, only the dim background is drawn.
            if (highlightRect != null) {
                canvas.drawRoundRect(highlightRect, 30, 30, maskPaint);
            }
        }

    }


    private void init() {
        // The overlay is attached to the activity's content FrameLayout.
        rootLayout = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        guideView = new MultiListMapGuideView(this.activity);
    }

    /**
     * Re-runs show with the last anchor. It does nothing before the first show.
     */
    public void refresh() {
        if (anchorView != null) {
            show(anchorView);
        }
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        state = STATE_COLLAPSED;
        if (guideView != null) {
            // The overlay is reused, so the collapsed look is reset to match the state value.
            guideView.contentView.findViewById(R.id.iv_more).setRotation(180);
            guideView.contentView.findViewById(R.id.tv_more).setVisibility(View.GONE);
            rootLayout.removeView(guideView);
            // Removing and then re-adding keeps a single copy on top of the other children. The -1
            // sizes fill the parent.
            rootLayout.addView(guideView, -1, -1);
            guideView.showGuide();
        }
    }

}
