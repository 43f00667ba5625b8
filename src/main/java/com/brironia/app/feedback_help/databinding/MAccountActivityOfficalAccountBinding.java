/*
 * Wraps the official account screen layout in typed fields. The layout has a RelativeLayout root,
 * an EcoActionBar, a share row made of a LinearLayout and a text view, and a WebView. The inflate
 * overloads create the layout and pass its root to bind. bind searches for actionbar, llShare,
 * share and webView in that order and stops at the first one it cannot find, throwing with that
 * ID's resource name. A built binding therefore has all four views present.
 */
package com.brironia.app.feedback_help.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.feedback_help.AppResourceIds;

public final class MAccountActivityOfficalAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A custom action bar type; bind requires a view of this class under the root at the actionbar
   * ID.
   */
  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView share;

  @NonNull
  public final WebView webView;

  private MAccountActivityOfficalAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull LinearLayout llShare, @NonNull TextView share,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.llShare = llShare;
    this.share = share;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityOfficalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityOfficalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this screen's root rather than the parent, which
    // bind then searches.
    View root = inflater.inflate(AppResourceIds.layout.m_account_activity_offical_account, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityOfficalAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = AppResourceIds.id.actionbar;
      // The generic lookup adopts the variable's type, so a view of another class under this ID
      // throws ClassCastException at this assignment rather than returning null.
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AppResourceIds.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = AppResourceIds.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The WebView is the last of the four lookups, so it is searched only after the action bar
      // and both share views are found.
      id = AppResourceIds.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new MAccountActivityOfficalAccountBinding((RelativeLayout) rootView, actionbar, llShare,
          share, webView);
    }
    // id still holds the ID of the failed search, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
