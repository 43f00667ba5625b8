/*
 * Binds AgreementListActivity to its layout. The constructor finds each required view by id,
 * assigns it to the matching activity field, and wires both agreement rows to the activity's
 * onClick through debounced listeners. unbind reverses all of this and works only once.
 */
package com.brironia.app.setting.global;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.R;

public class AgreementListActivity_ViewBinding implements Unbinder {
  private AgreementListActivity target;

  /**
   * The row views are kept so that unbind can detach their click listeners.
   */
  private View userAgreementView;

  private View privacyPolicyView;

  @UiThread
  public AgreementListActivity_ViewBinding(AgreementListActivity target) {
    // Looks up views under the window's decor view, so the activity's content must already be set.
    // A required view that is not found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementListActivity_ViewBinding(final AgreementListActivity target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", EcoActionBar.class);
    target.userAgreementDot = Utils.findRequiredView(source, R.id.vw_user_agreement_dot, "field 'userAgreementDot'");
    target.privacyPolicyDot = Utils.findRequiredView(source, R.id.vw_privacy_policy_dot, "field 'privacyPolicyDot'");
    target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    target.tv_privacy_policy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    userAgreementView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open the
    // agreement page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementListActivity target = this.target;
    // target is cleared first, so any second call to unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.userAgreementDot = null;
    target.privacyPolicyDot = null;
    target.tv_user_agreement = null;
    target.tv_privacy_policy = null;

    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
