/*
 * Sends a usage record for one resource id to the recommendation service, and only for a logged-in
 * user. reportResource builds the common request JSON and adds the id under its "body" object. It
 * then posts the whole object with a bearer token from AdManager and subscribes with the io
 * transformer from SchedulerProvider. The response is ignored and errors are only logged at debug
 * level.
 */
package com.elnolor.recommend.presenter;

import logging.ErrorLogger;
import app.log.LogManager;

import app.ads.AdManager;

import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.net.ApiServiceFactory;
import com.elnolor.recommend.net.RequestPayloadBuilder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import scheduler.SchedulerProvider;

import rx.Subscriber;

public class RecommendPresenter {
    private final String tag = "RecommendPresenter";

    public RecommendPresenter() {
    }

    public void reportResource(String resource_id) {
        // Without a login no request is made, since the upload needs the user's token.
        if (!AdManager.getInstance().isLoggedIn()) return;

        JSONObject all = new RequestPayloadBuilder(AdManager.getInstance().getContext()).buildRequestBody();
        JSONObject body = all.optJSONObject("body");
        try {
            body.put("resource_id", resource_id);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent, without the id.
            ErrorLogger.log(e);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), all.toString());
        ApiServiceFactory.getInstance().createService()
                .uploadRecord(String.format("Bearer %s", AdManager.getInstance().getToken()), requestBody)
                .compose(SchedulerProvider.io())
                .subscribe(new Subscriber<RecommendResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogManager.debug(tag, e.getMessage());
                    }

                    @Override
                    public void onNext(RecommendResponse<Void> reminderResponse) {

                    }
                });
    }
}
