/*
 * Binds the empty_address layout, a FrameLayout root holding a TextView, with frame and getRoot
 * returning the same root object. bind looks up only noAddressTv by id and throws a
 * NullPointerException naming it when that view is absent.
 */
package com.brironia.app.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brironia.app.setting.AppResources;

public final class EmptyAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView noAddressTv;

  private EmptyAddressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView noAddressTv) {
    this.rootView = rootView;
    this.frame = frame;
    this.noAddressTv = noAddressTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies only layout params; the view is attached below just when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.empty_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before the missing-id check.
      FrameLayout frame = (FrameLayout) rootView;

      // This is the only id lookup, so the message thrown below can name only noAddressTv.
      id = AppResources.id.noAddressTv;
      TextView noAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (noAddressTv == null) {
        break missingId;
      }

      return new EmptyAddressBinding((FrameLayout) rootView, frame, noAddressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
