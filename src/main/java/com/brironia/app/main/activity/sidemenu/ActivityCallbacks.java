/*
 * Declares the hooks a page implements: layout and view setup, Activity-style lifecycle, result,
 * permission and key callbacks, attachment to BrironiaMainActivity, and page show, hide and
 * selection events.
 */
package com.brironia.app.main.activity.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;

/** 初始化派生方法 */
public interface ActivityCallbacks {
    int getLayoutId();

    void initListener();

    void initActionBar();

    void doBusiness(Context mContext);

    void onPageShow();

    void onPageHide();

    void initView(View view);

    View getOverlayView();

    void onRefresh();

    void onNewIntent(Intent intent);

    void onHomeEntered();

    void onAttach(BrironiaMainActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    boolean onKeyUp(int i, KeyEvent keyEvent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    /**
     * NoOpActivityCallbacks gives no default for this method, so every subclass of it must supply
     * one.
     */
    void onPageSelected(int index, boolean actAtHome, boolean appActive);
}
