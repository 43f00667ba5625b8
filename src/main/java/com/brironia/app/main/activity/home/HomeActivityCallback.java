/*
 * Declares hooks for creation, view setup, tab changes, key and back handling, activity and
 * permission results, and pause and resume, for a page that is given its BrironiaMainActivity
 * through onAttachMain.
 */
package com.brironia.app.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;

/**
 * Hooks for a page attached to a BrironiaMainActivity through onAttachMain. Extending
 * HomeActivityAdapter gives no-op versions of all of them except onTabChanged.
 */
public interface HomeActivityCallback {

    void onAttachMain(BrironiaMainActivity mainActivity);
    int getLayoutId();
    void initData();

    void doBusiness(Context mContext);

    void initView(View view);

    View getContentView();
    void onNewIntentHandled(Intent intent);

    /**
     * The only hook that HomeActivityAdapter leaves abstract.
     */
    void onTabChanged(int viewId, boolean animate, boolean fromUser);

    void onTabSelected();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initTitleBar();

    void onFirstShow();

    /**
     * Unlike the other hooks, returns a boolean, which is false in the adapter.
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    void onHide();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onPause();

    void onResume();
}
