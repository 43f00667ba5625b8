/*
 * Binds the views of the verification-code screen to fields of EcoVerifyCodeActivity and sends
 * clicks on two of those views to the activity's onClick. The constructor searches a root view by
 * resource id for each view, casts it to its field's type and assigns it, and fails when a
 * required view is absent. The two clicked views are kept so that unbind can later strip their
 * listeners. unbind clears every field it set and must run once, after construction, because a
 * second call throws.
 */
package com.obrinex.account.activity.setpassword;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;
import com.obrinex.base.ui.ShadowLayout;

public class EcoVerifyCodeActivity_ViewBinding implements Unbinder {
    /**
     * Target of the bindings, set to null by unbind; that null is how a repeat unbind is detected.
     */
    private EcoVerifyCodeActivity activity;
    /**
     * Kept only so unbind can remove the click listener; the activity's btnNext field refers to
     * the same view.
     */
    private View nextButtonView;
    private View passwordButtonView;

    @UiThread
    public EcoVerifyCodeActivity_ViewBinding(EcoVerifyCodeActivity activity) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EcoVerifyCodeActivity_ViewBinding(final EcoVerifyCodeActivity activity, View source) {
        this.activity = activity;

        activity.actionBar = Utils.findRequiredViewAsType(source, AccountResources.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        activity.actionbarLeft = Utils.findRequiredViewAsType(source, AccountResources.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        activity.tvPhone = Utils.findRequiredViewAsType(source, AccountResources.id.tv_phone, "field 'tvPhone'", TextView.class);
        activity.editVerifyCode = Utils.findRequiredViewAsType(source, AccountResources.id.edit_verify_code, "field 'editVerifyCode'", ClearEditText.class);
        activity.btnVerify = Utils.findRequiredViewAsType(source, AccountResources.id.btn_verify, "field 'btnVerify'", Button.class);

        // Looked up as a plain View first because it serves both as the btnNext field, cast on the
        // next line, and as the click target.
        View nextButton = Utils.findRequiredView(source, AccountResources.id.btn_next, "field 'btnNext' and method 'onClick'");
        activity.btnNext = Utils.castView(nextButton, AccountResources.id.btn_next, "field 'btnNext'", ShadowButton.class);
        nextButtonView = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });

        activity.shadowLayout = Utils.findRequiredViewAsType(source, AccountResources.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);

        // Only a click handler is wired here and no activity field holds this view, so
        // passwordButtonView is its only reference in this binding.
        View passwordButton = Utils.findRequiredView(source, AccountResources.id.ll_set_password, "method 'onClick'");
        passwordButtonView = passwordButton;
        passwordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EcoVerifyCodeActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so that any later unbind fails the null check above.
            this.activity = null;
            target.actionBar = null;
            target.actionbarLeft = null;
            target.tvPhone = null;
            target.editVerifyCode = null;
            target.btnVerify = null;
            target.btnNext = null;
            target.shadowLayout = null;
            // Removing the listeners stops these views from holding the anonymous listeners, which
            // capture the activity.
            this.nextButtonView.setOnClickListener(null);
            this.nextButtonView = null;
            this.passwordButtonView.setOnClickListener(null);
            this.passwordButtonView = null;
        }
    }
}
