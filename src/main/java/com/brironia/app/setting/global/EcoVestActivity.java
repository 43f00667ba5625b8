/*
 * Base class for screens that hold a single fragment. It uses the common_container layout, and in
 * initView it adds the result of createFragment to containerLayout. The other lifecycle hooks do
 * nothing here.
 */
package com.brironia.app.setting.global;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.setting.R;

public abstract class EcoVestActivity extends EcoBaseActivity {

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract Fragment createFragment();

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_container;
    }

    @Override
    public void initParams(Bundle intentParams) {

    }

    @Override
    public void initView(View view) {
        // The check stops a second copy being added when the fragment manager already holds one,
        // for example after recreation. commitAllowingStateLoss avoids an exception when state is
        // already saved, but the transaction may then be lost.
        if (getSupportFragmentManager().findFragmentById(R.id.containerLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerLayout, createFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoginCancelled() {}
}
