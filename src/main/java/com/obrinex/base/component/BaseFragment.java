/*
 * Fragment base that builds its view once and caches it, so the setup hooks run only on the first
 * onCreateView. The visibility value from setUserVisibleHint and the viewCreated flag together
 * gate lazyLoad. It runs when the fragment becomes visible after the view exists, or at first view
 * creation if the fragment is already visible. onDestroyView calls destroy and detaches the cached
 * view from its parent, so the next onCreateView can return the same view again.
 */
package com.obrinex.base.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.globalapp.multilang.setvalue.ViewBinder;
import com.obrinex.utils.statusbar.StatusBarHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

import app.log.LogManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends RxFragment implements BaseFragmentComponent
{

	protected final String tag = getClass().getSimpleName();
	/**
	 * Only the first onCreateView sets this, and nothing resets it, so it stays true after
	 * onDestroyView.
	 */
	public boolean viewCreated = false;
	protected IntentLauncher launcher = null;
	protected Activity activity = null;
	Map<String, Object> params = new HashMap<String, Object>();

	private View rootView = null;
	/**
	 * Mirrors the latest setUserVisibleHint value; it is false until that method is called.
	 */
	protected boolean visibleToUser;

	protected abstract void lazyLoad();
	
	private void initLanguage(){
		// 绑定视图
		ViewBinder.bind(activity);
		// Binds against the host activity rather than the fragment, and registers no
		// language-change callback.
		LanguageManager.getInstance().updateBoundViews();
	}
	@Override
	public FragmentActivity getContext()
	{
		return getActivity();
	}

	public IntentLauncher getLauncher()
	{
		return launcher;
	}


    public String getLanguageString(String key) {
        // Unlike BaseActivity.getLanguageString, no unicode decoding is applied; a missing key
        // returns null.
        return (String) LanguageManager.getInstance().getTranslations().get(key);
    }

	/**
	 * 查找View中的控件
	 *
	 */
	public <T extends View> T findViewOf(View view, int id)
	{
		// The cast is unchecked, so a wrong target type fails only where the result is assigned.
		return (T) view.findViewById(id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		LogManager.debug(tag, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Stored for initLanguage, which needs the host activity; the field is null before attach.
		this.activity = activity;
		LogManager.debug(tag, "onAttach()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogManager.debug(tag, "onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogManager.debug(tag, "onCreateView()");
		//非mRootView是为null防止重叠
		if (rootView == null)
		{
			// Runs only on the first onCreateView. Later calls return the cached view without
			// rerunning these hooks. The launcher is created first, so every hook may use it.
			launcher = new IntentLauncher(getActivity());
			initParams(getArguments());
			View view = createContentView();
			if (view == null)
			{
				// attachToRoot is false because the fragment manager adds the returned view to the
				// container itself.
				rootView = inflater.inflate(getLayoutId(), container, false);
			}
			else
				rootView = view;
			//和activity的作用一样,让他重写
			initView(rootView);
			doBusiness(getActivity());
			loadData();
			initLanguage();
			// Set last. If the fragment is already visible when the view is first built, lazyLoad
			// runs now.
			viewCreated = true;
			if (visibleToUser)
			{
				lazyLoad();
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		LogManager.debug(tag, "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// destroy runs on every view teardown, but the setup hooks run only once, so no fresh
		// initView follows a later onCreateView.
		destroy();
		/**
		 * 不销毁,直接从viewgroup中移除掉View,防止重叠
		 */
		if (rootView != null && rootView.getParent() != null)
		{
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	@Override
	public void onDetach()
	{
		LogManager.debug(tag, "onDetach()");
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		LogManager.debug(tag, "onPause()");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		LogManager.debug(tag, "onResume()");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		LogManager.debug(tag, "onSaveInstanceState()");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart()
	{
		LogManager.debug(tag, "onStart()");
		super.onStart();
	}

	@Override
	public void onStop()
	{
		LogManager.debug(tag, "onStop()");
		super.onStop();
	}
	protected void onUserInvisible()
	{
		// 界面不可见
	}

	protected void onUserVisible()
	{
		// 界面可见
		if (viewCreated && visibleToUser)
		{
			// Runs on every switch to visible once the view exists, not just the first, so
			// lazyLoad may be called repeatedly.
			lazyLoad();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// The branch reads getUserVisibleHint after the super call instead of using the parameter
		// directly.
		super.setUserVisibleHint(isVisibleToUser);
		//当用户可见的时候，如果已经创建了view，那么加载数据
		if (getUserVisibleHint())
		{
			visibleToUser = true;
			onUserVisible();
		}
		else
		{
			visibleToUser = false;
			onUserInvisible();
		}
	}

    public void initStatusBar(){
        Window w = getActivity().getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Sets the translucent status flag and then applies a tint color of 0, which is fully
        // transparent.
        lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(lp);
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setTintColor(0);



    }
}
