/*
 * Handles the guide's enter button. With no user id or access token, it opens a login route with
 * the guide's routerCallback: quick login when DeviceInfo2.deviceId equals the China country code
 * ignoring case, and iLogin otherwise. With both present, it calls the application's login and
 * starts BrironiaMainActivity through the guide's launcher.
 */
package com.brironia.app.main.activity;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.route.router.Router;
import com.brironia.app.main.GlobalApplication;
import app.config3.DeviceInfo2;
import app.config3.UserSession;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;

class EnterClickListener implements View.OnClickListener {
    final EcoGuideActivity guideActivity;
    final Context context;

    EnterClickListener(EcoGuideActivity activity, Context context) {
        this.guideActivity = activity;
        this.context = context;
    }

    /** The click's body as the click aspect's closure (GuideClickClosure) runs it. */
    static void handleEnterClick(EnterClickListener listener, View v, JoinPoint joinPoint) {
        listener.onClick(v);
    }

    @Override
    public void onClick(View v) {
        // An empty or null value in either field counts as logged out.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.accessToken)) {
            if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
                Router.INSTANCE.build(context, "account/dQuickLogin").navigateWithCallback(guideActivity.routerCallback);
            } else {
                Router.INSTANCE.build(context, "account/iLogin").navigateWithCallback(guideActivity.routerCallback);
            }
        } else {
            ((GlobalApplication) guideActivity.getApplication()).login(context, false);
            guideActivity.launcher.start(BrironiaMainActivity.class);
        }

        // Runs on both branches, without waiting for the route to report that it has finished.
        guideActivity.finish();
    }
}
