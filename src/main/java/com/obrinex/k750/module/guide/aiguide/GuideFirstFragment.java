/*
 * Shows the guide's first step with translated title and texts and two choices. Tapping the start
 * image logs an open event and asks the host activity for step 2, the video. Tapping the
 * underlined skip text logs an ignore event and jumps straight to step 3, the final choice.
 */
package com.obrinex.k750.module.guide.aiguide;

import analytics.Analytics;

import android.app.Fragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.k750.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;

import logging.Logger;

public class GuideFirstFragment extends Fragment implements View.OnClickListener {
    private ImageView startButton;
    private TextView skipText;
    private String tag = "GuideFirstFragment";
    private AIGuide2Activitiy activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(AppResources.layout.dr935_ai_guide_fragment1_dv3ss, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger.e(this.tag, "onViewCreated");
        // The host must be AIGuide2Activitiy, since any other activity makes this cast throw.
        this.activity = (AIGuide2Activitiy) getActivity();
        this.startButton = view.findViewById(AppResources.id.iv_start);
        this.skipText = view.findViewById(AppResources.id.tv_skip);
        this.startButton.setOnClickListener(this);
        this.skipText.setOnClickListener(this);
        // Runs after the views are found, because it writes into skipText.
        setText(view);
    }

    private void setText(View view) {
        ((TilteBarView) view.findViewById(AppResources.id.tbv_head)).setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10219"));
        // underlines the skip text
        this.skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaced every paint flag with the underline flag alone, so anti-aliasing is
        // switched back on here.
        this.skipText.getPaint().setAntiAlias(true);
        this.skipText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10224"));
        ((TextView) view.findViewById(AppResources.id.tv_title1)).setText(MultiLangBuilder.getLoader().getString("robotlanid_10067"));
        ((TextView) view.findViewById(AppResources.id.tv_title2)).setText(MultiLangBuilder.getLoader().getString("robotlanid_10220"));
        ((TextView) view.findViewById(AppResources.id.bottom_hint)).setText(MultiLangBuilder.getLoader().getString("robotlanid_10069"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The event is logged before the step is pushed; both choices hand navigation to showStep
        // on the host.
        if (id == AppResources.id.iv_start) {
            Analytics.getInstance().onEvent("ROBOT_GUIDE_OPEN");
            this.activity.showStep(2);
        } else if (id == AppResources.id.tv_skip) {
            Analytics.getInstance().onEvent("ROBOT_GUIDE_IGNORE");
            this.activity.showStep(3);
        }
    }
}
