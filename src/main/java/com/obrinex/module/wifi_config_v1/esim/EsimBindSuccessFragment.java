/*
 * Screen shown when polling in EsimConfigMainActivity succeeds; it fills its texts from the
 * multilingual loader and sends the user on to the activity's next step. onActivityCreated casts
 * the host activity, then looks up the views, fills them and wires the button, in that order
 * because each step uses fields set by the one before. The fragment only works inside
 * EsimConfigMainActivity, since any other host makes the cast fail.
 */
package com.obrinex.module.wifi_config_v1.esim;

import analytics.Analytics;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class EsimBindSuccessFragment extends BaseFragment {

    private EsimConfigMainActivity activity;
    private TextView successText;
    private TextView tipText;
    private ShadowButton nextButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_success;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (EsimConfigMainActivity) getActivity();
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the entry event once per fragment creation, before any view exists.
        Analytics.getInstance().onEvent("ROBOT_WIFI_GUIDE_ONE_ENTER");
    }

    private void setListeners() {
        nextButton.setOnClickListener(v -> onNextClicked(v));
    }

    private void onNextClicked(View v) {
        activity.goNextStep();
    }

    private void fillTexts() {
        successText.setText(MultiLangBuilder.getLoader().getString("lang_230412_062903_UnmI"));
        String tip = MultiLangBuilder.getLoader().getString("lang_230412_062903_Wncn");
        // Turns the [url]…[/url] markers in the translated tip into black bold font tags, so
        // Html.fromHtml renders that span emphasised. A tip without markers is shown unchanged.
        tip = tip.replace("[url]", "<font color='#000000'><b>");
        tip = tip.replace("[/url]", "</b></font>");
        tipText.setText(Html.fromHtml(tip));
        nextButton.setText(MultiLangBuilder.getLoader().getString("lang_230412_062903_quGZ"));
    }

    private void initData() {
        fillTexts();
    }

    private void initViews() {
        successText = getView().findViewById(R.id.tv_success);
        tipText = getView().findViewById(R.id.tv_tip);
        nextButton = getView().findViewById(R.id.btn_next);
    }

}
