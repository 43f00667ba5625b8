/*
 * Base activity that runs a fixed setup sequence in onCreate and a matching teardown in onDestroy,
 * calling the BaseComponent hooks that a subclass implements. onCreate pushes the activity onto
 * ActivityStack, reads the animation type from the intent extras and builds the content view. It
 * then calls initParams, initView, doBusiness and loadData, and after those binds language text
 * and starts services. finish uses the animation type read here to play the matching exit
 * transition. Language setup registers a callback that reruns onLoginCancelled, and onDestroy
 * removes both the bound keys and that callback.
 */
package com.obrinex.base.component;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.base.R;
import com.obrinex.globalapp.multilang.setvalue.CallbackEntry;
import com.obrinex.globalapp.multilang.setvalue.LanguageChangeListener;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.globalapp.multilang.setvalue.ViewBinder;
import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.StringUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import com.obrinex.globalapp.multilang.annotation.BindText;
import language.LanguageHelper;

import analytics.Analytics;
import app.log.LogManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseComponent
{

    protected Resources resources;
    /**
     * Uses the runtime subclass's simple name, so log lines and the language callback registration
     * carry the concrete activity's name.
     */
    protected final String tag = getClass().getSimpleName();
    public IntentLauncher launcher;
    /**
     * Created only in onCreate, so it is null if read before then.
     */
    protected Map<Integer, String> params;

    private View contentView = null;
    /**
     * Holds one of the BaseComponent ANIMATION_ constants; it stays ANIMATION_NONE unless the
     * launching intent carried ANIMATION_TYPE.
     */
    private int animationType = ANIMATION_NONE;
    /**
     * Kept so that teardown removes only the callback this instance registered, not other
     * activities' callbacks.
     */
    private CallbackEntry languageCallbackEntry;

    private void initLanguage()
    {
        // 设置多语言
        LanguageHelper.applyLanguage(this, LanguageHelper.getCurrentLanguage(this));

        // 绑定视图
        ViewBinder.bind(this);
        // Pushes the current translations into the views just bound, so they show translated text
        // before onLoginCancelled runs.
        LanguageManager.getInstance().updateBoundViews();
        onLoginCancelled();
        // onLoginCancelled runs once directly above and again after each successful language
        // refresh; onFailure does nothing, so views keep their current text.
        languageCallbackEntry = LanguageManager.getInstance().registerCallback(getClass().getSimpleName(), new LanguageChangeListener()
        {
            //成功刷新数据
            @Override
            public void onSuccess()
            {
                //更新多语言
                onLoginCancelled();
            }

            //失败.忽略
            @Override
            public void onFailure()
            {
            }
        });
    }

    /**
     * 把使用注解的字符串,到时注销页面时,把注解移除,不然会内存泄漏
     */
    private void registerI18nKeys()
    {
        // getDeclaredFields returns only fields declared on the concrete class, not inherited
        // ones, so BindText fields on an intermediate superclass are not unbound here.
        for (Field field : getClass().getDeclaredFields())
        {
            if (field.getAnnotation(BindText.class) != null)
            {
                LanguageManager.getInstance().removeBoundView(field.getAnnotation(BindText.class).key());
            }
        }
    }

    private void unregisterLanguageListener()
    {
        // Only the callback entry this instance registered in initLanguage is removed.
        if (languageCallbackEntry != null)
        {
            LanguageManager.getInstance().getCallbacks().remove(languageCallbackEntry);
        }

    }

    public void setTransparentStatusBar()
    {
        final Window window = getWindow();

        // Clearing the translucent flag and requesting system bar background drawing lets
        // setStatusBarColor take effect; the layout flags let content extend under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        final int uiFlags = window.getDecorView().getSystemUiVisibility();

        window.getDecorView().setSystemUiVisibility(uiFlags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Only the exit animation is overridden (enter is 0); ANIMATION_NONE or an unknown value
        // keeps the default transition. The type is reset afterwards, so a second finish call
        // plays no custom animation.
        switch (animationType)
        {
            case ANIMATION_SLIDE_RIGHT:
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case ANIMATION_PUSH_UP:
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
        // Routed through finish so that back navigation plays the same exit animation as a direct
        // finish call.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // preCreate runs after super.onCreate but before params, stack registration and the
        // content view exist.
        preCreate();
        //初始化参数
        params = new HashMap<>();
        LogManager.debug(tag, "BaseActivity-->onCreate()");
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        //添加到Activity栈中管理
        ActivityStack.getInstance().pushActivity(this);

        resources = getResources();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // For example, IntentLauncher.start writes ANIMATION_SLIDE_RIGHT (1) here, so finish
            // later plays base_slide_right_out.
            animationType = bundle.getInt(ANIMATION_TYPE, ANIMATION_NONE);
        }
        else
        {
            // Ensures initParams always receives a non-null bundle, which is empty when the intent
            // had no extras.
            bundle = new Bundle();
        }
        launcher = new IntentLauncher(getHostActivity());
        // A null result from createContentView falls back to inflating getLayoutId() with no
        // parent.
        View view = createContentView();
        if (view == null)
        {
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        }
        else
        {
            contentView = view;
        }
        setContentView(contentView);
        initParams(bundle);
        initView(contentView);
        doBusiness(this);
        loadData();
        // Language binding runs after initView and the other hooks, so the views it targets
        // already exist.
        initLanguage();
        initServices();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogManager.debug(tag, "BaseActivity-->onDestroy()");

        // 取消注册字符串的key
        registerI18nKeys();
        // 取消多语言监听
        unregisterLanguageListener();

        destroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LogManager.debug(tag, "BaseActivity-->onPause()");
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        LogManager.debug(tag, "BaseActivity-->onRestart()");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogManager.debug(tag, "BaseActivity-->onResume()");
        // Runs on every resume, including the first one that follows onCreate.
        refreshData();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public AppCompatActivity getHostActivity()
    {
        return this;
    }


    public String getLanguageString(String key)
    {
        // The translation is cast to String and then passed through decodeUnicode; a non-String
        // value would throw ClassCastException.
        return StringUtils.decodeUnicode((String) LanguageManager.getInstance().getTranslations().get(key));
    }
    public String getLanguageStringOrDefault(String key, String defaultString){
        String dbVerificationCode = (String) LanguageManager.getInstance().getTranslations().get(key);
        // A null or empty translation falls back to defaultString; unlike getLanguageString, this
        // result is not passed through decodeUnicode.
        if (!TextUtils.isEmpty(dbVerificationCode)) {
            return dbVerificationCode;
        }
        return defaultString;

    }


    public <T extends View> T findViewOf(int id)
    {
        return findViewById(id);
    }

    protected void initServices()
    {
        // Called at the end of every onCreate; subclasses can override it to change or skip the
        // Analytics start.
        Analytics.getInstance().start();
    }


    protected void preCreate()
    {
    }
}
