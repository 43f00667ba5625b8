/*
 * Presents a guide for choosing one of three spot-area sizes. It has a Lottie border animation, a
 * replay button, two tip labels placed beside the animation and a confirm button. Callers
 * configure it before it is shown: applyRobotArea picks the initially highlighted area, and the
 * setters supply tips and callbacks. This order matters because initViews reads currentArea and
 * the tip strings once. An area click forwards to that area's listener and moves the highlight,
 * and the confirm button calls its listener and then dismisses.
 */
package com.obrinex.robot.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.dialog.BaseDialogFragment;
import com.obrinex.eco_tools.LoadingDialog2;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.Area;

public class SpotGuideDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Also used as the log tag for the frame size measurement.
     */
    public static final String TAG = SpotGuideDialog.class.getSimpleName();
    private ImageView replayImage;
    protected LottieAnimationView borderAnimView;
    private TextView area1Text;
    private TextView area2Text;
    private TextView area3Text;

    private RelativeLayout area1Layout;
    private RelativeLayout area2Layout;
    private RelativeLayout area3Layout;

    private RelativeLayout animFrameLayout;

    protected TextView contentText1;
    protected TextView contentText2;
    private TextView knowText;

    private View.OnClickListener onKnowClick;
    private View.OnClickListener onArea1Click;
    private View.OnClickListener onArea2Click;
    private View.OnClickListener onArea3Click;

    public enum SpotArea {
        OnePulsOne,
        TwoPlusTwo,
        ThreePlusTwo
    }

    /**
     * Area highlighted when the views are built. Only applyRobotArea changes it; clicks move the
     * highlight without updating it.
     */
    private SpotArea currentArea = SpotArea.TwoPlusTwo; // default is 2+2 area

    /**
     * Starts from area2Text, so a null area maps to the 2+2 label.
     */
    private TextView findAreaTextView(SpotArea area) {
        TextView areaText = area2Text;

        if (area == SpotArea.OnePulsOne)
            areaText = area1Text;
        else if (area == SpotArea.TwoPlusTwo)
            areaText = area2Text;
        else if (area == SpotArea.ThreePlusTwo)
            areaText = area3Text;

        return areaText;
    }

    public static SpotGuideDialog create() {
        SpotGuideDialog spotGuideDialog = new SpotGuideDialog();
        return spotGuideDialog;
    }

    /**
     * Plays only when idle, so taps during playback do not restart it.
     */
    private void replay() {
        if (!borderAnimView.isAnimating()) {
            borderAnimView.playAnimation();
        }
    }

    /**
     * Resets all three labels to no background and the color_253746 text colour, then gives the
     * chosen one the border background and white text, so only one label looks selected.
     */
    private void highlightArea(SpotArea targetArea) {
        area1Text.setBackgroundDrawable(null);
        area1Text.setTextColor(getResources().getColor(R.color.color_253746));
        area2Text.setBackgroundDrawable(null);
        area2Text.setTextColor(getResources().getColor(R.color.color_253746));
        area3Text.setBackgroundDrawable(null);
        area3Text.setTextColor(getResources().getColor(R.color.color_253746));

        TextView chosenTextView = findAreaTextView(targetArea);
        chosenTextView.setBackgroundResource(R.drawable.dialog_border_button_bg);
        chosenTextView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Tip texts must be set before initViews, which copies them into the tip views once.
     */
    private String horizontalTip;
    private String verticalTip;
    private TextView horizontalTipView;
    private TextView verticalTipView;

    public void setHorizontalTip(String horizontalTip) {
        this.horizontalTip = horizontalTip;
    }

    public void setOnKnowClickListener(View.OnClickListener onKnowClick) {
        this.onKnowClick = onKnowClick;
    }

    public void setOnArea1ClickListener(View.OnClickListener onClick) {
        this.onArea1Click = onClick;
    }

    public void setOnArea2ClickListener(View.OnClickListener onClick) {
        this.onArea2Click = onClick;
    }

    public void setOnArea3ClickListener(View.OnClickListener onClick) {
        this.onArea3Click = onClick;
    }

    public void setVerticalTip(String verticalTip) {
        this.verticalTip = verticalTip;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_spot_guide;
    }

    /**
     * An x of 1, 2 or 3 selects the matching area; a null area or any other value keeps the
     * current choice. It must be called before the views are built to affect the first highlight.
     */
    public void applyRobotArea(Area area) {
        if (null == area) {
            return;
        }
        if (area.x == 1) {
            currentArea = SpotArea.OnePulsOne;
        } else if (area.x == 2) {
            currentArea = SpotArea.TwoPlusTwo;
        } else if (area.x == 3) {
            currentArea = SpotArea.ThreePlusTwo;
        }
    }

    @Override
    protected void initViews(View view) {
        borderAnimView = view.findViewById(R.id.lav_border_anim);
        borderAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // find each view from xml file
        replayImage = view.findViewById(R.id.iv_replay);
        area1Text = view.findViewById(R.id.tv_border_1plus1);
        area2Text = view.findViewById(R.id.tv_border_2plus2);
        area3Text = view.findViewById(R.id.tv_border_3plus2);

        area1Layout = view.findViewById(R.id.rl_border_1plus1);
        area2Layout = view.findViewById(R.id.rl_border_2plus2);
        area3Layout = view.findViewById(R.id.rl_border_3plus2);

        animFrameLayout = view.findViewById(R.id.rl_anim_frame);

        horizontalTipView = view.findViewById(R.id.tv_hori_tip);
        verticalTipView = view.findViewById(R.id.tv_vertical_tip);

        // once the frame is measured, make the animation square and place the tips beside it
        LoadingDialog2.observeViewSize(animFrameLayout, new LoadingDialog2.OnGetSizeListener() {
            @Override
            public void onGetSize(View view) {
                int frameHeight = animFrameLayout.getHeight();
                int frameWidth = animFrameLayout.getWidth();
                Logger.log(TAG, "animFrameRl onGetSize: height " + frameHeight + " width " + frameWidth);
                // The square side is the smaller of the animation view's measured sides, read
                // before its own size is changed.
                int square = Math.min(borderAnimView.getWidth(),borderAnimView.getHeight());
                ViewGroup.LayoutParams lay = borderAnimView.getLayoutParams();
                lay.width = square;
                lay.height = square;
                borderAnimView.setLayoutParams(lay);
                // Each margin is 20 px plus half of the frame length the square does not cover.
                // For a 1000 by 600 frame with an animation view of the same size, the square is
                // 600, the horizontal tip gets 20 + 400 / 2 = 220 and the vertical tip gets 20 + 0
                // = 20.
                int horizontalMargin = 20 + (frameWidth - square)/2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalTipView.getLayoutParams();
                layoutParams.rightMargin = horizontalMargin;
                // setMarginEnd exists from API 17; setting it as well as rightMargin keeps the gap
                // on the end side under right-to-left layouts.
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    layoutParams.setMarginEnd(horizontalMargin);
                }
                horizontalTipView.setLayoutParams(layoutParams);
                int verticalMargin = 20 + (frameHeight - square)/2;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) verticalTipView.getLayoutParams();
                layoutParams2.topMargin = verticalMargin;
                verticalTipView.setLayoutParams(layoutParams2);
            }
        });

        knowText = view.findViewById(R.id.tv_iknow);

        contentText1 = view.findViewById(R.id.tv_spot_content1);
        contentText2 = view.findViewById(R.id.tv_spot_content2);

        // initialize with multi-language version
        contentText1.setText(MultiLangBuilder.getInstance().getString("set_spot_area"));

        contentText2.setText(MultiLangBuilder.getInstance().getString("set_spot_start_point"));

        // Applies the area chosen through applyRobotArea, or 2+2 by default.
        highlightArea(currentArea);
        area1Text.setText(MultiLangBuilder.getInstance().getString("controller_area_1plus1"));
        area2Text.setText(MultiLangBuilder.getInstance().getString("controller_area_2plus2"));
        area3Text.setText(MultiLangBuilder.getInstance().getString("controller_area_3plus2"));

        knowText.setText(MultiLangBuilder.getInstance().getString("common_confirm"));

        replayImage.setOnClickListener(this);
        area1Layout.setOnClickListener(this);
        area2Layout.setOnClickListener(this);
        area3Layout.setOnClickListener(this);
        knowText.setOnClickListener(this);

        // The replay button is shown once the animation finishes a run.
        borderAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                replayImage.setVisibility(View.VISIBLE);
            }
        });
        horizontalTipView.setText(horizontalTip);
        verticalTipView.setText(verticalTip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Stops a border animation that is still running, so it does not keep playing after the dialog
     * closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (borderAnimView.isAnimating()) {
            borderAnimView.cancelAnimation();
        }
    }

    /**
     * Dispatches by view id. For an area, the caller's listener runs first and then the highlight
     * moves, without updating currentArea. For the confirm button, the listener runs and the
     * dialog is dismissed only if isDialogShowing still reports it open, so the listener may close
     * it itself.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_replay) {
            replay();
        } else if (viewId == R.id.rl_border_1plus1) {

            if (onArea1Click != null) {
                onArea1Click.onClick(v);
            }
            highlightArea(SpotArea.OnePulsOne);// area 1+1

        } else if (viewId == R.id.rl_border_2plus2) {
            if (onArea2Click != null) {
                onArea2Click.onClick(v);
            }
            highlightArea(SpotArea.TwoPlusTwo);  // 2+2 area

        } else if (viewId == R.id.rl_border_3plus2) {

            if (onArea3Click != null) {
                onArea3Click.onClick(v);
            }
            highlightArea(SpotArea.ThreePlusTwo);  // 3+2 area

        } else if (viewId == R.id.tv_iknow) {
            if (null != onKnowClick) {
                onKnowClick.onClick(v);
            }
            if (isDialogShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width is the display width minus 120 px, for example 960 on a 1080 px display.
        setDialogWidth(outMetrics.widthPixels - 120);
    }
}
