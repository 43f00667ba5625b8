/*
 * Binds the first deregistration step layout, a LinearLayout root holding seven required views,
 * among them a WebView and a plain View divider. The inflate overloads turn the layout resource
 * into a view tree and pass its root to bind. bind fetches each child by id in declaration order
 * and returns a binding only when all are present; otherwise it throws, naming the first missing
 * id.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;

public final class FragmentDeregistrationStepOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoginOff;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvFaqBtn;

  @NonNull
  public final TextView tvFaqHint;

  @NonNull
  public final TextView tvLoginOff;

  /**
   * Typed only as View, so bind accepts any view class for this id.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final WebView webView;

  private FragmentDeregistrationStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoginOff, @NonNull TextView tip, @NonNull TextView tvFaqBtn,
      @NonNull TextView tvFaqHint, @NonNull TextView tvLoginOff, @NonNull View vDivider,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.llLoginOff = llLoginOff;
    this.tip = tip;
    this.tvFaqBtn = tvFaqBtn;
    this.tvFaqHint = tvFaqHint;
    this.tvLoginOff = tvLoginOff;
    this.vDivider = vDivider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeregistrationStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregistrationStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get layout params from parent while the
    // returned view stays the layout root; a true flag here would hand the parent to bind instead.
    View root = inflater.inflate(AccountResources.layout.fragment_deregistration_step_one, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeregistrationStepOneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every failed lookup breaks to the throw below with
    // id still set to the id that failed.
    missingId: {
      id = AccountResources.id.ll_login_off;
      LinearLayout llLoginOff = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOff == null) {
        break missingId;
      }

      id = AccountResources.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = AccountResources.id.tv_faq_btn;
      TextView tvFaqBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqBtn == null) {
        break missingId;
      }

      id = AccountResources.id.tv_faq_hint;
      TextView tvFaqHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqHint == null) {
        break missingId;
      }

      id = AccountResources.id.tv_login_off;
      TextView tvLoginOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOff == null) {
        break missingId;
      }

      id = AccountResources.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = AccountResources.id.webView;
      // Lookup order decides which id is reported: if both tip and webView are missing, only tip
      // is named, because the block exits at the first null.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDeregistrationStepOneBinding((LinearLayout) rootView, llLoginOff, tip,
          tvFaqBtn, tvFaqHint, tvLoginOff, vDivider, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
