/*
 * Binds the inflated m_account_activity_third_account layout to typed fields. Both inflate
 * overloads build the view tree and hand its root to bind, which looks up four child views by id
 * in a fixed order and builds an instance only when all four are found. The fields are final and
 * set once by the private constructor, so instances come only from inflate or bind, and getRoot
 * returns the same LinearLayout that bind received.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class MAccountActivityThirdAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final TextView wechatBindingStatusTv;

  @NonNull
  public final LinearLayout wechatLl;

  @NonNull
  public final TextView wechatTv;

  private MAccountActivityThirdAccountBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull TextView wechatBindingStatusTv,
      @NonNull LinearLayout wechatLl, @NonNull TextView wechatTv) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.wechatBindingStatusTv = wechatBindingStatusTv;
    this.wechatLl = wechatLl;
    this.wechatTv = wechatTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityThirdAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityThirdAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters for the
    // root; attaching happens separately below so that bind receives the layout's own root, not
    // the parent.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_third_account, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true; the one-argument overload
      // avoids the case by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityThirdAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.wechat_binding_status_tv;
      TextView wechatBindingStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatBindingStatusTv == null) {
        break missingId;
      }

      id = AccountResources.id.wechat_ll;
      LinearLayout wechatLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatLl == null) {
        break missingId;
      }

      id = AccountResources.id.wechat_tv;
      TextView wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException even when all four ids resolve.
      return new MAccountActivityThirdAccountBinding((LinearLayout) rootView, actionbar,
          wechatBindingStatusTv, wechatLl, wechatTv);
    }
    // This is reached only through a break, and id still holds the id that failed. If both
    // wechat_ll and wechat_tv are absent, the message names only wechat_ll, because that lookup
    // runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
