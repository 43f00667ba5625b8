/*
 * Shown when the robot is already occupied: creation tracks a ROBOT_ESIM_FAIL event carrying a
 * fail_reason parameter, and the screen offers two link items. The first link calls the host
 * activity's goUnbind and the second its goShare, with titles and link texts taken from
 * multi-language strings.
 */
package com.obrinex.module.wifi_config_v1.esim;

import analytics.Analytics;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.common_ui.view.LinkItem;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class EsimOccupyFragment extends BaseFragment {
    private EsimConfigMainActivity activity;
    private LinkItem firstLink;
    private LinkItem secondLink;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_esim_occupy;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be hosted by EsimConfigMainActivity, otherwise this cast throws
        // ClassCastException.
        activity = (EsimConfigMainActivity) getActivity();
        // Views are bound before texts and listeners, which both use the link fields.
        bindViews();
        initContent();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The failure event is tracked once per fragment creation, before any view exists, with
        // the fixed reason string as its only parameter.
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("fail_reason","机器被占用");
        Analytics.getInstance().trackWithParams("ROBOT_ESIM_FAIL",params);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    private void onFirstLinkClick(View view) {
        activity.goUnbind();
    }

    private void onSecondLinkClick(View view) {
        activity.goShare();
    }

    private void bindViews() {
        firstLink = getView().findViewById(R.id.link_one);
        secondLink = getView().findViewById(R.id.link_two);
    }

    private void bindListeners() {
        firstLink.setOnClickListener(this::onFirstLinkClick);
        secondLink.setOnClickListener(this::onSecondLinkClick);
    }

    private void setupTexts() {
        firstLink.setTitle(MultiLangBuilder.getInstance().getString("lang_230412_062903_Ht71"));
        // Only the first link gets contact text; the second has just a title and link text.
        firstLink.setContact(MultiLangBuilder.getInstance().getString("lang_230412_062903_wVeu"));
        firstLink.setLinkText(MultiLangBuilder.getInstance().getString("lang_230412_062903_wtmw"));

        secondLink.setTitle(MultiLangBuilder.getInstance().getString("lang_230412_062903_2oAb"));
        secondLink.setLinkText(MultiLangBuilder.getInstance().getString("lang_230412_062903_q1vE"));
    }

    private void initContent() {
        setupTexts();
    }


}
