/*
 * Route callback for the retrieve-password screen: when that screen returns with code 0, the
 * fragment reloads its saved area code, falling back to +86.
 */
package com.obrinex.account.activity.login.domestic;

import app.robot.message.MessageHolder;

import com.obrinex.route.router.RouteCallback;

class RetrievePasswordCallback extends RouteCallback {
	final EcoLoginFragment fragment;

	RetrievePasswordCallback(EcoLoginFragment ecoLoginFragment) {
		this.fragment = ecoLoginFragment;
	}

	@Override
	public void onTargetBack(MessageHolder messageHolder) {
		super.onTargetBack(messageHolder);
		if (messageHolder.getCode() == 0) {
			this.fragment.restoreMobileAreaNo();
		}
	}
}
