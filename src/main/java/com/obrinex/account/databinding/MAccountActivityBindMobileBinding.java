/*
 * Binds the m_account_activity_bind_mobile layout, which has only an action bar and a FrameLayout
 * named contentFl inside a LinearLayout root. inflate builds the tree, optionally adds it to a
 * parent, then delegates to bind. bind checks the two children in order and throws
 * NullPointerException naming the first one it cannot find, so both fields of an instance are
 * always set.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class MAccountActivityBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  /**
   * Found by id below the root, so it must be a descendant view, not the root itself.
   */
  @NonNull
  public final FrameLayout contentFl;

  private MAccountActivityBindMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull FrameLayout contentFl) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityBindMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is assigned before each lookup so a break leaves the failed view's id for the message.
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new MAccountActivityBindMobileBinding((LinearLayout) rootView, actionbar, contentFl);
    }
    // For example, a root that has the action bar but no content_fl produces a message naming
    // content_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
