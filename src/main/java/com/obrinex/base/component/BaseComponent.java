/*
 * Lifecycle hooks and animation constants shared by BaseActivity and BaseFragmentActivity, whose
 * onCreate calls these hooks in a fixed order.
 */
package com.obrinex.base.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface BaseComponent
{
	View createContentView();

	void loadData();

	void refreshData();
	void destroy();

	void doBusiness(Context mContext);

	void initParams(Bundle bundle);

	void initView(View contentView);

	int getLayoutId();

	void onLoginCancelled();

	/**
	 * Intent extra key written by IntentLauncher and read back by the base activities' onCreate.
	 */
	String ANIMATION_TYPE = "AnimationType";

	int ANIMATION_NONE = 0;
	int ANIMATION_SLIDE_RIGHT = 1;
	int ANIMATION_PUSH_UP = 2;
	int ANIMATION_FADE = 3;
}
