/*
 * An abstract base that gives HomeActivityCallback empty bodies, so a page overrides only the
 * hooks it needs. getLayoutId returns 0, getContentView returns null and onKeyUp returns false;
 * every other method does nothing. onTabChanged has no body here, so every concrete subclass must
 * implement it.
 */
package com.brironia.app.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;

public abstract class HomeActivityAdapter implements HomeActivityCallback {

    @Override
    public void onAttachMain(BrironiaMainActivity activity) {

    }

    @Override
    public int getLayoutId() {
        // A subclass that supplies a layout must override this, since the base returns 0.
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onNewIntentHandled(Intent intent) {

    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
