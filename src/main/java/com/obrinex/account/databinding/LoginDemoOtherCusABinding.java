/*
 * Binds a RelativeLayout-rooted layout with one required TextView, tvOtherLogin; inflate builds
 * the tree, and bind looks up that child, returning a binding when it is present and otherwise
 * throwing with its resource name.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class LoginDemoOtherCusABinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOtherLogin;

  private LoginDemoOtherCusABinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvOtherLogin) {
    this.rootView = rootView;
    this.tvOtherLogin = tvOtherLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDemoOtherCusABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDemoOtherCusABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AccountResources.layout.login_demo_other_cus_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDemoOtherCusABinding bind(@NonNull View rootView) {
    // Holds the looked-up id so the throw after the block can name it; with only one lookup, it
    // can only be tvOtherLogin's id.
    int id;
    missingId: {
      id = AccountResources.id.tv_other_login;
      // The generic result is cast to TextView on assignment, so a view with this id but of
      // another type throws ClassCastException.
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      return new LoginDemoOtherCusABinding((RelativeLayout) rootView, tvOtherLogin);
    }
    // Reached only through the break, and it produces a message ending in a name of the form
    // package:id/tv_other_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
