/*
 * Binds mine_menu_item_view, a LinearLayout containing two ImageViews and a TextView, so callers
 * set them through fields. inflate creates the view detached, adds it to parent only on request,
 * and calls bind. bind requires arrowIv, icon and title in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.obrinex.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrinex.global.app.R;

public final class MineMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private MineMenuItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIv,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static MineMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMenuItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides what is reported: if both icon and title are missing, only icon is
    // named, since the break after the icon check skips the title lookup.
    missingId: {
      id = R.id.arrowIv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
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

      // The cast requires the bound view to be a LinearLayout, the type getRoot declares, and
      // throws ClassCastException otherwise.
      return new MineMenuItemViewBinding((LinearLayout) rootView, arrowIv, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
