/*
 * Starts an activity with a slide-in transition, passing an AnimationType extra of 1 in the
 * intent.
 */
package com.obrinex.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obrinex.account.AccountResources;

/**
 * Slide navigation helper
 */
public class SlideNavigator {

    /**
     * @param context     context
     * @param targetClass target class
     */
    public static void startActivityWithSlide(Context context, Class targetClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("AnimationType", 1);
        // A context that is not an Activity needs NEW_TASK to start an activity. Only an Activity
        // can override the pending transition below.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(AccountResources.anim.base_slide_right_in, AccountResources.anim.base_slide_remain);
        }
    }
}
