/*
 * Shows a failure page with two actions: Next hands over to the host activity's next fragment, and
 * Retry finishes the activity, each after tracking its own event. Views are looked up and labelled
 * in initViews, and onClick routes both buttons by view id.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.base.ui.ShadowButton;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MqAutoFailFragment extends BaseFragment implements View.OnClickListener {
    private ApConfigMainActivity activity;
    private TextView tvTitle;
    private ShadowButton nextButton;
    private TextView retryView;
    private TextView connectFailedText;
    private TextView connectFailedTips;

    /**
     * Needs the fragment's view to exist, since every lookup goes through getView; this fragment
     * handles clicks for both Next and Retry.
     */
    private void initViews() {
        tvTitle = getView().findViewById(R.id.tv_title);
        connectFailedText = getView().findViewById(R.id.connect_failed);
        connectFailedTips = getView().findViewById(R.id.connect_failed_tips);
        nextButton = getView().findViewById(R.id.btn_next);
        retryView = getView().findViewById(R.id.tv_retry);
        nextButton.setOnClickListener(this);
        retryView.setOnClickListener(this);
        tvTitle.setText(MultiLangBuilder.getLoader().getString("lang_200407_151140_7Su3"));
        connectFailedText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_dHNH"));
        connectFailedTips.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_iNJY"));
        nextButton.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_jhvZ"));
        retryView.setText(MultiLangBuilder.getLoader().getString("common_retry"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_auto_failed_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // In the fragment lifecycle this runs after onViewCreated, so the setup below is repeated;
        // only this callback tracks the failure event.
        super.onActivityCreated(savedInstanceState);
        activity = (ApConfigMainActivity) getActivity();
        initViews();
        Analytics.getInstance().trackEvent("ROBO_WIFI_GUIDE_THREE_SN_FAIL");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next continues with the manual path through the host activity.
        if (id == R.id.btn_next) {
            Analytics.getInstance().trackEvent("ROBO_WIFI_GUIDE_THREE_SN_FAIL_MANUAL");
            activity.showNextFragment();
        } else if (id == R.id.tv_retry) {
            Analytics.getInstance().trackEvent("ROBO_WIFI_GUIDE_THREE_SN_FAIL_RETRY");
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before onActivityCreated, so activity and the views are ready as soon as the view
        // exists.
        super.onViewCreated(view, savedInstanceState);
        activity = (ApConfigMainActivity) getActivity();
        initViews();
    }
}
