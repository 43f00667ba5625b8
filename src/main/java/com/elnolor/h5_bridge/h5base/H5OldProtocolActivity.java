package com.elnolor.h5_bridge.h5base;

import android.net.Uri;
import android.text.TextUtils;

import com.elnolor.h5_bridge.presenter.H5BasePresenter;
import com.elnolor.h5_bridge.presenter.H5ParamPresenter;
import com.elnolor.h5_bridge.presenter.NetDiagnoPresenter;
import com.elnolor.h5_bridge.presenter.RobotDiscoveryPresenter;
import com.elnolor.h5_bridge.presenter.WinbotPresenter;
import com.elnolor.h5_bridge.util.H5Params;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The screen of the old-protocol pages (route robot/h5). The page is the "page" extra, or the last
 * path segment of a "robotUrl" extra (globalapp://robot/h5/PAGE?QUERY). Network diagnosis and
 * Winbot pages have their own presenters, the robot-discovery pages theirs; any other page is
 * shown with the url's query as its parameters.
 */
public class H5OldProtocolActivity extends H5BaseActivity {
    private static final List<String> DISCOVERY_PAGES = Arrays.asList(H5Params.pet, H5Params.wantedSkills,
            H5Params.scenesRecommend, H5Params.timeMachine, H5Params.cleanReport, H5Params.smartSpeaker);

    @Override
    protected H5BasePresenter createPresenter() {
        String page = getIntent().getStringExtra(H5Params.page);
        String query = "";
        String robotUrl = getIntent().getStringExtra("robotUrl");
        if (!TextUtils.isEmpty(robotUrl)) {
            Uri uri = Uri.parse(robotUrl);
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                page = segments.get(segments.size() - 1);
            }
            query = TextUtils.isEmpty(uri.getEncodedQuery()) ? "" : uri.getEncodedQuery() + "&";
        }
        IOTDeviceInfo deviceInfo = (IOTDeviceInfo) getIntent().getSerializableExtra(H5Params.deviceInfo);
        if (H5Params.netDiagno.equals(page)) {
            return new NetDiagnoPresenter(this, deviceInfo == null ? null : deviceInfo.did, getIntent().getStringExtra("source"));
        } else if (H5Params.winbot.equals(page)) {
            return new WinbotPresenter(this, deviceInfo);
        } else if (DISCOVERY_PAGES.contains(page)) {
            return new RobotDiscoveryPresenter(this, page, query);
        }
        return new H5ParamPresenter(this, deviceInfo, page, "", query);
    }
}
