/*
 * Binds a layout whose only bound view is its FrameLayout root, exposed both as the root and as
 * container. inflate creates the tree, optionally attaches it, then hands it to bind, which
 * performs no child lookups and only checks for null and casts.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.account.AccountResources;

public final class MAccountActivityCountryCallingCodeSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private MAccountActivityCountryCallingCodeSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityCountryCallingCodeSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityCountryCallingCodeSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_country_calling_code_selector, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityCountryCallingCodeSelectorBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not check anything at runtime, so a null root is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root itself, so no id lookup is needed, and a root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new MAccountActivityCountryCallingCodeSelectorBinding((FrameLayout) rootView, container);
  }
}
