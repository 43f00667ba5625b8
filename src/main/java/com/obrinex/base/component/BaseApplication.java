/*
 * Application base that stores itself in a static field during onCreate so getApplication can
 * reach it anywhere. setApplication can replace that reference. Any exception from initInternal is
 * logged through ErrorLogger instead of crashing startup.
 */
package com.obrinex.base.component;

import android.app.Application;

import com.aliyun.iot.aep.sdk.framework.AApplication;

import logging.ErrorLogger;

/**
 * 基类Application
 */
public class BaseApplication extends AApplication
{

    private static Application application;

    protected final String tag = getClass().getSimpleName();

    private void initInternal() throws Exception
    {
    }


    public static void setApplication(Application mApplication){
        application=mApplication;
    }
    /**
     * Returns null until onCreate or setApplication has run.
     */
    public static Application getApplication()
    {
        return application;
    }

    public void onAppInit()
    {
        //自定义应用初始化任务
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        application = this;

        try
        {
            initInternal();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }
}
