/*
 * Acts as a pass-through screen: it reads a route name from its launch extras, looks up and
 * initialises the matching module through ModuleManager, and forwards the extras, with the module
 * added, to a destination through Router. Routing happens in onResume, but only when the activity
 * was not rebuilt from saved state. Without need_target it navigates and finishes at once. With
 * need_target it stays open until the destination reports back, then maps that reply to RESULT_OK
 * or RESULT_CANCELED and finishes. A route whose module is not found goes to a fixed fallback
 * route.
 */
package com.obrinex.module_platform.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.robot.message.MessageHolder;
import platform.module.ModuleManager;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.exception.ModelNotInitException;
import com.obrinex.route.router.R;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;

public class PlatformRouterActivity extends FragmentActivity {

	/**
	 * Set in onRestoreInstanceState, which Android calls before onResume, so a recreated instance
	 * does not route a second time.
	 */
	private boolean restored = false;
	/**
	 * Holds the launch extras, which are also the bundle passed on to the destination.
	 */
	private Bundle bundle;

	@Override
	public void finish() {
		super.finish();
		// The exit animation runs on every finish, including the early returns in routeFromIntent.
		overridePendingTransition(R.anim.slide_remain, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restored = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!restored) {
			routeFromIntent(getIntent());
		}
	}

	/**
	 * Missing extras or an empty route_name finish without navigating. The text before the first
	 * slash is the module key: "clean/map" looks up "clean", and because the split gives two parts
	 * the full "clean/map" becomes the target unless the module has an android path.
	 */
	private void routeFromIntent(Intent intent) {
		bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		String routeName = bundle.getString("route_name");
		if (TextUtils.isEmpty(routeName)) {
			finish();
			return;
		}
		boolean needTarget = bundle.getBoolean("need_target",false);
		String[] strings = routeName.split("/");
		Module module = (Module) ModuleManager.getInstance(this).getModules().get(strings[0]);
		if (module != null) {
			try {
				// If the module fails to initialise, the activity finishes without navigating
				// anywhere.
				ModuleManager.getInstance(this).initModule(module);
			} catch (ModelNotInitException e) {
				finish();
				return;
			}
			// Adds the module to the same bundle that is forwarded, so the destination gets it
			// along with the caller's extras.
			bundle.putSerializable("module", module);
			if (!needTarget){
				if (!TextUtils.isEmpty(module.getAndroidPath())){
					Router.INSTANCE.build(this, module.getAndroidPath())
							.withExtras(bundle)
							.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.navigate();

				} else {
					// A single-part name such as "clean" falls back to the module's own route
					// path.
					Router.INSTANCE.build(this, strings.length > 1 ? routeName : module.getRoutePath())
							.withExtras(bundle)
							.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.navigate();
				}
				finish();
			}else {
				String routePath;
				if (!TextUtils.isEmpty(module.getAndroidPath())){
					routePath = module.getAndroidPath();
				} else {
					routePath = strings.length > 1 ? routeName : module.getRoutePath();
				}
				Router.INSTANCE.build(this,routePath)
						.withExtras(bundle)
						.navigateWithCallback(new RouteCallback() {
							@Override
							public void onTargetBack(MessageHolder messageHolder) {
								// Code 0 counts as success and any other code as cancelled. In
								// both cases a non-null reply bundle is copied into the result
								// intent.
								if (messageHolder.getCode() == 0){
									if (messageHolder.getBundle() == null){
										setResult(Activity.RESULT_OK);
									}else {
										setResult(Activity.RESULT_OK,new Intent().putExtras(messageHolder.getBundle()));
									}
									finish();
								}else {
									if (messageHolder.getBundle() == null){
										setResult(Activity.RESULT_CANCELED);
									}else {
										setResult(Activity.RESULT_CANCELED,new Intent().putExtras(messageHolder.getBundle()));
									}
									finish();
								}
							}
						});
			}
		} else {
			// 没有找到对应的module
			LogUtil.Logger.log("Router", "配置表里没有找到相应的模块：" + routeName);
			// Unknown modules are sent to this fixed route with the original extras.
			Router.INSTANCE.build(this, "get_cache_data")
					.withExtras(bundle)
					.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.navigate();
			finish();
		}
	}
}
