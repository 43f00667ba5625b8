/*
 * Displays a robot's map in the screen's map layout and shows a guide overlay on the first visit.
 * onCreate takes the view model from the robot's state helper under "mop_forbid", registers this
 * screen as its ready listener and builds the map presenter. The first onResume then shows a
 * loading dialog, attaches the presenter to the map layout and asks the view model to load data.
 * onReady closes the dialog. The overlay is shown once per robot serial through GuidePrefs, can be
 * reopened with title_right, and is dismissed by an animation that shrinks, moves and fades it
 * toward the title bar's right text.
 */
package com.obrinex.robot.robot.more.mopforbid;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;

public class MopForbidActivity extends BaseActivity implements MopForbidView, View.OnClickListener {

    /**
     * True from the guide animation's start callback until its end callback; onClick reads it to
     * ignore taps while the overlay is still animating away.
     */
    private boolean animating = false;

    private RelativeLayout guideLayout;

    private Button guideButton;

    private AnimationSet guideAnimation;

    private TilteBarView titleBar;

    private RelativeLayout noMapLayout;

    private MopForbidViewModel viewModel;

    private MopForbidMapPresenter mapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mop_forbid);
        // Without a robot there is no view model or presenter, so initView is skipped, because it
        // reads the view model's map state; onResume's presenter null check then skips loading as
        // well.
        if (robot == null) {
            return;
        }
        if (robot != null) {
            viewModel = (MopForbidViewModel) robot.getStateHelper().get("mop_forbid");
            viewModel.setReadyListener(this);
            mapPresenter = new MopForbidMapPresenter(robot, viewModel);
        }

        initView();
    }

    /**
     * Keeps the presenter attach and data load to the first onResume only, not every return to the
     * foreground.
     */
    private boolean mapLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!mapLoaded && mapPresenter != null) {
            // loading map
            showLoadingDialog();
            mapLoaded = true;
            // The presenter is registered on the robot's map manager here, before loadData
            // requests clean info and map state.
            mapPresenter.init(this, (MapBaseLayout) findViewById(R.id.deebot_map));
            viewModel.loadData();
        }
    }

    private void initView() {
        guideButton = findViewById(R.id.guide_button);
        guideLayout = findViewById(R.id.guide);
        titleBar = findViewById(R.id.tbv_head);
        noMapLayout = findViewById(R.id.no_map_ui);
        guideButton.setOnClickListener(this);
        // The flag is read and then set in the same branch, so the guide opens by itself only the
        // first time this screen runs for a given robot serial. Later visits can show it only
        // through title_right.
        if (!GuidePrefs.getFlagOrDefault(this, robotSn, "KEY_SP_MOPFORBID", false)) {
            guideLayout.setClickable(true);
            guideLayout.setVisibility(View.VISIBLE);
            GuidePrefs.setFlag(this, robotSn, "KEY_SP_MOPFORBID", true);
        } else {
            guideLayout.setClickable(false);
            guideLayout.setVisibility(View.INVISIBLE);
        }
        // Reads whatever map state is already stored, before loadData has run; null, empty and
        // "none" show the no-map layout, and any other value hides it.
        String state = viewModel.getMapState();
        if (TextUtils.isEmpty(state)) {
            noMapLayout.setVisibility(View.VISIBLE);
        } else if (state.equals("none")) {
            noMapLayout.setVisibility(View.VISIBLE);
        } else {
            noMapLayout.setVisibility(View.GONE);
        }
    }

    private void startGuideAnimation() {
        guideAnimation = new AnimationSet(true);

        // Screen coordinates of the title bar's right text and of the overlay; their difference
        // gives the translation target.
        int[] vwall_location = new int[2];
        int[] bg_location = new int[2];
        titleBar.getTitleRightTv().getLocationOnScreen(vwall_location);
        guideLayout.getLocationOnScreen(bg_location);

        // Moves the overlay's origin to the horizontal middle of the right title text, at its top
        // edge. Example: text at x=900 with width 120 and overlay at x=0 gives an x delta of 900 +
        // 120/2 - 0 = 960.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, vwall_location[0] + titleBar.getTitleRightTv().getWidth() / 2 - bg_location[0], 0, vwall_location[1] - bg_location[1]);
        // With no pivot given, the scale shrinks toward the overlay's top-left corner, which is
        // the corner the translation moves.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        guideAnimation.addAnimation(scaleAnimation);
        guideAnimation.addAnimation(translateAnimation);
        guideAnimation.addAnimation(alphaAnimation);
        // The set was built with a shared interpolator, and this 500 ms duration applies to all
        // three child animations.
        guideAnimation.setDuration(500);
        guideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the animation ends, the overlay is made invisible and non-clickable, so it
                // no longer consumes touches. While it is shown, setClickable(true) makes it
                // swallow them.
                animating = false;
                guideLayout.setClickable(false);
                guideLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        guideLayout.startAnimation(guideAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_button:
                // A tap is ignored only while an already created animation is running, so the
                // first tap always starts one.
                if (null != guideAnimation) {
                    if (animating) {
                        return;
                    }
                }
                startGuideAnimation();
                break;
        }
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * Shows the overlay again without changing the stored flag; it stays until the guide button
     * starts the dismiss animation.
     */
    public void title_right(View view) {
        guideLayout.setClickable(true);
        guideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the loading dialog that onResume opened, once the view model finds clean info, map
     * state and this listener all present.
     */
    @Override
    public void onReady() {
        dismissLoadingDialog();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
