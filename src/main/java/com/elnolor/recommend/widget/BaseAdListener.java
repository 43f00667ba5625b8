/*
 * Reports each stage of an ad resource's life to two analytics services. On show it sends a
 * tracker event and an exposure event, stamps the show time, asks the cache to remove the record
 * and reports the resource through a presenter. On click and close it sends the matching events
 * plus a stay-time report. The showTimes map ties these together: reportStayTime can only send a
 * duration after onAdShown has stored a timestamp for the same resource id.
 */
package com.elnolor.recommend.widget;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.sensorsdata.SensorsTracker;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.cache.AdCacheManager;
import com.elnolor.recommend.presenter.RecommendPresenter;
import com.elnolor.recommend.widget.ad.AdEventListener;
import com.google.gson.Gson;

import java.util.HashMap;

public class BaseAdListener implements AdEventListener {

    protected Context context;

    /**
     * Show time in milliseconds per resource id, written by onAdShown and read by reportStayTime.
     * A later show of the same id overwrites the earlier stamp, and this class never removes
     * entries.
     */
    protected ArrayMap<String, Long> showTimes;

    public BaseAdListener(Context context) {
        this.context = context;
        showTimes = new ArrayMap<>();
    }

    @Override
    public void onAdShown(AdData adData, Resource resource) {
        // Action params become one JSON string sent as page_id. resource.getAction() must be
        // non-null or this line throws.
        String jsonParams = new Gson().toJson(resource.getAction().getParams());
        HashMap<String, Object> anaParams = new HashMap<>();
        anaParams.put("operation_position_area", adData.getLoc_id());
        anaParams.put("operation_position_type", resource.getAction().getClickAction());
        anaParams.put("click_url", resource.getAction().getClickURL());
        anaParams.put("page_id", jsonParams);
        anaParams.put("operation_position_pic", resource.getDownload_url());
        anaParams.put("operation_position_order", 1);

        SensorsTracker.Companion.getInstance().trackEvent("APPOperationShow", anaParams);

        ArrayMap<String, String> exposureParams = new ArrayMap<>();
        exposureParams.put("resource_id", resource.getResource_id());
        BigDataReporter.getInstance().reportEventWithParams("recommend_resource_show", exposureParams);
        // Stamped after both reports; this is the start time that reportStayTime subtracts from.
        showTimes.put(resource.getResource_id(), System.currentTimeMillis());

        // A show removes the cache record for this location and resource, while onAdClosed updates
        // it instead.
        AdCacheManager.getInstance().removeRecord(adData.getLoc_id(), resource.getResource_id());

        new RecommendPresenter().reportResource(resource.getResource_id());
    }

    /**
     * A failed ad sends no report.
     */
    @Override
    public void onAdFailed(String locId) {
    }

    @Override
    public void onAdClicked(AdData adData, Resource resource) {
        String jsonParams = new Gson().toJson(resource.getAction().getParams());
        HashMap<String, Object> anaParams = new HashMap<>();
        anaParams.put("operation_position_area", adData.getLoc_id());
        anaParams.put("operation_position_type", resource.getAction().getClickAction());
        anaParams.put("click_url", resource.getAction().getClickURL());
        anaParams.put("page_id", jsonParams);
        anaParams.put("operation_position_pic", resource.getDownload_url());
        anaParams.put("operation_position_order", 1);
        SensorsTracker.Companion.getInstance().trackEvent("OperatingPositionClick", anaParams);

        ArrayMap<String, String> exposureParams = new ArrayMap<>();
        exposureParams.put("resource_id", resource.getResource_id());
        BigDataReporter.getInstance().reportEventWithParams("recommend_resource_click", exposureParams);
        // A click also ends the display period, so its duration is reported just as on close.
        reportStayTime(resource.getResource_id());
    }

    @Override
    public void onAdClosed(AdData adData, Resource resource) {
        ArrayMap<String, String> exposureParams = new ArrayMap<>();
        exposureParams.put("resource_id", resource.getResource_id());
        BigDataReporter.getInstance().reportEventWithParams("recommend_resource_close", exposureParams);
        reportStayTime(resource.getResource_id());

        // The cache record is updated only after the close event and duration are sent.
        AdCacheManager.getInstance().updateRecord(adData.getLoc_id(), resource.getResource_id());
    }

    /**
     * Sends the whole seconds since the stored show time, truncated. For example, shown at 10,000
     * ms and closed at 12,700 ms gives 2700 / 1000 = 2.
     */
    protected void reportStayTime(String resourceId) {

        Long time = showTimes.get(resourceId);
        // Covers a resource that was never shown and a non-positive stamp.
        if (time == null || time <= 0) {
            return;
        }
        long staytime = System.currentTimeMillis() - time;
        staytime = staytime / 1000;

        // Less than one second, or a clock that moved back, gives zero or less, and no event is
        // sent.
        if (staytime <= 0) {
            return;
        }
        ArrayMap<String, String> exposureParams = new ArrayMap<>();
        exposureParams.put("resource_id", resourceId);
        exposureParams.put("stay_times", String.valueOf(staytime));
        BigDataReporter.getInstance().reportEventWithParams("recommend_resource_show_time", exposureParams);
    }
}
