/*
 * Binds activity_special_url, whose LinearLayout root holds an EcoActionBar and a ProgressWebView.
 * inflate builds the tree, attaches it to the parent only when asked, and passes the root to bind.
 * bind resolves both children by id and either returns a fully set binding or throws.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.ProgressWebView;
import com.obrinex.global.app.R;

public final class ActivitySpecialUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final ProgressWebView webView;

  private ActivitySpecialUrlBinding(@NonNull LinearLayout rootView, @NonNull EcoActionBar actionBar,
      @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent, which bind needs. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_special_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialUrlBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that failed.
    missingId: {
      id = R.id.actionbar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The assignment casts the found view to ProgressWebView; an element with id web_view of
      // another class throws ClassCastException instead of the missing-view error.
      ProgressWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivitySpecialUrlBinding((LinearLayout) rootView, actionBar, webView);
    }
    // Reached only through a break; for a missing web_view, the message ends in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
