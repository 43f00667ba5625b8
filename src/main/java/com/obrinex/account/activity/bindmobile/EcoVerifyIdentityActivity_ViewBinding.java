/*
 * Binds the activity's action bar, title, sub-info text and fragment container by id, and unbind
 * clears them again.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.EcoActionBar;

public class EcoVerifyIdentityActivity_ViewBinding implements Unbinder {
    private EcoVerifyIdentityActivity target;

    @UiThread
    public EcoVerifyIdentityActivity_ViewBinding(EcoVerifyIdentityActivity target) {
        // Searches the whole window's decor view, which is the source used when the activity binds
        // itself without passing a view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoVerifyIdentityActivity_ViewBinding(EcoVerifyIdentityActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in the message.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'tvSubInfo'", TextView.class);
        target.containerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'containerFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoVerifyIdentityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind throw instead of running again.
        this.target = null;

        target.actionBar = null;
        target.titleTv = null;
        target.tvSubInfo = null;
        target.containerFl = null;

    }
}
