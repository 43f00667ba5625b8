/*
 * Lays a dimmed overlay over the activity's content frame to point at one anchor view. showGuide
 * hides the anchor, removes any earlier overlay and adds a new CustomGuideView. That view draws a
 * highlight bitmap where the anchor was, places a hint bubble directly above it, and centres a
 * label with a finger image on the screen. The children are built in the constructor but placed
 * only in a Runnable posted to the anchor, so they are positioned after layout. Tapping the
 * bubble's button saves a GuidePrefs flag under spPrefix and calls hideGuide, which shows the
 * anchor again and removes the overlay.
 */
package com.obrinex.robot.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class FirstAreaGuide {
    protected FrameLayout contentLayout;
    private CustomGuideView guideView;
    private View anchorView;
    private Context context;
    private String spPrefix;
    /**
     * True from showGuide until hideGuide; the button's click listener is the only caller of
     * hideGuide shown here.
     */
    private boolean guideShown = false;

    public boolean isGuideShown() {
        return guideShown;
    }

    public FirstAreaGuide(Context context, String spPrefix) {
        this.context = context;
        this.spPrefix = spPrefix;
        findContentLayout();
    }

    // 查找内容布局
    private void findContentLayout() {
        // The constructor casts the context, so it must be an Activity or a ClassCastException is
        // thrown here.
        Activity activity = (Activity) context;
        View decorView = activity.getWindow().getDecorView();
        int id = android.R.id.content;
        // The content frame holds the activity's own layout, so an overlay added to it covers the
        // whole screen below the title area.
        contentLayout = decorView.findViewById(id);
    }

    public void hideGuide() {
        guideShown = false;
        // anchorView is set only by showGuide, so hideGuide must not be called before showGuide.
        anchorView.setVisibility(View.VISIBLE);
        if (guideView != null) {
            contentLayout.removeView(guideView);
        }
    }

    public void showGuide(View anchorView) {
        guideShown = true;
        // Must be stored before the CustomGuideView is created below, because its constructor
        // reads anchorView to post the placement Runnable.
        this.anchorView = anchorView;
        // INVISIBLE rather than GONE keeps the anchor's size and place in the layout, so its
        // position and width can still be read, while the highlight bitmap is drawn where it sits.
        anchorView.setVisibility(View.INVISIBLE);
        // Only one overlay is kept: calling showGuide again replaces the previous one.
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
            // The bitmap's pixel width drives the hint and arrow offsets computed in the posted
            // Runnable.
            final Bitmap highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.com_number_normal);
            highlightView.setImageBitmap(highlightBitmap);
            highlightView.setId(R.id.first_custom_guide_iv);

            // 手指
            final ImageView fingerView = new ImageView(context);
            fingerView.setImageResource(R.drawable.finger);

            // 提示
            final View hintView = LayoutInflater.from(context).inflate(R.layout.custom_guide_hint_view, null);
            TextView tvHint = hintView.findViewById(R.id.tv1);
            tvHint.setText(MultiLangBuilder.getInstance().getString("guide_select_clean_times"));
            final TextView tvKonwn = hintView.findViewById(R.id.i_know);
            tvKonwn.setText(MultiLangBuilder.getInstance().getString("common_known"));

            TextView tvSelect = new TextView(context);
            tvSelect.setText(MultiLangBuilder.getInstance().getString("robotlanid_10426"));
            tvSelect.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams selecParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 40 px gap between the label and the finger image beneath it.
            selecParams.setMargins(0, 0, 0, 40);
            tvSelect.setLayoutParams(selecParams);

            final LinearLayout linearLayoutRL = new LinearLayout(context);
            linearLayoutRL.setOrientation(LinearLayout.VERTICAL);
            linearLayoutRL.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayoutRL.addView(tvSelect);
            linearLayoutRL.addView(fingerView);

            final ImageView triangleView1 = hintView.findViewById(R.id.iv_triangle);
            // The shared hint layout has two triangles. This guide hides the first and flips the
            // second by 180 degrees so it points down at the anchor under the bubble.
            triangleView1.setVisibility(View.GONE);
            final ImageView triangleView2 = hintView.findViewById(R.id.iv_triangle2);
            triangleView2.setVisibility(View.VISIBLE);
            final Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_up_arrow);
            triangleView2.setImageBitmap(arrowBitmap);
            triangleView2.setRotation(180);

            tvKonwn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records that this guide was acknowledged before closing it.
                    GuidePrefs.setFlag(context, spPrefix, "key_sp_Area_guide", true);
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
                    // Window coordinates are used directly as margins inside the overlay.
                    float topY = pos[1];
                    float leftX = pos[0];

                    LayoutParams highlightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    highlightParams.topMargin = (int)topY;
                    highlightParams.leftMargin = (int)leftX;
                    highlightView.setLayoutParams(highlightParams);
                    addView(highlightView);

                    // Element 1 is taken as the bubble's height, so the bubble can be lifted by
                    // exactly that amount.
                    int[] hitsize = DisplayUtils.getViewSize(hintView);
                    LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The bubble is inset by 11/81 of the bitmap width, computed in int
                    // arithmetic. Example: width 162 gives 162*11/81 = 22 px right of the anchor.
                    tvParams.leftMargin = (int) (leftX + highlightBitmap.getWidth() * 11 / 81);
                    // The bubble's bottom meets the anchor's top. Example: anchor top 500 and
                    // bubble height 180 give a top margin of 320.
                    tvParams.topMargin = (int) (topY - hitsize[1]);
                    hintView.setLayoutParams(tvParams);
                    addView(hintView);

                    // The cast requires the triangle to sit directly in a LinearLayout inside
                    // custom_guide_hint_view.
                    LinearLayout.LayoutParams triangleParams2 = (LinearLayout.LayoutParams) triangleView2.getLayoutParams();
                    // Centres the arrow over the anchor. Example: anchor width 300, inset 22 and
                    // arrow width 30 give (300-44)/2 - 15 = 113. Because the bubble starts 22 px
                    // in, the arrow's centre lands at 22+128 = 150, half of 300.
                    triangleParams2.leftMargin = (int) ((anchorView.getWidth() - highlightBitmap.getWidth() * 11 / 81 * 2) / 2 - arrowBitmap.getWidth() / 2);
                    triangleView2.setLayoutParams(triangleParams2);

                    LayoutParams lineParams= new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The label and finger group is centred in the overlay, wherever the anchor
                    // is.
                    lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    linearLayoutRL.setLayoutParams(lineParams);
                    addView(linearLayoutRL);
                }
            });

        }



        private void initView() {
            // An alpha of 0x7F makes this black about half opaque.
            setBackgroundColor(Color.parseColor("#7F000000")); // 背景颜色
            // Being clickable makes the dim layer consume touches, so views beneath it get none
            // while the guide is up.
            setClickable(true);
            setupViews();
        }

        public CustomGuideView (Context context, AttributeSet attrs) {
            this(context, attrs, 0);

        }

        public CustomGuideView (Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            // MATCH_PARENT makes the overlay fill the content frame it is added to.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(layoutParams);
            initView();

        }
    }


}
