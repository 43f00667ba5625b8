/*
 * Explains device sharing in an eSIM flow with a localized title, body text and a bundled Lottie
 * animation that can be replayed. onCreate records entry as an analytics event. Once the activity
 * is created, the views are looked up from the fragment's root view, the texts are set and the
 * animation listeners are attached. Each onResume then reloads and plays the animation, so it
 * restarts whenever the screen returns to the foreground, and a replay button appears only after a
 * run ends.
 */
package com.obrinex.module.wifi_config_v1.activity;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.esim.EsimConfigMainActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class ShareFragment extends BaseFragment {

    /**
     * Set by a cast in onActivityCreated; the fragment must be attached to an
     * EsimConfigMainActivity, or that cast throws.
     */
    private EsimConfigMainActivity esimActivity;

    private TilteBarView titleBar;
    private TextView tvTitle;
    private TextView tvContent;
    private LottieAnimationView lottieAnimation;
    private ImageView btnReplay;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_share;
    }

    /**
     * Uses getView(), so it must run after the view exists, which holds by the time
     * onActivityCreated runs.
     */
    private void initViews() {
        btnReplay = getView().findViewById(AppResources.id.btn_replay);
        titleBar = getView().findViewById(AppResources.id.title_bar);
        tvTitle = getView().findViewById(AppResources.id.tv_title);
        tvContent = getView().findViewById(AppResources.id.tv_content);
        lottieAnimation = getView().findViewById(AppResources.id.lottie_animation);
    }

    private void onReplayClicked(View view) {
        if (!lottieAnimation.isAnimating()) {
            lottieAnimation.playAnimation();
        }
    }

    /**
     * Listeners are attached here, before onResume first plays the animation, so the first start
     * already hides replay.
     */
    private void initAnimationListeners() {
        lottieAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnReplay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnReplay.setVisibility(View.GONE);

            }
        });


        btnReplay.setOnClickListener(view -> onReplayClicked(view));
    }


    private void bindTexts() {
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_imYj"));
        tvTitle.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230417_015151_P4ox"));
        tvContent.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_nHe8"));
    }

    /**
     * Called on every resume: setting the raw animation again restarts it from the beginning, with
     * its images read from images/.
     */
    private void loadAnimation() {
        lottieAnimation.setImageAssetsFolder("images/");
        lottieAnimation.setAnimation(AppResources.raw.share_device);
        lottieAnimation.playAnimation();
    }

    private void setupTexts(){
        bindTexts();
    }


    /**
     * Views are looked up before the texts and listeners dereference them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        esimActivity = (EsimConfigMainActivity) getActivity();
        initViews();
        setupTexts();
        initAnimationListeners();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_ESIM_HOW_SHARE_ENTER");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onResume() {
        super.onResume();
        loadAnimation();

    }
}
