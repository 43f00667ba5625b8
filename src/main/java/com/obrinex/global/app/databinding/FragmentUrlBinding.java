/*
 * Wraps the fragment_url layout, whose LinearLayout root holds one ProgressWebView with the id
 * web_view. Callers can inflate through either overload or bind an existing tree; both paths end
 * in bind, which returns a complete binding or throws.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.base.ui.ProgressWebView;
import com.obrinex.global.app.R;

public final class FragmentUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWebView webView;

  private FragmentUrlBinding(@NonNull LinearLayout rootView, @NonNull ProgressWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, any layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // There is only one required child, so the block exits either by the return or by a break
    // whose id is always web_view.
    missingId: {
      ProgressWebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        id = R.id.web_view;
        break missingId;
      }
      return new FragmentUrlBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
