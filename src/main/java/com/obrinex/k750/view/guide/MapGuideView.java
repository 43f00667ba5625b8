/*
 * Runs a paged map-building tutorial on an overlay in the activity's content frame. startGuide
 * stores the step count and shows page 0, which attaches the view. A count equal to MODE_EXTENDED
 * gives pages 0 to 2, and any other count uses the basic pages 0 and 1. Each showStep sets the
 * texts and back-button state, stops any running animation and decodes that page's asset, which
 * plays once parsed. Next advances until currentStep equals stepCount, then reports stepCount and
 * detaches. Cancel reports RESULT_CANCELLED. The replay button is hidden while frames play and
 * shown after playback ends.
 */
package com.obrinex.k750.view.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.k750.R;
import com.obrinex.k750.ui.k750.bottom_fram.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class MapGuideView implements SVGACallback {
    /**
     * stepCount values that startGuide receives; only MODE_EXTENDED is compared against, and every
     * other value takes the basic page set.
     */
    public static final int MODE_BASIC = 1;
    public static final int MODE_EXTENDED = 2;
    /**
     * Code passed to the listener when the cancel button closes the guide.
     */
    public static final int RESULT_CANCELLED = -1;
    
    // Member variables
    private View rootView;
    private TextView titleText;
    private TextView contentText1;
    private TextView contentText2;
    private SVGAImageView svgaPlayer;
    private TextView nextButton;
    private ImageView backButton;
    private ImageView replayButton;
    private ImageView cancelButton;
    private LinearLayout contentLayout;
    private SVGAParser svgaParser;
    /**
     * Set by startGuide and doubles as the index of the last page; while it is 0, the next button
     * does nothing.
     */
    private int stepCount;
    /**
     * Index of the page on screen, reset to 0 by startGuide and dismissGuide.
     */
    private int currentStep = 0;
    private Activity activity;
    private ResultCallback listener;

    public MapGuideView(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private FrameLayout getContentFrame(Activity activity) {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    private void initSvgaParser() {
        svgaParser = new SVGAParser(activity);
    }

    private void initViews() {
        // Inflate view and initialize components
        rootView = LayoutInflater.from(activity).inflate(R.layout.dv3ss_build_map_guide_view, null);

        titleText = rootView.findViewById(R.id.title);
        contentText1 = rootView.findViewById(R.id.context1);
        contentText2 = rootView.findViewById(R.id.context2);
        svgaPlayer = rootView.findViewById(R.id.sVGAPlayer);
        nextButton = rootView.findViewById(R.id.bt_step);
        backButton = rootView.findViewById(R.id.iv_back);
        cancelButton = rootView.findViewById(R.id.iv_cancel);
        replayButton = rootView.findViewById(R.id.dv3ss_map_training_replay);
        // Starts hidden because nothing has played yet; onFinished reveals it.
        replayButton.setVisibility(View.GONE);
        contentLayout = rootView.findViewById(R.id.dv3ss_map_training_content2_lay);

        // Setup SVGA player
        initSvgaParser();
        // One pass per page, keeping the final frame after stopping.
        svgaPlayer.setLoops(1);
        svgaPlayer.setClearsAfterStop(false);
        svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
        svgaPlayer.setCallback(this);

        // Setup click listeners
        nextButton.setOnClickListener(v -> onNextClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        replayButton.setOnClickListener(v -> onReplayClick(v));
    }

    /**
     * With stepCount 1: next on page 0 moves to page 1; next on page 1 finds 1 < 1 false, reports
     * 1 and detaches. With stepCount 2 the pages run 0, 1, 2 and the report is 2. The listener is
     * called directly, so setListener must come first.
     */
    private void onNextClick(View view) {
        replayButton.setVisibility(View.GONE);
        
        if (stepCount != 0) {
            if (currentStep < stepCount) {
                currentStep++;
                showStep(currentStep);
            } else {
                listener.onResult(stepCount);
                dismissGuide();
            }
        }
    }

    /**
     * Page 0 makes the back button INVISIBLE, so through the UI this runs only from page 1 or
     * later.
     */
    private void onBackClick(View view) {
        currentStep--;
        showStep(currentStep);
    }

    /**
     * setListener must have been called, since the listener is invoked without a check.
     */
    private void onCancelClick(View view) {
        listener.onResult(RESULT_CANCELLED);
        dismissGuide();
    }

    private void onReplayClick(View view) {
        replayButton.setVisibility(View.GONE);
        svgaPlayer.startAnimation();
    }

    /**
     * Each call parses the asset again. On success the new drawable replaces the old one and
     * starts at once; on error the previous page's drawable stays installed.
     */
    private void playSvga(String fileName) {
        svgaParser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                replayButton.setVisibility(View.GONE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaPlayer.setImageDrawable(drawable);
                svgaPlayer.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
        // Runs on every frame, so the replay button cannot stay visible while a page is playing.
        replayButton.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
    }

    // Shows the replay button once playback is no longer running
    @Override
    public void onFinished() {
        if (!svgaPlayer.isAnimating()) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only currentStep is reset; stepCount and the listener are kept for the next startGuide.
     */
    public void dismissGuide() {
        currentStep = 0;
        getContentFrame(activity).removeView(rootView);
    }

    /**
     * Only page 0 attaches the overlay, so the guide must enter through step 0 (as startGuide
     * does) for later pages to be on screen.
     */
    public void showStep(int step) {
        String svgaFileName = "";
        
        if (stepCount == MODE_EXTENDED) {
            switch (step) {
                case 0:
                    if (rootView.getParent() == null) {
                        getContentFrame(activity).addView(rootView);
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.INVISIBLE);
                    svgaFileName = "how_to_create_map_step_1.svga";
                    titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_pbc1"));
                    contentText1.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_5HCN"));
                    contentText2.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_thDw"));
                    nextButton.setText(MultiLangBuilder.getInstance().getString("common_next"));
                    break;
                case 1:
                    contentLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    svgaFileName = "how_to_create_map_step_2.svga";
                    titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143620_V8UO"));
                    contentText1.setText(MultiLangBuilder.getInstance().getString("lang_200325_143620_sJA1"));
                    contentText2.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_0528"));
                    nextButton.setText(MultiLangBuilder.getInstance().getString("common_next"));
                    break;
                // This page leaves the back button as page 1 set it, visible.
                case 2:
                    contentLayout.setVisibility(View.VISIBLE);
                    svgaFileName = "how_to_create_map_step_3.svga";
                    titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_nkM4"));
                    contentText1.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_AvX3"));
                    contentText2.setText(MultiLangBuilder.getInstance().getString("lang_200325_143619_tu05"));
                    nextButton.setText(MultiLangBuilder.getInstance().getString("lang_200325_143618_M65z"));
                    break;
            }
        } else {
            // Basic mode
            switch (step) {
                case 0:
                    if (rootView.getParent() == null) {
                        getContentFrame(activity).addView(rootView);
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.INVISIBLE);
                    svgaFileName = "how_to_create_map_step_1.svga";
                    titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143628_75vI"));
                    contentText1.setText(MultiLangBuilder.getInstance().getString("lang_200727_102032_G5jB"));
                    contentText2.setText(MultiLangBuilder.getInstance().getString("lang_200727_102033_CaoX"));
                    nextButton.setText(MultiLangBuilder.getInstance().getString("common_next"));
                    break;
                case 1:
                    // The basic second page hides contentLayout and sets no contentText2. Going
                    // back to page 0 makes contentLayout visible again.
                    contentLayout.setVisibility(View.GONE);
                    backButton.setVisibility(View.VISIBLE);
                    svgaFileName = "how_to_create_map_step_2.svga";
                    titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143628_1ca1"));
                    contentText1.setText(MultiLangBuilder.getInstance().getString("lang_200727_102033_bt1M"));
                    nextButton.setText(MultiLangBuilder.getInstance().getString("lang_200325_143614_H588"));
                    break;
            }
        }
        
        // The current animation is stopped and cleared before the next asset is decoded, so the
        // old page does not keep playing while the new one parses.
        if (svgaPlayer.isAnimating()) {
            svgaPlayer.stopAnimation(true);
        }
        playSvga(svgaFileName);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Restarts from page 0 whatever page was showing before; the count decides which page set
     * showStep uses.
     */
    public void startGuide(int stepCount) {
        this.stepCount = stepCount;
        currentStep = 0;
        showStep(0);
    }
}
