/*
 * FragmentActivity base with the same onCreate hook order as BaseActivity: stack push, animation
 * type from extras, content view, then initParams, initView, doBusiness, loadData and language
 * binding. isFullScreen is checked first to hide the title and go fullscreen. Unlike BaseActivity,
 * it registers no language callback and has no preCreate or initServices. onBackPressed defers to
 * the framework.
 */
package com.obrinex.base.component;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrinex.base.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.globalapp.multilang.setvalue.ViewBinder;
import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.statusbar.StatusBarHelper;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import app.log.LogManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentActivity extends RxFragmentActivity implements BaseComponent
{

	protected Resources resources;
	protected IntentLauncher launcher;
	private View rootView = null;

	/**
	 * One of the ANIMATION_ constants, read in onCreate, then consumed and reset by finish.
	 */
	private int animationType = ANIMATION_NONE;
	protected final String tag = getClass().getSimpleName();
	/**
	 * Initialized where it is declared, unlike BaseActivity's params, which onCreate creates.
	 */
	Map<String, Object> params = new HashMap<String, Object>();

	private void initLanguage(){
		// 绑定视图
		ViewBinder.bind(this);
		LanguageManager.getInstance().updateBoundViews();
	}

	@Override
	public void finish()
	{
		super.finish();
		switch (animationType)
		{
		case ANIMATION_SLIDE_RIGHT:
			// 右移
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case ANIMATION_PUSH_UP:
			// 上推
			overridePendingTransition(0, R.anim.push_up_out);
			break;
		case ANIMATION_FADE:
			overridePendingTransition(0, R.anim.fade_out);
			break;
		}
		animationType = ANIMATION_NONE;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	public abstract boolean isFullScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must be called before setContentView, so the fullscreen check runs
		// before the view is built.
		if (isFullScreen()){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		//添加到Activity栈中管理
		ActivityStack.getInstance().pushActivity(this);
		resources = getResources();
		// 从Intent中获取参数
		Bundle bundle = getIntent().getExtras();
		// For example, extras carrying ANIMATION_FADE (3) make finish play fade_out.
		if (bundle != null)
		{
			// 获取动画索引
			animationType = bundle.getInt(ANIMATION_TYPE, ANIMATION_NONE);
		}
		else
		{
			// An empty bundle keeps initParams' argument non-null.
			bundle = new Bundle();
		}
		launcher = new IntentLauncher(getHostActivity());
		View view = createContentView();
		if (view == null)
		{
			// Inflated with no parent, as in BaseActivity, when createContentView returns null.
			rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		}else
		{
			rootView = view;
		}
		setContentView(rootView);
		initParams(bundle);
		initView(rootView);
		doBusiness(this);
		loadData();
		initLanguage();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LogManager.debug(tag,"BaseActivity-->onDestroy()");
		// destroy runs after super.onDestroy, and the stack entry is removed last.
		destroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		LogManager.debug(tag,"BaseActivity-->onPause()");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		LogManager.debug(tag,"BaseActivity-->onRestart()");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogManager.debug(tag,"BaseActivity-->onResume()");
		// refreshData runs on every resume, including the first one after onCreate.
		refreshData();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		LogManager.debug(tag,"BaseActivity-->onStart()");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LogManager.debug(tag,"BaseActivity-->onStop()");
	}

	/**
	 * 返回宿主Activity
	 * 
	 */
	protected Activity getHostActivity()
	{
		return this;
	}

    public String getLanguageString(String key) {
        // No unicode decoding is applied here; a non-String translation throws ClassCastException.
        return (String) LanguageManager.getInstance().getTranslations().get(key);
    }

	/**
	 * 查找View中的控件
	 *
	 */
	public <T > T findViewOf(View convertView, int id)
	{
		// The generic cast is unchecked, so a mismatch surfaces at the caller's assignment.
		return (T) convertView.findViewById(id);
	}


	public void initStatusBar(){
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Same translucent flag and transparent tint as BaseFragment.initStatusBar, applied to
		// this activity's own window.
		lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		w.setAttributes(lp);
		StatusBarHelper statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setTintEnabled(true);
		statusBarHelper.setTintColor(0);
	}
}
