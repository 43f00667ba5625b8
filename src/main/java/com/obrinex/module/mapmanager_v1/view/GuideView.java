/*
 * Shows a step-by-step map-building guide as an overlay on the activity's content frame. Each
 * screen sets a title, one or two localized text lines, a button label and an SVGA animation
 * loaded from assets. nextStep and previousStep move the shared step counter and pick the
 * five-screen showStepV2 for the DK_850 family of model strings, or the three-screen showStep for
 * any other model. Both show methods draw the screen for the current step and then increment step,
 * so step sits one past the screen on display. Before leaving a screen of the five-screen guide,
 * nextStep asks canAdvance to check robot state from the controller, and the class, as its own
 * SVGA callback, hides replay during playback and shows it when a run ends.
 */
package com.obrinex.module.mapmanager_v1.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.module.mapmanager_v1.MapManagerActivity;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.WaterInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.toast.ToastUtils;

public class GuideView implements SVGACallback {
    private Activity activity;
    private View rootView;
    private TextView titleView;
    private TextView contextView1;
    private TextView contextView2;
    private TextView stepButton;
    private ImageView backButton;
    private ImageView cancelButton;
    private ImageView replayButton;
    private LinearLayout context2Layout;
    private SVGAImageView svgaPlayer;
    private SVGAParser svgaParser;
    /**
     * Index of the next screen to draw, not of the shown one: 0 means nothing has been drawn yet,
     * and after the first screen is drawn it holds 1. dismiss puts it back to 0.
     */
    private int step = 0;
    /**
     * Read by canAdvance for clean, water and charge state; it is assigned only when the activity
     * is a MapManagerActivity.
     */
    private MapManagerViewModel controller;
    /**
     * Called by nextStep when the last screen's button is pressed, at step 3 on the three-screen
     * guide and at step 5 on the five-screen guide.
     */
    private StepListener listener;
    /**
     * Compared against the DK_850 family literals to choose the guide variant, and on the
     * five-screen path to choose texts, an asset and a hint.
     */
    private String model = "";

    /**
     * nextStep calls onStepReached before the show method runs, and nextStep itself does not
     * remove the overlay afterwards.
     */
    public interface StepListener {
        void onStepReached();
    }

    /**
     * Inflates and wires the views at once but attaches nothing; the overlay first appears when a
     * show method runs with step at 0, for example through the first nextStep.
     */
    public GuideView(Activity activity, String deviceModel) {
        this.activity = activity;
        model = deviceModel;
        // With any other activity, controller stays null.
        if (activity instanceof MapManagerActivity) {
            controller = ((MapManagerActivity) activity).getPresenter();
        }
        initViews();
    }

    // Checks the robot state needed before leaving the given step; shows a hint and returns false when it is not met.
    private boolean canAdvance(int requiredState) {
        // A null state object skips the check that needs it, so canAdvance then returns true and
        // the guide moves on.
        CleanInfo cleanInfo = controller.getCleanInfo2();
        WaterInfo waterInfo = controller.getWaterInfo();
        ChargeState chargeState = controller.getChargeState();
        // nextStep passes step - 1, the index of the screen on display: 0 means leaving the first
        // screen, 1 the second, and any other value, such as -1 before the first screen, passes
        // unchecked.
        if (requiredState == 0) {
            // Blocks when the robot reports idle and water enable equals 1; getEnable() is unboxed
            // here, so it has to return a non-null Integer.
            if (cleanInfo != null && waterInfo != null && "idle".equals(cleanInfo.getState()) && waterInfo.getEnable().intValue() == 1) {
                // The k850_ww_h_k850 model gets its own hint text; every other model gets the
                // shared one.
                if ("k850_ww_h_k850".equals(model)) {
                    ToastUtils.showTextLong(activity, MultiLangBuilder.getProvider().getString("lang_211021_104123_781D"));
                } else {
                    ToastUtils.showTextLong(activity, MultiLangBuilder.getProvider().getString("lang_210305_093308_p7Y5"));
                }
                return false;
            }
        } else if (requiredState == 1 && cleanInfo != null && chargeState != null) {
            // Blocks when the robot is idle and isCharging equals 0, so the third screen is not
            // drawn.
            if ("idle".equals(cleanInfo.getState()) && chargeState.getIsCharging().intValue() == 0) {
                ToastUtils.showTextLong(activity, MultiLangBuilder.getProvider().getString("lang_210305_093308_3Jub"));
                return false;
            }
        }
        return true;
    }

