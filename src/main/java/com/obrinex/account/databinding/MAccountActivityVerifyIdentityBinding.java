/*
 * Binds the m_account_activity_verify_identity layout to four child views beneath a LinearLayout
 * root. inflate builds the tree without attaching it, optionally adds it to the parent, and then
 * calls bind. bind looks up the ids in declaration order and either returns a complete, immutable
 * binding or throws a NullPointerException for the first id it cannot find.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;

public final class MAccountActivityVerifyIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoActionBar actionbar;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvSubInfo;

  private MAccountActivityVerifyIdentityBinding(@NonNull LinearLayout rootView,
      @NonNull EcoActionBar actionbar, @NonNull FrameLayout containerFl,
      @NonNull TextView titleTv, @NonNull TextView tvSubInfo) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.containerFl = containerFl;
    this.titleTv = titleTv;
    this.tvSubInfo = tvSubInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's root rather than the parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_verify_identity, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityVerifyIdentityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = AccountResources.id.actionbar;
      EcoActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = AccountResources.id.container_fl;
      // The FrameLayout type comes from the assignment; a view of another class with container_fl
      // throws ClassCastException here rather than breaking out.
      FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFl == null) {
        break missingId;
      }

      id = AccountResources.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = AccountResources.id.tv_sub_info;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new MAccountActivityVerifyIdentityBinding((LinearLayout) rootView, actionbar,
          containerFl, titleTv, tvSubInfo);
    }
    // id still holds the failed lookup's id; if both titleTv and tv_sub_info are absent, the
    // message names titleTv, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
