/*
 * Binds the m_account_dialog_login_method layout, which has a ConstraintLayout root, to four
 * buttons, a LinearLayout and a Space. inflate builds the tree with attachment done as a separate
 * step and passes the root to bind. bind resolves the six ids in declaration order, exits to a
 * shared error path on the first one it cannot find, and otherwise builds a binding whose final
 * fields all refer to found views.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class MAccountDialogLoginMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button method1Btn;

  @NonNull
  public final Button method2Btn;

  @NonNull
  public final LinearLayout methodsLl;

  /**
   * The field takes its name directly from the resource id space.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Button wechatBtn;

  /**
   * Only bind calls this, after all six lookups have succeeded, so none of the fields is ever
   * null.
   */
  private MAccountDialogLoginMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelBtn, @NonNull Button method1Btn, @NonNull Button method2Btn,
      @NonNull LinearLayout methodsLl, @NonNull Space space, @NonNull Button wechatBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.method1Btn = method1Btn;
    this.method2Btn = method2Btn;
    this.methodsLl = methodsLl;
    this.space = space;
    this.wechatBtn = wechatBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountDialogLoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountDialogLoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's root; if the parent were
    // returned instead, the ConstraintLayout cast in bind would not apply to it.
    View root = inflater.inflate(AccountResources.layout.m_account_dialog_login_method, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountDialogLoginMethodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AccountResources.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AccountResources.id.method1Btn;
      // The Button type comes from the assignment; a view of another class with this id throws
      // ClassCastException here rather than breaking out.
      Button method1Btn = ViewBindings.findChildViewById(rootView, id);
      if (method1Btn == null) {
        break missingId;
      }

      id = AccountResources.id.method2Btn;
      Button method2Btn = ViewBindings.findChildViewById(rootView, id);
      if (method2Btn == null) {
        break missingId;
      }

      id = AccountResources.id.methodsLl;
      LinearLayout methodsLl = ViewBindings.findChildViewById(rootView, id);
      if (methodsLl == null) {
        break missingId;
      }

      id = AccountResources.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = AccountResources.id.wechatBtn;
      Button wechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; methodsLl is a
      // separate child found by id.
      return new MAccountDialogLoginMethodBinding((ConstraintLayout) rootView, cancelBtn,
          method1Btn, method2Btn, methodsLl, space, wechatBtn);
    }
    // id names only the first missing view; for example, with both method1Btn and method2Btn
    // absent, the message names method1Btn, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
