/*
 * Turns ad lifecycle callbacks into analytics reports and profile bookkeeping. onAdShown builds a
 * properties map for the Sensors tracker, sends a resource-id event through Analytics, stamps the
 * show time in showTimes, records the show in ProfileManager and reports the resource through a
 * new RecommendPresenter. onAdClicked and onAdClosed send their own events and then call
 * reportStayTime, which reads back the stamp left by onAdShown. A stay time is therefore reported
 * only for resources shown earlier through this same instance.
 */
package com.elnolor.recommend.widget;


import android.content.Context;

import androidx.collection.ArrayMap;

import com.obrinex.sensorsdata.SensorsTracker;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.presenter.RecommendPresenter;
import com.elnolor.recommend.profile.ProfileManager;
import com.elnolor.recommend.widget.ad.AdEventListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;

/**
 * Default listener that sends show, click and close events to two analytics backends and tracks
 * how long each resource stays on screen. onAdFailed does nothing.
 */
public class AdEventReporter implements AdEventListener {

    /**
     * Kept for subclasses; AdJumpTracker passes it to NativeJumpUtil when navigating.
     */
    protected Context context;
    /**
     * Maps a resource id to System.currentTimeMillis() at its latest show; a repeat show
     * overwrites the time, and nothing in this class removes an entry.
     */
    protected ArrayMap<String, Long> showTimes;

    public AdEventReporter(Context context) {
        this.context = context;
        showTimes = new ArrayMap<>();
    }

    @Override
    public void onAdFailed(String posId) {

    }

    @Override
    public void onAdShown(AdData data, Resource resource) {
        // Needs resource.getAction() to be non-null here, or this throws NullPointerException
        // before anything is reported.
        String pageId = new Gson().toJson(resource.getAction().getParams());
        // sensors data report
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("operation_position_area", data.getLoc_id());
        infoMap.put("operation_position_type", resource.getAction().getClickAction());
        infoMap.put("click_url", resource.getAction().getClickURL());
        infoMap.put("page_id", pageId);
        infoMap.put("operation_position_pic", resource.getDownload_url());
        infoMap.put("operation_position_order", 1);
        SensorsTracker.Companion.getInstance().trackEvent("APPOperationShow", infoMap);

        Map<String, String> properties = new ArrayMap<>();
        properties.put("resource_id", resource.getResource_id());
        Analytics.getInstance().onEvent("recommend_resource_show", properties);
        // Stamped after the show events are sent; reportStayTime measures from this value.
        showTimes.put(resource.getResource_id(), System.currentTimeMillis());
        ProfileManager.getInstance().recordShow(data.getLoc_id(), resource.getResource_id());
        RecommendPresenter recommendPresenter = new RecommendPresenter();
        recommendPresenter.reportResource(resource.getResource_id());
    }

    @Override
    public void onAdClicked(AdData data, Resource resource) {
        String pageId = new Gson().toJson(resource.getAction().getParams());
        // sensors data report
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("operation_position_area", data.getLoc_id());
        infoMap.put("operation_position_type", resource.getAction().getClickAction());
        infoMap.put("click_url", resource.getAction().getClickURL());
        infoMap.put("page_id", pageId);
        infoMap.put("operation_position_pic", resource.getDownload_url());
        infoMap.put("operation_position_order", 1);
        SensorsTracker.Companion.getInstance().trackEvent("OperatingPositionClick", infoMap);

        Map<String, String> properties = new ArrayMap<>();
        properties.put("resource_id", resource.getResource_id());
        Analytics.getInstance().onEvent("recommend_resource_click",  properties);
        // Runs after the click events; because the show stamp stays in showTimes, a later close of
        // the same resource reports a second stay time measured from the same show.
        reportStayTime(resource.getResource_id());
    }

    @Override
    public void onAdClosed(AdData data, Resource resource) {
        Map<String, String> properties = new ArrayMap<>();
        properties.put("resource_id", resource.getResource_id());
        Analytics.getInstance().onEvent("recommend_resource_close", properties);
        reportStayTime(resource.getResource_id());
        ProfileManager.getInstance().recordClose(data.getLoc_id(), resource.getResource_id());
    }

    /**
     * Sends the whole seconds between the stored show time and now, truncated: shown at 10,000 ms
     * and closed at 13,500 ms gives 3500 / 1000 = 3, sent as "3". A resource never shown, a
     * non-positive stamp, or a stay under 1000 ms (which truncates to 0) sends nothing.
     */
    protected void reportStayTime(String resource) {
        Long time = showTimes.get(resource);
        if (time == null || time <= 0)
            return;
        long stay = (System.currentTimeMillis() - time) / 1000;
        if (stay <= 0)
            return;

        Map<String, String> properties = new ArrayMap<>();
        properties.put("resource_id", resource);
        properties.put("stay_times", String.valueOf(stay));
        Analytics.getInstance().onEvent("recommend_resource_show_time", properties);
    }
}
