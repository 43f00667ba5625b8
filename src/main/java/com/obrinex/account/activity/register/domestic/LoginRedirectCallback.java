/*
 * Handles the return from a routed screen by resuming big-data reporting, clearing the global
 * config and the stored pre-login name and type, then opening the international login screen as a
 * fresh task.
 */
package com.obrinex.account.activity.register.domestic;

import android.content.Intent;

import com.obrinex.account.activity.login.international.EcoIntlLoginActivity;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.configuration.GlobalConfig;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.route.router.request.RouteRequest;
import com.obrinex.utils.SharedPrefsUtils;

class LoginRedirectCallback extends RouterCallback {
	/**
	 * Register screen that supplies the host context for preferences and the launcher used to
	 * navigate.
	 */
	final EcoDomesticRegisterActivity activity;

	LoginRedirectCallback(EcoDomesticRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTargetBack(RouteRequest request) {
		super.onTargetBack(request);
		request.getExtras().getString("countryCode");
		BigDataReporter.getInstance().resume();

		GlobalConfig.clear();
		// An empty name and a type of -1 overwrite the remembered pre-login values rather than
		// removing the keys.
		SharedPrefsUtils.putString(activity.getHostActivity(), "pre_login_name", "");
		SharedPrefsUtils.putInt(activity.getHostActivity(), "pre_login_type", -1);

		// With these flags the login screen starts as the root of a new task, and the activities
		// already in the task are cleared.
		activity.launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.launcher.start(EcoIntlLoginActivity.class);
	}
}
