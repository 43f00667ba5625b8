/*
 * Binds the activity's action bar from a root view into its actionBar field, using the window's
 * decor view when no root is given, and clears it again in unbind.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.EcoActionBar;

public class EcoBindMobileActivity_ViewBinding implements Unbinder {
    private EcoBindMobileActivity activity;

    @UiThread
    public EcoBindMobileActivity_ViewBinding(EcoBindMobileActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EcoBindMobileActivity_ViewBinding(EcoBindMobileActivity activity, View source) {
        this.activity = activity;

        activity.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoBindMobileActivity target = activity;
        // A null activity means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.actionBar = null;
    }
}
