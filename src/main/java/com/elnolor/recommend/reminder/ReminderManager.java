/*
 * Asks the server whether a reminder page should be shown and, if so, starts ReminderActivity with
 * the reminder's resource. A single process-wide instance holds a Context; checkReminder sends the
 * request and acts on the reply asynchronously.
 */
package com.elnolor.recommend.reminder;

import app.log.LogManager;

import app.ads.AdManager;

import android.content.Context;
import android.content.Intent;

import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.bean.Reminder;
import com.elnolor.recommend.net.ApiServiceFactory;
import com.elnolor.recommend.net.RequestPayloadBuilder;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

import scheduler.SchedulerProvider;

/**
 *
 * 通知栏管理
 */

public class ReminderManager {
    
    private final String TAG = "ReminderManager";
    private Context context;

    private ReminderManager(Context context) {
        this.context = context;
    }

    private static ReminderManager instance;
    private static Object lock = new Object();

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and whichever
     * Context arrives first is kept, later ones being ignored.
     */
    public static ReminderManager getInstance(Context context) {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new ReminderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否需要显示提醒页面
     */
    public void checkReminder() {
        if(!AdManager.getInstance().isLoggedIn())
            return;

        RequestPayloadBuilder payloadBuilder = new RequestPayloadBuilder(AdManager.getInstance().getContext());
        // The JSON payload from RequestPayloadBuilder is sent with a Bearer header built from
        // AdManager's current token.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                payloadBuilder.buildRequestBody().toString());

        ApiServiceFactory.getInstance().createService()
                .fetchReminder(
                        String.format("Bearer %s", AdManager.getInstance().getToken()),requestBody)
                .compose(SchedulerProvider.io())
                .subscribe(new Subscriber<RecommendResponse<Reminder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogManager.debug(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(RecommendResponse<Reminder> reminderResponse) {
                        Reminder reminder = reminderResponse.getBody();
                        // Only a reminder of type 1 flagged to show opens the page; any other
                        // reply does nothing, and an error is only logged.
                        if(reminder != null && reminder.getType() == 1 && reminder.isShow()) {
                            Intent intent = new Intent(context, ReminderActivity.class);
                            intent.putExtra("resource", reminder.getResource());
                            // NEW_TASK is needed because the stored Context need not be an
                            // Activity, and Android requires the flag when starting an activity
                            // from a non-Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });


    }
}