    /**
     * android.R.id.content is the activity's content frame; rootView added to it is appended after
     * the existing children and so drawn over them.
     */
    private FrameLayout getContentLayout(Activity activity) {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    private void initSvgaParser() {
        this.svgaParser = new SVGAParser(this.activity);
    }

    private void initViews() {
        // Inflated with a null parent, so the view has no parent until showStep or showStepV2 adds
        // it on screen 0.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.dv3_build_map_guide_view, (ViewGroup) null);
        this.rootView = inflate;
        this.titleView = inflate.findViewById(R.id.title);
        this.contextView1 = this.rootView.findViewById(R.id.context1);
        this.contextView2 = this.rootView.findViewById(R.id.context2);
        this.svgaPlayer = this.rootView.findViewById(R.id.sVGAPlayer);
        this.stepButton = this.rootView.findViewById(R.id.bt_step);
        this.backButton = this.rootView.findViewById(R.id.iv_back);
        this.cancelButton = this.rootView.findViewById(R.id.iv_cancel);
        this.replayButton = this.rootView.findViewById(R.id.img_replay);
        this.context2Layout = this.rootView.findViewById(R.id.ll_context2);
        // 8 is GONE, 4 is INVISIBLE (keeps its space) and 0 is VISIBLE. Replay stays hidden until
        // onFinished() reveals it.
        this.replayButton.setVisibility(View.GONE);
        // One play per start that holds its final frame and keeps the drawable after stopping, so
        // the finished picture stays visible while replay is offered.
        this.svgaPlayer.setLoops(1);
        this.svgaPlayer.setClearsAfterStop(false);
        this.svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
        // onStep hides replay on each frame and onFinished reveals it at the end; onPause and
        // onRepeat are empty.
        this.svgaPlayer.setCallback(this);
        initSvgaParser();
        this.replayButton.setOnClickListener(view -> onReplayClick(view));
        this.stepButton.setOnClickListener(view -> onNextClick(view));
        this.backButton.setOnClickListener(view -> onBackClick(view));
        this.cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * Restarts the drawable already set by playSvga, without decoding the asset again.
     */
    private void onReplayClick(View view) {
        this.replayButton.setVisibility(View.GONE);
        this.svgaPlayer.startAnimation();
    }

    private void onNextClick(View view) {
        nextStep();
    }

    private void onBackClick(View view) {
        previousStep();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Decoding from assets reports through ParseCompletion; only onComplete swaps in the new
     * drawable and starts it, while onError changes nothing, leaving the view as it was.
     */
    private void playSvga(String fileName) {
        this.svgaParser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                GuideView.this.replayButton.setVisibility(View.GONE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                GuideView.this.svgaPlayer.setImageDrawable(drawable);
                GuideView.this.svgaPlayer.startAnimation();
                GuideView.this.replayButton.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onStep(int currentFrame, double percentage) {
        this.replayButton.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // Reveals replay only once the player reports it is no longer animating, which with one
        // loop is the end of the single run.
        if (!this.svgaPlayer.isAnimating()) {
            this.replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this, the next nextStep sees step 0, passes canAdvance(-1) and re-attaches the overlay
     * on the first screen.
     */
    public void dismiss() {
        this.step = 0;
        getContentLayout(this.activity).removeView(this.rootView);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    /**
     * step points one past the displayed screen, so going back one screen subtracts two. Example:
     * screen 2 shown (step 3) becomes step 1, which draws screen 1 and leaves step at 2. The
     * screen is drawn directly, without the canAdvance check used when moving forward.
     */
    public void previousStep() {
        this.step -= 2;
        // Uses the same model test as nextStep, so moving back never switches between the
        // three-screen and five-screen sequences.
        if ("DK_850".equals(this.model) || "DK_850_CN".equals(this.model) || "k850_cn_h_k850".equals(this.model) || "k850_ww_h_k850".equals(this.model)) {
            showStepV2();
        } else {
            showStep();
        }
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    // The DK_850 family uses the five-step guide, the others the three-step one.
    public void nextStep() {
        if ("DK_850".equals(this.model) || "DK_850_CN".equals(this.model) || "k850_cn_h_k850".equals(this.model) || "k850_ww_h_k850".equals(this.model)) {
            // Example: the second screen is on display with step 2, so canAdvance(1) checks
            // charging before the third screen is drawn; on the first screen, step 1 gives
            // canAdvance(0), the water check.
            if (canAdvance(this.step - 1)) {
                // Step 5 means the fifth and last screen is on display; the listener runs, then
                // showStepV2 matches no screen and only raises step to 6.
                if (this.step == 5 && this.listener != null) {
                    this.listener.onStepReached();
                }
                showStepV2();
                return;
            }
            // A failed check leaves step and the screen as they were; canAdvance has already shown
            // the hint.
            return;
        }
        // On the three-screen guide, step 3 means the last screen is on display; the listener
        // runs, then showStep draws nothing and raises step to 4.
        if (this.step == 3 && this.listener != null) {
            this.listener.onStepReached();
        }
        showStep();
    }

    /**
     * Draws the screen for the current step, then increments step even when no branch matches;
     * screens 0 to 2 are the only ones drawn here.
     */
    public void showStep() {
        this.replayButton.setVisibility(View.GONE);
        int i = this.step;
        if (i == 0) {
            // The parent check matters because previousStep can come back to step 0 while the
            // overlay is still attached, and addView rejects a view that already has a parent.
            if (this.rootView.getParent() == null) {
                getContentLayout(this.activity).addView(this.rootView);
            }
            // INVISIBLE hides the back button on the first screen while keeping its space in the
            // layout.
            this.backButton.setVisibility(View.INVISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143619_pbc1"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_0105"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_64bV"));
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
            playSvga("how_to_create_map_step_1.svga");
        } else if (i == 1) {
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_14N6"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_d80Z"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_ou06"));
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
            playSvga("how_to_create_map_step_2.svga");
        } else if (i == 2) {
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_d3WR"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_200325_143619_AvX3"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_8tfk"));
            // The last screen's button gets its own label instead of common_next.
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("lang_200727_102028_RzuM"));
            playSvga("how_to_create_map_step_3.svga");
        }
        this.step++;
    }

    /**
     * Five-screen variant with the same step bookkeeping and attach rule as showStep; it also
     * hides context2Layout on the first and last screens and shows it on the three in between.
     */
    public void showStepV2() {
        this.replayButton.setVisibility(View.GONE);
        int i = this.step;
        if (i == 0) {
            if (this.rootView.getParent() == null) {
                getContentLayout(this.activity).addView(this.rootView);
            }
            this.backButton.setVisibility(View.INVISIBLE);
            this.context2Layout.setVisibility(View.GONE);
            // The first screen's text depends on the model; k850_ww_h_k850 also gets its own
            // asset, while k850_cn_h_k850 and other models share how_to_create_map_step_2_V2.svga.
            if ("k850_cn_h_k850".equals(this.model)) {
                this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_211021_104123_2eoJ"));
                playSvga("how_to_create_map_step_2_V2.svga");
            } else if ("k850_ww_h_k850".equals(this.model)) {
                this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_211021_104123_KD6W"));
                playSvga("how_to_create_map_step_2_V2_ww.svga");
            } else {
                this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_210521_112714_03dh"));
                playSvga("how_to_create_map_step_2_V2.svga");
            }
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_210422_105630_C43s"));
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
        } else if (i == 1) {
            this.backButton.setVisibility(View.VISIBLE);
            this.context2Layout.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_210521_160619_jY56"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_210521_160619_hUKx"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_210521_160619_25AV"));
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
            playSvga("how_to_create_map_step_3_V2.svga");
        } else if (i == 2) {
            this.context2Layout.setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_210422_105631_1aLK"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_200727_102029_64bV"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_210422_105631_45q3"));
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
            playSvga("how_to_create_map_step_1_V2.svga");
        } else if (i == 3) {
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_210319_161117_ve8O"));
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_210521_112715_059Z"));
            this.contextView2.setText(MultiLangBuilder.getProvider().getString("lang_210305_093308_Ts2W"));
            this.context2Layout.setVisibility(View.VISIBLE);
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_next"));
            playSvga("how_to_create_map_step_4_V2.svga");
        } else if (i == 4) {
            this.backButton.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_210305_093308_78hQ"));
            this.context2Layout.setVisibility(View.GONE);
            this.contextView1.setText(MultiLangBuilder.getProvider().getString("lang_210422_105631_Yf7m"));
            // The fifth screen's button gets the same final label that showStep uses on its last
            // screen.
            this.stepButton.setText(MultiLangBuilder.getProvider().getString("lang_200727_102028_RzuM"));
            playSvga("how_to_create_map_step_5_V2.svga");
        }
        this.step++;
    }
}
