/*
 * Starts the activity for the given class with an "AnimationType" extra of 1 and, only when
 * launched from an Activity, applies a slide-in-from-right transition; a null context does
 * nothing.
 */
package com.obrinex.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obrinex.account.R;

public class ActivityNavigator {
    public static void startWithSlide(Context context, Class cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("AnimationType", 1);
        // Outside an Activity there is no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
