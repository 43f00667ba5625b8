/*
 * Binds the agreement list layout's action bar, two rows with their text views, and two dot views
 * into typed fields. The inflate overloads inflate the layout and hand the root to bind. bind
 * checks seven ids in order and either builds the instance or throws with the name of the first id
 * not found. Because the constructor is private, every instance comes from bind with all fields
 * non-null.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.setting.AppResources;

public final class ActivityAgreementListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Declared as plain View. bind applies no cast to this field or vwUserAgreementDot, so any view
   * type carrying these ids is accepted.
   */
  @NonNull
  public final View vwPrivacyPolicyDot;

  @NonNull
  public final View vwUserAgreementDot;

  /**
   * Private, so bind alone supplies these arguments, each already checked for null.
   */
  private ActivityAgreementListBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llUserAgreement, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement, @NonNull View vwPrivacyPolicyDot,
      @NonNull View vwUserAgreementDot) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llUserAgreement = llUserAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.vwPrivacyPolicyDot = vwPrivacyPolicyDot;
    this.vwUserAgreementDot = vwUserAgreementDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached tree without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching is done by hand on the next
    // lines, so the root is added at most once.
    View root = inflater.inflate(AppResources.layout.activity_agreement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failed one. For example, if
    // ll_user_agreement is absent, actionbar and ll_privacy_policy pass, the break leaves id at
    // ll_user_agreement, and the four later ids are not searched.
    missingId: {
      id = AppResources.id.actionbar;
      EcoActionBar actionbar = (EcoActionBar) ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResources.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.ll_user_agreement;
      LinearLayout llUserAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = AppResources.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.tv_user_agreement;
      TextView tvUserAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = AppResources.id.vw_privacy_policy_dot;
      // Unlike the earlier lookups there is no cast, since the field type is View itself.
      View vwPrivacyPolicyDot = ViewBindings.findChildViewById(rootView, id);
      if (vwPrivacyPolicyDot == null) {
        break missingId;
      }

      id = AppResources.id.vw_user_agreement_dot;
      View vwUserAgreementDot = ViewBindings.findChildViewById(rootView, id);
      if (vwUserAgreementDot == null) {
        break missingId;
      }

      // Only reached after all seven lookups found a view. The root must be a LinearLayout for
      // this cast.
      return new ActivityAgreementListBinding((LinearLayout) rootView, actionbar, llPrivacyPolicy,
          llUserAgreement, tvPrivacyPolicy, tvUserAgreement, vwPrivacyPolicyDot,
          vwUserAgreementDot);
    }
    // Converts the failing id into its package:type/entry resource name so the exception message
    // names the view, for example one ending in id/vw_user_agreement_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
