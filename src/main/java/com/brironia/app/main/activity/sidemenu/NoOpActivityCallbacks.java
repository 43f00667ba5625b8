/*
 * Gives every ActivityCallbacks hook except onPageSelected an empty default, so subclasses
 * override only what they use; being abstract, it leaves onPageSelected to them.
 */
package com.brironia.app.main.activity.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brironia.app.main.yeedihome.BrironiaMainActivity;

/** 初始化派生方法空处理 */
public abstract class NoOpActivityCallbacks implements ActivityCallbacks {
    @Override
    public int getLayoutId() {
        // 0 is never a valid Android resource id, so a page that shows its own layout must
        // override this.
        return 0;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public View getOverlayView() {
        // Null means the page supplies no overlay view unless overridden.
        return null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHomeEntered() {

    }

    @Override
    public void onAttach(BrironiaMainActivity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Returning false reports the key as not handled, following Android's onKeyUp convention.
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {

    }
}
