/*
 * Manual connection screen of the QR hotspot setup, marked as step dot 4 on the host activity. It
 * binds views, fills every text from the multi-language loader and wires three actions. Replay
 * restarts the Lottie guide, and the connect button advances through the activity's navigateNext.
 * The underlined notice opens the activity's FAQ link for a hotspot that cannot be found, through
 * the app router. The first spot tip is hidden at bind time, but its text is still set.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

public class QrManualFragment extends BaseFragment {
    /**
     * Host activity; supplies navigation, the step indicator and configFaq. The cast in
     * onActivityCreated throws if attached elsewhere.
     */
    private QrConfigMainActivity mainActivity;
    private TilteBarView titleBar;
    private TextView spotTips;
    private TextView spotTips1;
    private TextView spotTips2;
    private ShadowButton nextButton;
    private TextView noticeText;
    private ImageView replayButton;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (QrConfigMainActivity) getActivity();
        mainActivity.updateStepDot(4);
        // Views must be bound before setupTexts and bindListeners use the fields.
        bindViews();
        setupTexts();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_ENTER");
    }

    private void bindViews() {
        titleBar = getView().findViewById(R.id.title_bar);
        spotTips = getView().findViewById(R.id.tv_spot_tips);
        spotTips1 = getView().findViewById(R.id.tv_spot_tips1);
        spotTips2 = getView().findViewById(R.id.tv_spot_tips2);
        nextButton = getView().findViewById(R.id.btn_next);
        noticeText = getView().findViewById(R.id.tv_notice);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
        // Hidden here, before setupTexts fills it, so showing this tip later only needs a
        // visibility change.
        spotTips.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // The replay button appears only after the animation ends and hides again when it starts.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                replayButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                replayButton.setVisibility(View.GONE);
            }
        });
        replayButton.setOnClickListener(this::onReplayClick);
        nextButton.setOnClickListener(this::onConnectClick);
        noticeText.setOnClickListener(this::onNotFoundClick);
    }

    private void setupTexts() {
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("networkSetup_connect_ap_title_text"));
        spotTips.setText(MultiLangBuilder.getLoader().getString("robotlanid_10376"));
        spotTips1.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_spot_tips1"));
        spotTips2.setText(MultiLangBuilder.getLoader().getString("netconfig_ap_spot_tips2"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("networkSetup_connect_ap_next_button"));
        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24. Older
        // devices use the one-argument form. Both render the notice text underlined through the
        // <u> tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            noticeText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("netconfig_undiscover_robot") + "<u/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            noticeText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getLoader().getString("netconfig_undiscover_robot") + "<u/>"));
        }
    }

    private void onReplayClick(View view) {
        // A tap during playback does not restart the animation, but the replay event is still
        // tracked.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_REPLAY");
    }

    private void onConnectClick(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_CONNECT");
        mainActivity.navigateNext();
    }

    private void onNotFoundClick(View view) {
        Analytics.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR");
        // A null FAQ URL becomes an empty string, so the route always receives a non-null "url"
        // extra.
        String notFoundAPUrl = mainActivity.configFaq.notFoundAPUrl;
        String url = notFoundAPUrl == null ? "" : notFoundAPUrl;
        // Opens the app's web view route with the JS bridge, passing the URL as the "url" string
        // extra.
        Router.INSTANCE.build(mainActivity, "app/webViewWithJsBridge")
                .withString("url", url)
                .navigate();
    }
}
