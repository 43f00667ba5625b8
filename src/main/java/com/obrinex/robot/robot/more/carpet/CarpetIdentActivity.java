/*
 * Reuses CarpetActivity's loading and switch flow, changing only the title and limit text, hiding
 * the other three texts and logging its own analytics events.
 */
package com.obrinex.robot.robot.more.carpet;

import android.view.View;

import com.obrinex.robot.multilang.MultiLangBuilder;

import analytics.Analytics;

public class CarpetIdentActivity extends CarpetActivity {
    @Override
    protected void logPageShown() {
        Analytics.getInstance().logEvent("ROBOT_FINDCARPET");
    }

    @Override
    protected void logSwitchChange(boolean isChecked) {
        if (isChecked) {
            Analytics.getInstance().logEvent("ROBOT_FINDCARPET_OPEN");
        } else {
            Analytics.getInstance().logEvent("ROBOT_FINDCARPET_CLOSE");
        }
    }

    @Override
    protected void initViews() {
        // Runs the parent setup first, including its visibility choice for twineLimitText, and
        // then overrides it.
        super.initViews();
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robotlanid_10359"));
        titleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10359"));
        funcLimitText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10401"));
        funcTipsText.setVisibility(View.GONE);
        pressLimitText.setVisibility(View.GONE);
        twineLimitText.setVisibility(View.GONE);
    }
}
