/*
 * Binds slide_menu_item_view into a caller's parent: inflate attaches the layout's views to parent
 * and calls bind on parent itself, so getRoot returns that parent. bind finds dot, icon and title
 * in that order and throws a NullPointerException naming the first missing one.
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

public final class SlideMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private SlideMenuItemViewBinding(@NonNull View rootView, @NonNull View dot,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message parent before inflating; there is no overload that inflates detached.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.slide_menu_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlideMenuItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dot;
      // dot is typed only as View, so a view of any type with this id satisfies the lookup.
      View dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView keeps its plain View type with no cast, so unlike the layout-rooted bindings this
      // step cannot throw ClassCastException.
      return new SlideMenuItemViewBinding(rootView, dot, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
