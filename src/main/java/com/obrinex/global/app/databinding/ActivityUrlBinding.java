/*
 * Binds activity_url using the same view ids and types as ActivityMallUrlBinding: a LinearLayout
 * root holding a WebActionBar (actionbar) and a BridgeWebView (bridge_webview). inflate builds the
 * tree, attaches it only on request, and hands the root to bind, which resolves both children or
 * throws naming the first missing id.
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

import com.obrinex.base.ui.WebActionBar;
import com.obrinex.global.app.R;
import com.obrinex.webview.jsbridge.BridgeWebView;

public final class ActivityUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebActionBar actionBar;

  @NonNull
  public final BridgeWebView bridgeWebView;

  private ActivityUrlBinding(@NonNull LinearLayout rootView, @NonNull WebActionBar actionBar,
      @NonNull BridgeWebView bridgeWebView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bridgeWebView = bridgeWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the activity_url root itself; with true, it would
    // return the parent and bind would cast the wrong view. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so a break leaves it on the one that failed; actionbar is
    // checked before bridge_webview.
    missingId: {
      id = R.id.actionbar;
      WebActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bridge_webview;
      BridgeWebView bridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebView == null) {
        break missingId;
      }

      // Both children were found; a root that is not a LinearLayout fails with ClassCastException
      // here.
      return new ActivityUrlBinding((LinearLayout) rootView, actionBar, bridgeWebView);
    }
    // For a missing bridge_webview, the message ends in id/bridge_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
