/*
 * Shows the page that tells the user to connect to the robot's access point, with fixed localized
 * texts and a replayable Lottie view. No code here sets an animation; replay plays whatever the
 * view already holds. One extra tip appears only when the host activity's canScanWifi flag is set.
 * Next calls the activity's goToNextFragment. Tapping the underlined notice opens the activity's
 * FAQ page for a robot that is not found, through the router's web view route.
 */
package com.obrinex.module.wifi_config_v1.wlap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

public class WlApManualFragment extends BaseFragment {

    /**
     * Host activity, assigned in onActivityCreated; it provides canScanWifi, configFaq and
     * goToNextFragment.
     */
    private WlApConfigMainActivity mainActivity;

    private TextView titleText;
    private TextView spotTipsText;
    private TextView spotTips1Text;
    private TextView spotTips2Text;
    private TextView noticeText;
    private ShadowButton nextButton;
    private ImageView replayButton;
    private LottieAnimationView lottieView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires a WlApConfigMainActivity host; any other activity throws
        // ClassCastException.
        mainActivity = (WlApConfigMainActivity) getActivity();
        initViews();
        setDefaultTexts();
        // This must follow initViews. canScanWifi is read once here, so a later change to the flag
        // shows only when the view is created again.
        updateSpotTipsVisibility();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_ENTER_WLAP");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void updateSpotTipsVisibility() {
        if (mainActivity.canScanWifi) {
            spotTipsText.setVisibility(View.VISIBLE);
        } else {
            spotTipsText.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // The replay button is shown only while the animation is stopped.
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
        nextButton.setOnClickListener(this::onNextClick);
        noticeText.setOnClickListener(this::onNotFoundClick);
    }

    private void initViews() {
        titleText = getView().findViewById(R.id.tv_title);
        spotTipsText = getView().findViewById(R.id.tv_spot_tips);
        spotTips1Text = getView().findViewById(R.id.tv_spot_tips1);
        spotTips2Text = getView().findViewById(R.id.tv_spot_tips2);
        nextButton = getView().findViewById(R.id.btn_next);
        noticeText = getView().findViewById(R.id.tv_notice);
        replayButton = getView().findViewById(R.id.btn_replay);
        lottieView = getView().findViewById(R.id.lottie_animation);
    }

    private void setDefaultTexts() {
        titleText.setText(MultiLangBuilder.getInstance().getText("networkSetup_connect_ap_title_text"));
        spotTipsText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10376"));
        spotTips1Text.setText(MultiLangBuilder.getInstance().getText("netconfig_ap_spot_tips1"));
        spotTips2Text.setText(MultiLangBuilder.getInstance().getText("netconfig_ap_spot_tips2"));
        nextButton.setText(MultiLangBuilder.getInstance().getText("networkSetup_connect_ap_next_button"));
        // The two-argument Html.fromHtml exists from API 24, and flag 0 is the legacy mode; older
        // devices use the one-argument form. The markup underlines the notice so it reads as a
        // link.
        if (Build.VERSION.SDK_INT >= 24) {
            noticeText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getInstance().getText("netconfig_undiscover_robot") + "<u/>", 0));
        } else {
            noticeText.setText(Html.fromHtml("<u>" + MultiLangBuilder.getInstance().getText("netconfig_undiscover_robot") + "<u/>"));
        }
    }

    private void onReplayClick(View v) {
        // Taps during playback do not restart it, but the replay event is logged on every tap.
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_REPLAY_WLAP");
    }

    private void onNextClick(View v) {
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_CONNECT_WLAP");
        mainActivity.goToNextFragment();
    }

    private void onNotFoundClick(View v) {
        BigDataReporter.getInstance().trackEvent("ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR_WLAP");
        // Opens the router's JS-bridge web view with the FAQ URL passed as the "url" extra.
        Router.RouteBuilder r = Router.INSTANCE.build(mainActivity, "app/webViewWithJsBridge");
        String urlLink = mainActivity.configFaq.notFoundAPUrl;
        // A null FAQ URL is passed as an empty string, so navigation still happens with a non-null
        // extra.
        r.withString("url", urlLink == null ? "" : urlLink).navigate();
    }
}
