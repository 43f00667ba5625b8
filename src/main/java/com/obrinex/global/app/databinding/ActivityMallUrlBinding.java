/*
 * Binds activity_mall_url: a LinearLayout root containing a WebActionBar and a BridgeWebView.
 * inflate creates the tree from the layout resource, attaches it to a parent only on request, and
 * hands the root to bind. bind finds both children by id, or throws naming the first one missing.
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

public final class ActivityMallUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebActionBar actionBar;

  @NonNull
  public final BridgeWebView bridgeWebView;

  private ActivityMallUrlBinding(@NonNull LinearLayout rootView, @NonNull WebActionBar actionBar,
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
  public static ActivityMallUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, not this layout's root, so
    // attaching is done by hand afterward. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mall_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallUrlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as actionbar then bridge_webview, and id tracks the current one; if both are
    // missing, the message names actionbar.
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

      // The root's type is not checked until here: a layout whose root is not a LinearLayout
      // passes both lookups and then fails with ClassCastException on this line.
      return new ActivityMallUrlBinding((LinearLayout) rootView, actionBar, bridgeWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
