/*
 * Connects EcoSetNewMobileActivity's fields to views in its layout and routes clicks on three
 * views to its onClick. The constructor looks up each required view by id and fails with the given
 * description if a view is missing or has the wrong type. Each click is wrapped in ButterKnife's
 * debouncing listener. The click views are kept in fields so unbind can remove their listeners.
 * Unbind also nulls every bound field on the activity and may be called only once.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.account.R;
import com.obrinex.base.ui.ClearEditText;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ShadowButton;

public class EcoSetNewMobileActivity_ViewBinding implements Unbinder {
    private EcoSetNewMobileActivity target;
    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View mobileAreaCodeView;
    private View btnNextView;
    private View forgetPasswordView;


    @UiThread
    public EcoSetNewMobileActivity_ViewBinding(EcoSetNewMobileActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoSetNewMobileActivity_ViewBinding(final EcoSetNewMobileActivity target, View source) {
        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.actionbarLeft = Utils.findRequiredViewAsType(source, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        View view;
        // The same looked-up view feeds both the typed field and the click listener through the
        // reused local.
        target.mobileAreaCodeTv = Utils.castView(view =  Utils.findRequiredView(source, R.id.mobileAreaCodeTv, "field 'mobileAreaCodeTv' and method 'onClick'"), R.id.mobileAreaCodeTv, "field 'mobileAreaCodeTv'", TextView.class);
        mobileAreaCodeView = view ;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwards to onClick, which has no branch for this id.
                target.onClick(view);

            }
        });

        // These three fields get no listener here; the activity attaches its own behaviour to
        // them.
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mobileEt'", ClearEditText.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'verifyCodeEt'", ClearEditText.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);

        target.btnNext = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'"), R.id.btn_next, "field 'btnNext'", ShadowButton.class);
        this.btnNextView = view ;

        ((View)view).setOnClickListener(new DebouncingOnClickListener(){

            public void doClick( View view) {
                target.onClick(view);
            }
        });

        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // This container has no field on the activity and is looked up only for its click
        // listener.
        forgetPasswordView = Utils.findRequiredView(source, R.id.ll_forget_password_verify, "method 'onClick'"); view = forgetPasswordView;
        ((View)view).setOnClickListener(new DebouncingOnClickListener(){

            public void doClick( View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes any second call throw instead of repeating the work.
        EcoSetNewMobileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.actionBar = null;
            target.actionbarLeft = null;
            target.titleTv = null;
            target.mobileAreaCodeTv = null;
            target.mobileEt = null;
            target.verifyCodeEt = null;
            target.btnVerify = null;
            target.btnNext = null;
            target.tvError = null;

            // Removing the listeners drops the anonymous classes' references to the activity.
            mobileAreaCodeView.setOnClickListener(null);
            mobileAreaCodeView = null;

            btnNextView.setOnClickListener(null);
            this.btnNextView = null;

            forgetPasswordView.setOnClickListener(null);
            this.forgetPasswordView = null;
        }
    }
}
