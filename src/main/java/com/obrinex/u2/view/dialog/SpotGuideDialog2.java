/*
 * Shows a guide dialog with a Lottie border animation, two tip labels placed around it, lines of
 * text and a row of tappable choices. Callers set the data through configure and the tip setters
 * before the view is built, because initViews reads those fields once to create and fill the
 * views. Tapping a choice runs highlightChoice, which restyles the labels and stores
 * selectedIndex, then tells SpotGuideListener. Confirm notifies the listener and dismisses. Each
 * resume restarts the animation from the beginning, and when it ends the replay button is shown.
 */
package com.obrinex.u2.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.dialog.BaseDialogFragment;
import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.u2.view.VerticalTextView;

public class SpotGuideDialog2 extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = SpotGuideDialog2.class.getSimpleName();

    public static SpotGuideDialog2 newInstance() {
        return new SpotGuideDialog2();
    }

    protected Context context;
    protected SpotGuideListener listener;

    protected LinearLayout contentLayout;
    protected LinearLayout choiceLayout;
    private RelativeLayout animFrame;

    protected TextView horiTip;
    protected VerticalTextView vertTip;

    protected LottieAnimationView borderAnim;

    protected ImageView replayButton;
    protected TextView confirmButton;

    /**
     * Both arrays stay null unless configure got non-null content lines and a non-empty choice
     * array; the add methods then build nothing.
     */
    protected String[] contentLines;
    protected String[] choices;

    protected String horiTipText;
    protected String vertTipText;

    /**
     * Kept in step with the highlighted label by highlightChoice and reapplied at the end of
     * initViews.
     */
    protected int selectedIndex;

    /**
     * Allocated by configure with one slot per choice and filled by addChoices, so its length
     * always matches choices.
     */
    protected TextView[] choiceViews;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_spot_guide_v2_u2;
    }

    @Override
    protected void initViews(View v) {
        contentLayout = v.findViewById(R.id.ll_spot_content);
        choiceLayout = v.findViewById(R.id.ll_spot_choice);
        animFrame = v.findViewById(R.id.rl_anim_frame);

        horiTip = v.findViewById(R.id.tv_hori_tip);
        vertTip = v.findViewById(R.id.tv_vertical_tip);

        borderAnim = v.findViewById(R.id.lav_border_anim);
        borderAnim.setScaleType(ImageView.ScaleType.CENTER_CROP);
        replayButton = v.findViewById(R.id.iv_replay);
        confirmButton = v.findViewById(R.id.tv_iknow);

        // Widths and heights are zero until layout, so the square border and the tip margins are
        // worked out in a size callback. Example: a 600x400 frame with a 500x360 border view gives
        // borderSize 360, a horizontal margin of (600-360)/2+20 = 140 and a vertical tip top
        // margin of (400-360)/2+20 = 40.
        DisplayUtils.observeSize(animFrame, new DisplayUtils.SizeListener() {
            @Override
            public void onSizeReady(View view) {
                int frameHeight = animFrame.getHeight();
                int frameWidth = animFrame.getWidth();
                EcoLogger.debug(TAG, "animFrameRl onGetSize: height " + frameHeight + " width " + frameWidth);
                // Shrinking to the shorter side makes the border square, so the centre-cropped
                // animation keeps its shape.
                int borderSize = Math.min(borderAnim.getWidth(), borderAnim.getHeight());

                ViewGroup.LayoutParams layoutParams = borderAnim.getLayoutParams();
                layoutParams.width = borderSize;
                layoutParams.height = borderSize;
                borderAnim.setLayoutParams(layoutParams);

                int marginHori = (frameWidth - borderSize) / 2 + 20;
                RelativeLayout.LayoutParams horiParams = (RelativeLayout.LayoutParams) horiTip.getLayoutParams();
                horiParams.rightMargin = marginHori;
                // setMarginEnd exists only from API 17; rightMargin is set as well so older
                // devices still get the offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    horiParams.setMarginEnd(marginHori);
                }
                horiTip.setLayoutParams(horiParams);

                int marginVert = (frameHeight - borderSize) / 2;
                RelativeLayout.LayoutParams vertParams = (RelativeLayout.LayoutParams) vertTip.getLayoutParams();
                vertParams.topMargin = marginVert + 20;
                vertTip.setLayoutParams(vertParams);
            }
        });
        confirmButton.setText(MultiLangBuilder.getInstance().getText("common_confirm"));

        horiTip.setText(horiTipText);
        vertTip.setText(vertTipText);

        // These run before highlightChoice below, because it can only style labels that already
        // exist in choiceViews.
        addContentLines();
        addChoices();

        // The replay button is revealed only after a run ends, so it cannot be tapped while the
        // animation is playing.
        borderAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                replayButton.setVisibility(View.VISIBLE);
            }
        });
        replayButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        highlightChoice(selectedIndex);

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void dismiss() {
        // The animation is cancelled after the dialog closes so it does not keep running in the
        // background.
        super.dismiss();
        if (borderAnim.isAnimating()) {
            borderAnim.cancelAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_replay) {
            replay();
        } else if (id == R.id.tv_iknow) {
            // The listener hears the confirm before the dialog goes away, and the dismiss is
            // skipped if the listener already closed it.
            if (listener != null) {
                listener.onConfirm();
            }
            // 如果弹窗还在显示中，才进行dismiss
            if (isDialogShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewinding first makes every return to the foreground replay from frame zero, not resume
        // midway.
        borderAnim.setProgress(0);
        borderAnim.playAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width comes from the full display width in pixels, so it follows the device rather
        // than the layout file.
        setDialogWidth(dm.widthPixels - 120); //当前dialog左右margin都是60
    }

    /**
     * Tapping while the animation plays does nothing, so it is never restarted midway.
     */
    protected void replay() {
        if (!borderAnim.isAnimating()) {
            borderAnim.playAnimation();
        }
    }

    /**
     * Each choice becomes an equal-width cell (width 0, weight 1) holding one label. With three or
     * more choices the first label sits at the left edge, the last at the right, and the rest are
     * centred; with one or two choices every label is centred.
     */
    protected void addChoices() {
        // The context comes only from configure, so without it nothing is built.
        if (choices == null || choices.length == 0 || context == null) {
            return;
        }
        for (int i = 0; i < choices.length; i++) {
            // Copied into a local variable so each click listener keeps its own position.
            int choiceIndex = i;
            RelativeLayout itemLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.weight = 1f;
            choiceViews[i] = new TextView(context);
            choiceViews[i].setTextColor(context.getResources().getColor(R.color.color_253746));
            choiceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x51));
            choiceViews[i].setText(choices[i]);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int verPadding = (int) (context.getResources().getDimension(R.dimen.dimens_5));
            int horPadding = (int) (context.getResources().getDimension(R.dimen.dimens_15));
            choiceViews[i].setPadding(horPadding, verPadding, horPadding, verPadding);

            if (i == 0) {
                if (choices.length <= 2) {
                    labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
            } else if (i == choices.length - 1) {
                if (choices.length <= 2) {
                    labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else {
                labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            itemLayout.addView(choiceViews[i], labelParams);

            choiceLayout.addView(itemLayout, itemParams);

            // The whole cell takes the tap, not just the label. The highlight runs before the
            // listener, so selectedIndex is already updated when onChoice is called.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightChoice(choiceIndex);
                    if (listener != null) {
                        listener.onChoice(choiceIndex);
                    }
                }
            });
        }
    }

    /**
     * Adds each line in order as a full-width label with the same colour and size as the choices,
     * a start margin of x60 and a top margin of y34.
     */
    protected void addContentLines() {
        if (contentLines == null || contentLines.length == 0 || context == null) {
            return;
        }
        for (int i = 0; i < contentLines.length; i++) {
            TextView label = new TextView(context);
            label.setTextColor(context.getResources().getColor(R.color.color_253746));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x51));
            label.setText(contentLines[i]);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            labelParams.leftMargin = (int) context.getResources().getDimension(R.dimen.x60);
            // The start margin copies the left margin so the indent also holds in right-to-left
            // layouts.
            labelParams.setMarginStart(labelParams.leftMargin);
            labelParams.topMargin = (int) context.getResources().getDimension(R.dimen.y34);
            contentLayout.addView(label, labelParams);
        }
    }

    public void setHoriTipText(String horiTipText) {
        this.horiTipText = horiTipText;
    }

    public void setVertTipText(String vertTipText) {
        this.vertTipText = vertTipText;
    }

    public void setListener(SpotGuideListener listener) {
        this.listener = listener;
    }

    /**
     * onChoice receives the position in the choices array; onConfirm fires before the dialog
     * dismisses itself.
     */
    public interface SpotGuideListener {
        void onChoice(int index);

        void onConfirm();
    }

    /**
     * The context and selected index are always stored, but the arrays are stored only when
     * contentLines is non-null and choices is non-empty; otherwise the dialog shows only its tips
     * and buttons. Returns this so calls can be chained.
     */
    public SpotGuideDialog2 configure(Context context, String[] contentLines, String[] choices, int selectIndex) {
        this.context = context;
        selectedIndex = selectIndex;
        if (contentLines == null || choices == null || choices.length == 0) {
            return this;
        }
        this.contentLines = contentLines;
        this.choices = choices;
        choiceViews = new TextView[choices.length];
        return this;
    }

    /**
     * The chosen label gets the bordered background and white text; every other label loses its
     * background and goes back to the default colour. An index outside the array, such as -1,
     * matches no label, so all are cleared, yet selectedIndex still stores it.
     */
    protected void highlightChoice(int index) {
        if (choiceViews == null || choiceViews.length == 0) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < choiceViews.length; i++) {
            if (choiceViews[i] != null) {
                if (index == i) {
                    choiceViews[i].setBackgroundResource(R.drawable.dialog_border_button_bg);
                    choiceViews[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    choiceViews[i].setBackgroundDrawable(null);
                    choiceViews[i].setTextColor(getResources().getColor(R.color.color_253746));
                }
            }
        }
    }
}
