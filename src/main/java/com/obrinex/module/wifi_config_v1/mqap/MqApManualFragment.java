/*
 * Shows the manual AP-connection guide step: localized tips, a Lottie guide animation with a
 * replay button, and a "next" button that moves the host activity to its next fragment. When the
 * fragment is created, before its view exists, it also shows a non-cancelable timeout dialog that
 * offers to try connecting again or to open a "robot not found" help page. View setup runs later
 * in `onActivityCreated`. The dialog is kept in a field so `onDestroy` can dismiss it. All
 * configuration comes from the hosting `ApConfigMainActivity`.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MqApManualFragment extends BaseFragment {

    private ApConfigMainActivity configActivity;

    private TilteBarView titleBar;
    private TextView spotTipsView;
    private TextView spotTips1View;
    private TextView spotTips2View;
    private ShadowButton nextButton;
    private TextView noticeView;
    private ImageView replayButton;
    private LottieAnimationView animationView;
    /**
     * The dialog shown from `onCreate`; kept so `onDestroy` can dismiss it if it is still open.
     */
    private Dialog timeoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires an `ApConfigMainActivity` host. It is done in `onCreate` because the
        // dialog built next needs the activity as its context.
        configActivity = (ApConfigMainActivity) getActivity();
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_THREE_ENTER");
        // Runs each time the fragment is created, so the timeout dialog appears on every entry to
        // this step.
        showTimeoutDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setupTexts();
        updateSpotTipsVisibility();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before the fragment goes away keeps its window
        // from outliving the screen.
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        super.onDestroy();
    }

    private void updateSpotTipsVisibility() {
        // Only the first tip depends on `canScanWifi`; the other two tips keep their layout
        // visibility.
        if (configActivity.canScanWifi) {
            spotTipsView.setVisibility(View.VISIBLE);
        } else {
            spotTipsView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleBar = getView().findViewById(R.id.title_bar);
        spotTipsView = getView().findViewById(R.id.tv_spot_tips);
        spotTips1View = getView().findViewById(R.id.tv_spot_tips1);
        spotTips2View = getView().findViewById(R.id.tv_spot_tips2);
        nextButton = getView().findViewById(R.id.btn_next);
        noticeView = getView().findViewById(R.id.tv_notice);

        replayButton = getView().findViewById(R.id.btn_replay);
        animationView = getView().findViewById(R.id.lottie_animation);
    }

    private void bindListeners() {

        // The replay button is only shown while the guide animation is not running
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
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
        noticeView.setOnClickListener(this::onNotFoundClick);
    }

    private void onReplayClick(View view) {
        // Starting playback only when idle avoids restarting a running animation. The replay event
        // is logged either way.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_THREE_REPLAY");
    }

    private void onConnectClick(View view) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_THREE_CONNECT");
        configActivity.showNextFragment();
    }

    private void onNotFoundClick(View view) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR");
        // A null help URL is replaced by an empty string, so the web view route is still opened.
        Router.INSTANCE.build(configActivity, "app/webViewWithJsBridge")
                .withString("url", configActivity.configFaq.notFoundAPUrl == null ? "" : configActivity.configFaq.notFoundAPUrl)
                .navigate();
    }

    private void setupTexts() {
        titleBar.setTitle(MultiLangBuilder.getLoader().getText("networkSetup_connect_ap_title_text"));
        spotTipsView.setText(MultiLangBuilder.getLoader().getText("robotlanid_10376"));
        spotTips1View.setText(MultiLangBuilder.getLoader().getText("netconfig_ap_spot_tips1"));
        spotTips2View.setText(MultiLangBuilder.getLoader().getText("netconfig_ap_spot_tips2"));
        nextButton.setText(MultiLangBuilder.getLoader().getText("networkSetup_connect_ap_next_button"));
        noticeView.setText(MultiLangBuilder.getLoader().getText("netconfig_undiscover_robot"));
    }

    private void showTimeoutDialog() {
        // Held in a local `final` variable as well, so the button lambdas can dismiss this exact
        // dialog.
        final Dialog dialog =  new Dialog(configActivity, R.style.ActionSheetDialogStyle);
        timeoutDialog = dialog;
        View view = LayoutInflater.from(configActivity).inflate(R.layout.dialog_time_out, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ShadowButton sb_cancel = view.findViewById(R.id.sb_cancel);
        ShadowButton sb_connect_again = view.findViewById(R.id.sv_connect_again);
        tv_title.setText(MultiLangBuilder.getLoader().getText("lang_220627_145237_EHXe"));
        String content = MultiLangBuilder.getLoader().getText("lang_220627_103031_Mbp9");
        // The text between [url] and [/url] is shown highlighted in place of the markup
        Pattern pattern = Pattern.compile("(?<=\\[url]).+(?=\\[/url])");
        Matcher matcher = pattern.matcher(content);
        String url = "";
        // The loop keeps the last match. Because `.+` is greedy and stops at the last "[/url]", a
        // single `[url]...[/url]` pair yields one match.
        while (matcher.find()) {
            url = matcher.group().trim();
        }
        String urlColor  ="<font color=\"#5ac3df\">" + url + "</font>";
        // Only the text before "[url]" and the highlighted link text are shown; anything after
        // "[/url]" is dropped. For example, "Tap [url]here[/url] now" shows "Tap " plus a
        // highlighted "here". The content must contain "[url]": otherwise `indexOf` returns -1 and
        // `substring` throws.
        tv_content.setText(Html.fromHtml(content.substring(0, content.indexOf("[url]")) + urlColor));
        // The whole content view acts as the link, not just the highlighted words.
        tv_content.setOnClickListener(this::onNotFoundLinkClick);
        sb_cancel.setText(MultiLangBuilder.getLoader().getText("common_cannel"));
        sb_connect_again.setText(MultiLangBuilder.getLoader().getText("networkSetup_connect_ap_next_button"));
        sb_cancel.setOnClickListener((v) -> {
            MqApManualFragment.dismissDialog(dialog, v);
        });
        sb_connect_again.setOnClickListener((v) -> {
            this.onDialogConnectClick(dialog, v);
        });
        dialog.setContentView(view);
        // The dialog cannot be dismissed with back or an outside tap, so it only closes through
        // its two buttons or `onDestroy`.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is sized to 80% of the screen width, so a 1080 px wide screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(configActivity) * 0.8);
        dialogWindow.setAttributes(lp);
        // Showing a dialog on a finishing activity is skipped; the dialog stays in the field
        // either way.
        if (configActivity.isFinishing() == false) {
            dialog.show();
        }

    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onNotFoundLinkClick(View view) {
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_THREE_NOT_FIND_ELNOLOR");
        Router.INSTANCE.build(configActivity, "app/webViewWithJsBridge")
                .withString("url", configActivity.configFaq.notFoundAPUrl == null ? "" : configActivity.configFaq.notFoundAPUrl)
                .navigate();
    }

    private void onDialogConnectClick(Dialog dialog, View view) {
        // The dialog is dismissed before the activity switches to its next fragment.
        dialog.dismiss();
        configActivity.showNextFragment();
    }
}
