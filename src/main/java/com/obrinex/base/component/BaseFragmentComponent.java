/*
 * Hooks that BaseFragment calls from its first onCreateView; unlike BaseComponent, this set has no
 * refreshData or onLoginCancelled.
 */
package com.obrinex.base.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

interface BaseFragmentComponent
{

	View createContentView();

	void loadData();

	void destroy();

	void doBusiness(Context mContext);

	void initParams(Bundle bundle);

	void initView(View contentView);

	int getLayoutId();

}
