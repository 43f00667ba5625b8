/*
 * Overlays a guide panel on the activity's content frame: a one-shot SVGA animation from assets,
 * localized hint labels and a text scroller that only displays, preselected on the value from
 * getScrollDirection. The constructor inflates and wires everything but attaches nothing.
 * showGuide stores the callback, adds the panel once and starts playback. When playback ends the
 * replay button appears, and tapping it plays the animation again. A touch on a listened view
 * whose id is outside the excluded set removes the panel and reports -1 to the stored callback.
 */
package com.obrinex.k750.view.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.k750.R;
import com.obrinex.k750.ui.k750.bottom_fram.ResultCallback;
import com.obrinex.k750.view.slidescroller.TextScroller;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.Arrays;

public class CustomAreaGuideView implements SVGACallback, View.OnClickListener, View.OnTouchListener {
    private View rootView;
    private TextScroller textScroller;
    private SVGAImageView svgaPlayer;
    private ImageView replayButton;
    private ConstraintLayout contentLayout1;
    private LinearLayout contentLayout;
    private TextView hintText1;
    private TextView recordText;
    private TextView rechargeText;
    private TextView managerText;
    private TextView hintText2;
    private SVGAParser svgaParser;
    private ResultCallback listener;
    private Activity activity;
    private ConstraintLayout scrollerLayout;

    /**
     * All views are inflated and configured here, so the activity must be usable at construction;
     * the panel stays off screen until showGuide.
     */
    public CustomAreaGuideView(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * The activity's root content frame; showGuide adds the panel here and hideGuide removes it.
     */
    private FrameLayout getContentFrame(Activity activity) {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    private void initViews() {
        // Inflated without a parent, so the panel stays detached until showGuide adds it to the
        // content frame.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.dv3ss_guide_custom_main_v2, null);
        this.textScroller = rootView.findViewById(R.id.slide_scroller_guide);
        this.textScroller.setClickable(false);
        this.scrollerLayout = rootView.findViewById(R.id.slide_scroller_guide_lay);
        this.hintText1 = rootView.findViewById(R.id.dv3ss_custom_guide_tv5);
        this.hintText2 = rootView.findViewById(R.id.dv3ss_custom_guide_tv6);
        this.svgaPlayer = rootView.findViewById(R.id.dv3ss_custom_guide_svga2);
        this.replayButton = rootView.findViewById(R.id.dv3ss_custom_guide_replay1);
        this.contentLayout1 = rootView.findViewById(R.id.dv3ss_custom_guide_lay1);
        this.contentLayout1 = rootView.findViewById(R.id.dv3ss_custom_guide_lay1);
        this.contentLayout = rootView.findViewById(R.id.dv3ss_custom_guide_content_lay1);
        this.recordText = this.rootView.findViewById(R.id.record_guide);
        this.rechargeText = this.rootView.findViewById(R.id.recharge_txt_guide);
        this.managerText = this.rootView.findViewById(R.id.manager_txt_guide);
        recordText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143614_1dIm"));
        rechargeText.setText(MultiLangBuilder.getInstance().getString("lang_200108_123406_OO71"));
        managerText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10004"));


        // One pass only, and the last frame stays on screen after it stops, so the finished
        // animation remains visible behind the replay button.
        this.svgaPlayer.setLoops(1);
        this.svgaPlayer.setClearsAfterStop(false);
        this.svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
        this.svgaPlayer.setCallback(this);
        // The scroller shows the three labels from getScrollItems and is handed the fixed value 2
        // from getScrollDirection.
        this.textScroller.setTextList(Arrays.asList(getScrollItems()));
        this.textScroller.selectItem(getScrollDirection());
        this.textScroller.setEnabledFlags(false, false);
        this.hintText1.setText(MultiLangBuilder.getInstance().getString("lang_200325_143632_IIKy"));
        this.hintText2.setText(MultiLangBuilder.getInstance().getString("lang_200727_102033_WVAT"));
        replayButton.setOnClickListener(this);
        contentLayout1.setOnTouchListener(this);
        scrollerLayout.setOnTouchListener(this);

        this.svgaParser = new SVGAParser(activity);
        // Decoding runs asynchronously; the completion only installs the drawable and does not
        // start it, and onError leaves the player empty.
        this.svgaParser.decodeFromAssets("how_to_create_custom_area_step_1.svga", new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaPlayer.setImageDrawable(drawable);
            }

            public void onError() {
            }
        });
    }

    // Shows the replay button once playback is no longer running
    public void onFinished() {
        if (!this.svgaPlayer.isAnimating()) {
            this.replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only detaches the panel; the callback and the views are kept, so showGuide can attach the
     * same panel again.
     */
    public void hideGuide() {
        getContentFrame(activity).removeView(rootView);
    }

    /**
     * Labels are looked up on every call, so they follow the language active at that moment.
     */
    public String[] getScrollItems() {
        return new String[]{
                MultiLangBuilder.getInstance().getString("clean_mode_area"),
                MultiLangBuilder.getInstance().getString("clean_mode_auto"),
                MultiLangBuilder.getInstance().getString("clean_mode_custom"),
        };
    }

    /**
     * The callback is replaced on each call, and a touch that dismisses the panel reports to the
     * latest one.
     */
    public void showGuide(ResultCallback listener) {
        this.listener = listener;
        // The parent check stops a second addView of an attached view, which Android rejects with
        // an exception.
        if (this.rootView.getParent() == null) {
            this.getContentFrame(activity).addView(this.rootView);
        }

        replayButton.setVisibility(View.GONE);
        svgaPlayer.startAnimation();

    }

    private int getScrollDirection() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Hides the button before restarting, and onFinished shows it again when this pass ends.
        if (v.getId() == R.id.dv3ss_custom_guide_replay1) {
            this.replayButton.setVisibility(View.GONE);
            this.svgaPlayer.startAnimation();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only contentLayout1 and scrollerLayout have this listener; scrollerLayout's id is
        // excluded, so touching it keeps the panel, while contentLayout1's id is not in the list,
        // so touching it hides the panel and reports -1.
        if (!(v.getId() == R.id.dv3ss_custom_guide_content_lay1 || v.getId() == R.id.slide_scroller_guide_lay || v.getId() == R.id.dv3ss_custom_guide_arr_down)) {
            hideGuide();
            if (this.listener != null) {
                this.listener.onResult(-1);
            }

        }
        // Returns false so the touch is not consumed here and the view's own handling still runs.
        return false;
    }


    /**
     * Required by SVGACallback; these progress events need no handling here.
     */
    public void onStep(int i, double v) {
    }

    public void onPageSelected(int position) {
    }

    public void onRepeat() {
    }

    public void onPause() {

    }
}
