/*
 * Shows two guide steps for an eSIM device, each with a title, a text and its own bundled Lottie
 * animation with a replay button. onCreate logs an analytics entry event. onActivityCreated looks
 * up the views from the root view, fills the localized texts and attaches the listeners, and each
 * onResume then loads and plays both animations, restarting them on every return. Each replay
 * button is hidden while its own animation runs and shown when that animation ends, and a tap
 * during playback is ignored.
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

public class UnbindFragment extends BaseFragment {

    /**
     * Set by a cast in onActivityCreated; the host must be an EsimConfigMainActivity, or that cast
     * throws.
     */
    private EsimConfigMainActivity esimActivity;

    private TilteBarView titleBar;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvContact1;
    private TextView tvContact2;
    private TextView tvTip;
    /**
     * The views work in pairs, lottieAnimation1 with btnReplay1 and lottieAnimation2 with
     * btnReplay2; each listener and click handler touches only its own pair.
     */
    private LottieAnimationView lottieAnimation1;
    private ImageView btnReplay1;
    private LottieAnimationView lottieAnimation2;
    private ImageView btnReplay2;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_unbind;
    }

    /**
     * Needs the fragment's view, so it may run only after onCreateView has returned;
     * onActivityCreated meets this.
     */
    private void initViews() {
        tvTip = getView().findViewById(AppResources.id.tv_tip);
        titleBar = getView().findViewById(AppResources.id.title_bar);
        btnReplay1 = getView().findViewById(AppResources.id.btn_replay1);
        btnReplay2 = getView().findViewById(AppResources.id.btn_replay2);
        tvTitle1 = getView().findViewById(AppResources.id.tv_title1);
        tvTitle2 = getView().findViewById(AppResources.id.tv_title2);
        tvContact1 = getView().findViewById(AppResources.id.tv_contact1);
        tvContact2 = getView().findViewById(AppResources.id.tv_contact2);
        lottieAnimation1 = getView().findViewById(AppResources.id.lottie_animation1);
        lottieAnimation2 = getView().findViewById(AppResources.id.lottie_animation2);
    }

    /**
     * Ignores taps while the first animation runs, so it is not restarted midway; onReplay2Clicked
     * does the same for the second animation.
     */
    private void onReplay1Clicked(View view) {
        if (!lottieAnimation1.isAnimating()) {
            lottieAnimation1.playAnimation();
        }
    }

    private void onReplay2Clicked(View view) {
        if (!lottieAnimation2.isAnimating()) {
            lottieAnimation2.playAnimation();
        }
    }

    /**
     * Must run before loadAnimations, so each animation's first start already hides its replay
     * button.
     */
    private void initAnimationListeners() {
        lottieAnimation1.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnReplay1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnReplay1.setVisibility(View.GONE);

            }
        });
        btnReplay1.setOnClickListener(view -> onReplay1Clicked(view));

        lottieAnimation2.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btnReplay2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnReplay2.setVisibility(View.GONE);

            }
        });
        btnReplay2.setOnClickListener(view -> onReplay2Clicked(view));
    }


    private void bindTexts() {
        tvTip.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230612_063725_KJsU"));
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_jpgb"));
        tvTitle1.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_WRsm"));
        tvTitle2.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_SfYQ"));
        tvContact1.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_MGTT"));
        tvContact2.setText(MultiLangBuilder.getInstance().getStringByKey("lang_230412_062903_nHe8"));
    }

    /**
     * The first view plays the reset animation and the second the unbind_device one, both reading
     * images from images/. They start together but run independently, each driving only its own
     * replay button.
     */
    private void loadAnimations() {
            lottieAnimation1.setImageAssetsFolder("images/");
            lottieAnimation1.setAnimation(AppResources.raw.reset);
            lottieAnimation1.playAnimation();

            lottieAnimation2.setImageAssetsFolder("images/");
            lottieAnimation2.setAnimation(AppResources.raw.unbind_device);
            lottieAnimation2.playAnimation();
    }

    private void setupTexts(){
        bindTexts();
    }


    /**
     * Views are resolved first, because the text setup and the listener setup dereference them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        esimActivity = (EsimConfigMainActivity) getActivity();
        initViews();
        setupTexts();
        initAnimationListeners();

    }

    /**
     * Logged once per fragment creation, not on every resume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_ESIM_HOW_UNBIND_ENTER");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * Reloading here restarts both animations each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAnimations();

    }
}
