/*
 * Looks up each view the activity needs by id, assigns it to the matching field, and attaches
 * debounced click listeners to next, the country code text and the background container. Each
 * listener forwards to target.onClick. unbind clears the fields and detaches the listeners so the
 * holder no longer refers to the activity.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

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
import com.obrinex.base.ui.ShadowLayout;

public class EcoVerifyCodeActivity_ViewBinding implements Unbinder {
    private EcoVerifyCodeActivity target;
    private View viewForgetPasswordVerify;
    private View viewBtnNext;
    private View viewCountryCallingCode;

    @UiThread
    public EcoVerifyCodeActivity_ViewBinding(EcoVerifyCodeActivity target) {
        // Searches the whole window by using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EcoVerifyCodeActivity_ViewBinding(final EcoVerifyCodeActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout mismatch fails at bind time rather than at first use.
        target.actionBar = (EcoActionBar) Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
        target.actionbarLeft = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.fl_left_container, "field 'actionbarLeft'", FrameLayout.class);
        target.editAccount = (ClearEditText) Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editAccount'", ClearEditText.class);
        target.editVerifyCode = (ClearEditText) Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", ClearEditText.class);
        target.btnVerify = (Button) Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
        // Looked up once and then cast, so the same view gets both the field and the listener; the
        // reference is kept so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = (ShadowButton) Utils.castView(view, R.id.btn_next, "field 'btnNext'", ShadowButton.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvHint = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.country_calling_code_tv, "field 'mobileAreaCodeTv' and method 'onClick'");
        target.mobileAreaCodeTv = (TextView) Utils.castView(view, R.id.country_calling_code_tv, "field 'mobileAreaCodeTv'", TextView.class);
        viewCountryCallingCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.shadowLayout = (ShadowLayout) Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        // This container has no field, only a click listener, and the reference is kept just so
        // the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_forget_password_verify, "method 'onClick'");
        viewForgetPasswordVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        EcoVerifyCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.actionBar = null;
            target.actionbarLeft = null;
            target.editAccount = null;
            target.editVerifyCode = null;
            target.btnVerify = null;
            target.btnNext = null;
            target.tvHint = null;
            target.mobileAreaCodeTv = null;
            target.shadowLayout = null;
            // Removing the listeners breaks the links from the views back to the activity.
            this.viewBtnNext.setOnClickListener((View.OnClickListener) null);
            this.viewBtnNext = null;
            this.viewCountryCallingCode.setOnClickListener((View.OnClickListener) null);
            this.viewCountryCallingCode = null;
            this.viewForgetPasswordVerify.setOnClickListener((View.OnClickListener) null);
            this.viewForgetPasswordVerify = null;
        }
    }
}
