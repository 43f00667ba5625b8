/*
 * Binds the second deregistration step layout, a RelativeLayout root with two LinearLayouts and
 * three TextViews. Creation always goes through bind, either directly on an existing view or after
 * inflate builds the tree from the layout resource. bind requires all five children and constructs
 * the binding only after the last lookup succeeds.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class FragmentDeregistrationStepTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llLoginOff;

  @NonNull
  public final TextView pleaseChooseReason;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvLoginOff;

  private FragmentDeregistrationStepTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout llLoginOff,
      @NonNull TextView pleaseChooseReason, @NonNull TextView tip, @NonNull TextView tvLoginOff) {
    this.rootView = rootView;
    this.container = container;
    this.llLoginOff = llLoginOff;
    this.pleaseChooseReason = pleaseChooseReason;
    this.tip = tip;
    this.tvLoginOff = tvLoginOff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeregistrationStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregistrationStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies layout params only; attaching happens after inflation so that the
    // layout root, not parent, reaches bind.
    View root = inflater.inflate(AccountResources.layout.fragment_deregistration_step_two, parent,
        false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeregistrationStepTwoBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below can report which id failed.
    int id;
    missingId: {
      id = AccountResources.id.container;
      // Assigning to LinearLayout casts the generic result, so an id placed on a different view
      // type fails with ClassCastException.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AccountResources.id.ll_login_off;
      LinearLayout llLoginOff = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOff == null) {
        break missingId;
      }

      id = AccountResources.id.please_choose_reason;
      TextView pleaseChooseReason = ViewBindings.findChildViewById(rootView, id);
      if (pleaseChooseReason == null) {
        break missingId;
      }

      id = AccountResources.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = AccountResources.id.tv_login_off;
      TextView tvLoginOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOff == null) {
        break missingId;
      }

      return new FragmentDeregistrationStepTwoBinding((RelativeLayout) rootView, container,
          llLoginOff, pleaseChooseReason, tip, tvLoginOff);
    }
    // getResourceName turns the numeric id into a readable name, for example of the form
    // package:id/please_choose_reason when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
