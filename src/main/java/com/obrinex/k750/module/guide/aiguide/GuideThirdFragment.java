/*
 * Shows the guide's final choice and reports it through the host activity. Choosing to try sends
 * an enabled state, and choosing no sends a disabled one. Either way the activity closes once the
 * upload succeeds, and it stays open with a toast if the upload fails. Each choice also logs its
 * own analytics event.
 */
package com.obrinex.k750.module.guide.aiguide;

import analytics.Analytics;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.k750.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;

import logging.Logger;

public class GuideThirdFragment extends Fragment implements View.OnClickListener {

    private TextView tryButton;
    private TextView noButton;
    private AIGuide2Activitiy activity;
    private String TAG = "GuideThirdFragment";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup,
                             final Bundle bundle) {
        return inflater.inflate(AppResources.layout.dr935_ai_guide_fragment3_dv3ss,null);

    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger.e(TAG, "onViewCreated");
        // The host must be AIGuide2Activitiy, or this cast throws.
        activity = (AIGuide2Activitiy)getActivity();
        tryButton = view.findViewById(AppResources.id.hint_like_it_try);
        noButton = view.findViewById(AppResources.id.hint_like_it_no);
        tryButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // A clickable root consumes taps, so they do not reach the earlier steps' views that
        // remain in the same container underneath.
        view.findViewById(AppResources.id.parent).setOnClickListener(this);
        setText(view);
    }

    private void setText(final View view) {
        tryButton.setText(MultiLangBuilder.getLoader().getString("common_open"));
        noButton.setText(MultiLangBuilder.getLoader().getString("robotlanid_10371"));
        ((TextView) view.findViewById(AppResources.id.hint_like_it))
            .setText(MultiLangBuilder.getLoader().getString("robotlanid_10370"));
        ((TextView) view.findViewById(AppResources.id.bottom_hint))
            .setText(MultiLangBuilder.getLoader().getString("robotlanid_10069"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.hint_like_it_try) {
            // The event is logged right after the upload starts, not after it succeeds.
            activity.uploadState(true, true);
            Analytics.getInstance().onEvent("ROBOT_GUIDE_LIKE_OPEN");
        } else if (id == AppResources.id.hint_like_it_no) {
            activity.uploadState(false, true);
            Analytics.getInstance().onEvent("ROBOT_GUIDE_DISLIKE_IGNORE");
        }
    }
}
