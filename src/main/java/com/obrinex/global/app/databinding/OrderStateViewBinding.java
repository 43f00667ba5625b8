/*
 * Binds order_state_view into a parent the caller supplies, instead of into a new root of its own.
 * inflate adds the layout's views to parent, then binds against parent, so getRoot returns that
 * parent. The countTv, iconIv and textTv lookups search the parent's whole subtree. A missing view
 * raises a NullPointerException naming its resource.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obrinex.global.app.R;

import java.util.Objects;

public final class OrderStateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView textTv;

  private OrderStateViewBinding(@NonNull View rootView, @NonNull TextView countTv,
      @NonNull ImageView iconIv, @NonNull TextView textTv) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.iconIv = iconIv;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent and offers no detached variant; Objects.requireNonNull fails with
   * the message parent before anything is inflated.
   */
  @NonNull
  public static OrderStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    // Inflating twice into one parent adds a second copy, and the lookups may resolve to the
    // earlier one.
    inflater.inflate(R.layout.order_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderStateViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.countTv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.textTv;
      TextView textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view containing the three ids can
      // be bound.
      return new OrderStateViewBinding(rootView, countTv, iconIv, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
