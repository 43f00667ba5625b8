package com.brironia.app.main.yeedihome;

import annotations.NonNull2;

import android.app.Activity;
import android.view.View;

/**
 * 建立View和Activity之间的生命周期
 * 以感知View和Activity的生命状态
 **/
public interface BrironiaHomeLifecycle<T extends Activity> {
    /**
     * 让Lifecycle Activity和View之间产生关系
     **/
    void attach(@NonNull2 T activity);

    /**
     * 获得当前业务View的id
     **/
    int getLayoutId();

    /**
     * 初始化Lifecycle的View
     **/
    void initView(@NonNull2 View view);

    /**
     * 开始了生命周期
     **/
    void onStart();

    /**
     * 停止了生命周期
     **/
    void onStop();

    /**
     * 销毁了生命周期
     **/
    void onDestroy();
}
