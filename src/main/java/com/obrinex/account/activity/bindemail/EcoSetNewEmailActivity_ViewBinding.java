/*
 * Looks up each view of EcoSetNewEmailActivity by id and assigns it to the activity's fields. The
 * search runs in the given source view, or in the window's decor view for the one-argument
 * constructor. It also attaches btn_next to the activity's onClick. unbind reverses all of this
 * and may run only once.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;
import android.widget.Button;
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

public class EcoSetNewEmailActivity_ViewBinding implements Unbinder {
  private EcoSetNewEmailActivity target;

  private View btnNextView;

  @UiThread
  public EcoSetNewEmailActivity_ViewBinding(EcoSetNewEmailActivity target) {
    // Searching the decor view lets the binding find any view in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoSetNewEmailActivity_ViewBinding(final EcoSetNewEmailActivity target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'emailEt'", ClearEditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'verifyCodeEt'", ClearEditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    // The view is found first and cast afterwards, because the same view is both a field and the
    // click target; a missing id fails with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ShadowButton.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeated clicks before calling onClick on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoSetNewEmailActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.titleTv = null;
    target.emailEt = null;
    target.verifyCodeEt = null;
    target.btnVerify = null;
    target.btnNext = null;
    target.tvError = null;

    // Removing the listener drops the anonymous class's reference to the activity that the button
    // still holds.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
