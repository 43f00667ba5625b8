/*
 * Binds a layout with no child views referenced, keeping only the LinearLayout root for getRoot.
 * inflate creates the tree, optionally attaches it to a parent, then passes it to bind, which
 * checks the root for null and casts it.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class MAccountActivityDomesticOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MAccountActivityDomesticOneKeyLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityDomesticOneKeyLoginBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityDomesticOneKeyLoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_domestic_one_key_login, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityDomesticOneKeyLoginBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is turned into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Without any id lookups, the cast is the only check on the root, and it throws
    // ClassCastException for a root of another type.
    return new MAccountActivityDomesticOneKeyLoginBinding((LinearLayout) rootView);
  }
}
