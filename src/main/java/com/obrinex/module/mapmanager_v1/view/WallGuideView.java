/*
 * Shows a three-screen guide inside a given RelativeLayout, drawing one screen per showGuide call
 * and closing on the call after the third. showGuide routes the DK_850 family of model strings to
 * showWallStepV2 and every other model to showWallStep; the two differ only in the type label on
 * the first two screens, the first screen's body text and the first two animation assets. Each
 * screen sets texts and visibilities, plays an SVGA asset and increments step, while a tap on the
 * overlay calls showGuide and the step button calls hideGuide. step doubles as the showing flag:
 * it is nonzero exactly while the overlay is attached.
 */
package com.obrinex.module.mapmanager_v1.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.module.mapmanager_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class WallGuideView {
    private Button addWallButton;
    private ConstraintLayout typeLayout;
    /**
     * Receives and loses the overlay, and supplies the Context used for inflation and for the SVGA
     * parser.
     */
    private RelativeLayout container;
    private LinearLayout liftLayout;
    private LinearLayout rightLayout;
    private Button stepButton;
    private ImageView replayButton;
    private TextView currentTypeView;
    private SVGAImageView svgaPlayer;
    private SVGAParser svgaParser;
    private TextView titleView;
    private TextView contextView;
    private View rootView;
    /**
     * 0 means the overlay is detached; 1 to 3 mean screens 0 to 2 have been drawn. Every path that
     * sets it to 0 also removes rootView, which is what lets screen 0 add the view without a
     * parent check.
     */
    private int step = 0;
    private String model = "";

    /**
     * root must be a RelativeLayout, or the cast throws ClassCastException. Nothing is attached
     * until the first showGuide call.
     */
    public WallGuideView(View root, String deviceModel) {
        this.container = (RelativeLayout) root;
        model = deviceModel;
        initViews();
    }

    private void initSvgaParser() {
        this.svgaParser = new SVGAParser(this.container.getContext());
    }

    private void initViews() {
        // Inflated with a null parent; it gets one only when screen 0 adds it to container.
        View inflate = LayoutInflater.from(this.container.getContext()).inflate(R.layout.mapmanager_vwall_guide_view_ontrol, (ViewGroup) null);
        this.rootView = inflate;
        this.typeLayout = inflate.findViewById(R.id.wall_type_selete);
        this.addWallButton = this.rootView.findViewById(R.id.bt_add_wall);
        this.liftLayout = this.rootView.findViewById(R.id.ll_lift_subscript);
        this.rightLayout = this.rootView.findViewById(R.id.ll_right_subscript);
        this.currentTypeView = this.rootView.findViewById(R.id.tv_current_type);
        this.stepButton = this.rootView.findViewById(R.id.bt_step);
        this.titleView = this.rootView.findViewById(R.id.title);
        this.contextView = this.rootView.findViewById(R.id.context);
        this.svgaPlayer = this.rootView.findViewById(R.id.sVGAPlayer);
        this.replayButton = this.rootView.findViewById(R.id.replay);
        // One play per start that holds its final frame and keeps the drawable after stopping, so
        // the last picture stays under the replay button.
        this.svgaPlayer.setLoops(1);
        this.svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
        this.svgaPlayer.setClearsAfterStop(false);
        // Initial labels; the add-wall label is set again on the third screen.
        this.stepButton.setText(MultiLangBuilder.getProvider().getString("common_known"));
        this.addWallButton.setText(MultiLangBuilder.getProvider().getString("lang_200325_143623_11SC"));
        // Shows replay when playback reports through onFinished() and svgaPlayer.isAnimating() is false. The other
        // callbacks do nothing here.
        this.svgaPlayer.setCallback(new SVGACallback() {

            @Override
            public void onFinished() {
                if (!WallGuideView.this.svgaPlayer.isAnimating()) {
                    WallGuideView.this.replayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStep(int currentFrame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });
        // Restarts the drawable already set by playSvga, with no new decode.
        this.replayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WallGuideView.this.replayButton.setVisibility(View.GONE);
                WallGuideView.this.svgaPlayer.startAnimation();
            }
        });
        // A tap on the overlay that no child with its own click listener takes advances the guide,
        // including the tap on the third screen that closes it.
        this.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WallGuideView.this.showGuide();
            }
        });
        // The step button is visible only on the third screen and closes the guide at once.
        this.stepButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WallGuideView.this.hideGuide();
            }
        });
        // Created last, but only needed once showGuide calls playSvga.
        initSvgaParser();
    }

    /**
     * Decodes the named asset asynchronously; on success it sets the new drawable, starts it and
     * hides replay, while a decode error changes nothing.
     */
    private void playSvga(String fileName) {
        this.svgaParser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                WallGuideView.this.svgaPlayer.setImageDrawable(drawable);
                WallGuideView.this.svgaPlayer.startAnimation();
                WallGuideView.this.replayButton.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Resetting step together with the removal turns isShowing false and makes the next showGuide
     * start again at screen 0.
     */
    public void hideGuide() {
        this.step = 0;
        this.container.removeView(this.rootView);
    }

    /**
     * Nonzero step and an attached overlay go together, since screen 0 attaches it and both paths
     * that reset step detach it.
     */
    public boolean isShowing() {
        return this.step != 0;
    }

    public void showGuide() {
        // The same model list that GuideView uses to choose its five-screen guide.
        if ("DK_850".equals(this.model) || "DK_850_CN".equals(this.model) || "k850_cn_h_k850".equals(this.model) || "k850_ww_h_k850".equals(this.model)) {
            showWallStepV2();
        } else {
            showWallStep();
        }
    }

    /**
     * Screens 0 and 1 show the type selector and liftLayout and hide the step button; screen 2
     * swaps to addWallButton and rightLayout and shows the step button. A call at step 3 closes
     * the guide instead of drawing.
     */
    public void showWallStep() {
        int i = this.step;
        if (i == 0) {
            this.stepButton.setVisibility(View.GONE);
            // No parent check is needed here, because step 0 means rootView is detached.
            this.container.addView(this.rootView);
            this.typeLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden views' space, so swapping between the two screen layouts
            // does not move the views that stay.
            this.addWallButton.setVisibility(View.INVISIBLE);
            this.liftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.INVISIBLE);
            this.currentTypeView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143623_RR3v"));
            this.titleView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10027"));
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200727_102033_Tt5O"));
            playSvga("virtual_wall_guidde_step_1.svga");
            this.step++;
        } else if (i == 1) {
            this.stepButton.setVisibility(View.GONE);
            this.typeLayout.setVisibility(View.VISIBLE);
            this.addWallButton.setVisibility(View.INVISIBLE);
            this.liftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.INVISIBLE);
            this.currentTypeView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143626_ux89"));
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_iM42"));
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200727_102033_uZh3"));
            playSvga("virtual_wall_guidde_step_2.svga");
            this.step++;
        } else if (i == 2) {
            this.stepButton.setVisibility(View.VISIBLE);
            this.typeLayout.setVisibility(View.INVISIBLE);
            this.addWallButton.setVisibility(View.VISIBLE);
            this.addWallButton.setText(MultiLangBuilder.getProvider().getString("lang_200325_143623_11SC"));
            this.liftLayout.setVisibility(View.INVISIBLE);
            this.rightLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_p428"));
            // Three localized paragraphs are joined with blank lines into one body text.
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_04W3") + "\n\n" + MultiLangBuilder.getProvider().getString("lang_200325_143633_D42Q") + "\n\n" + MultiLangBuilder.getProvider().getString("lang_200325_143633_7W03"));
            playSvga("virtual_wall_guidde_step_3.svga");
            this.step++;
        } else if (i == 3) {
            // Reached by a tap on the third screen; it closes the guide the same way hideGuide
            // does.
            this.step = 0;
            this.container.removeView(this.rootView);
        }
    }

    /**
     * Same flow and layout changes as showWallStep, with V2 assets and different type labels on
     * the first two screens and a different body text on the first.
     */
    public void showWallStepV2() {
        int i = this.step;
        if (i == 0) {
            this.stepButton.setVisibility(View.GONE);
            this.container.addView(this.rootView);
            this.typeLayout.setVisibility(View.VISIBLE);
            this.addWallButton.setVisibility(View.INVISIBLE);
            this.liftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.INVISIBLE);
            this.currentTypeView.setText(MultiLangBuilder.getProvider().getString("lang_200928_140223_Qf56"));
            this.titleView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10027"));
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_444i"));
            playSvga("virtual_wall_guidde_step_1_V2.svga");
            this.step++;
        } else if (i == 1) {
            this.stepButton.setVisibility(View.GONE);
            this.typeLayout.setVisibility(View.VISIBLE);
            this.addWallButton.setVisibility(View.INVISIBLE);
            this.liftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.INVISIBLE);
            this.currentTypeView.setText(MultiLangBuilder.getProvider().getString("lang_200928_140231_jpEm"));
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_iM42"));
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200727_102033_uZh3"));
            playSvga("virtual_wall_guidde_step_2_V2.svga");
            this.step++;
        } else if (i == 2) {
            this.stepButton.setVisibility(View.VISIBLE);
            this.typeLayout.setVisibility(View.INVISIBLE);
            this.addWallButton.setVisibility(View.VISIBLE);
            this.addWallButton.setText(MultiLangBuilder.getProvider().getString("lang_200325_143623_11SC"));
            this.liftLayout.setVisibility(View.INVISIBLE);
            this.rightLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_p428"));
            this.contextView.setText(MultiLangBuilder.getProvider().getString("lang_200325_143633_04W3") + "\n\n" + MultiLangBuilder.getProvider().getString("lang_200325_143633_D42Q") + "\n\n" + MultiLangBuilder.getProvider().getString("lang_200325_143633_7W03"));
            // The third screen plays the same asset as in showWallStep.
            playSvga("virtual_wall_guidde_step_3.svga");
            this.step++;
        } else if (i == 3) {
            this.step = 0;
            this.container.removeView(this.rootView);
        }
    }
}
