/*
 * Shows a dimmed overlay on the activity's content frame that highlights an anchor view and
 * explains it. The highlight bitmap is drawn at the anchor's position, the hint bubble goes below
 * it and a finger image above the bubble. All children are placed in a Runnable posted to the
 * anchor once it has been laid out. Positions are taken relative to the content frame. The
 * bubble's button saves a GuidePrefs flag under spPrefix and calls hideGuide, which shows the
 * anchor again and removes the overlay. The context must be an Activity, and hideGuide needs an
 * earlier showGuide.
 */
package com.obrinex.robot.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class FirstCustomGuide {
    protected FrameLayout contentLayout;
    private CustomGuideView guideView;
    private View anchorView;
    private Context context;
    private String spPrefix;
    private boolean guideShown = false;

    public boolean isGuideShown() {
        return guideShown;
    }

    public FirstCustomGuide(Context context, String spPrefix) {
        this.context = context;
        this.spPrefix = spPrefix;
        findContentLayout();
    }

    // 查找内容布局
    private void findContentLayout() {
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        int id = android.R.id.content;
        contentLayout = decorView.findViewById(id);
    }

    public void hideGuide() {
        guideShown = false;
        anchorView.setVisibility(View.VISIBLE);
        if (guideView != null) {
            contentLayout.removeView(guideView);
        }
    }

    public void showGuide(View anchorView) {
        // When the guide moves to a new anchor, the old anchor is made visible again so it is not
        // left hidden.
        if (guideShown && this.anchorView != null) {
            this.anchorView.setVisibility(View.VISIBLE);
        }
        guideShown = true;
        // Must be set before the CustomGuideView is built, since setupViews posts to this anchor.
        this.anchorView = anchorView;
        // INVISIBLE keeps the anchor's layout size, which the Runnable reads for the arrow and
        // finger offsets.
        anchorView.setVisibility(View.INVISIBLE);
        if (guideView != null) {
            contentLayout.removeView(guideView);
        }
        guideView = new CustomGuideView(context);
        contentLayout.addView(guideView);
    }

    public class CustomGuideView  extends RelativeLayout {
        public CustomGuideView (Context context) {
            this(context, (AttributeSet)null);
        }

        private void setupViews() {
            // 镂空部分
            final ImageView highlightView = new ImageView(context);
            // The bitmap's width sets the 11/81 inset used for the bubble and arrow.
            final Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_select_normal);
            highlightView.setImageBitmap(highlightBitmap);
            highlightView.setId(R.id.first_custom_guide_iv);


            // 手指
            final ImageView fingerView = new ImageView(context);
            fingerView.setImageResource(R.drawable.com_custom_guide);


            // 提示
            final View hintView = LayoutInflater.from(context).inflate(R.layout.custom_guide_hint_view, null);
            final TextView tvKonwn = hintView.findViewById(R.id.i_know);
            tvKonwn.setText(MultiLangBuilder.getInstance().getString("common_known"));
            TextView tvHint = hintView.findViewById(R.id.tv1);
            tvHint.setText(MultiLangBuilder.getInstance().getString("guide_custom_choose_area"));
            tvKonwn.setText(MultiLangBuilder.getInstance().getString("common_known"));

            // Unlike the area guide, the default triangle is used unrotated, pointing up at the
            // highlight above the bubble.
            final ImageView triangleView = hintView.findViewById(R.id.iv_triangle);
            final Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_up_arrow);
            triangleView.setImageBitmap(arrowBitmap);

            tvKonwn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records acknowledgement of this guide under its own key before closing it.
                    GuidePrefs.setFlag(context, spPrefix, "key_sp_custom_guide", true);
                    hideGuide();
                }
            });
            hintView.setId(R.id.first_custom_guide_rl);

            // 设置布局参数
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    int[] pos = new int[2];
                    anchorView.getLocationInWindow(pos);
                    int[] contentPos = new int[2];
                    contentLayout.getLocationInWindow(contentPos);
                    // Margins count from the overlay, which fills the content frame, so the
                    // frame's window offset is subtracted. Example: anchor y 600 with the frame at
                    // y 80 gives a top margin of 520.
                    float topY = pos[1] - contentPos[1];
                    float leftX = pos[0] - contentPos[0];

                    LayoutParams highlightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    highlightParams.topMargin = (int)topY;
                    highlightParams.leftMargin = (int)leftX;
                    highlightView.setLayoutParams(highlightParams);
                    addView(highlightView);

                    LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvParams.leftMargin = (int) (leftX + highlightBitmap.getWidth() * 11 / 81);
                    // The BELOW rule resolves through the highlight's id, which was set in
                    // setupViews, so the bubble starts under the highlight bitmap.
                    tvParams.addRule(RelativeLayout.BELOW,R.id.first_custom_guide_iv);
                    hintView.setLayoutParams(tvParams);
                    addView(hintView);

                    LinearLayout.LayoutParams triangleParams = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
                    // Same centring as the area guide. Example: anchor width 300, bitmap width 162
                    // (inset 22) and arrow width 30 give (300-44)/2 - 15 = 113.
                    triangleParams.leftMargin = (int) ((anchorView.getWidth() - highlightBitmap.getWidth() * 11 / 81 * 2) / 2 - arrowBitmap.getWidth() / 2);
                    triangleView.setLayoutParams(triangleParams);

                    LayoutParams fingerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    int marginBottom = (int) getResources().getDimension(R.dimen.y133);
                    fingerParams.bottomMargin = marginBottom;
                    // The finger's left edge lines up with the anchor's right edge.
                    fingerParams.leftMargin = (int) (leftX + anchorView.getWidth());
                    // The finger sits above the bubble, raised by the y133 dimension through the
                    // bottom margin.
                    fingerParams.addRule(RelativeLayout.ABOVE,R.id.first_custom_guide_rl);
                    fingerView.setLayoutParams(fingerParams);
                    addView(fingerView);
                }
            });

        }



        private void initView() {
            setBackgroundColor(Color.parseColor("#7F000000")); // 背景颜色
            setClickable(true);
            setupViews();
        }

        public CustomGuideView (Context context, AttributeSet attrs) {
            this(context, attrs, 0);

        }

        /**
         * No layout params are set here, so FrameLayout.addView gives the overlay default
         * MATCH_PARENT params.
         */
        public CustomGuideView (Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();

        }
    }


}
